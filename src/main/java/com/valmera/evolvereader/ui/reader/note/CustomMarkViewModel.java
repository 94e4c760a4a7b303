/*
 * Loads, saves and deletes a chapter's custom marks through CustomMarkRepository and publishes the
 * outcomes in LiveData fields, exposed to the UI through read-only getters. Each request is an
 * RxJava chain that moves to the main thread before its handlers run, so they can call setValue.
 * Every chain is added to one CompositeDisposable that onCleared disposes. The book and chapter of
 * the last load are kept so reload can repeat it.
 */
package com.valmera.evolvereader.ui.reader.note;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.repository.CustomMarkRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import unnamed.MarkItemMapper;
import unnamed.ReleaseTask;
import unnamed.ViewModelActionRunner;
import unnamed.ViewModelCallback;

public class CustomMarkViewModel extends ViewModel {

	public final MutableLiveData<List<MarkItem>> markItems = new MutableLiveData<>();
	public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
	public final MutableLiveData<String> error = new MutableLiveData<>();
	public final MutableLiveData<Boolean> deleteSuccess = new MutableLiveData<>();
	public final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();

	public final CustomMarkRepository repository;
	public final CompositeDisposable disposables = new CompositeDisposable();
	public String bookId;
	public String chapterId;

	public CustomMarkViewModel(CustomMarkRepository repository) {
		this.repository = repository;
	}

	public LiveData<List<MarkItem>> getMarkItems() {
		return markItems;
	}

	public LiveData<Boolean> getLoading() {
		return loading;
	}

	public LiveData<String> getError() {
		return error;
	}

	public LiveData<Boolean> getDeleteSuccess() {
		return deleteSuccess;
	}

	public LiveData<Boolean> getSaveSuccess() {
		return saveSuccess;
	}

	/**
	 * 加载指定章节的带注释标记
	 */
	public void loadCustomMarks(String bookId, String chapterId) {
		// The ids are stored before the request starts, so reload can repeat this load even if it
		// fails.
		this.bookId = bookId;
		this.chapterId = chapterId;

		loading.setValue(true);
		// MarkItemMapper converts each emission into MarkItem rows before it reaches the first
		// handler; errors go to the second handler.
		disposables.add(
				repository.getCustomMarks(bookId, chapterId)
						.map(new MarkItemMapper())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new ViewModelCallback(this, 2),
								new ViewModelCallback(this, 3)
						)
		);
	}

	/**
	 * 保存带注释标记
	 */
	public void saveCustomMark(CustomMark customMark) {
		// Saving leaves loading and the stored ids untouched; its outcome reaches the ViewModel
		// only through the two handlers.
		disposables.add(
				repository.saveCustomMark(customMark)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new ViewModelActionRunner(this, 2),
								new ViewModelCallback(this, 0)
						)
		);
	}

	/**
	 * 删除带注释标记
	 */
	public void deleteCustomMark(CustomMark customMark) {
		disposables.add(
				repository.deleteCustomMark(customMark)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new ReleaseTask(3, this, customMark),
								new ViewModelCallback(this, 1)
						)
		);
	}

	/**
	 * 刷新数据
	 */
	public void reload() {
		// Does nothing until loadCustomMarks has been called with non-null ids.
		if (bookId != null && chapterId != null) {
			loadCustomMarks(bookId, chapterId);
		}
	}

	/**
	 * 比较两个带注释标记是否相同
	 */
	public static boolean isSameMark(CustomMark mark1, CustomMark mark2) {
		// Returns false if either mark is null, even when both are.
		if (mark1 == null || mark2 == null) return false;
		// Two marks are the same when uid, book, chapter, both offsets and type match; any other
		// field of CustomMark is ignored.
		return mark1.getUid().equals(mark2.getUid()) 
				&& mark1.getBookId().equals(mark2.getBookId())
				&& mark1.getChapterId().equals(mark2.getChapterId())
				&& mark1.getStartOffset() == mark2.getStartOffset()
				&& mark1.getEndOffset() == mark2.getEndOffset()
				&& mark1.getType() == mark2.getType();
	}

	@Override
	public void onCleared() {
		super.onCleared();
		// Once disposed, pending chains stop delivering, and the container disposes anything added
		// to it later, so requests made after clearing never reach their handlers.
		disposables.dispose();
	}
}
