/*
 * Single no-argument callback that implementers run on a double tap.
 */
package unnamed;

/**
 * 双击事件回调
 */
public interface DoubleTapListener {
    void onDoubleTap();
}
