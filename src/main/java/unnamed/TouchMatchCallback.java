package unnamed;

import com.valmera.core.HighlightInfo;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.ui.reader.IMatchCustomMarkResultCallback;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.utils.OptionMenuUtil;

import java.util.List;

/**
 * Decides a single tap once the marks under it are known. A tap on a mark opens the note menu of
 * the first matching mark at the tapped point, in the mark's style and colour; any other tap goes
 * through the click guard to the tap zones, like a tap without a mark matcher.
 */
public final class TouchMatchCallback implements IMatchCustomMarkResultCallback {
    public final ReaderView readerView;
    public final String chapterId;
    public final float x;
    public final float y;
    public final float viewY;

    public TouchMatchCallback(ReaderView readerView, String chapterId, float x, float y, float viewY) {
        this.readerView = readerView;
        this.chapterId = chapterId;
        this.x = x;
        this.y = y;
        this.viewY = viewY;
    }

    @Override
    public final void matchFinish(List<CustomMark> customMarkList) {
        if (customMarkList != null && !customMarkList.isEmpty()) {
            CustomMark mark = customMarkList.get(0);
            // The tap point stands for the mark's corners; y is a view offset from the chapter
            // start, as in the highlight of a selection.
            int px = (int) this.x;
            int py = (int) this.y;
            HighlightInfo highlight = new HighlightInfo(px, py, px, py, px, py, px, py,
                    mark.getEndOffset() - mark.getStartOffset(), mark.getMarkContent(), this.chapterId);
            int style = OptionMenuUtil.convertMenuStyleFromStrokeStyle(mark.getStrokeStyle());
            int color = OptionMenuUtil.convertMenuColorFromStrokeColor(this.readerView.getContext(), mark.getColor());
            new ReaderCallbackAdapter(mark).getSelectionInfo(new NoteMenuPlacer(this.readerView, style, color, highlight));
            return;
        }
        if (this.readerView.consumeClickGuard(this.chapterId, this.x, this.y)) {
            return;
        }
        this.readerView.handleTouchZone(this.x, this.viewY);
    }
}
