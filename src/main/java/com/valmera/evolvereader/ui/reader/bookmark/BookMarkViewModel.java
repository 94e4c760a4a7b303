/*
 * Loads a book's bookmarks for one device from the repository and publishes them through LiveData
 * in two forms: a flat list and the same bookmarks regrouped by chapter. It also publishes a
 * loading flag and error text. Every repository result is observed on the Android main thread, so
 * each setValue call runs there. Each subscription goes into one CompositeDisposable, which is
 * disposed when the ViewModel is cleared. A delete edits the list already held in bookMarkList and
 * regroups it, so the list and the groups keep describing the same bookmarks.
 */
package com.valmera.evolvereader.ui.reader.bookmark;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.BookMarkGroup;
import com.valmera.evolvereader.repository.BookMarkRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookMarkViewModel extends ViewModel {

    /**
     * Flat list from the last successful load. deleteBookMark edits this same list instance in
     * place and then sets it again.
     */
    public final MutableLiveData<List<BookMark>> bookMarkList = new MutableLiveData<>();

    /**
     * Derived from bookMarkList by groupByChapter and reset every time the list is set.
     */
    public final MutableLiveData<List<BookMarkGroup>> bookMarkGroups = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> operationResult = new MutableLiveData<>();
    public final BookMarkRepository repository;
    /**
     * Holds every subscription made here, so onCleared can cancel pending repository work in one
     * call.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BookMarkViewModel(BookMarkRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<BookMarkGroup>> getBookMarkGroups() {
        return bookMarkGroups;
    }
    public LiveData<List<BookMark>> getBookMarks() {
        return bookMarkList;
    }

    public LiveData<Boolean> getLoading() {
        return loadingState;
    }

    public LiveData<String> getError() {
        return errorMessage;
    }

    public void loadBookMarks(String bookId, String device) {
        // Set before subscribing so observers see loading right away; both callbacks below clear
        // it again.
        loadingState.setValue(true);

        Disposable disposable = repository.getBookMarks(bookId, device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bookMarks -> {
                            loadingState.setValue(false);
                            bookMarkList.setValue(bookMarks);
                            // Groups are rebuilt from the same result, so after a load the list
                            // and the groups always cover the same bookmarks.
                            bookMarkGroups.setValue(groupByChapter(bookMarks));
                        },
                        throwable -> {
                            loadingState.setValue(false);
                            // On failure the previous list and groups stay as they were; only the
                            // error text changes, made of a load-failure prefix and the
                            // throwable's message.
                            errorMessage.setValue("加载失败: " + throwable.getMessage());
                        }
                );

        disposables.add(disposable);
    }

    public void deleteBookMark(BookMark bookMark) {
        Disposable disposable = repository.deleteBookMark(bookMark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            // 从列表中移除
                            List<BookMark> currentList = bookMarkList.getValue();
                            // If nothing has been loaded yet there is no list to remove from, so a
                            // successful delete leaves both LiveData values untouched.
                            if (currentList != null) {
                                // Removal relies on BookMark equality. Setting the same list
                                // instance again still notifies observers.
                                currentList.remove(bookMark);
                                bookMarkList.setValue(currentList);
                                bookMarkGroups.setValue(groupByChapter(currentList));
                            }
                        },
                        throwable -> {
                            // A failed delete leaves the bookmark in the list and only reports the
                            // error.
                            errorMessage.setValue("删除失败: " + throwable.getMessage());
                        }
                );

        disposables.add(disposable);
    }

    /**
     * The catalog dialog lists bookmarks under their chapter: one group per chapter, in the order
     * the chapters first appear in the list.
     */
    public static List<BookMarkGroup> groupByChapter(List<BookMark> bookMarks) {
        // LinkedHashMap keeps insertion order, which yields the first-appearance chapter order.
        // For example, bookmarks in chapters A, B, A give two groups: A holding two marks, then B
        // holding one.
        Map<String, BookMarkGroup> groups = new LinkedHashMap<>();
        for (BookMark bookMark : bookMarks) {
            BookMarkGroup group = groups.get(bookMark.getChapterId());
            if (group == null) {
                // The group's name comes from the first bookmark seen for that chapter id. Later
                // bookmarks with the same id add to the group without renaming it.
                group = new BookMarkGroup(bookMark.getChapterId(), bookMark.getChapterName());
                groups.put(bookMark.getChapterId(), group);
            }
            group.addBookMark(bookMark);
        }
        // An empty input returns an empty list, not null.
        return new ArrayList<>(groups.values());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing cancels loads and deletes still in flight, so their callbacks don't set
        // LiveData after the ViewModel is gone.
        disposables.dispose();
    }
}
