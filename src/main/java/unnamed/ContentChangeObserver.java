/*
 * Forwards every data-set change notification to its ContentAdapter by calling
 * notifyChanged(true).
 */
package unnamed;

public final class ContentChangeObserver extends DataSetObserverBase {

    public final ContentAdapter onSetChangedListener;

    public ContentChangeObserver(ContentAdapter adapter) {
        onSetChangedListener = adapter;
    }

    @Override
    public final void onChanged() {
        onSetChangedListener.notifyChanged(true);
    }
}
