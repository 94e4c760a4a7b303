/*
 * Supplies the book rows of one OPDS navigation section to a list view. It has a normal mode that
 * shows download controls and an edit mode driven by the shared navigation adapter. In normal
 * mode, resolveStatusCode picks which of the action button, progress bar and add-to-shelf button
 * each row shows. In edit mode, getCount and getItem read from getSelectedItems instead of the
 * full list, so only books the navigation adapter reports as downloaded and not shelved appear,
 * each with a checkbox. Every bind builds new click listeners that carry that row's book.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.repository.DownloadStatusRepository;
import com.valmera.evolvereader.ui.components.BookCoverBindingUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.SectionBookClickListener;
import unnamed.BookMarkCardClickListener;
import unnamed.BookViewHolder;

public final class OpdsBookListAdapter extends BaseAdapter {

    public final List<Book> books;
    public final Context context;
    public final OpdsBookSourceViewModel viewModel;
    public final OpdsNavigationAdapter navigationAdapter;
    public final OpdsNavigationSection section;
    public final OpdsNavigationAdapter.OnSectionActionListener actionListener;

    public OpdsBookListAdapter(Context context,
                         OpdsBookSourceViewModel viewModel,
                         OpdsNavigationAdapter navigationAdapter,
                         OpdsNavigationSection section,
                         OpdsNavigationAdapter.OnSectionActionListener actionListener,
                         List<Book> initialBooks) {
        this.context = context;
        this.viewModel = viewModel;
        this.navigationAdapter = navigationAdapter;
        this.section = section;
        this.actionListener = actionListener;
        // A null initial list becomes an empty list, so getCount and getSelectedItems never need a
        // null check. A non-null list is kept by reference, not copied.
        this.books = initialBooks == null ? new ArrayList<>() : initialBooks;
    }

    @Override
    public int getCount() {
        // Edit mode counts the filtered list from getSelectedItems, which is rebuilt on every
        // call. A null navigation adapter always means normal mode. Example: 10 books of which 3
        // are downloaded and not shelved give 3 rows in edit mode and 10 otherwise.
        return navigationAdapter != null && navigationAdapter.isEditMode() ? getSelectedItems().size() : books.size();
    }

    @Override
    public Book getItem(int position) {
        // Uses the same mode test as getCount, so positions index the same list that was counted;
        // mixing the two lists could run past the end of the shorter one.
        return navigationAdapter != null && navigationAdapter.isEditMode() ? getSelectedItems().get(position) : books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder holder;
        View itemView;

        // Inflate only when there is no view to recycle; the holder stored as the tag spares
        // repeated view lookups on later binds.
        if (convertView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.view_opds_book_source_item, parent, false);
            holder = new BookViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (BookViewHolder) itemView.getTag();
        }

        Book book = getItem(position);

        holder.titleText.setText(book.getTitle());

        Object coverSource = OpdsCoverBindingUtils.resolveCover(book);
        BookCoverBindingUtils.bind(holder.coverImage, holder.coverFallback, coverSource, book.getTitle(), OpdsCoverBindingUtils.shouldUseFallback(coverSource));

        // Cover image and fallback share one listener built with code 0; the checkbox, action
        // button and shelf button below use codes 1, 2 and 3, and the card area uses 4.
        SectionBookClickListener adapterClickListener = new SectionBookClickListener(this, book, 0);
        holder.coverImage.setOnClickListener(adapterClickListener);
        holder.coverFallback.setOnClickListener(adapterClickListener);

        // Status and progress are read from the view model at bind time, so a row reflects a new
        // state only when the list is redrawn.
        int statusCode = resolveStatusCode(book);
        DownloadStatusRepository.DownloadProgressInfo progress = viewModel.getDownloadProgress(book);

        // 检查是否处于编辑模式
        boolean isEditMode = navigationAdapter != null && navigationAdapter.isEditMode();

        // 检查是否可以编辑
        boolean canEdit = navigationAdapter != null && navigationAdapter.isDownloadedNotShelved(book);

        // 编辑模式：显示复选框，隐藏点击区域
        if (isEditMode && canEdit) {
            holder.selectCheckBox.setVisibility(View.VISIBLE); // 显示复选框
            holder.clickArea.setVisibility(View.GONE); // 隐藏点击区域

            // 设置复选框状态
            String bookKey = OpdsNavigationAdapter.bookKey(book);
            // A book is checked only when it has a non-empty key that is present in the navigation
            // adapter's shared selectedKeys set; a book with no key never shows as checked.
            boolean isSelected = navigationAdapter.isDownloadedNotShelved(book) && !TextUtils.isEmpty(bookKey) && navigationAdapter.selectedKeys.contains(bookKey);
            holder.selectCheckBox.setChecked(isSelected);
        } else if (isEditMode) {
            // 编辑模式下但不可编辑：隐藏复选框和点击区域
            holder.selectCheckBox.setVisibility(View.GONE);
            holder.clickArea.setVisibility(View.GONE); // 隐藏点击区域
        } else {
            // 正常模式：隐藏复选框，重置各操作元素后按下载状态显示
            holder.selectCheckBox.setVisibility(View.GONE);

            // Every control is hidden first and only the one matching the status is shown again,
            // so a recycled row never keeps a button from its previous book.
            boolean inBookshelf = viewModel.isBookInBookshelf(book);
            holder.actionButton.setVisibility(View.GONE);
            holder.progressContainer.setVisibility(View.GONE);
            holder.addToShelfButton.setVisibility(View.GONE);
            holder.clickArea.setVisibility(View.VISIBLE);

            // Codes follow the DOWNLOAD_STATE values 0 to 5; any other code leaves all three
            // controls hidden with only the card area visible.
            switch (statusCode) {
                case 0: // 无状态 - 显示可点击下载按钮
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.ic_download);
                    break;

                case 1: // 等待中 - 显示进度
                    holder.progressContainer.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(0);
                    holder.progressText.setText("等待");
                    break;

                case 2: // 下载中 - 显示进度
                    holder.progressContainer.setVisibility(View.VISIBLE);
                    // With no progress record yet, a downloading row shows an empty bar and 0%
                    // rather than values left over from a recycled row.
                    if (progress != null) {
                        holder.progressBar.setProgress(progress.getProgress());
                        holder.progressText.setText(progress.getProgressText());
                    } else {
                        holder.progressBar.setProgress(0);
                        holder.progressText.setText("0%");
                    }
                    break;

                case 3: // 暂停 - 显示可点击恢复按钮
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.ic_play);
                    break;

                // A finished book already on the shelf shows no control at all, so the card area
                // below gets no click listener.
                case 4: // 已完成 - 不在书架时显示加入书架按钮
                    if (!inBookshelf) {
                        holder.addToShelfButton.setVisibility(View.VISIBLE);
                    }
                    break;

                case 5: // 失败 - 显示重试按钮
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.ic_retry);
                    break;
            }
        }

        // 绑定事件
        holder.selectCheckBox.setOnClickListener(new SectionBookClickListener(this, book, 1));
        holder.actionButton.setOnClickListener(new SectionBookClickListener(this, book, 2));
        holder.addToShelfButton.setOnClickListener(new SectionBookClickListener(this, book, 3));

        // 设置卡片点击事件
        holder.clickArea.setOnClickListener(null);
        // The listener and clickable flag are cleared first so a recycled row cannot keep the
        // previous book's card action; setting a new listener makes the area clickable again. The
        // card reacts only while an action or shelf button is showing.
        holder.clickArea.setClickable(false);
        if (holder.actionButton.getVisibility() == View.VISIBLE || holder.addToShelfButton.getVisibility() == View.VISIBLE) {
            holder.clickArea.setOnClickListener(new BookMarkCardClickListener(this, holder, 4, book));
        }

        return itemView;
    }

    /**
     * A downloaded book counts as finished (4) whatever the stored download status says. Example:
     * a stored status of 5 for a book present locally still draws as finished.
     */
    private int resolveStatusCode(Book book) {
        if (viewModel.isBookDownloaded(book)) {
            return 4;
        }
        return viewModel.getDownloadStatus(book);
    }

    /**
     * Returns every book the navigation adapter reports as downloaded but not shelved, in list
     * order, whether or not it is checked in selectedKeys. With no navigation adapter it returns
     * an empty list.
     */
    public final ArrayList<Book> getSelectedItems() {
        ArrayList<Book> selectedItems = new ArrayList<>();
        if (navigationAdapter == null) {
            return selectedItems;
        }

        for (Book book : books) {
            if (navigationAdapter.isDownloadedNotShelved(book)) {
                selectedItems.add(book);
            }
        }
        return selectedItems;
    }
}
