/*
 * Backs a RecyclerView list of marks in which each MarkItem's type selects the row: 0 is a chapter
 * header, 1 a swipeable line mark and 2 a swipeable user note. The adapter keeps its own list of
 * items and a single openedPosition recording which row, if any, shows its delete area. Binding
 * restores that state, and methods that change the data or the open row first close the old one,
 * then issue notifications that keep dividers, swipe offsets and captured positions correct.
 */
package com.valmera.evolvereader.ui.reader.note;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookMarkCardClickListener;
import unnamed.ErrorReporter3;
import unnamed.HeaderViewHolder;
import unnamed.MarkLongClickListener;
import unnamed.MiscUtils;
import unnamed.SwipeDeleteClickListener;

public class CustomMarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The adapter's own list; items are copied in by setData and addData, so later changes to the
	 * caller's list are not seen.
	 */
	public final ArrayList<MarkItem> items = new ArrayList<>();

	/**
	 * Index of the single row whose delete area is open, or NO_POSITION when none is open;
	 * openSwipeItem stores only positions of non-header rows.
	 */
	public int openedPosition = RecyclerView.NO_POSITION;

	public OnDeleteClickListener deleteClickListener;

	public OnCustomMarkClickListener customMarkClickListener;

	public CustomMarkAdapter() {
	}

	public CustomMarkAdapter(List<MarkItem> markItems) {
		setData(markItems);
	}

	@Override
	public int getItemViewType(int position) {
		// The row type comes straight from the item, so onCreateViewHolder and onBindViewHolder
		// must agree with MarkItem's type values.
		MarkItem item = items.get(position);
		return item.getType();
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 0:
				View headerView = inflater.inflate(R.layout.view_reader_note_item_header, parent, false);
				return new HeaderViewHolder(headerView);
			case 1:
				View lineMarkView = inflater.inflate(R.layout.view_reader_note_line_mark_item, parent, false);
				return new SwipeNoteViewHolder(lineMarkView);
			case 2:
				View userNoteView = inflater.inflate(R.layout.view_reader_note_note_item, parent, false);
				return new UserNoteViewHolder(userNoteView);
			default:
				// Any other type is handed to the error reporter and no holder is created.
				ErrorReporter3.reportError(MiscUtils.concatWithInt(viewType, "Unknown view type: "));
				return null;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		MarkItem item = items.get(position);

		switch (holder.getItemViewType()) {
			case 0:
				HeaderViewHolder headerVH = (HeaderViewHolder) holder;
				// Colors are reapplied on every bind because holders are recycled and the reader's
				// night mode can change between binds.
				boolean headerNightMode = ReaderNightModeUtils.isReaderNightMode();
				headerVH.itemView.setBackgroundColor(ReaderNightModeUtils.surfaceColor(headerVH.itemView.getContext(), headerNightMode));
				headerVH.title.setTextColor(ReaderNightModeUtils.primaryTextColor(headerVH.itemView.getContext(), headerNightMode));
				headerVH.title.setText(item.getChapterName());
				break;

			case 1:
				SwipeNoteViewHolder swipeNoteVH = (SwipeNoteViewHolder) holder;
				boolean swipeNightMode = ReaderNightModeUtils.isReaderNightMode();
				swipeNoteVH.itemView.setBackgroundColor(ReaderNightModeUtils.surfaceColor(swipeNoteVH.itemView.getContext(), swipeNightMode));
				if (swipeNoteVH.cardContent instanceof CardView) {
					((CardView) swipeNoteVH.cardContent).setCardBackgroundColor(ReaderNightModeUtils.surfaceColor(swipeNoteVH.itemView.getContext(), swipeNightMode));
				}
				swipeNoteVH.contentText.setTextColor(ReaderNightModeUtils.primaryTextColor(swipeNoteVH.itemView.getContext(), swipeNightMode));
				if (swipeNoteVH.bottomLine != null) {
					swipeNoteVH.bottomLine.setBackgroundColor(ReaderNightModeUtils.dividerColor(swipeNoteVH.itemView.getContext(), swipeNightMode));
				}
				swipeNoteVH.contentText.setText(item.getMarkContent());

				// 控制底部线条的显示
				if (swipeNoteVH.bottomLine != null) {
					// The divider is hidden only on the last row; with 4 items, the row at
					// position 3 has none. Other methods rebind the neighbouring row whenever the
					// last position changes.
					swipeNoteVH.bottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
				}

				// 重置侧滑状态
				if (!swipeNoteVH.swiped) {
					// A holder not marked swiped is closed here; the openedPosition check below
					// then settles the final state either way.
					swipeNoteVH.closeSwipe();
				}

				// 设置卡片点击事件
				swipeNoteVH.cardContent.setOnClickListener(new BookMarkCardClickListener(this, swipeNoteVH, 1, item));

				// 设置背景区域点击事件（删除按钮点击）
				swipeNoteVH.deleteLayout.setOnClickListener(new SwipeDeleteClickListener(this, item, position, 0));

				// 设置长按监听器
				swipeNoteVH.cardContent.setOnLongClickListener(new MarkLongClickListener(this, item, 0));

				// 恢复已打开的侧滑状态
				if (position == openedPosition) {
					// Rebinding restores the open look by shifting the card left by the delete
					// area's width and showing that area. Any other position is closed, so a
					// recycled holder cannot keep another row's open state.
					swipeNoteVH.cardContent.setTranslationX(-swipeNoteVH.deleteWidth);
					swipeNoteVH.deleteLayout.setVisibility(View.VISIBLE);
					swipeNoteVH.swiped = true;
				} else {
					swipeNoteVH.closeSwipe();
				}
				break;
			case 2:
				UserNoteViewHolder userNoteVH = (UserNoteViewHolder) holder;
				boolean userNightMode = ReaderNightModeUtils.isReaderNightMode();
				userNoteVH.itemView.setBackgroundColor(ReaderNightModeUtils.surfaceColor(userNoteVH.itemView.getContext(), userNightMode));
				if (userNoteVH.cardContent instanceof CardView) {
					((CardView) userNoteVH.cardContent).setCardBackgroundColor(ReaderNightModeUtils.surfaceColor(userNoteVH.itemView.getContext(), userNightMode));
				}
				userNoteVH.contentText.setTextColor(ReaderNightModeUtils.secondaryTextColor(userNoteVH.itemView.getContext(), userNightMode));
				userNoteVH.userContentText.setTextColor(ReaderNightModeUtils.primaryTextColor(userNoteVH.itemView.getContext(), userNightMode));
				if (userNoteVH.bottomLine != null) {
					userNoteVH.bottomLine.setBackgroundColor(ReaderNightModeUtils.dividerColor(userNoteVH.itemView.getContext(), userNightMode));
				}
				userNoteVH.contentText.setText(item.getMarkContent());
				userNoteVH.userContentText.setText(item.getUserContent());

				// A null or empty note hides its text view entirely instead of leaving a blank
				// gap.
				if (item.getUserContent() != null && !item.getUserContent().isEmpty()) {
					userNoteVH.userContentText.setVisibility(View.VISIBLE);
				} else {
					userNoteVH.userContentText.setVisibility(View.GONE);
				}

				// 控制底部线条的显示
				if (userNoteVH.bottomLine != null) {
					userNoteVH.bottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
				}

				if (!userNoteVH.swiped) {
					userNoteVH.closeSwipe();
				}

				// 设置点击事件
				userNoteVH.cardContent.setOnClickListener(new BookMarkCardClickListener(this, userNoteVH, 2, item));

				// 设置背景区域点击事件（删除按钮点击）
				userNoteVH.deleteLayout.setOnClickListener(new SwipeDeleteClickListener(this, item, position, 1));

				// 设置长按监听器
				userNoteVH.cardContent.setOnLongClickListener(new MarkLongClickListener(this, item, 1));

				// 恢复已打开的侧滑状态
				if (position == openedPosition) {
					userNoteVH.cardContent.setTranslationX(-userNoteVH.deleteWidth);
					userNoteVH.deleteLayout.setVisibility(View.VISIBLE);
					userNoteVH.swiped = true;
				} else {
					userNoteVH.closeSwipe();
				}
				break;
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * 设置数据
	 */
	public void setData(List<MarkItem> markItems) {
		// The open row is cleared before the data is replaced, so openedPosition cannot point at
		// whatever new item lands at that index.
		closeOpenedItem();
		items.clear();
		// A null list leaves the adapter empty, which clearData in the view relies on.
		if (markItems != null) {
			items.addAll(markItems);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 */
	public void addData(List<MarkItem> newItems) {
		if (newItems != null && !newItems.isEmpty()) {
			// New items are appended after the current ones. With 3 items and 2 new ones,
			// positions 3 and 4 are inserted and position 2 is rebound, because it was the last
			// row and had its divider hidden.
			int positionStart = items.size();
			items.addAll(newItems);
			notifyItemRangeInserted(positionStart, newItems.size());
			if (positionStart > 0) {
				notifyItemChanged(positionStart - 1);
			}
		}
	}

	/**
	 * 获取指定位置的MarkItem
	 */
	public MarkItem getMarkItem(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	/**
	 * 关闭当前打开的侧滑项
	 */
	public void closeOpenedItem() {
		if (openedPosition != RecyclerView.NO_POSITION) {
			int oldPosition = openedPosition;
			// The field is reset before notifying, so the rebind of oldPosition sees no open row
			// and closes it.
			openedPosition = RecyclerView.NO_POSITION;
			notifyItemChanged(oldPosition);
		}
	}

	/**
	 * 打开指定位置的侧滑项
	 */
	public void openSwipeItem(int position) {
		// 验证position范围和类型
		if (position < 0 || position >= items.size()) {
			return;
		}

		MarkItem item = items.get(position);
		// Header rows cannot be opened: the call returns before anything changes, so the currently
		// open row stays open.
		if (item.getType() == 0) {
			return;
		}

		// Closing first keeps at most one row open: the previous row is rebound closed, then the
		// new one is rebound open.
		closeOpenedItem();
		openedPosition = position;
		notifyItemChanged(position);
	}

	/**
	 * 更新数据
	 */
	public void updateData(List<MarkItem> newData) {
		setData(newData);
	}

	public void setOnDeleteClickListener(OnDeleteClickListener listener) {
		this.deleteClickListener = listener;
	}

	public void setOnCustomMarkClickListener(OnCustomMarkClickListener listener) {
		this.customMarkClickListener = listener;
	}

	/**
	 * 删除指定位置的项目
	 */
	public void removeMarkItem(int position) {
		// 验证position范围
		if (position < 0 || position >= items.size()) {
			return;
		}

		// The open row is closed before removal because, once the list shifts, openedPosition
		// would refer to a different item.
		closeOpenedItem();
		items.remove(position);

		// 通知Adapter删除项目
		notifyItemRemoved(position);

		// 安全地通知后续项目的位置变化
		int remainingItems = items.size() - position;
		if (remainingItems > 0) {
			notifyItemRangeChanged(position, remainingItems);
		} else if (position > 0) {
			notifyItemChanged(position - 1);
		}
	}

	/**
	 * 关闭当前打开的侧滑项
	 */
	public void closeOpenedItemWithNotify() {
		closeOpenedItem();
	}

	/**
	 * 删除点击监听器接口
	 */
	public interface OnDeleteClickListener {
		void onDeleteClick(MarkItem item, int position);
	}

	/**
	 * 带注释标记点击监听器接口
	 */
	public interface OnCustomMarkClickListener {
		void onCustomMarkClick(MarkItem item);
		void onCustomMarkLongClick(MarkItem item);
	}
}
