/*
 * Holds the chapter-name TextView of a header row, found once at creation so each bind can set its
 * text without a lookup.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;

/**
 * Chapter header row of the reader's note list.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_chapter_name);
    }
}
