/*
 * Runs a search screen. onCreate binds the views, connects the two RecyclerViews to their
 * adapters, and attaches the input, click and layout listeners. It then shows the initial
 * placeholder and posts a delayed task on the text field. performSearch reads the trimmed query
 * and returns to the initial state when the query is blank. Otherwise it hides the keyboard and
 * every content region except the progress bar, cancels any running search, and starts a new one
 * that runs its callable on the io scheduler and delivers results on the main thread. The fields
 * are public so the separate listener and task objects can reach them, and onDestroy releases the
 * subscriptions and the layout listener.
 */
package com.valmera.evolvereader.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.repository.BookRespository;
import com.valmera.evolvereader.ui.bookshelf.BookShelfViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.BackgroundTask;
import unnamed.ActivityBackCallback;
import unnamed.SearchButtonClickListener;
import unnamed.SearchDelayedTask;
import unnamed.SearchResultConsumer;
import unnamed.SearchClickListener;
import unnamed.DecorLayoutListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchEditorActionListener;
import unnamed.ConfigurableDelegate;

public class SearchActivity extends AppCompatActivity {

    /**
     * Holds the query. performSearch reads its text and trims it.
     */
    public EditText searchEditText;
    public ImageView clearButton;
    public ImageView searchInputBack;
    public RecyclerView historyRecyclerView;
    public RecyclerView resultRecyclerView;
    public TextView historyTitle;
    public TextView resultTitle;
    public TextView clearHistoryButton;
    public View divider;
    public ProgressBar loadingProgress;
    public View emptyLayout;
    public ImageView emptyIcon;
    public TextView emptyTitle;
    public TextView emptyDescription;
    public SearchHistoryAdapter historyAdapter;
    public SearchResultAdapter resultAdapter;
    public BookRespository bookRepository;
    public InputMethodManager inputMethodManager;
    /**
     * Reset to false by both performSearch and hideKeyboard.
     */
    public boolean hasPendingSearch = false;
    /**
     * Kept in a field so onDestroy can detach this same instance from the decor view's tree
     * observer.
     */
    public DecorLayoutListener globalLayoutListener;
    /**
     * Collects the search subscriptions so onDestroy can cancel them all at once with clear().
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Only the latest search. performSearch disposes it before starting another, so an older
     * request cannot deliver its result after a newer query has begun.
     */
    public Disposable searchDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_search);

        // Fetched once here and used by hideKeyboard.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // With ADJUST_RESIZE the window shrinks when the soft keyboard opens, so the layout, and
        // the decor view's global layout, change with it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new ConfigurableDelegate(10));

        View searchInputLayout = findViewById(R.id.search_input_layout);
        searchEditText = findViewById(R.id.search_edit_text);
        clearButton = findViewById(R.id.clear_button);
        searchInputBack = findViewById(R.id.search_input_back);
        historyRecyclerView = findViewById(R.id.history_recycler_view);
        resultRecyclerView = findViewById(R.id.result_recycler_view);
        historyTitle = findViewById(R.id.history_title);
        resultTitle = findViewById(R.id.result_title);
        clearHistoryButton = findViewById(R.id.clear_history_button);
        divider = findViewById(R.id.divider);
        loadingProgress = findViewById(R.id.loading_progress);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = findViewById(R.id.empty_icon);
        emptyTitle = findViewById(R.id.empty_title);
        emptyDescription = findViewById(R.id.empty_description);
        BookShelfViewModel viewModel = new ViewModelProvider(this).get(BookShelfViewModel.class);
        bookRepository = new BookRespository(MainDatabase.getDatabase().bookDao());
        historyAdapter = new SearchHistoryAdapter(new ArrayList<>());
        // History entries scroll sideways, while the result list below uses the default vertical
        // orientation.
        LinearLayoutManager horizontalLayoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        historyRecyclerView.setLayoutManager(horizontalLayoutManager);
        historyRecyclerView.setAdapter(historyAdapter);
        resultAdapter = new SearchResultAdapter(new ArrayList<>());
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        resultRecyclerView.setLayoutManager(verticalLayoutManager);
        resultRecyclerView.setAdapter(resultAdapter);
        // Registered with this activity as the lifecycle owner, so the dispatcher removes the
        // callback by itself when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ActivityBackCallback(this, 1));

        // The same listener class serves both buttons, and the instances differ only in the second
        // argument, 0 or 1.
        searchInputBack.setOnClickListener(new SearchButtonClickListener(this, 0));

        clearButton.setOnClickListener(new SearchButtonClickListener(this, 1));

        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 0));

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, 0));

        clearHistoryButton.setOnClickListener(new SearchClickListener(this));
        // Tapping a history entry fills the field and searches, and tapping a result opens the
        // reader, as the two listener classes show.
        historyAdapter.setOnItemClickListener(new SearchHistoryClickListener(this));

        resultAdapter.setOnItemClickListener(new SearchResultClickListener(this));

        View decorView = getWindow().getDecorView();

        // Stored before it is registered so onDestroy can remove the identical instance.
        globalLayoutListener = new DecorLayoutListener(this, decorView, 1);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Starts with the placeholder instead of empty lists: every region except the empty layout
        // is hidden.
        showInitialState();

        // Queued on the text field instead of run now, so it executes 200 ms later on the main
        // thread, after onCreate has returned.
        searchEditText.postDelayed(new SearchDelayedTask(this, 0), 200);
    }

    /**
     * Static and taking the activity, so listener objects can call it directly. Example: input "
     * dune " trims to "dune" and starts a search, while input of only spaces trims to "" and puts
     * the screen back in its initial placeholder.
     */
    public static void performSearch(SearchActivity activity) {
        String query = activity.searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {

            activity.showInitialState();
            return;
        }

        // Dismisses the keyboard and moves focus off the field before the request starts.
        activity.hideKeyboard();

        activity.hasPendingSearch = false;

        // Only the progress bar stays visible, and every other region is hidden until a result
        // arrives.
        activity.loadingProgress.setVisibility(View.VISIBLE);
        activity.historyTitle.setVisibility(View.GONE);
        activity.historyRecyclerView.setVisibility(View.GONE);
        activity.clearHistoryButton.setVisibility(View.GONE);
        activity.divider.setVisibility(View.GONE);
        activity.resultTitle.setVisibility(View.GONE);
        activity.resultRecyclerView.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);

        // Cancel a search that is still running
        if (activity.searchDisposable != null && !activity.searchDisposable.isDisposed()) {
            activity.searchDisposable.dispose();
        }

        // fromCallable defers the BackgroundTask until subscription. subscribeOn moves that work
        // onto the io pool, and observeOn hands the value to consumer 0 or an error to consumer 1
        // back on the main thread, where views may be touched.
        activity.searchDisposable = Observable.fromCallable(new BackgroundTask(16, activity, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchResultConsumer(activity, 0), new SearchResultConsumer(activity, 1));

        // Also added to the composite so onDestroy's clear() cancels it. An earlier, already
        // disposed search stays in the composite until that clear().
        activity.disposables.add(activity.searchDisposable);
    }

    /**
     * Tries several ways in turn to close the soft keyboard: through the focused view's token,
     * through the decor view's token, then by restarting the field's input connection and moving
     * focus from it to the content root. Any exception is printed and swallowed, so callers such
     * as onDestroy never fail here.
     */
    public final void hideKeyboard() {
        try {

            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        currentFocus.getWindowToken(),
                        0
                );
            }

            View decorView = getWindow().getDecorView();
            inputMethodManager.hideSoftInputFromWindow(
                    decorView.getWindowToken(),
                    0
            );

            if (searchEditText != null) {
                inputMethodManager.restartInput(searchEditText);
                searchEditText.clearFocus();
            }

            // Making the content root focusable gives focus somewhere to land once the field has
            // cleared it.
            View contentView = findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
                contentView.requestFocus();
            }

            hasPendingSearch = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the same regions as showInitialState but fills the shared empty layout with the
     * no-result icon and texts. Because one layout serves both states, each method must set all
     * four of its contents, or the other state's icon or text would remain.
     */
    public final void showEmptyState() {
        loadingProgress.setVisibility(View.GONE);
        historyTitle.setVisibility(View.GONE);
        historyRecyclerView.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        resultTitle.setVisibility(View.GONE);
        resultRecyclerView.setVisibility(View.GONE);

        emptyIcon.setImageResource(R.drawable.ic_bookmark_empty);
        emptyIcon.setContentDescription(getString(R.string.search_empty));
        emptyTitle.setText(R.string.search_no_result_title);
        emptyDescription.setText(R.string.search_no_result_message);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shown before any query and after a blank one, with the search icon and the prompt texts in
     * the same empty layout.
     */
    public final void showInitialState() {
        loadingProgress.setVisibility(View.GONE);
        historyTitle.setVisibility(View.GONE);
        historyRecyclerView.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        resultTitle.setVisibility(View.GONE);
        resultRecyclerView.setVisibility(View.GONE);

        emptyIcon.setImageResource(R.drawable.ic_search);
        emptyIcon.setContentDescription(getString(R.string.search_initial_title));
        emptyTitle.setText(R.string.search_initial_title);
        emptyDescription.setText(R.string.search_initial_message);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes every search subscription so no result is delivered to the destroyed activity's
        // views.
        disposables.clear();

        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
            searchDisposable = null;
        }

        // Removes the exact instance registered in onCreate. Otherwise the decor view's observer
        // would keep referencing this activity.
        if (globalLayoutListener != null) {
            View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }

        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing limits this to the activity really going away, not merely leaving the
        // foreground. onPause, onStop and onDestroy all try, so the keyboard closes at the
        // earliest of them.
        if (isFinishing()) {
            hideKeyboard();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing()) {
            hideKeyboard();
        }
    }
}
