package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.NavPointNode;
import com.valmera.evolvereader.ui.reader.catalog.CatalogAdapter;

/**
 * A click on a catalog row. Kind 0 is the text of a top-level entry, kind 1 a nested entry; each
 * hands the entry's nav point to the adapter's matching listener, read at click time.
 */
public final class NodeClickListener implements View.OnClickListener {
    public final CatalogAdapter adapter;
    public final NavPointNode node;
    public final int kind;

    public NodeClickListener(CatalogAdapter adapter, NavPointNode node, int kind) {
        this.adapter = adapter;
        this.node = node;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (this.adapter.groupClickListener != null) {
                    this.adapter.groupClickListener.onClick(this.node.getNavPoint());
                }
                return;
            default:
                if (this.adapter.childClickListener != null) {
                    this.adapter.childClickListener.onClick(this.node.getNavPoint());
                }
                return;
        }
    }
}
