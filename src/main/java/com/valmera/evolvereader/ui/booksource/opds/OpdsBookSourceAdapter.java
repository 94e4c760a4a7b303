/*
 * Backs a ListView of OPDS books. Each row shows a title and cover plus, depending on edit mode
 * and download state, either a selection checkbox or an action area with a download button,
 * progress display or add-to-shelf button. The view model's downloaded-files, status, progress and
 * bookshelf LiveData are observed from construction, and every getView recomputes row state from
 * the view model. Selection is kept as list positions and filtered on every read, so only books
 * that are downloaded and not yet on the shelf count. When loadingMore is set and the list is not
 * empty, one footer row of a second view type is appended.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.repository.DownloadStatusRepository;
import com.valmera.evolvereader.ui.components.BookCoverBindingUtils;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.BookSourceClickListener;
import unnamed.BookLongClickListener;
import unnamed.BookCheckBoxClickListener;
import unnamed.AdapterRefreshObserver;
import unnamed.BookItemClickListener;
import unnamed.OpdsBookViewHolder;

public class OpdsBookSourceAdapter extends BaseAdapter {
    /**
     * Status codes matched in getView's switch; a book the view model reports as downloaded is
     * shown as FINISHED whatever its stored status.
     */
    public static final int DOWNLOAD_STATE_NONE = 0;
    public static final int DOWNLOAD_STATE_WAITING = 1;
    public static final int DOWNLOAD_STATE_DOWNLOADING = 2;
    public static final int DOWNLOAD_STATE_PAUSED = 3;
    public static final int DOWNLOAD_STATE_FINISHED = 4;
    public static final int DOWNLOAD_STATE_FAILED = 5;

    public final Context context;
    public final OpdsBookSourceViewModel viewModel;
    /**
     * Holds list positions rather than books. setBooks leaves this set untouched, so every read
     * re-checks each position against the current list and selectability.
     */
    public final HashSet<Integer> selectedPositions = new HashSet<>();
    public List<Book> books = new ArrayList<>();
    public boolean editMode = false;
    /**
     * Controls whether getCount adds the footer row.
     */
    public boolean loadingMore = false;
    public OnItemClickListener itemClickListener;
    public OnCoverClickListener coverClickListener;
    public OnDownloadClickListener downloadClickListener;
    public OnSelectionChangeListener selectionChangeListener;
    public OnAddToShelfClickListener addToShelfClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Book book);

        void onItemLongClick(int position, Book book);
    }

    public interface OnCoverClickListener {
        void onCoverClick(int position, Book book);
    }

    public interface OnDownloadClickListener {
        void onDownloadClick(int position, Book book);
    }

    public interface OnAddToShelfClickListener {
        void onAddToShelfClick(int position, Book book);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(int count);
    }

    public OpdsBookSourceAdapter(Context context,
                                 @NonNull LifecycleOwner lifecycleOwner,
                                 OpdsBookSourceViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;

        // The constructor dereferences viewModel at once, so it must be non-null. All four
        // observers are bound to the given lifecycle owner.
        this.viewModel.getDownloadedFilesLiveData().observe(lifecycleOwner,
                new AdapterRefreshObserver(this, 0));
        this.viewModel.getDownloadStatusLiveData().observe(lifecycleOwner,
                new AdapterRefreshObserver(this, 1));
        this.viewModel.getDownloadProgressLiveData().observe(lifecycleOwner,
                new AdapterRefreshObserver(this, 2));
        this.viewModel.getBookshelfBooksLiveData().observe(lifecycleOwner,
                new AdapterRefreshObserver(this, 3));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnCoverClickListener(OnCoverClickListener listener) {
        this.coverClickListener = listener;
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.downloadClickListener = listener;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public void setOnAddToShelfClickListener(OnAddToShelfClickListener listener) {
        this.addToShelfClickListener = listener;
    }

    public void setBooks(List<Book> books) {
        // A null list becomes an empty one. A non-null list is kept by reference, not copied.
        this.books = books == null ? new ArrayList<>() : books;
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loadingMore) {
        // An unchanged value returns early so the list is not refreshed needlessly.
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode goes through clearSelections, which refreshes the list and reports 0
        // to the listener. Entering edit mode only refreshes so the checkboxes appear.
        if (!editMode) {
            clearSelections();
        } else {
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void toggleSelection(int position) {
        // Out-of-range or unselectable positions are ignored without a refresh or a listener call.
        if (position < 0 || position >= books.size() || !isSelectableBook(books.get(position))) {
            return;
        }
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
        if (selectionChangeListener != null) {
            // Reports the filtered count, which can be smaller than selectedPositions.size().
            selectionChangeListener.onSelectionChanged(getSelectedCount());
        }
    }

    public int getSelectedCount() {
        int count = 0;
        // With selectedPositions {0, 3, 7}, five books and book 3 already on the shelf, position 7
        // is out of range and 3 is not selectable, so the count is 1 if book 0 qualifies.
        for (Integer position : selectedPositions) {
            if (position != null && position >= 0 && position < books.size()
                    && isSelectableBook(books.get(position))) {
                count++;
            }
        }
        return count;
    }

    public List<Book> getSelectedBooks() {
        List<Book> selectedBooks = new ArrayList<>();
        // Uses the same filter as getSelectedCount so the count and the returned books agree.
        // Order follows HashSet iteration, not list order.
        for (Integer position : selectedPositions) {
            if (position >= 0 && position < books.size()) {
                Book book = books.get(position);
                if (isSelectableBook(book)) {
                    selectedBooks.add(book);
                }
            }
        }
        return selectedBooks;
    }

    public void clearSelections() {
        selectedPositions.clear();
        notifyDataSetChanged();
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(0);
        }
    }

    // 已下载且尚未加入书架的书籍才可选择
    public final boolean isSelectableBook(Book book) {
        // Checked against the view model's current state on each call, so a book selected earlier
        // can drop out once it is added to the shelf.
        return viewModel != null
                && viewModel.isBookDownloaded(book)
                && !viewModel.isBookInBookshelf(book);
    }

    @Override
    public int getCount() {
        // With 10 books and loadingMore set, this returns 11. With 0 books it returns 0 even while
        // loading, so no lone footer appears.
        return loadingMore && !books.isEmpty() ? books.size() + 1 : books.size();
    }

    @Override
    public Book getItem(int position) {
        // The footer position yields null.
        return position < books.size() ? books.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer and type 0 is a book row; both must stay below getViewTypeCount's
        // 2.
        return position >= books.size() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            // The footer is inflated fresh each time and convertView is ignored for it.
            return LayoutInflater.from(context).inflate(
                    R.layout.item_loading_more,
                    parent,
                    false);
        }

        View view;
        OpdsBookViewHolder viewHolder;
        // A view is reused only if it carries a book view holder. A recycled footer has no such
        // tag, so it leads to a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof OpdsBookViewHolder)) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.view_opds_book_source_item,
                    parent,
                    false);
            viewHolder = new OpdsBookViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (OpdsBookViewHolder) view.getTag();
        }

        Book book = getItem(position);
        // Only a book row reaches here, since the footer returned earlier; the check still guards
        // against a null item.
        if (book != null) {
            TextView titleText = viewHolder.titleText;
            BookCoverFallbackView coverFallback = viewHolder.coverFallback;
            ImageView coverImage = viewHolder.coverImage;
            View addToShelfButton = viewHolder.addToShelfButton;
            ImageButton downloadButton = viewHolder.downloadButton;
            CheckBox checkBox = viewHolder.checkBox;
            View actionContainer = viewHolder.actionContainer;
            titleText.setText(book.getTitle());
            Object cover = OpdsCoverBindingUtils.resolveCover(book);
            BookCoverBindingUtils.bind(coverImage, coverFallback, cover, book.getTitle(),
                    OpdsCoverBindingUtils.shouldUseFallback(cover));
            // A downloaded book is forced to FINISHED so its row offers add-to-shelf, whatever
            // status the view model holds.
            int downloadStatus = viewModel.isBookDownloaded(book)
                    ? DOWNLOAD_STATE_FINISHED
                    : viewModel.getDownloadStatus(book);
            DownloadStatusRepository.DownloadProgressInfo progressInfo = viewModel.getDownloadProgress(book);
            boolean selectable = isSelectableBook(book);
            // There are three modes: edit mode with a selectable book shows a checkbox reflecting
            // selection, edit mode with any other book hides both checkbox and actions, and normal
            // mode shows the action area.
            if (editMode && selectable) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(selectedPositions.contains(position));
                actionContainer.setVisibility(View.GONE);
            } else if (editMode) {
                checkBox.setVisibility(View.GONE);
                actionContainer.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                actionContainer.setVisibility(View.VISIBLE);
                boolean inBookshelf = viewModel.isBookInBookshelf(book);
                ProgressBar progressBar = viewHolder.progressBar;
                TextView progressText = viewHolder.progressText;
                // Every action child is hidden first, because a recycled row may keep the previous
                // book's visibility. The switch below then shows at most one of them.
                downloadButton.setVisibility(View.GONE);
                View progressLayout = viewHolder.progressLayout;
                progressLayout.setVisibility(View.GONE);
                addToShelfButton.setVisibility(View.GONE);
                actionContainer.setVisibility(View.VISIBLE);
                // For example, PAUSED shows the download button with the play icon, FAILED shows
                // it with the retry icon, and WAITING shows the progress bar at 0 with the waiting
                // text.
                switch (downloadStatus) {
                    case DOWNLOAD_STATE_NONE:
                        downloadButton.setVisibility(View.VISIBLE);
                        downloadButton.setImageResource(R.drawable.ic_download);
                        break;
                    case DOWNLOAD_STATE_WAITING:
                        progressLayout.setVisibility(View.VISIBLE);
                        progressBar.setProgress(0);
                        progressText.setText("等待");
                        break;
                    case DOWNLOAD_STATE_DOWNLOADING:
                        progressLayout.setVisibility(View.VISIBLE);
                        // Without progress info the bar shows 0 and the text "0%".
                        if (progressInfo != null) {
                            progressBar.setProgress(progressInfo.getProgress());
                            progressText.setText(progressInfo.getProgressText());
                        } else {
                            progressBar.setProgress(0);
                            progressText.setText("0%");
                        }
                        break;
                    case DOWNLOAD_STATE_PAUSED:
                        downloadButton.setVisibility(View.VISIBLE);
                        downloadButton.setImageResource(R.drawable.ic_play);
                        break;
                    case DOWNLOAD_STATE_FINISHED:
                        // A finished book already on the shelf shows no action at all.
                        if (!inBookshelf) {
                            addToShelfButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case DOWNLOAD_STATE_FAILED:
                        downloadButton.setVisibility(View.VISIBLE);
                        downloadButton.setImageResource(R.drawable.ic_retry);
                        break;
                    default:
                        break;
                }
            }
            // New listeners are created on every bind so that the position and book they capture
            // match this row, not an earlier occupant of a recycled view.
            view.setOnClickListener(new BookItemClickListener(this, position, book, 0));
            BookItemClickListener coverListener = new BookItemClickListener(this, position, book, 1);
            coverImage.setOnClickListener(coverListener);
            coverFallback.setOnClickListener(coverListener);
            view.setOnLongClickListener(new BookLongClickListener(this, position, book, 2));
            checkBox.setOnClickListener(new BookCheckBoxClickListener(this, position, 3));
            downloadButton.setOnClickListener(new BookItemClickListener(this, position, book, 2));
            addToShelfButton.setOnClickListener(new BookItemClickListener(this, position, book, 3));
            // The handler is cleared and the view made non-clickable first so a recycled row does
            // not keep an old handler. Setting a listener below makes the container clickable
            // again, and this happens only when a button is visible.
            actionContainer.setOnClickListener(null);
            actionContainer.setClickable(false);
            if (downloadButton.getVisibility() == View.VISIBLE
                    || addToShelfButton.getVisibility() == View.VISIBLE) {
                actionContainer.setOnClickListener(
                        new BookSourceClickListener(this, viewHolder, position, book, 1));
            }
        }
        return view;
    }
}
