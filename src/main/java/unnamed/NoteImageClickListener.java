package unnamed;

import com.valmera.core.BookView;
import com.valmera.evolvereader.ui.reader.ReaderView;

/**
 * The listener a ReaderView gives its BookView for taps on note images. The tapped area swallows
 * the click that follows, and the listener set on the view, if any, gets the image.
 */
public final class NoteImageClickListener implements BookView.INoteImageOnClicked {
    public final ReaderView readerView;

    public NoteImageClickListener(ReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public final void show(String note, String src, int width, int height, int x, int y) {
        ReaderView readerView = this.readerView;
        String chapterId = readerView.pageController == null ? "" : readerView.pageController.getCurrentChapterId();
        ReaderView.setClickGuard(readerView, chapterId, x, y, width, height);
        if (readerView.noteImageOnClicked != null) {
            readerView.noteImageOnClicked.show(note, src, width, height, x, y);
        }
    }
}
