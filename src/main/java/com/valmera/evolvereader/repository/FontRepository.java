/*
 * Keeps font rows and font files for a user. Most methods wrap FontDao calls in LiveData, or in
 * RxJava streams placed on the io scheduler. isFontDownloaded and deleteFontFile also touch the
 * file system. No method here removes both a row and its file, so callers combine a row delete
 * with deleteFontFile.
 */
package com.valmera.evolvereader.repository;

import androidx.lifecycle.LiveData;

import com.valmera.evolvereader.dao.FontDao;
import com.valmera.evolvereader.model.Font;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class FontRepository {

    public final FontDao fontDao;

    public FontRepository(FontDao fontDao) {
        this.fontDao = fontDao;
    }

    /**
     * 获取用户的所有字体（LiveData形式，用于UI观察）
     */
    public LiveData<List<Font>> getFontsByUserLiveData(String userId) {
        return fontDao.getAllByUserLiveData(userId);
    }

    /**
     * 获取用户的所有字体（在IO线程获取）
     */
    public Single<List<Font>> getFontsByUser(String userId) {
        // The list is read only when subscribed, on an io thread. A null result would fail the
        // Single.
        return Single.fromCallable(() -> fontDao.getAllByUser(userId)).subscribeOn(Schedulers.io());
    }

    public LiveData<Font> getFontByTitleLiveData(String userId, String title) {
        return fontDao.getFontByTitleLiveData(userId, title);
    }

    /**
     * 根据标题获取字体
     */
    public Single<Font> getFontByTitle(String userId, String title) {
        return Single.fromCallable(() -> {
            // If the DAO returns null because nothing matches, the Single fails with a
            // NullPointerException instead of emitting.
            return fontDao.getFontByTitle(userId, title);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 检查字体是否已下载
     */
    public Single<Boolean> isFontDownloaded(String userId, String title) {
        return Single.fromCallable(() -> {
            // 尝试先检查字体是否存在于数据库
            Font font = fontDao.getFontByTitle(userId, title);
            // A font counts as downloaded only if a path is stored and the file exists with
            // nonzero length. An empty file counts as not downloaded.
            if (font != null && font.getPath() != null) {
                // 检查本地路径文件是否存在
                File fontFile = new File(font.getPath());
                return fontFile.exists() && fontFile.length() > 0;
            }

            // A missing row or a row with no stored path both give false without touching the file
            // system.
            return false;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 根据MD5获取字体
     */
    public Single<Font> getFontByMd5(String userId, String md5) {
        return Single.fromCallable(() -> {
            return fontDao.getFontByMd5(userId, md5);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 插入或更新字体
     */
    public Completable insertOrUpdateFont(Font font) {
        return fontDao.insert(font)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 批量插入或更新字体
     */
    public Completable insertOrUpdateFonts(List<Font> fonts) {
        return fontDao.insert(fonts)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 更新字体
     */
    public Completable updateFont(Font font) {
        // The DAO update runs synchronously inside Single.create, and the font is emitted only so
        // that fromSingle can turn success into completion. An exception from updateFont reaches
        // subscribers as onError. No scheduler is applied, so this runs on the subscribing thread.
        return Completable.fromSingle(
                Single.create(emitter -> {
                    fontDao.updateFont(font);
                    emitter.onSuccess(font);
                }));
    }

    /**
     * 删除字体
     */
    public Completable deleteFont(Font font) {

        return fontDao.delete(font)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 根据标题删除字体
     */
    public Completable deleteFontByTitle(String userId, String title) {
        return fontDao.deleteByTitle(userId, title)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 删除字体文件
     *
     * @param font 要删除的字体对象
     * @return 表示操作完成的Completable
     */
    public Completable deleteFontFile(final Font font) {
        // Nothing is deleted until subscription. With no scheduler set, the file I/O runs on the
        // subscribing thread.
        return Completable.create(emitter -> {
            boolean success = true;

            // 删除存储路径的字体文件
            if (font.getPath() != null && !font.getPath().isEmpty()) {
                boolean fileDeleted = new File(font.getPath()).delete();
                // File.delete also returns false when the file is already missing, so a file that
                // is already gone still ends in onError.
                if (!fileDeleted) {
                    success = false;
                }
            }

            if (success) {
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("Failed to delete all font files"));
            }
        });
    }

    /**
     * 删除多个字体
     */
    public Completable deleteFonts(List<Font> fonts) {
        // Deletes all the rows in the list with one DAO call. The font files on disk are left in
        // place.
        return fontDao.delete(fonts)
                .subscribeOn(Schedulers.io());
    }
}
