/*
 * Loads and changes the current user's fonts through FontRepository. Each operation subscribes on
 * the IO scheduler and delivers results on the main thread to callback objects, and every
 * subscription goes into one CompositeDisposable that is disposed in onCleared. The font list and
 * error messages are published through LiveData that the screen observes. The loading flag guards
 * loadFonts against overlapping loads. setRepository must be called before any method that touches
 * the repository.
 */
package com.valmera.evolvereader.ui.mine.fontlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.repository.FontRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import unnamed.ReleaseTask;
import unnamed.StatusCallback;
import unnamed.ViewModelActionRunner;
import unnamed.FontListErrorConsumer;

public class FontListViewModel extends ViewModel {
    /**
     * Holds every subscription made here, so pending callbacks stop once the ViewModel is cleared.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<List<Font>> fontsData = new MutableLiveData<>();
    /**
     * Starts as false. loadFonts refuses to start while it is true.
     */
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>(false);
    public FontRepository repository;
    /**
     * A read-only view of the same object as loadingData.
     */
    public LiveData<Boolean> isLoading = loadingData;
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    /**
     * A read-only view of errorLiveData, observed by the screen.
     */
    public LiveData<String> errorMessage = errorLiveData;

    public void setRepository(FontRepository repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<Font>> getFonts() {
        return fontsData;
    }

    /**
     * 获取字体列表（LiveData版本）
     */
    public LiveData<List<Font>> getFontsLiveData() {
        // Returns the repository's LiveData for the user. It is separate from fontsData, which
        // only loadFonts feeds.
        String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
        return repository.getFontsByUserLiveData(userId);
    }

    public void loadFonts() {
        // Boolean.TRUE.equals also treats a null value as not loading.
        if (Boolean.TRUE.equals(loadingData.getValue())) {
            return;
        }

        // LiveData.setValue must run on the main thread. onResume calls this method there.
        loadingData.setValue(true);

        String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
        // The user id is read at call time, so each reload follows the current session.
        Disposable disposable = repository.getFontsByUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FontListErrorConsumer(this, 3), new FontListErrorConsumer(this, 4));

        disposables.add(disposable);
    }

    /**
     * 更新字体信息
     */
    public void updateFont(Font font) {
        Disposable disposable = repository.updateFont(font)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ViewModelActionRunner(this, 0),
                        new FontListErrorConsumer(this, 1)
                );

        disposables.add(disposable);
    }

    /**
     * 删除字体记录
     */
    public void deleteFont(Font font) {
        // Rejected before any repository work. The message goes to the observed error LiveData.
        if (font.getIsSystemFont()) {
            errorLiveData.setValue("系统字体不能删除");
            return;
        }

        Disposable disposable = repository.deleteFont(font)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ViewModelActionRunner(this, 1),
                        new FontListErrorConsumer(this, 2)
                );

        disposables.add(disposable);
    }

    /**
     * 删除字体文件和记录
     */
    public void deleteFontFile(Font font) {
        if (font.getIsSystemFont()) {
            errorLiveData.setValue("系统字体不能删除");
            return;
        }

        // Files are only deleted for fonts that have a recorded path. A null or empty path is
        // reported as an error.
        if (font.getPath() == null || font.getPath().isEmpty()) {
            errorLiveData.setValue("字体文件路径不存在");
            return;
        }

        // Source 1 goes through deleteFontFile with ReleaseTask. Source 2 only removes the record
        // through deleteFont. Any other source value does nothing and reports no error.
        if (font.getSource() == 1) {
            Disposable disposable = repository.deleteFontFile(font)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReleaseTask(4, this, font),
                            new FontListErrorConsumer(this, 5));
            disposables.add(disposable);
        } else if (font.getSource() == 2) {
            Disposable disposable = repository.deleteFont(font)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new ViewModelActionRunner(this, 0),
                            new FontListErrorConsumer(this, 0)
                    );
            disposables.add(disposable);
        }
    }

    /**
     * 检查字体下载状态
     */
    public void checkFontDownloadStatus(String fontTitle, OnFontStatusListener listener) {
        String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
        // The lookup is by the user id and the font title. The result goes to StatusCallback mode
        // 0, and an error goes to mode 1.
        Disposable disposable = repository.isFontDownloaded(userId, fontTitle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new StatusCallback(listener, 0),
                        new StatusCallback(listener, 1)
                );
        disposables.add(disposable);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing here stops callbacks from writing to LiveData after the owning screen is gone
        // for good.
        disposables.dispose();
    }

    public interface OnFontStatusListener {
        void onStatusChecked(boolean isDownloaded);

        void onError(String error);
    }
}
