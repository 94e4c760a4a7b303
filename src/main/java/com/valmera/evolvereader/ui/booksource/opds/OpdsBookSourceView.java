/*
 * Hosts the OPDS book list layout through view binding and switches between three panels by
 * toggling their visibility: the swipe-refresh list, a loading layout, and an empty/error layout
 * with a retry button. The empty and error states share one layout and differ only in the title
 * and description they set.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.valmera.evolvereader.booksource.BaseView;
import com.valmera.evolvereader.databinding.ViewBooksourceOpdsBinding;

public class OpdsBookSourceView extends BaseView {
    public final ViewBooksourceOpdsBinding binding;

    public OpdsBookSourceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated and attached to this view during construction, so the binding is
        // usable straight away.
        binding = ViewBooksourceOpdsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public OpdsBookSourceView(Context context) {
        this(context, null);
    }

    public ViewBooksourceOpdsBinding getBinding() {
        return binding;
    }

    public void setRetryListener(View.OnClickListener listener) {
        binding.retryButton.setOnClickListener(listener);
    }

    public void showBookList() {
        binding.swipeRefreshLayout.setVisibility(VISIBLE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(GONE);
        binding.retryButton.setVisibility(GONE);
    }

    public void showLoading() {
        // Leaves the retry button's visibility as it was.
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.loadingLayout.setVisibility(VISIBLE);
        binding.emptyLayout.setVisibility(GONE);
    }

    public void showEmpty() {
        binding.tvEmptyTitle.setText("暂无书籍");
        binding.tvEmptyDesc.setText("当前 OPDS 书源没有可展示的 EPUB 书籍");
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(VISIBLE);
        binding.retryButton.setVisibility(VISIBLE);
    }

    public void showError(String message) {
        binding.tvEmptyTitle.setText("加载失败");
        // A null or empty message falls back to a default network-error description.
        binding.tvEmptyDesc.setText(message == null || message.length() == 0
                ? "网络异常，请检查连接后重试"
                : message);
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(VISIBLE);
        binding.retryButton.setVisibility(VISIBLE);
    }

    @Override
    public void onDestroyView() {

    }
}
