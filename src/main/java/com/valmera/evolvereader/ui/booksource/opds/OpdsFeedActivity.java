/*
 * Shows one OPDS feed, opened by path, on a screen that holds both a book list view and a
 * navigation view but shows only one of them at a time. onCreate reads the title and path from the
 * intent, wires both adapters and all click, refresh and scroll listeners, subscribes to the view
 * model's LiveData, and then asks it to load the feed. Observers and listeners call back into the
 * public members here. updateContentVisibility picks the visible view and its state from the
 * current loading, books, sections and error values. Downloads are driven through the view model
 * by an integer status per book.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.booksource.opds.OpdsBookSourceService;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

import java.util.List;

import unnamed.FeedClickListener;
import unnamed.FeedIndexedListener;
import unnamed.FeedStateObserver;
import unnamed.FeedTitleObserver;
import unnamed.PagingScrollListener;

public class OpdsFeedActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0x00000000;

    public OpdsBookSourceViewModel viewModel;
    public OpdsNavigationAdapter navigationAdapter;
    public OpdsBookSourceAdapter bookAdapter;
    public OpdsBookSourceView bookSourceView;
    public OpdsNavigationView navigationView;
    /**
     * Feed path taken from the intent extra in onCreate and passed to loadFeedByPath.
     */
    public String openedFeedPath;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static Intent createIntent(Context context, String feedTitle, String feedPath) {
        Intent intent = new Intent(context, OpdsFeedActivity.class);
        intent.putExtra("extra_title", feedTitle);
        intent.putExtra("extra_feed_path", feedPath);
        return intent;
    }

    /**
     * Opens a nested feed as a new instance of this activity, using the item's title and href; a
     * null item is ignored.
     */
    public static void openNavigationFeed(OpdsFeedActivity activity, OpdsNavigationItem navigationItem) {
        if (navigationItem == null) {
            return;
        }
        activity.startActivity(createIntent(activity, navigationItem.getTitle(), navigationItem.getHref()));
    }

    public final void downloadBook(Book book) {
        if (book == null) {
            return;
        }

        // Start, resume or just report the download depending on its current status.
        int status = viewModel.getDownloadStatus(book);
        // Status 0 or 5 starts a download, 1 or 2 only shows the toast, and 3 resumes; any other
        // status does nothing and shows no toast.
        switch (status) {
            case 0:
            case 5:
                viewModel.startDownload(book);
                showDownloadingToast(book);
                break;
            case 1:
            case 2:
                showDownloadingToast(book);
                break;
            case 3:
                viewModel.resumeDownload(book);
                showDownloadingToast(book);
                break;
        }
    }

    public final void openReader(Book book) {
        Intent intent = new Intent(this, ReaderActivity.class);
        intent.putExtra("book", book);
        startActivity(intent);
    }

    public final void showDownloadingToast(Book book) {
        Toast.makeText(this, "正在下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks in a fixed priority: loading first, then a non-empty book list, then non-empty
     * navigation sections, and only then the book view's error or empty state. For example, while
     * isLoading is true, non-empty sections stay hidden. Once loading ends with no books but two
     * sections, the navigation view is shown.
     */
    public final void updateContentVisibility() {
        // Boolean.TRUE.equals treats a null LiveData value as not loading.
        if (Boolean.TRUE.equals(viewModel.getIsLoading().getValue())) {
            bookSourceView.setVisibility(View.VISIBLE);
            navigationView.setVisibility(View.GONE);
            bookSourceView.showLoading();
            return;
        }

        if (viewModel.getBooks().getValue() != null && !viewModel.getBooks().getValue().isEmpty()) {
            bookSourceView.setVisibility(View.VISIBLE);
            navigationView.setVisibility(View.GONE);
            bookSourceView.showBookList();
            return;
        }

        List<OpdsNavigationSection> sections =
                viewModel.getNavigationSections().getValue();
        if (sections != null && !sections.isEmpty()) {
            bookSourceView.setVisibility(View.GONE);
            navigationView.setVisibility(View.VISIBLE);
            navigationView.showContent();
            return;
        }

        bookSourceView.setVisibility(View.VISIBLE);
        navigationView.setVisibility(View.GONE);
        if (viewModel.getBooks().getValue() != null && !viewModel.getBooks().getValue().isEmpty()) {
            bookSourceView.showBookList();
            return;
        }
        // A null or empty error string counts as no error, and the empty state is shown instead.
        String error = viewModel.getLoadError().getValue();
        if (error != null && error.length() > 0) {
            bookSourceView.showError(error);
        } else {
            bookSourceView.showEmpty();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opds_feed);

        String feedTitle = getIntent().getStringExtra("extra_title");
        openedFeedPath = getIntent().getStringExtra("extra_feed_path");

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(OpdsBookSourceService.translateNavigationTitle(this, feedTitle));
        findViewById(R.id.iv_back).setOnClickListener(new FeedClickListener(this, 0));

        bookSourceView = findViewById(R.id.opds_book_content);
        navigationView = findViewById(R.id.opds_navigation_content);

        // The view model is scoped to this activity, so it survives configuration changes and is
        // shared by both adapters created below.
        viewModel = new ViewModelProvider(this).get(OpdsBookSourceViewModel.class);
        bookAdapter = new OpdsBookSourceAdapter(this, this, viewModel);
        navigationAdapter = new OpdsNavigationAdapter(this, this, viewModel);
        bookSourceView.getBinding().bookList.setAdapter(bookAdapter);
        navigationView.getBinding().listView.setAdapter(navigationAdapter);
        bookAdapter.setOnItemClickListener(new FeedBookItemClickListener(this));
        bookAdapter.setOnCoverClickListener(new FeedIndexedListener(this, 2));
        bookAdapter.setOnDownloadClickListener(new FeedIndexedListener(this, 3));
        bookAdapter.setOnAddToShelfClickListener(new FeedIndexedListener(this, 4));
        bookSourceView.setRetryListener(new FeedClickListener(this, 2));
        navigationView.setRetryListener(new FeedClickListener(this, 1));
        bookSourceView.getBinding().swipeRefreshLayout.setOnRefreshListener(new FeedIndexedListener(this, 0));
        navigationView
                .getBinding()
                .swipeRefreshLayout
                .setOnRefreshListener(new FeedIndexedListener(this, 1));

        bookSourceView.getBinding().bookList.setOnScrollListener(new PagingScrollListener(4, this));
        navigationAdapter.setOnSectionActionListener(new OpdsSectionActionListener(this));
        // Observers are registered with this activity as lifecycle owner, so they stop receiving
        // updates once it is destroyed.
        viewModel.getBooks().observe(this, new FeedStateObserver(this, 0));
        viewModel.getNavigationSections().observe(this, new FeedStateObserver(this, 1));
        viewModel.getCurrentFeedTitle().observe(this, new FeedTitleObserver(this, titleView));
        viewModel.getIsLoading().observe(this, new FeedStateObserver(this, 2));
        viewModel.getIsLoadingMore().observe(this, new FeedStateObserver(this, 3));
        viewModel.getLoadError().observe(this, new FeedStateObserver(this, 4));
        viewModel.getIsRefreshing().observe(this, new FeedStateObserver(this, 5));

        // Both views start in their loading state before the feed request is made, so neither
        // shows empty or error content while the first result is pending.
        bookSourceView.showLoading();
        navigationView.showLoading();
        viewModel.loadFeedByPath(openedFeedPath);
    }
}
