/*
 * Wraps the custom mark list in a vertical LinearLayout that shows either the RecyclerView or an
 * empty-state panel. initView, run by every constructor, inflates the layout, creates a default
 * CustomMarkAdapter and attaches swipe handling and a touch listener. Most other methods forward
 * to the current adapter and then call updateEmptyState to pick which of the two views is visible.
 */
package com.valmera.evolvereader.ui.reader.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.databinding.ViewReaderCustomMarkBinding;
import com.valmera.evolvereader.model.MarkItem;

import java.util.List;

import unnamed.CustomMarkTouchListener;
import unnamed.SwipeActionCallback;

public class CustomMarkView extends LinearLayout {

	public ViewReaderCustomMarkBinding binding;
	public CustomMarkAdapter adapter;

	public CustomMarkView(Context context) {
		super(context);
		initView(context);
	}

	public CustomMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public final void initView(Context context) {
		setOrientation(VERTICAL);

		// 使用ViewBinding初始化视图
		binding = ViewReaderCustomMarkBinding.inflate(LayoutInflater.from(context), this, true);

		// 初始化适配器
		adapter = new CustomMarkAdapter();
		binding.customMarkRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.customMarkRecyclerView.setAdapter(adapter);

		// The swipe helper and the touch listener belong to the RecyclerView itself, so they stay
		// in place when setAdapter swaps the adapter.
		SwipeActionCallback callback = new SwipeActionCallback(this);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(binding.customMarkRecyclerView);

		// 设置触摸监听器
		binding.customMarkRecyclerView.addOnItemTouchListener(new CustomMarkTouchListener(this));

		// 设置初始状态，显示空状态
		updateEmptyState();
	}

	/**
	 * 更新空状态显示
	 */
	public final void updateEmptyState() {
		// A missing adapter counts as zero items and shows the empty state; any nonzero count
		// shows the list instead.
		int itemCount = adapter == null ? 0 : adapter.getItemCount();
		if (itemCount == 0) {
			binding.emptyState.setVisibility(VISIBLE);
			binding.customMarkRecyclerView.setVisibility(GONE);
		} else {
			binding.emptyState.setVisibility(GONE);
			binding.customMarkRecyclerView.setVisibility(VISIBLE);
		}
	}

	public void setAdapter(CustomMarkAdapter adapter) {
		this.adapter = adapter;
		// Listeners set earlier through setOnDeleteClickListener or setOnCustomMarkClickListener
		// belong to the old adapter and must be set again on the new one.
		binding.customMarkRecyclerView.setAdapter(adapter);
		updateEmptyState();
	}

	public CustomMarkAdapter getAdapter() {
		return adapter;
	}

	public RecyclerView getRecyclerView() {
		return binding.customMarkRecyclerView;
	}

	/**
	 * 设置数据
	 */
	public void setData(List<MarkItem> data) {
		if (adapter != null) {
			adapter.setData(data);
			// Only calls that go through this view refresh the empty state; the adapter itself
			// never touches these views.
			updateEmptyState();
		}
	}

	/**
	 * 通知数据变化
	 */
	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			updateEmptyState();
		}
	}

	/**
	 * 关闭所有侧滑状态
	 */
	public void closeAllSwipes() {
		if (adapter != null) {
			adapter.closeOpenedItemWithNotify();
		}
	}

	/**
	 * 设置删除点击监听器
	 */
	public void setOnDeleteClickListener(CustomMarkAdapter.OnDeleteClickListener listener) {
		if (adapter != null) {
			adapter.setOnDeleteClickListener(listener);
		}
	}

	/**
	 * 设置带注释标记点击监听器
	 */
	public void setOnCustomMarkClickListener(CustomMarkAdapter.OnCustomMarkClickListener listener) {
		if (adapter != null) {
			adapter.setOnCustomMarkClickListener(listener);
		}
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		if (adapter != null) {
			// setData(null) empties the adapter and closes any open row before the empty state is
			// shown.
			adapter.setData(null);
			updateEmptyState();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Resetting the open row on detach means every row shows closed if the view is attached
		// again.
		super.onDetachedFromWindow();
		// 从窗口分离时关闭所有侧滑状态
		closeAllSwipes();
	}

	/**
	 * 设置空状态显示内容
	 */
	public void setEmptyState(int imageResId, String title, String message) {
		// Only the empty-state content changes here; whether that panel is visible is still
		// decided by updateEmptyState.
		binding.ivEmpty.setImageResource(imageResId);
		binding.tvEmptyTitle.setText(title);
		binding.tvEmptyMessage.setText(message);
	}
}
