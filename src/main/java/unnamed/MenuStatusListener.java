package unnamed;

/**
 * Told when a tap lands in the reader's centre zone, where the menu opens.
 */
public interface MenuStatusListener {
    void onOperationAreaClick();
}
