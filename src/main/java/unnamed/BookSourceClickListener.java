/*
 * Routes a click on a book row to one of two listeners held by the row's adapter. The kind picks
 * which adapter and view-holder types to cast to. The holder's control visibility at click time
 * then picks the action: download if the download control is visible, otherwise add-to-shelf if
 * that control is visible, otherwise nothing.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceAdapter;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceAdapter;

/**
 * Click on a book row: kind 0 serves the Baidu adapter, any other kind the OPDS adapter.
 */
public final class BookSourceClickListener implements View.OnClickListener {

    /**
     * 0 selects the Baidu adapter and holder, and every other value selects the OPDS ones; an
     * adapter or holder of the wrong type fails with ClassCastException on click.
     */
    public final int kind;
    public final BaseAdapter adapter;
    public final Object holder;
    public final int position;
    public final Book book;

    public BookSourceClickListener(BaseAdapter adapter, Object holder, int position, Book book, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                BaiduBookSourceAdapter baiduAdapter = (BaiduBookSourceAdapter) adapter;
                BaiduBookViewHolder baiduHolder = (BaiduBookViewHolder) holder;
                // Download takes priority when both controls are visible.
                if (baiduHolder.downloadButton.getVisibility() == View.VISIBLE) {
                    // The listener is read from the adapter on each click, so one set after this
                    // object was built is still used; a null listener drops the click.
                    BaiduBookSourceAdapter.OnDownloadClickListener listener = baiduAdapter.onDownloadClickListener;
                    if (listener != null) listener.onDownloadClick(position, book);
                } else if (baiduHolder.addToShelfButton.getVisibility() == View.VISIBLE) {
                    BaiduBookSourceAdapter.OnAddToShelfClickListener listener = baiduAdapter.onAddToShelfClickListener;
                    if (listener != null) listener.onAddToShelfClick(position, book);
                }
                return;
            }
            default: {
                OpdsBookSourceAdapter opdsAdapter = (OpdsBookSourceAdapter) adapter;
                OpdsBookViewHolder opdsHolder = (OpdsBookViewHolder) holder;
                if (opdsHolder.downloadView.getVisibility() == View.VISIBLE) {
                    OpdsBookSourceAdapter.OnDownloadClickListener listener = opdsAdapter.downloadClickListener;
                    if (listener != null) listener.onDownloadClick(position, book);
                } else if (opdsHolder.addToShelfView.getVisibility() == View.VISIBLE) {
                    OpdsBookSourceAdapter.OnAddToShelfClickListener listener = opdsAdapter.addToShelfClickListener;
                    if (listener != null) listener.onAddToShelfClick(position, book);
                }
                return;
            }
        }
    }
}
