/*
 * Shows every book's marks and notes as one flat RecyclerView list. setData adds a BookHeaderItem
 * for each book, followed by that book's MarkItems. The row type comes from the object's class and
 * the mark's type. Rows below a header belong to that book until the next header, and
 * getBookItemForPosition, isLastRowOfBook and removeItem rely on that grouping. At most one row is
 * swiped open to show its delete button; openedPosition records which one, and each bind restores
 * or closes the swipe from it.
 */
package com.valmera.evolvereader.ui.mine.notedata;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.model.BookNoteItem;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BookHeaderClickListener;
import unnamed.BookHeaderItem;
import unnamed.BookHeaderViewHolder;
import unnamed.ChapterHeaderViewHolder;
import unnamed.ErrorReporter3;
import unnamed.LineMarkViewHolder;
import unnamed.MarkDeleteClickListener;
import unnamed.MarkItemClickListener;
import unnamed.MarkItemLongClickListener;
import unnamed.MarkLongClickListener;
import unnamed.MiscUtils;
import unnamed.NoteViewHolder;

public class BookNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds BookHeaderItem and MarkItem objects in display order; every position-based method
     * indexes into this list.
     */
    public final ArrayList items = new ArrayList();
    public OnDeleteClickListener deleteClickListener;
    public OnBookMarkClickListener bookMarkClickListener;
    /**
     * Only openSwipeItem sets a row here; closeOpenedItem clears it, and setData clears it through
     * closeOpenedItem.
     */
    public int openedPosition = -1; // -1 表示没有打开的项

    /**
     * Callbacks for taps and long presses on book headers and on mark or note rows.
     */
    public interface OnBookMarkClickListener {
        void onBookHeaderClick(BookNoteItem bookNote);
        void onMarkOrNoteClick(BookNoteItem bookNote, MarkItem bookMark);

        void onBookHeaderLongClick(BookNoteItem bookNote);
        void onMarkOrNoteLongClick(BookNoteItem bookNote, MarkItem bookMark);
    }

    public interface OnDeleteClickListener {
        void onDeleteMarkOrNote(BookNoteItem bookNote, MarkItem bookMark, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnBookMarkClickListener(OnBookMarkClickListener listener) {
        this.bookMarkClickListener = listener;
    }

    /**
     * Delegates to setData.
     */
    public void updateData(List<BookNoteItem> newItems) {
        setData(newItems);
    }

    /**
     * Finds the book a row belongs to by walking up from position to the nearest header, so rows
     * must stay grouped under their header. For example, with [H(A), m1, m2, H(B), m3], position 2
     * steps through 2, 1 and 0 and returns A, while position 4 stops at index 3 and returns B.
     * Out-of-range positions return null.
     */
    public BookNoteItem getBookItemForPosition(int position) {
        if (position < 0 || position >= items.size()) return null;

        Object item = items.get(position);

        // 如果当前位置是书籍头部，直接返回
        if (item instanceof BookHeaderItem) {
            return ((BookHeaderItem) item).book;
        }

        // 向上查找最近的BookHeaderItem
        for (int i = position; i >= 0; i--) {
            Object currentItem = items.get(i);
            if (currentItem instanceof BookHeaderItem) {
                return ((BookHeaderItem) currentItem).book;
            }
        }

        return null;
    }

    /**
     * Closing first clears openedPosition, so no row of the new data is bound as swiped open at an
     * old index. Null and empty input both leave the list empty and still notify, so the old rows
     * disappear.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<BookNoteItem> newItems) {
        closeOpenedItem();
        items.clear();
        if (newItems == null || newItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        for (BookNoteItem book : newItems) {
            BookHeaderItem bookHeaderItem = new BookHeaderItem();
            bookHeaderItem.book = book;
            items.add(bookHeaderItem);
            //如果当前书籍有marks
            if (book.getMarkItems() != null && !book.getMarkItems().isEmpty()) {
                // Marks keep the book's own order. getItemViewType draws entries of type 0 as
                // chapter headers. A book with no marks still gets its header row.
                items.addAll(book.getMarkItems());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * True when position is the final row or the next row starts another book. For example, with 5
     * items and a header at index 3, positions 2 and 4 are both last rows.
     */
    private boolean isLastRowOfBook(int position) {
        return position + 1 >= items.size() || items.get(position + 1) instanceof BookHeaderItem;
    }

    /**
     * Returns null for header rows and for out-of-range positions.
     */
    public MarkItem getMarkItemForPosition(int position) {
        if (position < 0 || position >= items.size()) return null;
        final Object item = items.get(position);
        if (item instanceof MarkItem) {
            return (MarkItem) item;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps rows to the four layouts made in onCreateViewHolder: header 0, mark type 0 gives 1,
        // type 1 gives 2, type 2 gives 3. A mark of any other type falls back to 2, so this method
        // only yields 0 to 3.
        Object item = items.get(position);

        if (item instanceof BookHeaderItem) {
            return 0; // TYPE_BOOK_HEADER
        }

        if (item instanceof MarkItem) {
            MarkItem markItem = (MarkItem) item;
            if (markItem.getType() == 0) {
                return 1; // TYPE_CHAPTER_HEADER
            }

            if (markItem.getType() == 1) {
                return 2; // TYPE_LINE_MARK_ITEM
            }

            if (markItem.getType() == 2) {
                return 3; // TYPE_NOTE_ITEM
            }
        }

        return 2; // TYPE_LINE_MARK_ITEM
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0: // TYPE_BOOK_HEADER
                View bookHeaderView = inflater.inflate(R.layout.item_book_notes_header, parent, false);
                return new BookHeaderViewHolder(bookHeaderView);

            case 1: // TYPE_CHAPTER_HEADER
                View chapterHeaderView = inflater.inflate(R.layout.view_reader_note_item_header, parent, false);
                return new ChapterHeaderViewHolder(chapterHeaderView);

            case 2: // TYPE_LINE_MARK_ITEM
                View lineMarkView = inflater.inflate(R.layout.view_reader_note_line_mark_item, parent, false);
                return new LineMarkViewHolder(lineMarkView);
            case 3:
                View noteView = inflater.inflate(R.layout.view_reader_note_note_item, parent, false);
                return new NoteViewHolder(noteView);

            default:
                ErrorReporter3.report(MiscUtils.concatWithInt(viewType, "Unknown view type: "));
                return null;
        }
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view type picks the branch; it matches the object because RecyclerView
        // creates and reuses holders by getItemViewType for this position.
        Object object = items.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                BookHeaderItem bookHeaderItem = (BookHeaderItem) object;
                BookHeaderViewHolder bookHeaderItemObject = (BookHeaderViewHolder) holder;
                BookNoteItem book = bookHeaderItem.book;

                BookCoverFallbackView coverFallbackView = bookHeaderItemObject.coverFallbackView;
                ShapeableImageView coverView = bookHeaderItemObject.coverView;

                // Cover, title and mark count come from the Book when present and are reset
                // otherwise. The click listeners below are set either way.
                if (book.getBook() != null) {
                    String coverPath = "";
                    // Generated covers are never loaded as images; the empty path sends them to
                    // the fallback view, which shows the book title.
                    if (!book.getBook().isGeneratedCover()) {
                        coverPath = book.getBook().getCover();
                    }
                    
                    // 如果有封面图片路径，则显示图片
                    if (coverPath != null && !coverPath.isEmpty()) {
                        coverFallbackView.setVisibility(View.GONE);
                        coverView.setVisibility(View.VISIBLE);

                        RequestOptions coverOptions = new RequestOptions()
                                .transform(new RoundedCorners(8));
                        // The file's modification time is the Glide signature and the disk cache
                        // is off, so a cover replaced at the same path loads again instead of
                        // coming from cache. A missing file gives 0L here.
                        long lastModified = new File(coverPath).lastModified();
                        Glide.with(bookHeaderItemObject.itemView.getContext())
                                .load(coverPath)
                                .apply(coverOptions)
                                .placeholder(R.drawable.default_book_cover)
                                .error(R.drawable.default_book_cover)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .signature(new ObjectKey(lastModified))
                                .into(coverView);
                    } else {
                        // 否则显示默认封面
                        // 取消 Glide 对封面的加载
                        Glide.with(bookHeaderItemObject.itemView.getContext())
                                .clear(coverView);

                        // INVISIBLE rather than GONE keeps the image view's space in the layout
                        // while the fallback shows.
                        coverView.setVisibility(View.INVISIBLE);
                        coverFallbackView.setTitle(book.getBook().getTitle());
                        coverFallbackView.setVisibility(View.VISIBLE);
                    }

                    bookHeaderItemObject.titleView.setText(book.getBook().getTitle());
                    bookHeaderItemObject.subtitleView.setText("");
                    int totalMarks = book.getTotalMarks();
                    final String markCountString;
                    // With totalMarks 3, the text is mark_count_format formatted with 3; zero or
                    // less shows no_marks.
                    if (totalMarks > 0) {
                        markCountString = String.format(holder.itemView.getContext()
                                        .getString(R.string.mark_count_format),
                                totalMarks);
                    } else {
                        markCountString = holder.itemView.getContext().getString(R.string.no_marks);
                    }
                    bookHeaderItemObject.markCountView.setText(markCountString);
                } else {
                    // A header without a Book is reset in full, because a recycled holder may
                    // still carry another book's cover and text.
                    Glide.with(bookHeaderItemObject.itemView.getContext())
                            .clear(coverView);
                    coverView.setImageResource(R.drawable.default_book_cover);
                    coverView.setVisibility(View.VISIBLE);
                    coverFallbackView.setVisibility(View.GONE);
                    bookHeaderItemObject.titleView.setText("");
                    bookHeaderItemObject.subtitleView.setText("");
                    bookHeaderItemObject.markCountView.setText("");
                }

                // Listeners are set again on each bind, since a recycled holder would otherwise
                // keep those of the row it showed before.
                bookHeaderItemObject.itemView.setOnClickListener(new BookHeaderClickListener(1,
                        this, bookHeaderItem));
                bookHeaderItemObject.itemView.setOnLongClickListener(new MarkLongClickListener(this,
                        bookHeaderItem, 2));

                break;
            case 1:
                MarkItem chapterHeaderItem = (MarkItem) object;
                ChapterHeaderViewHolder chapterHeaderViewHolder = (ChapterHeaderViewHolder) holder;
                chapterHeaderViewHolder.chapterNameView.setText(chapterHeaderItem.getChapterName());
                break;
            case 2:
                MarkItem lineMarkItem = (MarkItem) object;
                LineMarkViewHolder lineMarkViewHolder = (LineMarkViewHolder) holder;
                // Looked up on each bind, so the listeners get the book whose header sits above
                // this row now.
                BookNoteItem bookNoteItem = getBookItemForPosition(position);
                lineMarkViewHolder.markContentView.setText(lineMarkItem.getMarkContent());

                if (lineMarkViewHolder.separatorView != null) {
                    // Hidden on a book's last row, so no divider sits right above the next header
                    // or at the end of the list.
                    lineMarkViewHolder.separatorView.setVisibility(isLastRowOfBook(position) ? View.GONE : View.VISIBLE);
                }
                // 重置状态
                if (!lineMarkViewHolder.swipeOpened) {
                    lineMarkViewHolder.closeSwipe();
                }

                lineMarkViewHolder.contentView.setOnClickListener(new MarkItemClickListener(this,
                        lineMarkViewHolder, bookNoteItem, lineMarkItem, 1));

                lineMarkViewHolder.deleteButton.setOnClickListener(new MarkDeleteClickListener(this,
                        bookNoteItem, lineMarkItem, position, 1));

                lineMarkViewHolder.contentView.setOnLongClickListener(new MarkItemLongClickListener(this,
                        bookNoteItem, lineMarkItem, 1));

                // 恢复打开状态
                if (position == openedPosition) {
                    // openedPosition overrides whatever swipe state the recycled holder carried:
                    // the matching row is shifted left by swipeWidth with its delete button shown,
                    // and every other row is closed.
                    lineMarkViewHolder.contentView.setTranslationX(-lineMarkViewHolder.swipeWidth);
                    lineMarkViewHolder.deleteButton.setVisibility(View.VISIBLE);
                    lineMarkViewHolder.swipeOpened = true;
                } else {
                    lineMarkViewHolder.closeSwipe();
                }

                break;
            case 3:
                MarkItem noteItem = (MarkItem) object;
                NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
                BookNoteItem bookNoteItemForNote = getBookItemForPosition(position);
                noteViewHolder.markContentView.setText(noteItem.getMarkContent());
                noteViewHolder.userContentView.setText(noteItem.getUserContent());
                if (noteItem.getUserContent() == null || noteItem.getUserContent().isEmpty()) {
                    // Notes without user text hide that view and show only the marked text.
                    noteViewHolder.userContentView.setVisibility(View.GONE);
                } else {
                    noteViewHolder.userContentView.setVisibility(View.VISIBLE);
                }

                // The same last-row rule as line marks decides the separator.
                if (noteViewHolder.separatorView != null) {
                    noteViewHolder.separatorView.setVisibility(isLastRowOfBook(position) ? View.GONE : View.VISIBLE);
                }
                // 重置状态
                if (!noteViewHolder.swipeOpened) {
                    noteViewHolder.closeSwipe();
                }

                noteViewHolder.contentView.setOnClickListener(new MarkItemClickListener(this,
                        noteViewHolder, bookNoteItemForNote, noteItem, 0));

                noteViewHolder.deleteButton.setOnClickListener(new MarkDeleteClickListener(this,
                        bookNoteItemForNote, noteItem, position, 0));

                noteViewHolder.contentView.setOnLongClickListener(new MarkItemLongClickListener(this,
                        bookNoteItemForNote, noteItem, 0));

                // 恢复打开状态
                if (position == openedPosition) {
                    // The same openedPosition check as line marks restores or closes the swipe.
                    noteViewHolder.contentView.setTranslationX(-noteViewHolder.swipeWidth);
                    noteViewHolder.deleteButton.setVisibility(View.VISIBLE);
                    noteViewHolder.swipeOpened = true;
                } else {
                    noteViewHolder.closeSwipe();
                }

                break;

        }
    }



    /**
     * Opens the swipe of one mark or note row. Book headers, type-0 chapter headers and
     * out-of-range positions are ignored. The old row is closed before the new position is
     * recorded and both are rebound, so at most one delete button shows.
     */
    public void openSwipeItem(int position) {
        if (position < 0 || position >= items.size()) return;

        Object item = items.get(position);

        // 书籍头部和章节头部不能打开滑动
        if (!(item instanceof BookHeaderItem)
                && (!(item instanceof MarkItem) || ((MarkItem) item).getType() != 0)) {
            // 关闭之前打开的项
            closeOpenedItem();

            // 记录当前打开的位置并打开滑动
            openedPosition = position;
            notifyItemChanged(position);
        }
    }

    /**
     * openedPosition is cleared before notifying, so the rebind of the old row sees -1 and closes
     * it.
     */
    public void closeOpenedItem() {
        if (openedPosition != -1) {
            int lastOpenedPosition = openedPosition;
            openedPosition = -1;
            notifyItemChanged(lastOpenedPosition);
        }
    }

    /**
     * Removes a row and keeps the book's data in step. A header takes its whole group with it:
     * with [H(A), m1, m2, H(B)], removing 0 stops at index 3, so endPosition is 2 and 3 rows go. A
     * mark is also removed from its book's mark list, and the book's total is recounted.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) return;

        Object item = items.get(position);

        // 如果是书籍头部，需要删除整个书籍节点及其所有子项
        if (item instanceof BookHeaderItem) {
            int endPosition = position;
            // 从position+1开始，一直到遇到下一个BookHeaderItem或列表末尾
            for (int i = position + 1; i < items.size(); i++) {
                // 如果遇到下一个书籍头部，停止查找
                if (items.get(i) instanceof BookHeaderItem) {
                    break;
                }
                // 不是书籍头部，扩展结束位置
                endPosition = i;
            }

            // 计算需要删除的总数量
            int removeCount = endPosition - position + 1;

            // 批量删除
            for (int i = 0; i < removeCount; i++) {
                // Removing at the same index each time works because the later rows shift down
                // into it.
                items.remove(position);
            }

            notifyItemRangeRemoved(position, removeCount);
            return;
        }

        // 如果不是书籍头部，则按原逻辑删除单个项
        if (item instanceof MarkItem) {
            //删除这个item需要将BookItem中markitems中对应的删除
            BookNoteItem bookNoteItem = getBookItemForPosition(position);
            if (bookNoteItem != null) {
                // The book is looked up before the row is removed, while the upward walk still
                // starts from this row.
                bookNoteItem.getMarkItems().remove((MarkItem) item);
                bookNoteItem.updateTotalMarks();
            }

            items.remove(position);
            notifyItemRemoved(position);
            // The nearest header above is rebound so its mark count shows the new total.
            for (int i = position - 1; i >= 0; i--) {
                if (items.get(i) instanceof BookHeaderItem) {
                    notifyItemChanged(i);
                    break;
                }
            }

            // 删除后检查是否需要删除空的书籍头部
            int previousPosition = position - 1;
            // Only the row now directly above the removed one is checked. With [H(A), m1],
            // removing 1 leaves H(A) at 0, and its empty mark list removes the header too. If
            // other rows of the book sat above the removed row, the header stays.
            if (previousPosition >= 0 && previousPosition < items.size()) {
                Object previousItem = items.get(previousPosition);
                if (previousItem instanceof BookHeaderItem) {
                    // 检查删除后这本书是否还有其他笔记
                    BookHeaderItem bookHeader = (BookHeaderItem) previousItem;
                    BookNoteItem book = bookHeader.book;

                    if (book.getMarkItems() == null || book.getMarkItems().isEmpty()) {
                        // 如果没有笔记了，删除书籍头部
                        items.remove(previousPosition);
                        notifyItemRemoved(previousPosition);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
