/*
 * Callback that runs when selection info arrives. It builds a new note menu on the reader view,
 * measures it within the view's bounds, and chooses where to place it beside the highlight. The
 * vertical position and arrow direction depend on whether the highlight is on one line and whether
 * there is room above or below it. The horizontal position then centers the operate panel on an
 * anchor x, clamped to the page, and the menu is added to the root view at those margins.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valmera.core.HighlightInfo;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.IGetSelectionInfoResultCallback;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.menu.NoteMenu;
import com.valmera.evolvereader.utils.DeviceUtil;

public final class NoteMenuPlacer implements IGetSelectionInfoResultCallback {
    public final  ReaderView readerView;
    public final  int selectionStart;
    public final  int selectionEnd;
    public final  HighlightInfo highlight;


    public NoteMenuPlacer(ReaderView readerView, int selectionStart, int selectionEnd, HighlightInfo highlight) {
        this.readerView = readerView;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.highlight = highlight;
    }

    @Override // com.valmera.evolvereader.ui.reader.IGetSelectionInfoResultCallback
    public final void selectionInfo(SelectionInfo selectionInfo) {
        ReaderView readerView = this.readerView;
        readerView.noteMenu = new NoteMenu(readerView.getContext());
        readerView.onNoteMenuCreated();
        readerView.noteMenu.setClickable(true);
        readerView.noteMenu.init(1, this.selectionStart, this.selectionEnd, false, selectionInfo, new NoteMenuCallback(this));
        HighlightInfo highlightInfo = this.highlight;
        int width = readerView.getWidth();
        // AT_MOST specs let the menu take its content size but no more than the reader view, so
        // the measured sizes read below are available before any layout pass.
        readerView.noteMenu.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(readerView.getHeight(), View.MeasureSpec.AT_MOST));
        int measuredWidth = readerView.noteMenu.getMeasuredWidth();
        int measuredHeight = readerView.noteMenu.getMeasuredHeight();
        int arrowWidth = readerView.noteMenu.getArrowWidth();
        int operatePanelWidth = readerView.noteMenu.getOperatePanelWidth();
        // sideWidth is the part of the menu outside the operate panel; for example, a measured
        // width of 300 and a panel of 200 give 100.
        int sideWidth = measuredWidth - operatePanelWidth;
        int margin = DeviceUtil.dpToPx(readerView.getContext(), 8.0f);
        int viewOffSet;
        int y;
        // Place the menu above the selection when it fits there, otherwise below it.
        if (highlightInfo.getLeftTopY() == highlightInfo.getRightTopY()) {
            // Anchor x on a single line is the left x plus half the corner-to-corner distance, but
            // at least half the arrow width; left 100, right 180, arrow 20 give 100 + max(40, 10)
            // = 140.
            viewOffSet = Math.max(Math.abs(highlightInfo.getLeftBottomX() - highlightInfo.getRightTopX()) / 2, arrowWidth / 2) + highlightInfo.getLeftTopX();
            // toScreenOffset turns the chapter-relative y into a screen offset; if the space above
            // is at least the menu height, the menu sits above with its arrow not pointing up.
            if (ReaderView.toScreenOffset(readerView, highlightInfo.getChapterId(), highlightInfo.getRightTopY()) >= measuredHeight) {
                y = ReaderView.toScreenOffset(readerView, highlightInfo.getChapterId(), highlightInfo.getRightTopY()) - measuredHeight;
                readerView.noteMenu.setArrowIsUp(false);
            } else {
                y = ReaderView.toScreenOffset(readerView, highlightInfo.getChapterId(), highlightInfo.getLeftBottomY());
                readerView.noteMenu.setArrowIsUp(true);
            }
        } else if (ReaderView.toScreenOffset(readerView, highlightInfo.getChapterId(), highlightInfo.getLeftTopY()) >= measuredHeight) {
            // For a multi-line highlight with room above, the anchor is midway between the
            // left-top x and the page's right edge.
            y = ReaderView.toScreenOffset(readerView, highlightInfo.getChapterId(), highlightInfo.getLeftTopY()) - measuredHeight;
            readerView.noteMenu.setArrowIsUp(false);
            viewOffSet = ((readerView.curPage.getWidth() - highlightInfo.getLeftTopX()) / 2) + highlightInfo.getLeftTopX();
        } else if (readerView.curPage.getHeight() - ReaderView.toScreenOffset(readerView, highlightInfo.getChapterId(), highlightInfo.getRightBottomY()) > measuredHeight) {
            // This check is strict (>), unlike the >= used for room above; the menu starts at the
            // bottom of the highlight with its arrow up.
            y = ReaderView.toScreenOffset(readerView, highlightInfo.getChapterId(), highlightInfo.getRightBottomY());
            viewOffSet = highlightInfo.getRightBottomX() / 2;
            readerView.noteMenu.setArrowIsUp(true);
        } else {
            // With no room on either side, the menu top is placed at half the page height and the
            // anchor comes from the page center minus half of the menu's getWidth().
            y = readerView.curPage.getHeight() / 2;
            viewOffSet = (readerView.curPage.getWidth() / 2) - (readerView.noteMenu.getWidth() / 2);
            readerView.noteMenu.setArrowIsUp(true);
        }
        // width2 is the largest anchor x that still leaves sideWidth and the margin on the page;
        // for page 1080, side 100 and margin 24 it is 956, so with arrow 20 the anchor is at most
        // 936.
        int width2 = (readerView.curPage.getWidth() - sideWidth) - margin;
        if (viewOffSet > width2 - arrowWidth) {
            viewOffSet = width2 - arrowWidth;
        }
        int operatePanelStartXToContainer = operatePanelWidth / 2;
        int x;
        // If half the panel fits left of the anchor, the panel is centered on it unless the menu
        // would run past the right edge, in which case it is aligned flush right; otherwise x is
        // set to the book view's left margin.
        if (operatePanelStartXToContainer <= viewOffSet) {
            if (viewOffSet + operatePanelStartXToContainer + sideWidth > readerView.curPage.getWidth()) {
                x = readerView.curPage.getWidth() - measuredWidth;
            } else {
                // Anchor 500, panel 200 and arrow 20 give x = 500 - 100 - 10 = 390.
                x = (viewOffSet - operatePanelStartXToContainer) - (arrowWidth / 2);
            }
        } else {
            x = readerView.bookView.getViewMarginLeft();
        }
        // The arrow offset is measured from the menu's left edge: anchor 500, x 390 and arrow 20
        // give 100.
        readerView.noteMenu.setArrowOffset((viewOffSet - x) - (arrowWidth / 2));
        ViewGroup viewGroup = (ViewGroup) readerView.getRootView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 51;
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        // x and y become the left and top margins of the menu inside the root view.
        viewGroup.addView(readerView.noteMenu, layoutParams);
    }
}
