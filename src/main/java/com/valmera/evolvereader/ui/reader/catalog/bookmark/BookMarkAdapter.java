/*
 * Shows a flat list of bookmarks, each row with a chapter name, content, time and divider, plus a
 * delete area revealed by sliding the card left. The adapter owns the bookmark list and one
 * opened-row position, and every change to either is followed by a notify call. Binding decides
 * each row's slide state and divider visibility. Click handlers are rebuilt on every bind with the
 * item and its position at that moment.
 */
package com.valmera.evolvereader.ui.reader.catalog.bookmark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BookHeaderClickListener;
import unnamed.BookMarkDeleteClickListener;
import unnamed.BookMarkCardClickListener;

/**
 * 书签列表适配器 - 左滑删除
 */
public class BookMarkAdapter extends RecyclerView.Adapter<BookMarkAdapter.MarkViewHolder> {

    /**
     * 点击事件回调
     */
    public interface OnBookMarkClickListener {
        /**
         * 点击书签内容
         */
        void onBookMarkClick(BookMark bookMark);

        /**
         * 点击删除按钮
         */
        void onBookMarkDeleteClick(BookMark bookMark, int position);
    }

    public final ArrayList<BookMark> data = new ArrayList<>();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public OnBookMarkClickListener clickListener;

    // 当前展开的删除按钮位置（-1 表示没有展开的）
    public int openedPosition = -1;

    public BookMarkAdapter() {
    }

    public void setOnBookMarkClickListener(OnBookMarkClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public MarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_reader_bookmark_item, parent, false);
        return new MarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarkViewHolder holder, int position) {
        BookMark item = data.get(position);
        holder.bindData(item, position);

        // 设置整个条目的点击监听
        holder.itemView.setOnClickListener(new BookHeaderClickListener(0, this, item));

        // 删除按钮点击事件
        holder.layoutDelete.setOnClickListener(new BookMarkDeleteClickListener(this, item, position, 0));

        // 卡片内容点击事件
        holder.cardContent.setOnClickListener(new BookMarkCardClickListener(this, holder, 0, item));

        // 设置展开状态
        if (position == openedPosition) {
            // Rebinding drives the slide state: only the row at openedPosition is opened, and
            // every other recycled holder is explicitly closed so it cannot carry an offset from a
            // previous row.
            holder.openSwipe();
        } else {
            holder.closeSwipe();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 设置数据（替换全部）
     */
    public void setData(List<BookMark> bookMarks) {
        // 先关闭所有展开的条目
        closeOpenedItem();

        // Closing first notifies the old open row, then the full refresh replaces everything; a
        // null list leaves the adapter empty.
        data.clear();
        if (bookMarks != null) {
            data.addAll(bookMarks);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据（用于分页加载）
     */
    public void addData(List<BookMark> bookMarks) {
        // Null or empty pages are ignored, so no empty insert is announced.
        if (bookMarks == null || bookMarks.isEmpty()) {
            return;
        }
        int oldSize = data.size();
        data.addAll(bookMarks);
        notifyItemRangeInserted(oldSize, bookMarks.size());
        if (oldSize > 0) {
            // The former last row is rebound because its divider was hidden while it was last;
            // e.g. with 3 rows and 2 added, rows 3 and 4 are inserted and row 2 rebinds to show
            // its line.
            notifyItemChanged(oldSize - 1);
        }
    }

    /**
     * 删除指定位置的书签
     */
    public void removeBookMark(int position) {
        // Out-of-range positions are ignored. The open row is closed first so that openedPosition
        // cannot point at a shifted row.
        if (position >= 0 && position < data.size()) {
            // 先关闭所有展开的条目
            closeOpenedItem();
            data.remove(position);
            notifyItemRemoved(position);
            // 更新后续条目位置
            if (position < data.size()) {
                // Rows after the removed one are rebound so the positions captured by their click
                // handlers match again; e.g. removing 2 of 5 rebinds positions 2 and 3. If the
                // last row was removed, say 4 of 5, the new last row 3 rebinds to hide its
                // divider.
                notifyItemRangeChanged(position, data.size() - position);
            } else if (position > 0) {
                notifyItemChanged(position - 1);
            }
        }
    }

    /**
     * 获取指定位置的书签数据
     */
    public BookMark getBookMark(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * 打开指定位置的滑动菜单
     */
    public void openSwipeItem(int position) {
        // 先关闭之前展开的
        closeOpenedItem();
        // Only the new row is rebound here, because closeOpenedItem already notified the previous
        // one. The position is not range-checked.
        openedPosition = position;
        notifyItemChanged(position);
    }

    /**
     * 关闭当前展开的滑动菜单
     */
    public void closeOpenedItem() {
        // -1 means no row is open. The stored position is cleared before notifying so the rebind
        // sees that row as closed.
        if (openedPosition != -1) {
            int oldPosition = openedPosition;
            openedPosition = -1;
            notifyItemChanged(oldPosition);
        }
    }

    /**
     * ViewHolder
     */
    public class MarkViewHolder extends RecyclerView.ViewHolder {
        public View cardContent;           // 卡片内容区域
        public View layoutDelete;          // 删除按钮区域
        public TextView tvChapterName;     // 章节名
        public TextView tvContent;         // 内容
        public TextView tvTime;            // 时间
        public View viewBottomLine;        // 底部分割线

        public boolean isSwiped = false;
        public final int deleteWidth;

        public MarkViewHolder(@NonNull View itemView) {
            super(itemView);
            cardContent = itemView.findViewById(R.id.card_content);
            layoutDelete = itemView.findViewById(R.id.layout_delete);
            tvChapterName = itemView.findViewById(R.id.tv_chapter_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
            // Delete area width is 80 dp converted to pixels, e.g. 160 px at density 2.0, and
            // opening shifts the card left by exactly this amount.
            deleteWidth = (int) (80 * itemView.getContext().getResources().getDisplayMetrics().density);
            layoutDelete.setVisibility(View.GONE);
        }

        /**
         * Recolors the row for the current night mode on every bind, so recycled views pick up a
         * mode change when they rebind.
         */
        public void bindData(BookMark item, int position) {
            boolean nightMode = ReaderNightModeUtils.isReaderNightMode();
            // 绑定字体颜色
            itemView.setBackgroundColor(ReaderNightModeUtils.surfaceColor(itemView.getContext(), nightMode));
            tvChapterName.setTextColor(ReaderNightModeUtils.primaryTextColor(itemView.getContext(), nightMode));
            tvContent.setTextColor(ReaderNightModeUtils.primaryTextColor(itemView.getContext(), nightMode));
            tvTime.setTextColor(ReaderNightModeUtils.secondaryTextColor(itemView.getContext(), nightMode));
            viewBottomLine.setBackgroundColor(ReaderNightModeUtils.dividerColor(itemView.getContext(), nightMode));

            // 设置章节名
            tvChapterName.setText(item.getChapterName());

            // 设置内容
            tvContent.setText(item.getContent());

            // 设置时间
            if (item.getCreateTime() != null) {
                // A missing creation time clears the text instead of leaving a recycled row's old
                // time visible.
                tvTime.setText(dateFormat.format(item.getCreateTime()));
            } else {
                tvTime.setText("");
            }

            // 最后一项不显示分割线
            viewBottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            // 未展开时确保处于关闭状态
            if (!isSwiped) {
                // A holder that is not slid is reset anyway; the adapter then opens or closes it
                // again from openedPosition after this call.
                closeSwipe();
            }
        }

        public void openSwipe() {
            cardContent.setTranslationX(-deleteWidth);
            layoutDelete.setVisibility(View.VISIBLE);
            isSwiped = true;
        }

        public void closeSwipe() {
            cardContent.setTranslationX(0);
            layoutDelete.setVisibility(View.GONE);
            isSwiped = false;
        }
    }
}
