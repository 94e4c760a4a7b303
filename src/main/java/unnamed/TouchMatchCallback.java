package unnamed;

import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.ui.reader.IMatchCustomMarkResultCallback;
import com.valmera.evolvereader.ui.reader.ReaderView;

import java.util.List;

/**
 * Decides a single tap once the marks under it are known. A tap on a mark belongs to the mark;
 * any other tap goes through the click guard to the tap zones, like a tap without a mark matcher.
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
            return;
        }
        if (this.readerView.consumeClickGuard(this.chapterId, this.x, this.y)) {
            return;
        }
        this.readerView.handleTouchZone(this.x, this.viewY);
    }
}
