/*
 * Shows bookmarks grouped by chapter as one flattened RecyclerView sequence in which each group
 * contributes a header row followed by its bookmark rows. Every mapping from an adapter position
 * to a group, a bookmark, a view type or an index within a group walks the group list from the
 * start. At most one bookmark row is slid open to reveal its delete area: openedPosition records
 * which row, and openedHolder keeps the holder bound there so it can be closed in place without a
 * rebind.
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
import com.valmera.evolvereader.model.BookMarkGroup;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BookMarkItemViewClickListener;

/**
 * 书签分组适配器 - 按章节分组显示书签
 */
public class BookMarkGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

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

    public final ArrayList<BookMarkGroup> data = new ArrayList<>();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public OnBookMarkClickListener clickListener;

    // 当前展开的删除按钮位置（-1 表示没有展开的）
    public int openedPosition = -1;
    // 当前展开的 holder 引用
    public ItemViewHolder openedHolder = null;

    public void setOnBookMarkClickListener(OnBookMarkClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 获取指定 header position 对应的 BookMarkGroup
     */
    public final BookMarkGroup getGroupForPosition(int position) {
        // Walks header start positions by adding each group's getItemCount(). It returns the group
        // whose header sits at position, or null for an item row or an out-of-range position; e.g.
        // with group counts 3 and 2, headers sit at 0 and 3.
        int currentPos = 0;
        for (BookMarkGroup group : data) {
            if (position == currentPos) {
                // 这是当前组的 header
                return group;
            }
            currentPos += group.getItemCount();
        }
        return null;
    }

    /**
     * 获取指定 position 对应的 BookMark
     */
    public BookMark getBookMarkForPosition(int position) {
        // Counts one slot per header and one per bookmark; e.g. with groups of 2 and 1 bookmarks,
        // position 4 is the second group's first bookmark. Headers and out-of-range positions give
        // null. This walk agrees with the header walk only when a group's getItemCount() equals
        // its bookmark count plus one.
        int currentPos = 0;
        for (BookMarkGroup group : data) {
            currentPos++; // header
            for (BookMark bookMark : group.getBookMarks()) {
                if (position == currentPos) {
                    return bookMark;
                }
                currentPos++;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position that is not a header start, including one past the end, is reported as an
        // item.
        int currentPos = 0;
        for (BookMarkGroup group : data) {
            if (position == currentPos) {
                return TYPE_HEADER;
            }
            currentPos += group.getItemCount();
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_reader_bookmark_item_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_reader_bookmark_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // This can be null, in which case the header bind only recolors and leaves the old
            // text.
            BookMarkGroup group = getGroupForPosition(position);
            ((HeaderViewHolder) holder).bindData(group);
        } else if (holder instanceof ItemViewHolder) {
            BookMark bookMark = getBookMarkForPosition(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // 找到当前 item 在其分组内的索引
            int childIndex = -1;
            // Repeats the bookmark walk to find the index within the group, leaving both loops at
            // the match. The index stays -1 if no bookmark sits here; e.g. position 2 with a first
            // group of 2 bookmarks gives index 1.
            int currentPos = 0;
            outer:
            for (BookMarkGroup group : data) {
                currentPos++; // header
                int index = 0;
                for (BookMark bm : group.getBookMarks()) {
                    if (position == currentPos) {
                        childIndex = index;
                        break outer;
                    }
                    currentPos++;
                    index++;
                }
            }
            itemHolder.bindData(bookMark, childIndex);

            // 设置展开状态（仅在当前展开的位置时才展开，其他位置强制关闭）
            if (position == openedPosition) {
                itemHolder.openSwipe(); // 确保展开状态正确
                // Recording the holder lets closeOpenedItem reset its views later without
                // notifying the adapter.
                openedHolder = itemHolder; // 记录当前展开的 holder
            } else {
                itemHolder.closeSwipe(); // 强制关闭
            }
        }
    }

    @Override
    public int getItemCount() {
        // Total rows is the sum of each group's getItemCount(), the same step the header walks
        // use.
        int count = 0;
        for (BookMarkGroup group : data) {
            count += group.getItemCount();
        }
        return count;
    }

    /**
     * 设置数据（替换全部）
     */
    public void setData(List<BookMarkGroup> groups) {
        // 先关闭所有展开的条目
        closeOpenedItem();

        // A null list empties the adapter. The opened row was already reset silently, and the full
        // refresh rebinds the rest.
        data.clear();
        if (groups != null) {
            data.addAll(groups);
        }
        notifyDataSetChanged();
    }

    /**
     * Header ViewHolder - 章节标题
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView count;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_chapter_name);
            count = itemView.findViewById(R.id.tv_bookmark_count);
        }

        public void bindData(BookMarkGroup group) {
            boolean nightMode = ReaderNightModeUtils.isReaderNightMode();
            itemView.setBackgroundColor(ReaderNightModeUtils.surfaceColor(itemView.getContext(), nightMode));
            title.setTextColor(ReaderNightModeUtils.primaryTextColor(itemView.getContext(), nightMode));
            count.setTextColor(ReaderNightModeUtils.secondaryTextColor(itemView.getContext(), nightMode));
            if (group != null) {
                title.setText(group.getChapterName());
                count.setText(String.format("(%d个书签)", group.getBookMarks().size()));
            }
        }
    }

    /**
     * Item ViewHolder - 书签条目
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View icon;                 // 书签图标
        public View cardContent;           // 卡片内容区域
        public View layoutDelete;          // 删除按钮区域
        public TextView tvContent;         // 内容
        public TextView tvTime;            // 时间
        public View viewBottomLine;        // 底部分割线

        public boolean isSwiped = false;
        public final int deleteWidth;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_bookmark_icon);
            cardContent = itemView.findViewById(R.id.card_content);
            layoutDelete = itemView.findViewById(R.id.layout_delete);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
            // Delete area width is 80 dp in pixels, e.g. 240 px at density 3.0, and opening shifts
            // both the card and the icon left by this much.
            deleteWidth = (int) (80 * itemView.getContext().getResources().getDisplayMetrics().density);

            // 注册点击事件
            cardContent.setOnClickListener(new BookMarkItemViewClickListener(this, 0));

            // 删除按钮点击事件
            layoutDelete.setOnClickListener(new BookMarkItemViewClickListener(this, 1));

            // 整个 item 点击事件
            itemView.setOnClickListener(new BookMarkItemViewClickListener(this, 2));
        }

        public void bindData(BookMark item, int childIndex) {
            boolean nightMode = ReaderNightModeUtils.isReaderNightMode();
            itemView.setBackgroundColor(ReaderNightModeUtils.surfaceColor(itemView.getContext(), nightMode));
            tvContent.setTextColor(ReaderNightModeUtils.primaryTextColor(itemView.getContext(), nightMode));
            tvTime.setTextColor(ReaderNightModeUtils.secondaryTextColor(itemView.getContext(), nightMode));
            viewBottomLine.setBackgroundColor(ReaderNightModeUtils.dividerColor(itemView.getContext(), nightMode));

            // 设置内容
            tvContent.setText(item.getContent());

            // 设置时间
            if (item.getCreateTime() != null) {
                tvTime.setText(dateFormat.format(item.getCreateTime()));
            } else {
                tvTime.setText("");
            }

            // 判断是否是分组内的最后一项
            int groupHeaderPos = getAdapterPosition() - childIndex - 1; // -1 是减去 header
            BookMarkGroup group = getGroupForPosition(groupHeaderPos);
            boolean isLastItem = childIndex == (group != null ? group.getBookMarks().size() - 1 : 0);
            viewBottomLine.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }

        public void openSwipe() {
            cardContent.setTranslationX(-deleteWidth);
            icon.setTranslationX(-deleteWidth);
            layoutDelete.setVisibility(View.VISIBLE);
            isSwiped = true;
        }

        public void closeSwipe() {
            cardContent.setTranslationX(0);
            icon.setTranslationX(0);
            layoutDelete.setVisibility(View.GONE);
            isSwiped = false;
        }

        /**
         * 静默关闭（不触发 notify）
         */
        public void closeSwipeWithoutNotify() {
            // Resets the same views as closeSwipe; neither method notifies the adapter itself.
            cardContent.setTranslationX(0);
            icon.setTranslationX(0);
            layoutDelete.setVisibility(View.GONE);
            isSwiped = false;
        }
    }

    /**
     * 打开指定位置的滑动菜单
     */
    public void openSwipeItem(int position) {
        // 仅条目类型才打开
        int itemType = getItemViewType(position);
        // Header positions are ignored. The previous open holder is reset in place, then the new
        // position is rebound so that bind opens it and records its holder.
        if (itemType == TYPE_ITEM) {
            closeOpenedItem(); // 先关闭之前展开的
            openedPosition = position;
            notifyItemChanged(position);
        }
    }

    /**
     * 关闭当前展开的滑动菜单（静默，不触发 notify）
     */
    public void closeOpenedItem() {
        // 直接关闭当前展开的 holder
        if (openedHolder != null) {
            openedHolder.closeSwipeWithoutNotify();
            openedHolder = null;
        }
        // Reset even when the opened holder was recycled, so no later row binds as opened.
        openedPosition = -1;
    }

    /**
     * 关闭当前展开的滑动菜单（触发 notify）
     */
    public void closeOpenedItemWithNotify() {
        // 直接关闭当前展开的 holder
        if (openedHolder != null) {
            // Resets the tracked holder at once. Then, if a row was recorded as open, it clears
            // the position before notifying so the rebind also closes that row.
            openedHolder.closeSwipe();
        }
        if (openedPosition != -1) {
            int oldPosition = openedPosition;
            openedPosition = -1;
            notifyItemChanged(oldPosition);
        }
        openedHolder = null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // 当 ViewHolder 被回收时，如果它是当前展开的 holder，清除引用
        if (holder instanceof ItemViewHolder && holder == openedHolder) {
            // Dropping the reference keeps a later close from resetting a holder that may now be
            // bound to another row. openedPosition is kept, so that row still opens when it binds
            // again.
            openedHolder = null;
        }
    }
}
