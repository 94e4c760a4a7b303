/*
 * Holds the chapter-name TextView of a chapter header row, found once in the constructor so that
 * each bind reuses it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;

/**
 * Chapter header row of BookNoteAdapter.
 */
public final class ChapterHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView chapterNameView;

    public ChapterHeaderViewHolder(View itemView) {
        super(itemView);
        chapterNameView = itemView.findViewById(R.id.tv_chapter_name);
    }
}
