/*
 * Lets one object serve as three reader callbacks. finish releases a BookReader's native reader.
 * getSelectionInfo turns a CustomMark into a SelectionInfo. update finishes a TTS page load on a
 * ReaderCoreTtsPageCache by rebuilding its buffered window and firing its pending load callback
 * once.
 */
package unnamed;

import com.valmera.core.BookReader;
import com.valmera.core.callback.ICloseBookCallback;
import com.valmera.core.callback.ITTsUpdateCallback;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.tts.ReaderCoreTtsPageCache;
import com.valmera.evolvereader.ui.reader.IGetSelectionCallback;
import com.valmera.evolvereader.ui.reader.IGetSelectionInfoResultCallback;

import java.util.HashMap;

/**
 * Each method casts target to the single type its interface needs (BookReader, CustomMark or
 * ReaderCoreTtsPageCache), so calling a method meant for another target type throws
 * ClassCastException.
 */
public final class ReaderCallbackAdapter implements ITTsUpdateCallback, IGetSelectionCallback, ICloseBookCallback {
    public final Object target;

    public ReaderCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override // com.valmera.core.callback.ICloseBookCallback
    public final void finish() {
        ((BookReader) this.target).deleteNativeBookReader();
    }

    @Override // com.valmera.evolvereader.ui.reader.IGetSelectionCallback
    public final void getSelectionInfo(IGetSelectionInfoResultCallback iGetSelectionInfoResultCallback) {
        SelectionInfo selectionInfo = new SelectionInfo();
        // The constant origin value 1 is set before the mark's fields, which are then copied one
        // to one.
        selectionInfo.setFrom(1);
        CustomMark customMark = (CustomMark) this.target;
        selectionInfo.setType(customMark.getType());
        selectionInfo.setChapterId(customMark.getChapterId());
        selectionInfo.setChapterName(customMark.getChapterName());
        selectionInfo.setStartOffset(customMark.getStartOffset());
        selectionInfo.setEndOffset(customMark.getEndOffset());
        selectionInfo.setText(customMark.getMarkContent());
        selectionInfo.setUserContent(customMark.getUserContent());
        // The result is delivered synchronously, on the caller's thread, before this method
        // returns.
        iGetSelectionInfoResultCallback.selectionInfo(selectionInfo);
    }

    @Override // com.valmera.core.callback.ITTsUpdateCallback
    public final void update(int i, int i2, int i3) {
        // The message stays empty unless the page turns out to have no text.
        String str = "";
        ReaderCoreTtsPageCache readerCoreTtsPageCache = (ReaderCoreTtsPageCache) this.target;
        boolean isEmpty;
        ReaderCoreTtsPageCache.LoadCallback loadCallback;
        synchronized (readerCoreTtsPageCache.lock) {
            // A released cache, or a sequence number that differs from the latest requestSeq,
            // means the result is stale. It returns early and leaves the pending callback in place
            // for the current request.
            if (readerCoreTtsPageCache.released || i != readerCoreTtsPageCache.requestSeq) {
                return;
            }
            // buildWindow(i3) replaces the buffered segments. Only the entry keyed 0 decides
            // whether the page counts as empty, and a missing entry counts as empty.
            HashMap map = readerCoreTtsPageCache.bufferedSegments = readerCoreTtsPageCache.buildWindow(i3);
            TtsParagraph ttsParagraph = (TtsParagraph) map.get(0);
            isEmpty = ttsParagraph == null || ttsParagraph.isEmpty();
            if (isEmpty) {
                // The fixed Chinese notice says the current page has no text to read aloud.
                str = "当前页没有可朗读文本";
            }
            loadCallback = readerCoreTtsPageCache.callback;
            // The callback is taken and cleared under the lock, so a later update for the same
            // sequence cannot fire it a second time.
            readerCoreTtsPageCache.callback = null;
        }
        // The callback runs outside the lock, so listener code never executes while the cache lock
        // is held. It receives true with an empty message, or false with the notice.
        if (loadCallback != null) {
            loadCallback.onLoaded(!isEmpty, str);
        }
    }
}
