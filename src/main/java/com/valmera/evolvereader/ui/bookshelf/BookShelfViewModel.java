/*
 * Holds the signed-in user's bookshelf as Book objects and publishes it in 50-item pages through
 * RxJava subjects. observeUserBooks watches the user's Bookshelf rows through LiveData, resolves
 * each to a Book and hands the list to replaceBooks, which resets paging and re-applies the
 * current search keyword. Search and load-more requests go through debounced pipelines built in
 * the constructor; these filter sourceBooks by title on an io thread and publish pages on the main
 * thread. books and filteredBooks are emitted together with the same contents, while
 * hasMoreSubject and loadingSubject carry paging and loading state.
 */
package com.valmera.evolvereader.ui.bookshelf;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.repository.BookRespository;
import com.valmera.evolvereader.repository.BookshelfRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookShelfViewModel extends AndroidViewModel {
    /**
     * At most (currentPage + 1) * PAGE_SIZE items are shown, e.g. 50 on page 0 and 100 after one
     * load-more.
     */
    private static final int PAGE_SIZE = 50;
    private static final long DEBOUNCE_SEARCH_MS = 400L;
    private static final long DEBOUNCE_LOAD_MORE_MS = 300L;
    private static final long DEBOUNCE_UI_EVENTS_MS = 150L;

    /**
     * BehaviorSubjects hand their latest value to each new subscriber, so a screen that subscribes
     * late still gets the current page; all start empty.
     */
    public final BehaviorSubject<List<Book>> books = BehaviorSubject.createDefault(new ArrayList<>());
    public final BehaviorSubject<List<Book>> filteredBooks = BehaviorSubject.createDefault(new ArrayList<>());
    public final BehaviorSubject<Boolean> loadingSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> hasMoreSubject = BehaviorSubject.createDefault(true);
    public final PublishSubject<Boolean> loadMoreTrigger = PublishSubject.create();
    public final PublishSubject<String> searchTrigger = PublishSubject.create();
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Unfiltered list that every search and load-more filters again; it is replaced, not mutated,
     * by replaceBooks and by the empty-shelf branch.
     */
    public List<Book> sourceBooks = new ArrayList<>();
    /**
     * volatile because the search pipeline writes it on an io thread while the load-more pipeline
     * and replaceBooks read it on other threads.
     */
    public volatile String searchKeyword = "";
    public int currentPage = 0;
    public boolean reachedEnd = false;
    /**
     * Copy of the loaded list that clearSearch and showCachedData use to rebuild page 0 without
     * filtering.
     */
    public ArrayList<Book> allBooks = new ArrayList<>();
    public boolean initialized = false;
    /**
     * Mirrors the last value pushed to loadingSubject so that setLoading can suppress repeated
     * values.
     */
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    public final AtomicBoolean pendingFlag = new AtomicBoolean(false);

    public final BookshelfRepository bookshelfRepository;
    public final BookRespository bookRepository;

    public LiveData<List<Bookshelf>> userBooks;
    public Observer<List<Bookshelf>> userBooksObserver;

    public BookShelfViewModel(@NonNull Application application) {
        super(application);
        bookshelfRepository = new BookshelfRepository(MainDatabase.getDatabase().bookShelfDao());
        bookRepository = new BookRespository(MainDatabase.getDatabase().bookDao());

        // Triggers within 300 ms collapse into one, nothing runs once reachedEnd is set, and
        // switchMap drops a still-running filter when a newer trigger arrives. Each run filters
        // the whole source again with the current keyword instead of fetching more data.
        disposables.add(loadMoreTrigger
                .debounce(DEBOUNCE_LOAD_MORE_MS, TimeUnit.MILLISECONDS)
                .filter(v -> reachedEnd == false)
                .observeOn(Schedulers.io())
                .switchMap(trigger -> Observable.fromCallable(() -> filterBooks(sourceBooks, searchKeyword)).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    setLoading(false);

                    // An empty filter result leaves nothing to page through, so paging stops here.
                    if (loaded.isEmpty()) {
                        reachedEnd = true;
                        hasMoreSubject.onNext(false);
                        return;
                    }

                    // currentPage is bumped before buildPage so that it appends the next slice to
                    // the current books value. For example, with 120 matches page 0 showed items
                    // 0–49, page 1 now appends 50–99, and (1 + 1) * 50 = 100 < 120 leaves
                    // reachedEnd false.
                    currentPage += 1;
                    reachedEnd = ((currentPage + 1) * PAGE_SIZE) >= loaded.size();
                    hasMoreSubject.onNext(!reachedEnd);

                    ArrayList<Book> page = buildPage(loaded);
                    books.onNext(page);
                    filteredBooks.onNext(page);
                }, error -> {
                    setLoading(false);
                }));

        // Search pipeline. Keywords are debounced for 400 ms and dropped while pendingFlag is set.
        disposables.add(searchTrigger
                .debounce(DEBOUNCE_SEARCH_MS, TimeUnit.MILLISECONDS)
                .filter(keyword -> !pendingFlag.get())
                .observeOn(Schedulers.io())
                .switchMap(keyword -> {
                    // Stored so that later load-more runs filter with the same keyword.
                    searchKeyword = keyword;
                    return Observable.fromCallable(() -> filterBooks(sourceBooks, keyword)).subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filtered -> {
                    setLoading(false);

                    // A new search always restarts at page 0, so buildPage returns a fresh first
                    // slice instead of appending to the previous results.
                    currentPage = 0;
                    reachedEnd = false;
                    hasMoreSubject.onNext(true);

                    ArrayList<Book> page = buildPage(filtered);
                    books.onNext(page);
                    filteredBooks.onNext(page);

                    // Example: 30 matches gives (0 + 1) * 50 = 50 >= 30, so reachedEnd is true and
                    // hasMore emits false; exactly 50 also ends paging, while 51 does not.
                    reachedEnd = ((currentPage + 1) * PAGE_SIZE) >= filtered.size();
                    hasMoreSubject.onNext(!reachedEnd);
                }, error -> {
                    setLoading(false);
                }));
    }

    // region 工具方法
    public static ArrayList<Book> filterBooks(List<Book> source, String keyword) {
        // An empty or null keyword returns a copy of the whole source, so callers own the result.
        // Otherwise matching is a case-insensitive substring test on the title, and books with a
        // null title never match.
        if (TextUtils.isEmpty(keyword)) return new ArrayList<>(source);
        ArrayList<Book> filteredBooks = new ArrayList<>();
        String lower = keyword.toLowerCase();
        for (Book book : source) {
            if (book.getTitle() != null && book.getTitle().toLowerCase().contains(lower)) {
                filteredBooks.add(book);
            }
        }
        return filteredBooks;
    }

    /**
     * Page 0 returns a new list of the first min(50, size) items. For later pages it copies the
     * current books value and appends source[currentPage * 50, min(currentPage * 50 + 50, size)),
     * so it relies on books already holding the earlier pages; if that start is past the end, the
     * copy comes back unchanged.
     */
    public final ArrayList<Book> buildPage(List<Book> source) {
        if (source == null || source.isEmpty()) return new ArrayList<>();
        int end = Math.min((currentPage + 1) * PAGE_SIZE, source.size());
        if (currentPage == 0) return new ArrayList<>(source.subList(0, end));
        ArrayList<Book> current = books.getValue() != null ? new ArrayList<>(books.getValue()) : new ArrayList<>();
        if (currentPage * PAGE_SIZE < source.size()) {
            int start = currentPage * PAGE_SIZE;
            int actualEnd = Math.min(start + PAGE_SIZE, source.size());
            current.addAll(source.subList(start, actualEnd));
        }
        return current;
    }

    public final void setLoading(boolean value) {
        // 仅在状态变化时发出
        if (loadingFlag.compareAndSet(!value, value)) {
            loadingSubject.onNext(value);
        }
    }
    // endregion

    // region 公开 API
    public Observable<List<Book>> getBooks() {
        return books.hide();
    }

    public Observable<List<Book>> getFilteredBooksObservable() {
        return filteredBooks.hide();
    }

    public Observable<Boolean> getHasMoreData() {
        return hasMoreSubject.hide();
    }

    public Observable<Boolean> getIsLoading() {
        // With a 150 ms debounce and distinctUntilChanged, a true followed by false within 150 ms
        // reaches subscribers only as the final false.
        return loadingSubject.hide().debounce(DEBOUNCE_UI_EVENTS_MS, TimeUnit.MILLISECONDS)
                .distinctUntilChanged();
    }

    public void loadNextPage() {
        loadMoreTrigger.onNext(true);
    }

    public void searchBooks(String keyword) {
        // 关键字去抖后再执行
        setLoading(true);
        searchTrigger.onNext(keyword);
    }

    public void clearSearch() {
        // 清空搜索关键字并重置分页
        searchKeyword = "";
        if (!allBooks.isEmpty()) {
            currentPage = 0;
            // Example: 50 books gives 50 >= 50, so reachedEnd is true; 51 books leaves it false.
            reachedEnd = PAGE_SIZE >= allBooks.size();
            hasMoreSubject.onNext(!reachedEnd);
            ArrayList<Book> page = buildPage(allBooks);
            books.onNext(page);
            filteredBooks.onNext(page);
        }
    }
    // endregion

    // region 用户书籍初始化观察
    public void initialize() {
        // initialized becomes true even when observeUserBooks returned early for lack of a user
        // id; after that, only refreshData tries the observation again.
        if (initialized) return;
        
        // 初始化时观察用户书籍数据
        observeUserBooks();
        initialized = true;
    }
    
    /**
     * 观察用户书籍数据
     */
    public final void observeUserBooks() {
        String currentUserId = LiveDataSessionManager.getInstance().getCurrentUserId();
        // Without a user id nothing is observed, and userBooks and userBooksObserver keep their
        // previous values.
        if (TextUtils.isEmpty(currentUserId)) return;
        
        // 获取用户的所有书籍，使用LiveData
        userBooks = bookshelfRepository.getAllByUserId(currentUserId);
        
        // 设置Observer监听数据变化
        userBooksObserver = new Observer<List<Bookshelf>>() {
            @Override
            public void onChanged(List<Bookshelf> bookshelfBooks) {
                // An empty shelf resets the lists and paging directly instead of going through
                // replaceBooks.
                if (bookshelfBooks == null || bookshelfBooks.isEmpty()) {
                    // 如果没有书籍，显示空列表
                    sourceBooks = new ArrayList<>();
                    allBooks = new ArrayList<>();
                    currentPage = 0;
                    reachedEnd = false;
                    hasMoreSubject.onNext(true);
                    books.onNext(new ArrayList<>());
                    filteredBooks.onNext(new ArrayList<>());
                    return;
                }
                
                // 将Bookshelf转换为Book对象
                List<Book> userBooks = new ArrayList<>();
                
                for (Bookshelf bookshelf : bookshelfBooks) {
                    // 通过bookId查找对应的书籍
                    Book book = bookRepository.getById(bookshelf.getBookId()).blockingGet();
                    if (book != null) {
                        userBooks.add(book);
                    }
                }
                
                replaceBooks(userBooks);
            }
        };
        
        // 开始观察数据变化
        userBooks.observeForever(userBooksObserver);
    }
    
    /**
     * 刷新数据 - 重新观察用户书籍数据
     */
    public void refreshData() {
        // 移除之前的Observer
        if (userBooks != null && userBooksObserver != null) {
            // Removed first so that the old source cannot keep calling replaceBooks alongside the
            // new one.
            userBooks.removeObserver(userBooksObserver);
        }
        // 重新观察数据
        observeUserBooks();
    }

    /**
     * Keeps the active search keyword, so a refresh during a search still shows only matches.
     * sourceBooks keeps the caller's list itself, while allBooks is a copy.
     */
    public final void replaceBooks(List<Book> data) {
        sourceBooks = data;
        allBooks = new ArrayList<>(data);
        currentPage = 0;
        reachedEnd = false;
        hasMoreSubject.onNext(true);
        List<Book> filteredData = TextUtils.isEmpty(searchKeyword) ? new ArrayList<>(allBooks) : filterBooks(sourceBooks, searchKeyword);
        ArrayList<Book> page = buildPage(filteredData);
        books.onNext(page);
        filteredBooks.onNext(page);
        // Recomputed after buildPage at page 0; for example, 120 filtered books gives 50 >= 120
        // false, so hasMore stays true.
        reachedEnd = ((currentPage + 1) * PAGE_SIZE) >= filteredData.size();
        hasMoreSubject.onNext(!reachedEnd);
    }
    // endregion

    // region 生命周期
    @Override
    public void onCleared() {
        super.onCleared();
        // 清理LiveData观察
        if (userBooks != null && userBooksObserver != null) {
            userBooks.removeObserver(userBooksObserver);
        }
        // Disposes every pipeline subscription and any delete still in progress.
        disposables.clear();
    }
    // endregion

    /**
     * 显示缓存的数据
     */
    public void showCachedData() {
        if (!allBooks.isEmpty()) {
            currentPage = 0;
            reachedEnd = PAGE_SIZE >= allBooks.size();
            hasMoreSubject.onNext(!reachedEnd);
            ArrayList<Book> page = buildPage(allBooks);
            books.onNext(page);
            filteredBooks.onNext(page);
        }
    }

    /**
     * Deletes the shelf entry on an io thread. Success and error are both ignored, and the
     * in-memory lists are not changed here.
     */
    public void deleteBook(Book book) {
        disposables.add(Completable.fromAction(() -> bookshelfRepository.deleteByUserIdAndBookId(
                        LiveDataSessionManager.getInstance().getCurrentUserId(), book.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> {
                }));
    }

    public void deleteBooks(List<Book> books) {
        // All deletions run one after another in a single background action, with the user id read
        // once; an exception on one book ends the loop and is ignored.
        disposables.add(Completable.fromAction(() -> {
                    String currentUserId = LiveDataSessionManager.getInstance().getCurrentUserId();
                    for (Book book : books) {
                        bookshelfRepository.deleteByUserIdAndBookId(currentUserId, book.getId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> {
                }));
    }
}
