package unnamed;

/**
 * Shared string helpers.
 */
public final class IoFunctions {

    /**
     * Drops count characters from the end of text, keeping it from start. dropEnd(1, 0, "a/")
     * gives "a".
     */
    public static String dropEnd(int count, int start, String text) {
        return text.substring(start, text.length() - count);
    }

    /**
     * Drops count characters from the end of text, keeping it from start. dropChars(1, 0, "/a/")
     * gives "/a".
     */
    public static String dropChars(int count, int start, String text) {
        return text.substring(start, text.length() - count);
    }

    /**
     * Appends the four strings in order to sb.
     */
    public static void appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    /**
     * Appends value and then suffix to sb and returns its text. concatInt(new StringBuilder("a="),
     * "]", 3) gives "a=3]".
     */
    public static String concatInt(StringBuilder sb, String suffix, int value) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
