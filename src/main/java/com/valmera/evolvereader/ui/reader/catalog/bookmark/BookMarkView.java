/*
 * Wraps the grouped bookmark list together with its empty-state view. It builds a default
 * BookMarkGroupAdapter, attaches swipe handling through an ItemTouchHelper and a touch listener,
 * and shows either the list or the empty state depending on the adapter's row count. Data loads,
 * clears and adapter swaps each recompute that visibility afterwards.
 */
package com.valmera.evolvereader.ui.reader.catalog.bookmark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmera.evolvereader.databinding.ViewReaderBookmarkBinding;
import com.valmera.evolvereader.model.BookMarkGroup;

import java.util.List;

import unnamed.BookMarkTouchListener;

public class BookMarkView extends RelativeLayout {
    public ViewReaderBookmarkBinding binding;
    public BookMarkGroupAdapter adapter;

    public BookMarkView(Context context) {
        super(context);
        initViews(context);
    }

    public BookMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BookMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public BookMarkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Runs from every constructor, so the binding and a default adapter exist before any
        // public method is called.
        binding = ViewReaderBookmarkBinding.inflate(LayoutInflater.from(context), this, true);

        // 初始化适配器
        adapter = new BookMarkGroupAdapter();

        // 设置 RecyclerView
        binding.bookmarkRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.bookmarkRecyclerView.setAdapter(adapter);

        // 设置滑动删除
        BookMarkSwipeCallback bookMarkSwipeCallback = new BookMarkSwipeCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(bookMarkSwipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.bookmarkRecyclerView);

        // 初始化空状态
        updateEmptyState();

        // 添加 RecyclerView 触摸监听器
        binding.bookmarkRecyclerView.addOnItemTouchListener(new BookMarkTouchListener(this));
    }

    /**
     * 设置分组数据
     */
    public void setData(List<BookMarkGroup> groups) {
        if (adapter != null) {
            adapter.setData(groups);
            // Visibility is recomputed after every data change; with no adapter the call does
            // nothing.
            updateEmptyState();
        }
    }

    /**
     * 更新空状态显示
     */
    public final void updateEmptyState() {
        // Having no adapter counts as empty.
        if (adapter == null) {
            binding.emptyState.setVisibility(View.VISIBLE);
            binding.bookmarkRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Zero rows, including a list of groups whose counts sum to zero, hides the list and shows
        // the empty state.
        if (adapter.getItemCount() == 0) {
            binding.emptyState.setVisibility(View.VISIBLE);
            binding.bookmarkRecyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyState.setVisibility(View.GONE);
            binding.bookmarkRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (adapter != null) {
            // Passing null clears the adapter's data, since setData treats null as an empty list.
            adapter.setData(null);
            updateEmptyState();
        }
    }

    /**
     * 设置适配器
     */
    public void setAdapter(BookMarkGroupAdapter adapter) {
        // The click listener set on the previous adapter is not copied to this one, so the
        // listener has to be set after swapping adapters.
        this.adapter = adapter;
        binding.bookmarkRecyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    /**
     * 设置点击事件监听器
     */
    public void setOnBookMarkClickListener(BookMarkGroupAdapter.OnBookMarkClickListener listener) {
        // Ignored while no adapter is present.
        if (adapter != null) {
            adapter.setOnBookMarkClickListener(listener);
        }
    }

    /**
     * 关闭所有展开的删除按钮
     */
    public void closeAllSwipes() {
        if (adapter != null) {
            // Uses the notifying close, so the open row is rebound as well as reset in place.
            adapter.closeOpenedItemWithNotify();
        }
    }
}
