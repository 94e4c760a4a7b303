package unnamed;

import android.content.Intent;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.valmera.core.NavPoint;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.ReadingProgress;
import com.valmera.evolvereader.ui.reader.IOpenBookCallback;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderTagManager;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;
import com.valmera.evolvereader.utils.ToastHelper;

import java.util.List;

/**
 * Opens the book of the activity's intent once the main queue is idle. It stays registered until
 * ReaderLayoutListener has created the view model. When the book is open, the reader gets the
 * stored display settings and goes to the position in the intent or, without one, to the saved
 * reading progress.
 */
public final class ReaderIdleHandler implements MessageQueue.IdleHandler, IOpenBookCallback {
    public final ReaderActivity activity;

    public ReaderIdleHandler(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean queueIdle() {
        ReaderActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        ReaderViewModel viewModel = activity.readerViewModel;
        if (viewModel == null) {
            return true;
        }
        Book book = (Book) activity.getIntent().getSerializableExtra(ReaderActivity.BOOK_KEY);
        // A book restored from the saved state is kept when the intent carries none.
        if (book != null) {
            activity.book = book;
        }
        viewModel.setOpenBookCallback(this);
        viewModel.openBook(activity.book, activity.book == null ? "" : activity.book.getTitle(), 0);
        if (activity.book != null) {
            activity.fontRepository.getFontsByUserLiveData(activity.book.getUid())
                    .observe(activity, new ReaderLiveDataObserver(activity, 1));
        }
        return false;
    }

    @Override
    public void onSuccess() {
        ReaderActivity activity = this.activity;
        ReaderViewModel viewModel = activity.readerViewModel;
        if (viewModel == null) {
            return;
        }
        UserSettings settings = UserSettings.getInstance();
        viewModel.setDefaultFontSize(settings.getDefaultFontSize());
        viewModel.setFontSize(settings.getFontSize());
        viewModel.setLineSpacing(settings.getLineHeight());
        viewModel.setFirstLineIndent(settings.getFirstLineIndent());
        if (!TextUtils.isEmpty(settings.getSelectFont())) {
            viewModel.setFont(settings.getSelectFont());
        }
        viewModel.setIsNightMode(settings.getNightMode() == 1);
        activity.binding.readerView.setIsSingleMode(settings.getSingleMode());
        viewModel.reLayout(ReaderTagManager.TAG_RELAYOUT);

        NavPoint[] navPoints = viewModel.getNavPoints();
        activity.binding.readerMenu.setSeekBarTotalProgress(navPoints == null ? 0 : navPoints.length);

        // A note opened from the note list brings its chapter and offset in the intent.
        Intent intent = activity.getIntent();
        String chapterId = intent.getStringExtra(ReaderActivity.CHAPTER_ID_KEY);
        if (!TextUtils.isEmpty(chapterId)) {
            viewModel.gotoByChapterOffset(chapterId, intent.getIntExtra(ReaderActivity.OFFSET_KEY, 0),
                    ReaderTagManager.TAG_GOTO_NOTE);
            return;
        }
        // The saved progress is read off the main thread; the jump is posted back to it.
        Book book = activity.book;
        viewModel.executor.execute(() -> {
            List<ReadingProgress> progressList = MainDatabase.getDatabase().readingProgressDao()
                    .getAll(book.getUid(), book.getId());
            if (progressList == null || progressList.isEmpty()) {
                return;
            }
            ReadingProgress progress = progressList.get(0);
            activity.binding.readerView.post(() -> {
                if (activity.readerViewModel != null && !TextUtils.isEmpty(progress.getChapterId())) {
                    activity.readerViewModel.gotoByChapterOffset(progress.getChapterId(), progress.getOffset(),
                            ReaderTagManager.TAG_GOTO_OFFSET);
                }
            });
        });
    }

    @Override
    public void onFailed() {
        ToastHelper.showError(this.activity.getApplicationContext(), "书籍打开失败");
    }
}
