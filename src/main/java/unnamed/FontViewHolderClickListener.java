package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.ui.mine.fontlist.FontAdapter;
import com.valmera.evolvereader.ui.mine.fontlist.FontViewHolder;

/**
 * Clicks of a Mine font row, read against the holder's position at click time: kind 0 the row,
 * any other kind the action button. Without a listener set the click is dropped.
 */
public final class FontViewHolderClickListener implements View.OnClickListener {
    public final FontViewHolder holder;
    public final int kind;

    public FontViewHolderClickListener(FontViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FontAdapter adapter = holder.adapter;
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter.actionListener == null) {
            return;
        }
        Font font = adapter.getCurrentList().get(position);
        switch (this.kind) {
            case 0:
                adapter.actionListener.onFontClick(font);
                return;
            default:
                adapter.actionListener.onActionClick(font);
                return;
        }
    }
}
