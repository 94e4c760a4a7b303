/*
 * When the selection info arrives, a new OptionMenu is built on the ReaderView, measured, and
 * placed next to the highlighted text by adding it to the root view with explicit left and top
 * margins. For a single-line selection the menu goes above the line if it fits, otherwise below
 * it. For a multi-line selection it goes above the first line, else below the last line, else at
 * mid-page height. Horizontally, an arrow anchor is clamped to the page width, and the menu's left
 * edge and its arrow offset are then derived from that anchor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valmera.core.HighlightInfo;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.IGetSelectionInfoResultCallback;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.menu.OptionMenu;
import com.valmera.evolvereader.utils.DeviceUtil;

public final class SelectionMenuPresenter implements IGetSelectionInfoResultCallback {
    /**
     * Y corners are converted with toScreenOffset before they are compared or used as a top, while
     * X corners are used as they are.
     */
    public final HighlightInfo highlightInfo;
    /**
     * Together with the two offsets below, passed unchanged to OptionMenu.init.
     */
    public final int chapterIndex;
    public final int startOffset;
    public final int endOffset;
    public final ReaderView readerView;
    public final boolean isHighlighted;

    public SelectionMenuPresenter(ReaderView readerView, int chapterIndex, int startOffset, int endOffset, boolean isHighlighted, HighlightInfo highlightInfo) {
        this.readerView = readerView;
        this.chapterIndex = chapterIndex;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.isHighlighted = isHighlighted;
        this.highlightInfo = highlightInfo;
    }

    @Override
    public final void selectionInfo(SelectionInfo selectionInfo) {
        int anchorX;
        int menuTop;
        ReaderView readerView = this.readerView;
        // Replaces any earlier menu reference on the view, so each callback builds its own menu.
        readerView.optionMenu = new OptionMenu(readerView.getContext());
        this.readerView.notifySelectionOperationChanged();
        this.readerView.optionMenu.setClickable(true);
        this.readerView.optionMenu.init(this.chapterIndex, this.startOffset, this.endOffset, this.isHighlighted, selectionInfo, new OptionMenuCallback(this));
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the menu is bounded by the view's size and
        // the measured width and height below are valid for placement.
        this.readerView.optionMenu.measure(View.MeasureSpec.makeMeasureSpec(this.readerView.getWidth(), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(this.readerView.getHeight(), Integer.MIN_VALUE));
        int measuredWidth = this.readerView.optionMenu.getMeasuredWidth();
        int measuredHeight = this.readerView.optionMenu.getMeasuredHeight();
        int arrowWidth = this.readerView.optionMenu.getArrowWidth();
        int operatePanelWidth = this.readerView.optionMenu.getOperatePanelWidth();
        // An 8dp gap kept between the arrow and the right edge of the usable width.
        int dpToPx = DeviceUtil.dpToPx(this.readerView.getContext(), 8.0f);
        // Equal top Y values on the left and right mean the selection sits on one line.
        if (this.highlightInfo.getLeftTopY() == this.highlightInfo.getRightTopY()) {
            i_placeholder:
            ;
            // Centers the anchor over the selection but at least half an arrow in, e.g. leftTopX
            // 100, leftBottomX 100, rightTopX 300, arrow 40 gives 100 + max(100, 20) = 200.
            anchorX = this.highlightInfo.getLeftTopX() + Math.max(Math.abs(this.highlightInfo.getLeftBottomX() - this.highlightInfo.getRightTopX()) / 2, arrowWidth / 2);
            // The menu goes above the line only when the line's top is at least the menu's height
            // from the top, with the arrow pointing down; otherwise it goes under the line with
            // the arrow up.
            if (ReaderView.toScreenOffset(this.readerView, this.highlightInfo.getChapterId(), this.highlightInfo.getRightTopY()) >= measuredHeight) {
                menuTop = ReaderView.toScreenOffset(this.readerView, this.highlightInfo.getChapterId(), this.highlightInfo.getRightTopY()) - measuredHeight;
                this.readerView.optionMenu.setArrowIsUp(false);
            } else {
                menuTop = ReaderView.toScreenOffset(this.readerView, this.highlightInfo.getChapterId(), this.highlightInfo.getLeftBottomY());
                this.readerView.optionMenu.setArrowIsUp(true);
            }
        } else if (ReaderView.toScreenOffset(this.readerView, this.highlightInfo.getChapterId(), this.highlightInfo.getLeftTopY()) >= measuredHeight) {
            int topAbove = ReaderView.toScreenOffset(this.readerView, this.highlightInfo.getChapterId(), this.highlightInfo.getLeftTopY()) - measuredHeight;
            this.readerView.optionMenu.setArrowIsUp(false);
            anchorX = this.highlightInfo.getLeftTopX() + (this.readerView.curPage.getWidth() - this.highlightInfo.getLeftTopX()) / 2;
            menuTop = topAbove;
        } else {
            // Otherwise below the last line when more than the menu's height remains under it;
            // failing that, the menu drops to mid-page height.
            if (this.readerView.curPage.getHeight() - ReaderView.toScreenOffset(this.readerView, this.highlightInfo.getChapterId(), this.highlightInfo.getRightBottomY()) > measuredHeight) {
                anchorX = this.highlightInfo.getRightBottomX() / 2;
                menuTop = ReaderView.toScreenOffset(this.readerView, this.highlightInfo.getChapterId(), this.highlightInfo.getRightBottomY());
                this.readerView.optionMenu.setArrowIsUp(true);
            } else {
                menuTop = this.readerView.curPage.getHeight() / 2;
                anchorX = (this.readerView.curPage.getWidth() / 2) - (this.readerView.optionMenu.getWidth() / 2);
                this.readerView.optionMenu.setArrowIsUp(true);
            }
        }
        // Usable width is the page width minus the part of the menu outside the operate panel,
        // e.g. page 1000, menu 500, panel 400 gives 900.
        int width = this.readerView.curPage.getWidth() - (measuredWidth - operatePanelWidth);
        // keep the arrow clear of the page's right edge
        if (anchorX > width - dpToPx - arrowWidth) {
            anchorX = width - dpToPx - arrowWidth;
        }
        int halfPanelWidth = operatePanelWidth / 2;
        int menuLeft;
        // An anchor closer to the left edge than half the panel pins the menu to the book view's
        // left margin.
        if (halfPanelWidth <= anchorX) {
            // If a panel centered on the anchor, plus the menu's extra width, would pass the
            // page's right edge, the menu is right-aligned to the page instead.
            if (halfPanelWidth + anchorX + (measuredWidth - operatePanelWidth) > this.readerView.curPage.getWidth()) {
                menuLeft = this.readerView.curPage.getWidth() - measuredWidth;
            } else {
                // Centers the panel on the anchor, shifted left by half an arrow, e.g. anchor 200,
                // half panel 100, arrow 40 gives 80.
                menuLeft = (anchorX - halfPanelWidth) - (arrowWidth / 2);
            }
        } else {
            menuLeft = this.readerView.bookView.getViewMarginLeft();
        }
        // The arrow offset is measured from the menu's left edge, less half an arrow so the arrow
        // centers on the anchor; with the numbers above, 200 - 80 - 20 = 100.
        this.readerView.optionMenu.setArrowOffset((anchorX - menuLeft) - (arrowWidth / 2));
        ViewGroup viewGroup = (ViewGroup) this.readerView.getRootView();
        // -2 is WRAP_CONTENT in both directions, so the menu keeps its measured size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // 51 is Gravity.TOP | Gravity.LEFT, so the margins place the menu from the top-left
        // corner.
        layoutParams.gravity = 51;
        layoutParams.leftMargin = menuLeft;
        layoutParams.topMargin = menuTop;
        viewGroup.addView(this.readerView.optionMenu, layoutParams);
    }
}
