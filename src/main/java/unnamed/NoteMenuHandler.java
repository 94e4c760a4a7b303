/*
 * Carries out the reader's note menu actions for one ReaderActivity and its ReaderView. Edit
 * rebuilds the selection as a CustomMark and opens a note edit dialog. Delete and style change
 * send the mark to the activity's repository on the io scheduler and receive the result back on
 * the main thread. Copy puts the note text on the clipboard. Each action does nothing while the
 * activity has no reader view model.
 */
package unnamed;

import com.valmera.core.HighlightInfo;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.INoteMenuListener;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.note.NoteEditDialogFragment;
import com.valmera.evolvereader.utils.ClipboardHelper;
import com.valmera.evolvereader.utils.ToastHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 笔记菜单项点击处理器
 * 实现 INoteMenuListener 接口，处理笔记相关操作
 */
public final class NoteMenuHandler implements INoteMenuListener {

    public final ReaderActivity activity;
    public final ReaderView readerView;

    public NoteMenuHandler(ReaderActivity activity, ReaderView readerView) {
        this.activity = activity;
        this.readerView = readerView;
    }

    @Override
    public final void onEditNoteClick(HighlightInfo highlightInfo, int start, int end, SelectionInfo selectionInfo) {
        if (activity.readerViewModel == null) return;

        // The type argument is fixed at 1 here, while delete and style change pass the selection's
        // own type. The user content is copied onto the new mark before the mark goes to the
        // dialog.
        CustomMark customMark = ReaderActivity.createCustomMark(activity, selectionInfo, 1, start, end);
        customMark.setUserContent(selectionInfo.getUserContent());
        NoteEditCallback callback = new NoteEditCallback(this, customMark);
        NoteEditDialogFragment dialog = NoteEditDialogFragment.newInstance(customMark, 0);
        // Revise mode is switched on before the dialog is shown. The listener wraps the activity
        // and the callback that holds this mark.
        activity.setReviseActive(true);
        dialog.setOnNoteEditListener(new NoteEditListener(activity, callback));
        dialog.show(activity.getSupportFragmentManager(), "NoteEditDialog");
    }

    @Override
    public final void onDeleteNoteClick(HighlightInfo highlightInfo, int start, int end, SelectionInfo selectionInfo) {
        if (activity.readerViewModel == null) return;

        CustomMark customMark = ReaderActivity.createCustomMark(activity, selectionInfo, selectionInfo.getType(), start, end);
        MarkDeleteCallback callback = new MarkDeleteCallback(22, this, readerView);
        // The delete runs on an io thread, and the IndexedConsumer with index 0 receives the
        // result on the main thread. The callback therefore runs on the main thread.
        activity.customMarkRepository.deleteCustomMark(customMark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexedConsumer(0, callback));
    }

    @Override
    public final void onChangeStyleClick(HighlightInfo highlightInfo, int start, int end, SelectionInfo selectionInfo) {
        if (activity.readerViewModel == null) return;

        CustomMark customMark = ReaderActivity.createCustomMark(activity, selectionInfo, selectionInfo.getType(), start, end);
        StyleChangeCallback callback = new StyleChangeCallback(start, end, 3, this);
        // Threading is the same as for delete. Here IndexedConsumer gets index 1, and the callback
        // keeps the start and end offsets.
        activity.customMarkRepository.updateCustomMark(customMark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexedConsumer(1, callback));
    }

    @Override
    public final void onCopyNoteClick(HighlightInfo highlightInfo, int start, int end, SelectionInfo selectionInfo) {
        if (activity.readerViewModel == null) return;

        // The clipboard receives the selection's user content, through the application context.
        ClipboardHelper.setClipboardText(activity.getApplicationContext(), selectionInfo.getUserContent());
        // Selection and both menus are cleared, then the view model repaints. Like the other
        // actions, this one returns early when readerViewModel is null.
        readerView.cancelSelect();
        readerView.hiddeOptionMenu();
        readerView.hiddeNoteMenu();
        activity.readerViewModel.repaint();
        ToastHelper.showSuccess(activity.getApplicationContext(), "已复制到剪切板");
    }

}
