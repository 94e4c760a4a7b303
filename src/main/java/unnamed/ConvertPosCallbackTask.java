package unnamed;

import com.valmera.core.callback.IConvertStrPosToHtmlOffsetCallback;
import com.valmera.evolvereader.ui.reader.catalog.CatalogExpandableListView;

/**
 * Carries two ints. Kind 0 hands them to a string-position conversion callback as begin and end
 * offsets; kind 1 selects that group and child in the catalog list once it has expanded.
 */
public final class ConvertPosCallbackTask implements Runnable {
    public final int first;
    public final int second;
    public final int kind;
    public final Object target;

    public ConvertPosCallbackTask(int first, int second, int kind, Object target) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((CatalogExpandableListView) this.target).selectChild(this.first, this.second);
                return;
            default:
                ((IConvertStrPosToHtmlOffsetCallback) this.target).finish(this.first, this.second);
                return;
        }
    }
}
