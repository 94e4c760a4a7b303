/*
 * Adapter that draws one row per book plus an optional loading-more footer, and keeps the edit
 * mode and the set of selected row positions. Each row reads its download state, progress and
 * bookshelf membership from the view model when it is bound. The constructor observes four
 * LiveData streams so that any change redraws the whole list. Clicks are passed to listener fields
 * set by the owner; in edit mode, clicks toggle the selection instead. Selection is stored by
 * position, so setBooks drops positions that fall outside the new list.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import java.util.Set;

import unnamed.BaiduBookViewHolder;
import unnamed.BookSourceClickListener;

/// 百度网盘书源图书列表适配器
public class BaiduBookSourceAdapter extends BaseAdapter {

    /**
     * Download status codes that the view model returns and that both getView and the source's
     * click handling switch on; getView sets FINISHED itself whenever the view model reports the
     * book as downloaded.
     */
    public static final int DOWNLOAD_STATE_NONE = 0;
    public static final int DOWNLOAD_STATE_WAITING = 1;
    public static final int DOWNLOAD_STATE_DOWNLOADING = 2;
    public static final int DOWNLOAD_STATE_PAUSED = 3;
    public static final int DOWNLOAD_STATE_FINISHED = 4;
    public static final int DOWNLOAD_STATE_FAILED = 5;

    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final BaiduBookSourceViewModel viewModel;

    // 列表所含书籍列表
    public List<Book> books = new ArrayList<>();
    public boolean isEditMode = false; // 表格编辑模式
    public boolean isLoadingMore = false; // 是否加载更多
    /**
     * Holds row indices, not book identities, so selections stay attached to positions when the
     * list changes.
     */
    public final HashSet<Integer> selectedPositions = new HashSet<>(); // 所选择的位置

    // 响应的监听函数
    public OnCoverClickListener onCoverClickListener;
    public OnSelectionChangeListener onSelectionChangeListener;
    public OnDownloadClickListener onDownloadClickListener;
    public OnItemClickListener onItemClickListener;
    public OnAddToShelfClickListener onAddToShelfClickListener;

    public BaiduBookSourceAdapter(Context context, @NonNull LifecycleOwner lifecycleOwner, BaiduBookSourceViewModel viewModel) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        // Any change in downloaded files, status, progress or bookshelf contents redraws every
        // row, because each row reads these values again from the view model in getView.
        viewModel.getDownloadedFilesLiveData().observe(lifecycleOwner, files -> notifyDataSetChanged());
        viewModel.getDownloadStatusLiveData().observe(lifecycleOwner, status -> notifyDataSetChanged());
        viewModel.getDownloadProgressLiveData().observe(lifecycleOwner, progress -> notifyDataSetChanged());
        viewModel.getBookshelfBooksLiveData().observe(lifecycleOwner, shelfBooks -> notifyDataSetChanged());
    }

    @Override
    public int getCount() {
        int bookCount = books.size();
        // The footer adds one row only while loading more and only when there are books: 20 books
        // give 21 rows, while 0 books give 0 rows.
        return (isLoadingMore && bookCount > 0) ? (bookCount + 1) : bookCount;
    }

    @Override
    public Book getItem(int position) {
        // Returns null for the footer position.
        return position < books.size() ? books.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a book row and type 1 is the loading-more footer; getItemViewType gives 1 to
        // any position at or beyond the book count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (position >= books.size()) ? 1 : 0;
    }

    /// 构建表格图书条目视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 1) {
            // The footer is inflated again on every call, and convertView is not reused for it.
            View loadingView = LayoutInflater.from(context).inflate(R.layout.item_loading_more, parent, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingView.setLayoutParams(params);
            return loadingView;
        } else {
            BaiduBookViewHolder tag;
            // A recycled view is reused only if it carries a BaiduBookViewHolder tag; anything
            // else is inflated fresh and gets a new holder.
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof BaiduBookViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_baidu_book_source_item, parent, false);
                BaiduBookViewHolder baiduBookViewHolder = new BaiduBookViewHolder();
                tag = baiduBookViewHolder;
                baiduBookViewHolder.coverImage = (ImageView) convertView.findViewById(R.id.id_book_cover);
                tag.fallbackCover = (BookCoverFallbackView) convertView.findViewById(R.id.fallback_book_cover);
                tag.titleText = (TextView) convertView.findViewById(R.id.id_book_title);
                tag.selectCheckBox = (CheckBox) convertView.findViewById(R.id.check_box_select);
                tag.downloadStateContainer = (FrameLayout) convertView.findViewById(R.id.download_state_container);
                tag.downloadButton = (ImageButton) convertView.findViewById(R.id.download_button);
                tag.progressContainer = (RelativeLayout) convertView.findViewById(R.id.progress_container);
                tag.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress_circular);
                tag.progressText = (TextView) convertView.findViewById(R.id.progress_text);
                tag.addToShelfButton = (ImageButton) convertView.findViewById(R.id.add_to_shelf_button);
                convertView.setTag(tag);
            } else {
                tag = (BaiduBookViewHolder) convertView.getTag();
            }

            Book book = getItem(position);
            // If no book is found for the position, the row is returned without being bound.
            if (book != null) {
                if (!TextUtils.isEmpty(book.getTitle())) {
                    tag.titleText.setText(book.getTitle());
                } else {
                    tag.titleText.setText("");
                }

                // A generated cover passes an empty URL and forces the fallback view; a real book
                // with an empty cover also uses the fallback.
                BookCoverBindingUtils.bind(
                        tag.coverImage,
                        tag.fallbackCover,
                        book.isGeneratedCover() ? "" : book.getCover(),
                        book.getTitle(),
                        book.isGeneratedCover() || TextUtils.isEmpty(book.getCover()));

                // The status stays 0 (NONE) when there is no view model. A downloaded book is
                // shown as 4 (FINISHED) and skips the progress lookup, so progressInfo stays null.
                int downloadStatus = 0;
                DownloadStatusRepository.DownloadProgressInfo progressInfo = null;
                if (viewModel != null) {
                    if (viewModel.isBookDownloaded(book)) {
                        downloadStatus = 4;
                    } else {
                        downloadStatus = viewModel.getDownloadStatus(book);
                        progressInfo = viewModel.getDownloadProgress(book);
                    }
                }

                if (isEditMode) {
                    tag.selectCheckBox.setVisibility(View.VISIBLE);
                    // The checkbox state comes from the position, so after the list changes a row
                    // may show as checked for a different book.
                    tag.selectCheckBox.setChecked(selectedPositions.contains(position));
                    tag.downloadStateContainer.setVisibility(View.GONE);
                } else {
                    tag.selectCheckBox.setVisibility(View.GONE);
                    tag.downloadStateContainer.setVisibility(View.VISIBLE);
                    boolean isInBookshelf = viewModel != null && viewModel.isBookInBookshelf(book);
                    ProgressBar progressBar = tag.progressBar;
                    TextView progressText = tag.progressText;
                    // A recycled row can carry the controls of the book it showed before, so all
                    // three are hidden first and the switch then shows only what the current
                    // status needs; a status outside the constants leaves all of them hidden.
                    tag.downloadButton.setVisibility(View.GONE);
                    tag.progressContainer.setVisibility(View.GONE);
                    tag.addToShelfButton.setVisibility(View.GONE);
                    tag.downloadStateContainer.setVisibility(View.VISIBLE);
                    switch (downloadStatus) {
                        case DOWNLOAD_STATE_NONE: // 无下载
                            tag.downloadButton.setVisibility(View.VISIBLE);
                            tag.downloadButton.setImageResource(R.drawable.ic_download);
                            break;
                        case DOWNLOAD_STATE_FAILED: // 下载失败
                            tag.downloadButton.setVisibility(View.VISIBLE);
                            tag.downloadButton.setImageResource(R.drawable.ic_retry);
                            break;
                        case DOWNLOAD_STATE_WAITING: // 等待状态
                            tag.downloadButton.setVisibility(View.GONE);
                            tag.progressContainer.setVisibility(View.VISIBLE);
                            progressBar.setProgress(0);
                            progressText.setText("等待");
                            break;
                        case DOWNLOAD_STATE_DOWNLOADING: // 下载状态
                            tag.downloadButton.setVisibility(View.GONE);
                            tag.progressContainer.setVisibility(View.VISIBLE);
                            // Without progress info, the row shows 0 and "0%".
                            if (progressInfo != null) {
                                progressBar.setProgress(progressInfo.getProgress());
                                progressText.setText(progressInfo.getProgressText());
                            } else {
                                progressBar.setProgress(0);
                                progressText.setText("0%");
                            }
                            break;
                        case DOWNLOAD_STATE_PAUSED: // 下载暂停状态
                            tag.downloadButton.setVisibility(View.VISIBLE);
                            tag.downloadButton.setImageResource(R.drawable.ic_play);
                            break;
                        case DOWNLOAD_STATE_FINISHED: // 下载完成
                            tag.downloadButton.setVisibility(View.GONE);
                            // A finished book offers the add-to-shelf button only when it is not
                            // already on the bookshelf.
                            if (isInBookshelf) {
                                tag.addToShelfButton.setVisibility(View.GONE);
                            } else {
                                tag.addToShelfButton.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }

                // Listeners are attached again on every bind, because each lambda captures this
                // row's position and book; without this, a recycled view would report its earlier
                // book.
                convertView.setOnClickListener(v -> {
                    if (isEditMode) {
                        toggleSelection(position);
                    } else if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, book);
                    }
                });

                View.OnClickListener coverClickListener = v -> {
                    // The cover follows the same rule as the row: in edit mode it toggles the
                    // selection, otherwise it goes to the cover listener.
                    if (isEditMode) {
                        toggleSelection(position);
                    } else if (onCoverClickListener != null) {
                        onCoverClickListener.onCoverClick(position, book);
                    }
                };
                tag.coverImage.setOnClickListener(coverClickListener);
                tag.fallbackCover.setOnClickListener(coverClickListener);

                // The long click is consumed only when an item listener is set; otherwise it
                // returns false so the event is not treated as handled.
                convertView.setOnLongClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(position, book);
                        return true;
                    }
                    return false;
                });
                tag.selectCheckBox.setOnClickListener(v -> toggleSelection(position));
                tag.downloadButton.setOnClickListener(v -> {
                    if (onDownloadClickListener != null) {
                        onDownloadClickListener.onDownloadClick(position, book);
                    }
                });
                tag.addToShelfButton.setOnClickListener(v -> {
                    if (onAddToShelfClickListener != null) {
                        onAddToShelfClickListener.onAddToShelfClick(position, book);
                    }
                });
                // The container's listener is removed first so that a recycled row does not keep
                // an old one; a new listener is added only when the download or add-to-shelf
                // button is visible.
                tag.downloadStateContainer.setOnClickListener(null);
                tag.downloadStateContainer.setClickable(false);
                if (tag.downloadButton.getVisibility() == View.VISIBLE || tag.addToShelfButton.getVisibility() == View.VISIBLE) {
                    tag.downloadStateContainer.setOnClickListener(new BookSourceClickListener(this, tag, position, book, 0));
                }
                return convertView;
            }
            return convertView;
        }
    }

    public void setBooks(List<Book> books) {
        // A null list is replaced with a new empty list so that later size() calls are safe.
        if (books == null) {
            this.books = new ArrayList<>();
        } else {
            this.books = books;
        }
        // Selected positions that no longer fit are dropped: with {2, 5, 9} selected and a new
        // list of 6 books, {2, 5} remain. The selection listener is not told about this change.
        HashSet<Integer> validPositions = new HashSet<>();
        for (Integer num : selectedPositions) {
            if (num != null && num >= 0 && num < this.books.size()) {
                validPositions.add(num);
            }
        }
        selectedPositions.clear();
        selectedPositions.addAll(validPositions);
        notifyDataSetChanged();
    }

    public void clearBooks() {
        // The list is emptied in place, and clearSelections reports a count of 0, so the list is
        // redrawn twice.
        this.books.clear();
        clearSelections();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEditMode) {
        // Does nothing when the mode does not change; leaving edit mode also clears the selection
        // and reports 0.
        if (this.isEditMode != isEditMode) {
            this.isEditMode = isEditMode;
            if (!isEditMode) {
                clearSelections();
            }
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void toggleSelection(int position) {
        // Footer and out-of-range positions are ignored, so no notification is sent for them.
        if (position < 0 || position >= books.size()) {
            return;
        }
        Integer posObj = Integer.valueOf(position);
        if (selectedPositions.contains(posObj)) {
            selectedPositions.remove(posObj);
        } else {
            selectedPositions.add(posObj);
        }
        notifyDataSetChanged();
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChanged(getSelectedCount());
        }
    }

    public void selectAll() {
        // Does nothing outside edit mode; otherwise selects every book position, which excludes
        // the footer.
        if (!isEditMode) {
            return;
        }
        selectedPositions.clear();
        for (int i = 0; i < books.size(); i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChanged(getSelectedCount());
        }
    }

    public void clearSelections() {
        // Reports 0 to the listener even when nothing was selected.
        selectedPositions.clear();
        notifyDataSetChanged();
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChanged(0);
        }
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public Set<Integer> getSelectedPositions() {
        // Returns a copy, so callers cannot change the adapter's selection through it.
        return new HashSet<>(selectedPositions);
    }

    public boolean isAllSelected() {
        // An empty list never counts as all selected.
        return !books.isEmpty() && selectedPositions.size() == books.size();
    }

    public List<Book> getSelectedBooks() {
        List<Book> selectedBooks = new ArrayList<>();
        // Follows HashSet iteration order, not list order, and skips any position that is out of
        // range.
        for (Integer key : selectedPositions) {
            int position = key;
            if (position >= 0 && position < books.size()) {
                selectedBooks.add(books.get(position));
            }
        }
        return selectedBooks;
    }

    public void setLoadingMore(boolean isLoadingMore) {
        // Redraws only when the flag actually changes.
        if (this.isLoadingMore != isLoadingMore) {
            this.isLoadingMore = isLoadingMore;
            notifyDataSetChanged();
        }
    }

    public List<Book> getAllFiles() {
        // Returns a copy of the current books, so changes to it do not reach the adapter.
        return new ArrayList<>(books);
    }

    public void setOnCoverClickListener(OnCoverClickListener listener) {
        this.onCoverClickListener = listener;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.onSelectionChangeListener = listener;
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.onDownloadClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnAddToShelfClickListener(OnAddToShelfClickListener listener) {
        this.onAddToShelfClickListener = listener;
    }

    public interface OnCoverClickListener {
        void onCoverClick(int position, Book book);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(int count);
    }

    public interface OnDownloadClickListener {
        void onDownloadClick(int position, Book book);
    }

    /**
     * Receives both taps and long presses on a row; taps are not sent here in edit mode.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Book book);
        void onItemLongClick(int position, Book book);
    }

    public interface OnAddToShelfClickListener {
        void onAddToShelfClick(int position, Book book);
    }

    public void release() {
        // Clears the selection without redrawing and without notifying the selection listener.
        selectedPositions.clear();
    }
}
