/*
 * Lists the sections of an OPDS navigation feed. Each row shows a title, an optional description
 * and a grid holding either preview books or preview navigation links. Book grids get their own
 * OpdsBookListAdapter, tracked through weak references so selection changes can refresh them. In
 * edit mode the rows shrink to sections with at least one book that is downloaded but not on the
 * shelf, and such books can be selected by a string key, with count changes reported to an
 * optional listener. The constructor observes four view-model LiveData streams with the given
 * lifecycle owner.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.booksource.opds.OpdsBookInfo;
import com.valmera.evolvereader.booksource.opds.OpdsBookSourceService;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.BookHeaderClickListener;
import unnamed.GridViewHelper;
import unnamed.ItemViewHolder;
import unnamed.NavigationStateObserver;
import unnamed.PreviewBookItemClickListener;
import unnamed.PreviewNavigationAdapter;
import unnamed.PreviewNavigationItemClickListener;

public class OpdsNavigationAdapter extends BaseAdapter {

    public static final int DEFAULT_VALUE = 0x00000000;

    public final Context context;
    public final OpdsBookSourceViewModel viewModel;
    /**
     * Child grid adapters created in getView. Weak references let discarded adapters be collected,
     * and notifyChildAdapters prunes the cleared entries.
     */
    public final ArrayList<WeakReference<OpdsBookListAdapter>> childAdapters = new ArrayList<>();
    /**
     * Holds the bookKey of each selected book. A key stays here even if its book later leaves the
     * downloaded-but-not-shelved state, but getSelectedBooks filters such books out.
     */
    public final HashSet<String> selectedKeys = new HashSet<>();
    public List<OpdsNavigationSection> sections = new ArrayList<>();
    public OnSectionActionListener sectionActionListener;
    public boolean editMode = false;
    public OnSelectionChangeListener selectionChangeListener;

    public interface OnSectionActionListener {
        void onPreviewBookClick(OpdsNavigationSection section, Book book);

        void onPreviewBookCoverClick(OpdsNavigationSection section, Book book);

        void onPreviewBookDownloadClick(OpdsNavigationSection section, Book book);

        void onPreviewBookAddToShelfClick(OpdsNavigationSection section, Book book);

        void onPreviewNavigationClick(OpdsNavigationSection section, OpdsNavigationItem item);

        void onMoreClick(OpdsNavigationSection section);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(int selectedCount);
    }

    public OpdsNavigationAdapter(Context context, @NonNull LifecycleOwner lifecycleOwner, OpdsBookSourceViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        viewModel.getDownloadedFilesLiveData().observe(lifecycleOwner, new NavigationStateObserver(this, 0));
        viewModel.getDownloadStatusLiveData().observe(lifecycleOwner, new NavigationStateObserver(this, 1));
        viewModel.getDownloadProgressLiveData().observe(lifecycleOwner, new NavigationStateObserver(this, 2));
        viewModel.getBookshelfBooksLiveData().observe(lifecycleOwner, new NavigationStateObserver(this, 3));
    }

    public void setSections(List<OpdsNavigationSection> sections) {
        // A null list is replaced by an empty one so getCount never sees null. Child adapters are
        // dropped because getView builds new ones for the new rows, while selectedKeys is kept.
        this.sections = sections == null ? new ArrayList<>() : sections;
        childAdapters.clear();
        notifyDataSetChanged();
    }

    public void setOnSectionActionListener(OnSectionActionListener listener) {
        this.sectionActionListener = listener;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Returns early when the mode is unchanged, so a repeated call does not trigger three
        // refreshes.
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        // Leaving edit mode discards the selection; entering it keeps whatever keys are present.
        if (!editMode) {
            selectedKeys.clear();
        }
        notifyDataSetChanged();
        notifyChildAdapters();
        notifySelectionChanged();
    }

    public void clearSelections() {
        // With nothing selected the listener is still notified, so callers always get a count
        // back, but no redraw happens.
        if (selectedKeys.isEmpty()) {
            notifySelectionChanged();
            return;
        }
        selectedKeys.clear();
        notifyDataSetChanged();
        notifyChildAdapters();
        notifySelectionChanged();
    }

    public int getSelectedCount() {
        // Counts by building the full selected list, so the cost grows with the number of preview
        // books across all sections.
        return getSelectedBooks().size();
    }

    public List<Book> getSelectedBooks() {
        List<Book> result = new ArrayList<>();
        HashSet<String> addedKeys = new HashSet<>();
        for (OpdsNavigationSection section : sections) {
            if (section == null || section.getPreviewBooks() == null) {
                continue;
            }
            for (Book book : section.getPreviewBooks()) {
                String key = bookKey(book);
                // A book counts only if it is still downloaded and not shelved, has a non-empty
                // selected key, and that key has not been added yet. So a book previewed in two
                // sections is returned once.
                if (isDownloadedNotShelved(book)
                        && !TextUtils.isEmpty(key)
                        && selectedKeys.contains(key)
                        && addedKeys.add(key)) {
                    result.add(book);
                }
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        // In edit mode, positions index into the filtered list, which is rebuilt on each call.
        // getItem uses the same list, so the two agree as long as the view-model state does not
        // change between calls.
        return editMode ? getSectionsWithDownloadedBooks().size() : sections.size();
    }

    @Override
    public OpdsNavigationSection getItem(int position) {
        return editMode
                ? getSectionsWithDownloadedBooks().get(position)
                : sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_opds_navigation, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        OpdsNavigationSection section = getItem(position);
        OpdsNavigationItem item = section.getItem();
        holder.titleView.setText(OpdsBookSourceService.translateNavigationTitle(context, item.getTitle()));
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(item.getDescription());
        }

        holder.headerView.setOnClickListener(new BookHeaderClickListener(3, this, section));
        // A section with preview books gets a new OpdsBookListAdapter on every bind, so
        // childAdapters grows with each getView call until its weak references are cleared and
        // pruned.
        if (section.hasPreviewBooks()) {
            GridViewHelper.configureGrid(holder.gridView, true);
            OnSectionActionListener listener = sectionActionListener;
            OpdsBookListAdapter bookAdapter = new OpdsBookListAdapter(
                    context,
                    viewModel,
                    this,
                    section,
                    listener,
                    section.getPreviewBooks());
            childAdapters.add(new WeakReference<>(bookAdapter));
            holder.gridView.setAdapter(bookAdapter);
            holder.gridView.setOnItemClickListener(new PreviewBookItemClickListener(this, bookAdapter, section));
        } else {
            GridViewHelper.configureGrid(holder.gridView, false);
            holder.gridView.setAdapter(new PreviewNavigationAdapter(context, section.getPreviewNavigationItems()));
            holder.gridView.setOnItemClickListener(new PreviewNavigationItemClickListener(this, section));
        }

        return convertView;
    }

    /**
     * Builds an identity from the first non-empty field in the order id, path, OPDS remote key,
     * download URL, title. Each is prefixed so values from different fields never collide. For
     * example, a book with no id but path /books/a.epub gives "path:/books/a.epub". A null book,
     * or one with none of these fields, gives an empty key, which toggleSelection and
     * getSelectedBooks ignore.
     */
    public static String bookKey(Book book) {
        if (book == null) {
            return "";
        }
        if (!TextUtils.isEmpty(book.getId())) {
            return "id:" + book.getId();
        }
        if (!TextUtils.isEmpty(book.getPath())) {
            return "path:" + book.getPath();
        }
        if (book.getSourceInfo() instanceof OpdsBookInfo) {
            OpdsBookInfo bookInfo = (OpdsBookInfo) book.getSourceInfo();
            if (!TextUtils.isEmpty(bookInfo.getRemoteKey())) {
                return "remote:" + bookInfo.getRemoteKey();
            }
            if (!TextUtils.isEmpty(bookInfo.getDownloadUrl())) {
                return "url:" + bookInfo.getDownloadUrl();
            }
        }
        return TextUtils.isEmpty(book.getTitle()) ? "" : "title:" + book.getTitle();
    }

    public void toggleSelection(Book book) {
        String key = bookKey(book);
        // Only books with a key that are downloaded and not on the shelf can be selected; others
        // are ignored without any notification.
        if (TextUtils.isEmpty(key) || !isDownloadedNotShelved(book)) {
            return;
        }
        if (selectedKeys.contains(key)) {
            selectedKeys.remove(key);
        } else {
            selectedKeys.add(key);
        }
        notifyDataSetChanged();
        notifyChildAdapters();
        notifySelectionChanged();
    }

    public final boolean isDownloadedNotShelved(Book book) {
        // A null view model makes every book ineligible.
        return viewModel != null
                && viewModel.isBookDownloaded(book)
                && !viewModel.isBookInBookshelf(book);
    }

    public final ArrayList<OpdsNavigationSection> getSectionsWithDownloadedBooks() {
        ArrayList<OpdsNavigationSection> result = new ArrayList<>();
        for (OpdsNavigationSection section : sections) {
            if (section == null || section.getPreviewBooks() == null) {
                continue;
            }
            for (Book book : section.getPreviewBooks()) {
                if (isDownloadedNotShelved(book)) {
                    result.add(section);
                    // The break keeps a section from being added once per matching book.
                    break;
                }
            }
        }
        return result;
    }

    public final void notifyChildAdapters() {
        // Iterates backwards so that removing a cleared reference does not shift the indices still
        // to visit.
        for (int i = childAdapters.size() - 1; i >= 0; i--) {
            WeakReference<OpdsBookListAdapter> adapterRef = childAdapters.get(i);
            OpdsBookListAdapter adapter = adapterRef.get();
            if (adapter == null) {
                childAdapters.remove(i);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void notifySelectionChanged() {
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(getSelectedCount());
        }
    }
}
