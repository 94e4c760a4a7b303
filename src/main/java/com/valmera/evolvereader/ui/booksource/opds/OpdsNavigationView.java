/*
 * Shows the navigation list of an OPDS source in one of five states: loading, content, empty,
 * configuration needed or error. It switches between them by changing the visibility of the
 * binding's swipe-refresh layout, list, loading layout and empty layout. The retry button is
 * shared: the empty and error states label it for retrying, and the configuration state relabels
 * it. The listener set through setRetryListener handles every label.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.valmera.evolvereader.booksource.BaseView;
import com.valmera.evolvereader.databinding.ViewBooksourceOpdsNavigationBinding;

public class OpdsNavigationView extends BaseView {

    public final ViewBooksourceOpdsNavigationBinding binding;

    public OpdsNavigationView(Context context) {
        this(context, null);
    }

    public OpdsNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing true as the attach flag adds the inflated layout as this view's child, so no
        // further addView is needed.
        binding = ViewBooksourceOpdsNavigationBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public ViewBooksourceOpdsNavigationBinding getBinding() {
        return binding;
    }

    public void setRetryListener(View.OnClickListener listener) {
        binding.retryButton.setOnClickListener(listener);
    }

    @Override
    public void onDestroyView() {
    }

    /**
     * Unlike the three empty-layout states, showLoading and showContent do not touch the empty
     * texts or the retry button.
     */
    public void showLoading() {
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.listView.setVisibility(GONE);
        binding.loadingLayout.setVisibility(VISIBLE);
        binding.emptyLayout.setVisibility(GONE);
    }

    public void showContent() {
        binding.swipeRefreshLayout.setVisibility(VISIBLE);
        binding.listView.setVisibility(VISIBLE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(GONE);
    }

    public void showEmpty() {
        binding.tvEmptyTitle.setText("暂无分类");
        binding.tvEmptyDesc.setText("当前 OPDS 书源没有可展示的目录");
        binding.retryButton.setText("重试");
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.listView.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(VISIBLE);
        binding.retryButton.setVisibility(VISIBLE);
    }

    public void showConfigRequired() {
        // Only this state centres the description. The gravity and alignment set here stay in
        // effect when showEmpty or showError later reuse the same text view.
        binding.tvEmptyTitle.setText("请配置 OPDS 书源");
        binding.tvEmptyDesc.setText("请填写地址、用户名和密码后继续使用 OPDS");
        binding.tvEmptyDesc.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.tvEmptyDesc.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.listView.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(VISIBLE);
        binding.retryButton.setText("去配置");
        binding.retryButton.setVisibility(VISIBLE);
    }

    public void showError(String message) {
        binding.tvEmptyTitle.setText("加载失败");
        // The message is shown as given; a null value leaves the description empty.
        binding.tvEmptyDesc.setText(message);
        binding.retryButton.setText("重试");
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.listView.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(VISIBLE);
        binding.retryButton.setVisibility(VISIBLE);
    }
}
