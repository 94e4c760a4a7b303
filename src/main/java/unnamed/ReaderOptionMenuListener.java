/*
 * Handles the actions of the reader's selection option menu. Every handler except copy returns
 * early when the activity has no readerViewModel, and otherwise builds a CustomMark from the
 * selection, page index and selection id through ReaderActivity.createCustomMark. Style changes
 * and deletions go through customMarkRepository off the main thread, and completion goes to a
 * callback that holds this listener. Underlining saves through customMarkManager. A note opens an
 * edit dialog instead of saving at once. Copying runs synchronously and clears the selection
 * itself.
 */
package unnamed;

import com.valmera.core.HighlightInfo;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.IOptionMenuListener;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.note.NoteEditDialogFragment;
import com.valmera.evolvereader.utils.ClipboardHelper;
import com.valmera.evolvereader.utils.ToastHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 阅读器选区操作菜单的监听器：改样式、删除划线、复制、划线、写笔记。
 */
public final class ReaderOptionMenuListener implements IOptionMenuListener {
    /**
     * Both fields are set once in the constructor and read by every handler.
     */
    public final ReaderActivity activity;
    public final ReaderView readerView;

    public ReaderOptionMenuListener(ReaderActivity activity, ReaderView readerView) {
        this.activity = activity;
        this.readerView = readerView;
    }

    @Override
    public final void onChangeStyleClick(HighlightInfo info, int pageIndex, int selectId, SelectionInfo selectionInfo) {
        if (activity.readerViewModel == null) {
            return;
        }

        CustomMark customMark = ReaderActivity.createCustomMark(activity, selectionInfo, 0, pageIndex, selectId);

        // The same pageIndex and selectId passed to createCustomMark above are given to the
        // completion callback as well.
        SelectionRangeCallback rangeCallback = new SelectionRangeCallback(pageIndex, selectId, 2, this);

        // subscribeOn(io) keeps the repository write off the main thread, and
        // observeOn(mainThread) lets the completion callback touch the view.
        activity.customMarkRepository.updateCustomMark(customMark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletionObserver(1, rangeCallback));
    }

    @Override
    public final void onDeleteLineClick(HighlightInfo info, int pageIndex, int selectId, SelectionInfo selectionInfo) {
        if (activity.readerViewModel == null) {
            return;
        }

        CustomMark customMark = ReaderActivity.createCustomMark(activity, selectionInfo, 0, pageIndex, selectId);
        // 删除完成后由该任务处理 readerView 的选区
        ListenerViewTask deleteTask = new ListenerViewTask(21, this, readerView);
        activity.customMarkRepository.deleteCustomMark(customMark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletionObserver(0, deleteTask));
    }

    @Override
    public final void onMakeCopyClick(HighlightInfo info, int pageIndex, int selectId, SelectionInfo selectionInfo) {

        // Copying does not depend on readerViewModel; only the repaint below needs it, so the text
        // still reaches the clipboard without one.
        ClipboardHelper.setClipboardText(activity.getApplicationContext(), selectionInfo.getText());

        // The selection and both menus are cleared before the optional repaint, so the page is
        // redrawn without them.
        readerView.cancelSelect();
        readerView.hiddeOptionMenu();
        readerView.hiddeNoteMenu();
        if (activity.readerViewModel != null) {
            activity.readerViewModel.repaint();
        }
        ToastHelper.showSuccess(activity.getApplicationContext(), "已复制到剪切板");
    }

    @Override
    public final void onMakeLineClick(HighlightInfo info, int pageIndex, int selectId, SelectionInfo selectionInfo) {
        if (activity.readerViewModel == null) {
            return;
        }

        // 1. 创建划线标注
        CustomMark customMark = ReaderActivity.createCustomMark(activity, selectionInfo, 0, pageIndex, selectId);

        // 2. 插入数据库
        Disposable disposable = activity.customMarkManager
                .insertOrUpdateCustomMarkWithResult(customMark)
                .subscribe(new MarkSavedConsumer(this, readerView, 0), new ErrorLogConsumer(4));

        // The subscription joins the activity's composite, so it is disposed when that composite
        // is cleared.
        activity.disposables.add(disposable);
    }

    @Override
    public final void onMakeNoteClick(HighlightInfo info, int pageIndex, int selectId, SelectionInfo selectionInfo) {

        if (activity.readerViewModel == null) {
            return;
        }
        CustomMark customMark = ReaderActivity.createCustomMark(activity, selectionInfo, 1, pageIndex, selectId);

        // The callback keeps the selection, page, id and mark so the save after editing has them.
        // The dialog reports back only through the NoteEditListener that wraps it.
        NoteSaveCallback noteSaveCallback = new NoteSaveCallback(this, selectionInfo, pageIndex, selectId, customMark);
        NoteEditDialogFragment fragment =
                NoteEditDialogFragment.newInstance(
                        customMark,
                        1
                );

        // The revise flag is turned on before the listener is attached and the dialog is shown.
        activity.setReviseActive(true);
        fragment.setOnNoteEditListener(new NoteEditListener(activity, noteSaveCallback));
        // 弹出笔记弹窗
        fragment.show(activity.getSupportFragmentManager(), "NoteEditDialog");
    }

}
