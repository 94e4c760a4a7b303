package unnamed;

public abstract class DescriptorLengths implements LengthResolver {
    /**
     * lookup the length in bytes
     * @param type
     *            the type letter, e.g. 'I'
     * @return the number of bytes
     */
    public int getLength(final char type) {
        // 'V' and every unlisted letter give 0, so an unknown type looks like a zero-length one.
        switch (type) {
            case 'B':
                return 1;
            case 'H':
                return 2;
            case 'I':
                return 4;
            case 'V':
                return 0;
            default:
                return 0;
        }
    }
}
