package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;

/**
 * Note row of BookNoteAdapter: the marked text and the user's note. The card slides left by
 * swipeWidth to show the delete button behind it.
 */
public final class NoteViewHolder extends RecyclerView.ViewHolder {
    public final View contentView;
    public final View deleteButton;
    public final TextView markContentView;
    public final TextView userContentView;
    public final View separatorView;

    /**
     * 80dp in pixels.
     */
    public final int swipeWidth;
    /**
     * This stays true while the card is slid aside with the delete button showing.
     */
    public boolean swipeOpened = false;

    public NoteViewHolder(View itemView) {
        super(itemView);

        contentView = itemView.findViewById(R.id.card_content);
        deleteButton = itemView.findViewById(R.id.layout_delete);
        markContentView = itemView.findViewById(R.id.tv_mark_content);
        userContentView = itemView.findViewById(R.id.tv_user_content);
        separatorView = itemView.findViewById(R.id.view_bottom_line);

        swipeWidth = (int) (80 * itemView.getContext().getResources().getDisplayMetrics().density);

        deleteButton.setVisibility(View.GONE);
    }

    public final void closeSwipe() {
        contentView.setTranslationX(0);
        deleteButton.setVisibility(View.GONE);
        swipeOpened = false;
    }
}
