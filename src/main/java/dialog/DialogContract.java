package dialog;

/**
 * Marks the SDK's common dialog and its builder.
 */
public interface DialogContract {
}
