/*
 * Bundles many reader-screen listener interfaces into one object bound to a ReaderActivity,
 * reading and writing that activity's fields and the shared UserSettings directly. Database writes
 * and custom mark lookups run on the IO scheduler. Mark results come back on the main thread, and
 * dialog and layout changes happen on the calling thread. The mode field matters only to the
 * boolean onChange, where 3 drives the catalog dialog and any other value the note list dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.ReadingProgress;
import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;
import com.valmera.evolvereader.ui.reader.IGetSelectionCallback;
import com.valmera.evolvereader.ui.reader.IGetSelectionInfoResultCallback;
import com.valmera.evolvereader.ui.reader.IMatchCustomMarkCallback;
import com.valmera.evolvereader.ui.reader.IMatchCustomMarkResultCallback;
import com.valmera.evolvereader.ui.reader.IOptionMenuConfigCallback;
import com.valmera.evolvereader.ui.reader.OptionMenuConfig;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;
import com.valmera.evolvereader.ui.reader.menu.ICatalogStatusListener;
import com.valmera.evolvereader.ui.reader.menu.IGetReadingProgressCallback;
import com.valmera.evolvereader.ui.reader.menu.ILineSpaceOnClickedListener;
import com.valmera.evolvereader.ui.reader.menu.INoteStatusListener;
import com.valmera.evolvereader.ui.reader.note.NoteListDialog;
import com.valmera.evolvereader.utils.OptionMenuUtil;
import com.valmera.evolvereader.utils.ReaderMenuUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ReaderCallbacks implements IGetSelectionCallback, IMatchCustomMarkCallback, IOptionMenuConfigCallback,
        ICatalogStatusListener, INoteStatusListener, ILineSpaceOnClickedListener, IGetReadingProgressCallback, ReaderEventListener {

    public ReaderCallbacks(ReaderActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    public final ReaderActivity activity;

    public final int mode;

    @Override
    public void finish(ReadingProgress readingProgress) {
        // Progress without a chapter id is never stored. Otherwise the key joins chapter id and
        // offset, so chapter c1 at offset 40 gives c1:40.
        if (readingProgress != null && !TextUtils.isEmpty(readingProgress.getChapterId())) {
            String key = readingProgress.getChapterId() + ":" + readingProgress.getOffset();
            // An equal key to the last stored one skips the write, so repeated reports of one
            // position cause a single insert. The key is recorded before the asynchronous insert
            // runs, so it stays recorded even if the insert fails.
            if (!TextUtils.equals(key, this.activity.lastSearchText)) {
                ReaderActivity readerActivity = this.activity;
                readerActivity.lastSearchText = key;
                // The insert is subscribed on the IO scheduler with FontInitAction(0) as its
                // completion action and LogErrorConsumer(10) for errors; the returned disposable
                // is not kept.
                MainDatabase.getDatabase()
                        .readingProgressDao()
                        .insert(readingProgress)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new FontInitAction(0), new LogErrorConsumer(10));
            }
        }
    }

    @Override
    public void getSelectionInfo(IGetSelectionInfoResultCallback iGetSelectionInfoResultCallback) {
        ReaderViewModel viewModel = this.activity.readerViewModel;
        // Without a view model the result callback is never invoked.
        if (viewModel != null) {
            viewModel.copySelectionToText(new CallbackAdapter(28, iGetSelectionInfoResultCallback));
        }
    }

    @Override
    public OptionMenuConfig loadConfig() {
        int strokeStyle = UserSettings.getInstance().getStrokeStyle();
        int strokeColor = UserSettings.getInstance().getStrokeColor();
        int menuStyle = OptionMenuUtil.convertMenuStyleFromStrokeStyle(strokeStyle);
        // The application context goes to the color conversion, and both converted values build
        // the menu config.
        int menuColor = OptionMenuUtil.convertMenuColorFromStrokeColor(this.activity.getApplicationContext(), strokeColor);
        OptionMenuConfig config = new OptionMenuConfig(menuStyle, menuColor);
        return config;
    }

    @Override
    public void matchCustomMark(String selectedText, int page, IMatchCustomMarkResultCallback callback) {
        ReaderActivity activity = this.activity;
        // With no view model, the match is reported as null at once on the caller's thread.
        if (activity.readerViewModel == null) {
            callback.matchFinish(null);
            return;
        }
        // Marks for the book's uid, id and the selected text are mapped through a
        // CustomMarkMatcher built with the page. The result reaches the callback through
        // ReaderResultConsumer on the main thread. The subscription is tracked in the activity's
        // disposables.
        activity.disposables.add(activity.customMarkRepository.getCustomMarksInChapter(
                                activity.book.getUid(),
                                activity.book.getId(),
                                selectedText
                        )
                        .map(new CustomMarkMatcher(page))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReaderResultConsumer(1, callback), new LogErrorConsumer(9))
        );
    }

    @Override
    public void onChange(boolean isShow) {
        ReaderActivity activity = this.activity;
        switch (this.mode) {
            // Showing calls showCatalogDialog(false); hiding dismisses any open catalog dialog.
            case 3: {
                if (isShow) {
                    activity.showCatalogDialog(false);
                } else {
                    FixedHeightBaseDialog dialog = activity.catalogDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        // Clearing the field after dismissing makes a second hide a no-op and lets
                        // a later show start fresh.
                        activity.catalogDialog = null;
                    }
                }
                return;
            }
            default: {
                if (isShow) {
                    // The dialog height is the screen height minus the bottom navigation bar
                    // height, so a 2400 px screen with a 160 px bar gives 2240.
                    int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
                    activity.noteListDialog = new NoteListDialog(activity,
                            heightPixels - activity.binding.readerMenu.getBottomNavBarHeight());
                    activity.noteListDialog.setNightMode(UserSettings.getInstance().getNightMode() == 1);
                    activity.noteListDialog.setOnNoteDialogListener(new NoteItemListener(activity));
                    activity.noteListDialog.setOnNoteDialogListener(new NoteDialogListener(activity));
                    activity.noteListDialog.setBlankSpaceClickListener(new ReaderClickListener(activity, 17));
                    // Custom marks for the book are reloaded every time the note list opens,
                    // before the dialog is shown from the bottom.
                    activity.customMarkViewModel.loadCustomMarks(activity.book.getUid(), activity.book.getId());
                    activity.noteListDialog.showFromBottom(activity.binding.getRoot());
                } else {
                    NoteListDialog dialog = activity.noteListDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        activity.noteListDialog = null;
                    }
                }
                return;
            }
        }
    }
    @Override
    public void saveConfig(OptionMenuConfig optionMenuConfig) {
        int operateWay = optionMenuConfig.getOperateWay();
        int operateColor = optionMenuConfig.getOperateColor();
        // The menu's operate way and color are handed to ReaderActivity.saveStrokeSettings.
        ReaderActivity.saveStrokeSettings(this.activity, operateWay, operateColor);
    }

    @Override
    public void onChange(int i) {
        ReaderActivity activity = this.activity;
        // Without a view model nothing happens, not even saving the setting. Otherwise the line
        // height is applied, then reLayout(20) and a TTS refresh run, and only then is the height
        // stored in UserSettings.
        if (activity.readerViewModel != null) {
            float lineHeight = ReaderMenuUtils.lineSpaceEnumToValue(i);
            activity.readerViewModel.setLineSpacing(lineHeight);
            activity.readerViewModel.reLayout(20);
            activity.scheduleTtsRefresh();
            UserSettings.getInstance().setLineHeight(lineHeight);
        }
    }
}
