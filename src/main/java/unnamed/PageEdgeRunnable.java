package unnamed;

import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.WithPositionRunnable;
import com.valmera.evolvereader.ui.reader.page.PageDirection;
import com.valmera.evolvereader.ui.reader.page.PageViewVertical;

/**
 * Runs when a finger extending a selection has rested at the end (kind 0) or the start (kind 1)
 * of the page: the reader moves on in that direction and the selection follows the finger there.
 */
public final class PageEdgeRunnable extends WithPositionRunnable {
    public final ReaderView readerView;
    public final int kind;

    public PageEdgeRunnable(ReaderView readerView, int kind) {
        this.readerView = readerView;
        this.kind = kind;
    }

    @Override
    public final void bridgeRun() {
        ReaderView readerView = this.readerView;
        if (readerView.curPage == null) {
            return;
        }
        boolean forward = this.kind == 0;
        if (readerView.isScrollPageMode()) {
            readerView.curPage.scroll(forward ? PageViewVertical.GAP : -PageViewVertical.GAP);
        } else {
            readerView.fillPage(forward ? PageDirection.NEXT : PageDirection.PREV);
        }
        readerView.curPage.onMoveSelection(getX(), getY());
    }
}
