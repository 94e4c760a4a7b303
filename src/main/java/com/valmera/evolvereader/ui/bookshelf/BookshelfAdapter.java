/*
 * Feeds a list or grid of Book items through ArrayAdapter, choosing for each position between a
 * book cell, a single add-button cell, and a loading footer type for positions past the last book.
 * The add-button cell appears when the list is empty and showAddButton is set. getView inflates or
 * reuses a view holder for the type and binds it; book cells show a cover or fallback and, in edit
 * mode, a checkbox tied to selectedPositions. Mutating methods change the shared books list and
 * redraw, and every removal or replacement that shifts positions clears the selection and reports
 * 0 to the selection listener.
 */
package com.valmera.evolvereader.ui.bookshelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.components.BookCoverBindingUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AddButtonHolder;
import unnamed.BookViewHolder;
import unnamed.LoadingViewHolder;

public class BookshelfAdapter extends ArrayAdapter<Book> {
    // 视图类型常量
    private static final int TYPE_BOOK = 0;             // 书籍项
    private static final int TYPE_ADD_BUTTON = 1;       // 添加按钮
    private static final int TYPE_FOOTER = 2;           // 脚部（加载更多）

    /**
     * Same list instance passed to ArrayAdapter's constructor, so anyone holding it sees every
     * add, remove and replace made here.
     */
    public final ArrayList<Book> books;
    /**
     * Fixed at construction; when true and books is empty, the adapter shows exactly one
     * add-button cell.
     */
    public final boolean showAddButton;
    public OnItemClickListener itemClickListener;
    public OnAddButtonClickListener addButtonListener;

    // 编辑模式
    public boolean editMode = false;
    /**
     * Selections are positions in books, not book IDs. updateData with changed IDs, clearBooks,
     * removeBook(s) and leaving edit mode clear them.
     */
    public final HashSet<Integer> selectedPositions = new HashSet<>();
    public OnSelectionChangeListener selectionChangeListener;

    // 加载状态跟踪
    public boolean loading = false;
    public boolean hasMoreData = true;
    /**
     * Copy of the last list passed to updateData.
     */
    private ArrayList<Book> allBooks = new ArrayList<>();

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Book book);
        void onItemLongClick(int position, Book book);
    }

    public interface OnAddButtonClickListener {
        void onAddButtonClick();
    }
    
    // 选择变化监听器
    public interface OnSelectionChangeListener {
        void onSelectionChanged(int selectedCount);
    }

    public BookshelfAdapter(@NonNull Context context, ArrayList<Book> books, boolean showAddButton) {
        super(context, 0, books);
        this.books = books;
        this.showAddButton = showAddButton;
    }

    /**
     * 绑定书籍项数据
     */
    public final void bindBookItem(int position, View view) {
        // getView set this holder for the book view type, so the cast matches.
        BookViewHolder holder = (BookViewHolder) view.getTag();
        Book book = getItem(position);

        if (book == null) return;

        // Generated covers pass an empty cover value and force the fallback; a book with no cover
        // string also gets the fallback, and the title is passed along in both cases.
        String coverValue = book.isGeneratedCover() ? "" : book.getCover();
        boolean shouldShowFallback = book.isGeneratedCover() || TextUtils.isEmpty(book.getCover());
        BookCoverBindingUtils.bind(
                holder.cover,
                holder.fallback,
                coverValue,
                book.getTitle(),
                shouldShowFallback
        );
        holder.title.setText(book.getTitle());

        // 设置编辑模式相关UI
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selectedPositions.contains(position));
            // Listeners are reassigned on every bind because recycled views still carry listeners
            // for an earlier position.
            holder.checkBox.setOnClickListener(v -> toggleSelection(position));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // 设置点击事件
        view.setOnClickListener(v -> {
            if (editMode) {
                toggleSelection(position);
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(position, book);
            }
        });

        // 设置长按事件
        view.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(position, book);
                return true;
            }
            // Returning false reports the long press as unhandled when no listener is set.
            return false;
        });
    }

    /**
     * 切换项目选择状态
     */
    public void toggleSelection(int position) {
        // 确保 position 有效
        if (getItemViewType(position) != TYPE_BOOK || position >= books.size()) {
            return;
        }

        if (selectedPositions.contains(position)) {
            // HashSet has only remove(Object), so the int is boxed and removes that value, not an
            // index.
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }

        // Redraws so every visible checkbox reflects the new set.
        notifyDataSetChanged();

        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(getSelectedCount());
        }
    }

    /**
     * 绑定加载中/无更多数据视图
     */
    public final void bindFooter(View convertView) {
        LoadingViewHolder holder = (LoadingViewHolder) convertView.getTag();

        if (loading) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.loadingText.setText("加载中...");
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.loadingText.setText("没有更多书籍了");
        }
    }

    /**
     * 添加书籍
     * @param book 要添加的书籍
     */
    public void addBook(Book book) {
        if (book != null) {
            // Appends at the end, so existing selected positions still point at the same books.
            books.add(book);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空书籍列表
     */
    public void clearBooks() {
        books.clear();
        // clearSelections also tells the selection listener the count is 0.
        clearSelections();
        notifyDataSetChanged();
    }

    /**
     * 清除所有选择
     */
    public void clearSelections() {
        selectedPositions.clear();
        notifyDataSetChanged();

        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(0);
        }
    }
    /**
     * 获取选中项目数量
     */
    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * 获取所有书籍
     * @return 书籍列表
     */
    public List<Book> getAllBooks() {
        // Returns a copy, so callers cannot change the adapter's list through it.
        return new ArrayList<>(books);
    }

    @Override
    public int getCount() {
        // 如果有添加按钮且没有书籍，显示添加按钮
        if (showAddButton && books.isEmpty()) {
            // The single add-button cell.
            return 1;
        }

        // Otherwise exactly books.size(), which is 0 for an empty list without the add button.
        return books.isEmpty() ? 0 : books.size() ;
    }

    @Nullable
    @Override
    public Book getItem(int position) {
        // 只有书籍项才返回书籍
        int itemViewType = getItemViewType(position);
        // Null for the add-button cell and any out-of-range index, so bindBookItem returns without
        // binding.
        if (itemViewType == TYPE_ADD_BUTTON || itemViewType == TYPE_FOOTER || position < 0 || position >= books.size()) {
            return null;
        }
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == TYPE_ADD_BUTTON) {
            // Fixed negative IDs keep the special cells apart from book-based IDs.
            return -1;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            return -2;
        }
        // 安全地检查位置是否有效
        if (position < 0 || position >= books.size()) {
            return position;
        }
        // 使用书籍ID的哈希码作为唯一标识
        Book book = books.get(position);
        // The hash of the book ID keeps a book's item ID stable when it moves; a null entry falls
        // back to its position.
        return book != null ? book.getId().hashCode() : position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover all three types so that ListView keeps a separate recycling pool for each.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // 如果有添加按钮且没有书籍，使用特殊的视图类型
        if (showAddButton && books.isEmpty()) {
            // While the add button is active, every position maps to the add cell, whatever its
            // index.
            return TYPE_ADD_BUTTON;
        } else if (position >= books.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_BOOK;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        int viewType = getItemViewType(position);

        // 处理添加按钮视图（空列表时显示）
        if (viewType == TYPE_ADD_BUTTON) {
            // A recycled view is reused only if its tag is the matching holder; otherwise a fresh
            // layout is inflated, so the bind methods never cast another type's holder.
            if (convertView == null || !(convertView.getTag() instanceof AddButtonHolder)) {
                AddButtonHolder holder = new AddButtonHolder();

                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_bookshelf_add_button, parent, false);
                } else {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_bookshelf_add_button, parent, false);
                }

                holder.addButton = convertView.findViewById(R.id.add_button);
                convertView.setTag(holder);

                // Set once per inflated view and reads addButtonListener at click time, so a
                // listener set later still applies.
                holder.addButton.setOnClickListener(v -> {
                    if (addButtonListener != null) {
                        addButtonListener.onAddButtonClick();
                    }
                });
            }

            return convertView;
        }
        // 处理加载更多状态视图
        else if (viewType == TYPE_FOOTER) {
            if (convertView == null || !(convertView.getTag() instanceof LoadingViewHolder)) {
                LoadingViewHolder holder = new LoadingViewHolder();

                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_loading_more, parent, false);
                } else {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.view_loading_more, parent, false);
                }

                holder.progressBar = convertView.findViewById(R.id.progress_bar);
                holder.loadingText = convertView.findViewById(R.id.loading_text);
                convertView.setTag(holder);
            }

            // Bound every time because loading may have changed since the view was created.
            bindFooter(convertView);
            return convertView;
        }

        // 处理普通书籍项
        if (convertView == null || !(convertView.getTag() instanceof BookViewHolder)) {
            BookViewHolder holder = new BookViewHolder();

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_bookshelf_item, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_bookshelf_item, parent, false);
            }

            holder.cover = convertView.findViewById(R.id.id_book_cover);
            holder.fallback = convertView.findViewById(R.id.fallback_book_cover);
            holder.title = convertView.findViewById(R.id.id_book_title);
            holder.checkBox = convertView.findViewById(R.id.check_box_select);
            convertView.setTag(holder);
        }

        bindBookItem(position, convertView);
        return convertView;
    }

    /**
     * 更新数据
     * @param newBooks 新的书籍列表
     */
    public void updateData(List<Book> newBooks) {
        // Null is treated as an empty list, which clears the adapter below.
        if (newBooks == null) {
            newBooks = new ArrayList<>();
        }
        
        // 如果数据没有变化，直接返回
        if (books.size() == newBooks.size()) {
            boolean sameData = true;
            for (int i = 0; i < books.size(); i++) {
                Book oldBook = books.get(i);
                Book newBook = newBooks.get(i);
                if (!oldBook.getId().equals(newBook.getId())) {
                    sameData = false;
                    break;
                }
            }
            if (sameData) {
                // ID 与顺序未变，保留选择，只替换书籍对象
                for (int i = 0; i < books.size(); i++) {
                    books.set(i, newBooks.get(i));
                }
                allBooks.clear();
                allBooks.addAll(newBooks);
                notifyDataSetChanged();
                return;
            }
        }
        
        // 更新数据
        books.clear();
        books.addAll(newBooks);
        
        // 更新allBooks备份
        allBooks.clear();
        allBooks.addAll(newBooks);
        
        // 清除所有选择状态
        clearSelections();
        
        // 通知数据变化
        notifyDataSetChanged();
    }

    /**
     * 批量删除书籍
     * @param bookList 要删除的书籍列表
     */
    public void removeBooks(List<Book> bookList) {
        if (bookList != null && !bookList.isEmpty()) {
            // removeAll matches by Book.equals and the remaining books move up, so the old
            // selections would point at the wrong books and are cleared.
            books.removeAll(bookList);
            clearSelections();
            notifyDataSetChanged();
        }
    }

    /**
     * 删除书籍
     * @param book 要删除的书籍
     */
    public void removeBook(Book book) {
        if (book != null) {
            books.remove(book);
            clearSelections();
            notifyDataSetChanged();
        }
    }

    /**
     * 设置选择变化监听器
     */
    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    /**
     * 设置添加按钮点击监听器
     */
    public void setAddButtonClickListener(OnAddButtonClickListener listener) {
        this.addButtonListener = listener;
    }

    /**
     * 设置项目点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置加载状态
     * @param loading 是否正在加载
     */
    public void setLoading(boolean loading) {
        // Redraws only on an actual change, which also refreshes the footer text.
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置是否有更多数据
     * @param hasMoreData 是否有更多数据
     */
    public void setHasMoreData(boolean hasMoreData) {
        if (this.hasMoreData != hasMoreData) {
            this.hasMoreData = hasMoreData;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            this.editMode = editMode;
            // Leaving edit mode drops selections; entering it keeps whatever set exists.
            if (!editMode) {
                clearSelections();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获取编辑模式状态
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 全选所有书籍
     */
    public void selectAll() {
        // Outside edit mode nothing happens. Every index below books.size() is a book cell here,
        // so each one is selected.
        if (editMode) {
            selectedPositions.clear();
            for (int i = 0; i < books.size(); i++) {
                if (getItemViewType(i) == TYPE_BOOK) {
                    selectedPositions.add(i);
                }
            }
            notifyDataSetChanged();
            
            if (selectionChangeListener != null) {
                selectionChangeListener.onSelectionChanged(getSelectedCount());
            }
        }
    }

    /**
     * 检查是否全选
     */
    public boolean isAllSelected() {
        // Compares counts only: positions are in range when added, so unless books changes from
        // outside, an equal count means every book is selected. An empty list never counts as all
        // selected.
        return !books.isEmpty() && selectedPositions.size() == books.size();
    }

    /**
     * 获取选中的书籍
     */
    public List<Book> getSelectedBooks() {
        List<Book> selectedBooks = new ArrayList<>();
        // Order follows HashSet iteration, not list order, and positions past the current end are
        // skipped.
        for (int pos : selectedPositions) {
            // 确保位置有效
            if (pos >= 0 && pos < books.size()) {
                selectedBooks.add(books.get(pos));
            }
        }
        return selectedBooks;
    }

    /**
     * 获取选中的位置集合
     */
    public Set<Integer> getSelectedPositions() {
        // Returns a copy, so callers cannot alter the selection.
        return new HashSet<>(selectedPositions);
    }
}
