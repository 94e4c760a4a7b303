/*
 * Binds a book source screen layout with a FrameLayout root. The root holds a book grid, a
 * swipe-refresh container, a web view area, and separate loading, empty and login panels with
 * their buttons and texts. Inflate builds the tree and passes its root to bind. Bind resolves all
 * eleven children by id in a fixed order and constructs the binding only after the last one is
 * found. A missing child ends the lookup with a report of its resource name and a null result.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewBooksourceBaiduBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final GridView bookList;

    @NonNull
    public final LinearLayout emptyLayout;

    /**
     * The binding holds every panel at once and sets no visibility, so which panel shows is up to
     * the code using it.
     */
    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final LinearLayout loginLayout;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvEmptyDesc;

    @NonNull
    public final TextView tvEmptyTitle;

    /**
     * Only the reference is held; the binding does no WebView setup such as settings or page
     * loading.
     */
    @NonNull
    public final WebView webView;

    @NonNull
    public final LinearLayout webViewLayout;

    public ViewBooksourceBaiduBinding(@NonNull FrameLayout rootView, @NonNull GridView bookList,
            @NonNull LinearLayout emptyLayout, @NonNull LinearLayout loadingLayout,
            @NonNull Button loginButton, @NonNull LinearLayout loginLayout,
            @NonNull Button retryButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView tvEmptyDesc, @NonNull TextView tvEmptyTitle, @NonNull WebView webView,
            @NonNull LinearLayout webViewLayout) {
        this.rootView = rootView;
        this.bookList = bookList;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.loginButton = loginButton;
        this.loginLayout = loginLayout;
        this.retryButton = retryButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvEmptyDesc = tvEmptyDesc;
        this.tvEmptyTitle = tvEmptyTitle;
        this.webView = webView;
        this.webViewLayout = webViewLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBooksourceBaiduBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching, so the root gets no
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBooksourceBaiduBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the FrameLayout root comes back instead of parent, which
        // bind needs. Parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_booksource_baidu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBooksourceBaiduBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order decides what gets reported. If both retry_button and web_view were missing,
        // the sixth step breaks first and only retry_button is named, because web_view is never
        // searched.
        missingId: {
            id = R.id.book_list;
            GridView bookList = ViewBindings.findChildViewById(rootView, id);
            if (bookList == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.login_button;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.login_layout;
            LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_empty_desc;
            TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDesc == null) {
                break missingId;
            }

            id = R.id.tv_empty_title;
            TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            id = R.id.web_view;
            // The generic lookup's result is checked against WebView at this assignment, so a view
            // of another type under this id throws ClassCastException rather than breaking.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.web_view_layout;
            LinearLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (webViewLayout == null) {
                break missingId;
            }

            // The cast assumes a FrameLayout root; another root type throws ClassCastException
            // here, after all eleven lookups have passed.
            return new ViewBooksourceBaiduBinding((FrameLayout) rootView, bookList, emptyLayout,
                    loadingLayout, loginButton, loginLayout, retryButton, swipeRefreshLayout,
                    tvEmptyDesc, tvEmptyTitle, webView, webViewLayout);
        }
        // GetResourceName maps the id left by the break to its full resource name, so the report
        // carries, for example, a name ending in id/tv_empty_title when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
