package unnamed;

/**
 * Outcome of saving a book image: whether it worked and where the image went.
 */
public final class ImageSaveResult {
    public final boolean success;
    public final String path;

    public ImageSaveResult(boolean success, String path) {
        this.success = success;
        this.path = path;
    }
}
