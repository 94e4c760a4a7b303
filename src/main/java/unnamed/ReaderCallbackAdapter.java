package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.app.WindowDecorActionBar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import androidx.core.view.WindowInsetsCompat;

import com.valmera.core.BookReader;
import com.valmera.core.callback.ICloseBookCallback;
import com.valmera.core.callback.ITTsUpdateCallback;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.tts.ReaderCoreTtsPageCache;
import com.valmera.evolvereader.ui.reader.IGetSelectionCallback;
import com.valmera.evolvereader.ui.reader.IGetSelectionInfoResultCallback;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.internal.bind.TreeTypeAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Each method casts target to the single type its interface needs (Animation, TreeTypeAdapter,
 * BookReader, CustomMark, WindowDecorActionBar, ScrimInsetsFrameLayout or ReaderCoreTtsPageCache),
 * so calling a method meant for another target type throws ClassCastException.
 */
public final class ReaderCallbackAdapter implements ITTsUpdateCallback, IGetSelectionCallback, ICloseBookCallback, OnApplyWindowInsetsListener, JsonSerializationContext, JsonDeserializationContext, ReaderCallback, ViewPropertyAnimatorUpdateListener {
    public final Object target;

    public ReaderCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override // unnamed.ReaderCallback
    public final Animation getAnimation(Context context) {
        return (Animation) this.target;
    }

    @Override // com.google.gson.JsonDeserializationContext
    public final Object deserialize(JsonElement jsonElement, Type type) {
        // Uses the Gson instance held by the TreeTypeAdapter target, so nested values use that
        // instance's registered adapters.
        return ((TreeTypeAdapter) this.target).gson.fromJson(jsonElement, type);
    }

    @Override // com.valmera.core.callback.ICloseBookCallback
    public final void finish() {
        ((BookReader) this.target).deleteNativeBookReader();
    }

    @Override // com.valmera.evolvereader.ui.reader.IGetSelectionCallback
    public final void getSelectionInfo(IGetSelectionInfoResultCallback iGetSelectionInfoResultCallback) {
        // Copies the stored mark's type, chapter, offsets and texts, so the result callback sees
        // the saved range rather than a live selection.
        SelectionInfo selectionInfo = new SelectionInfo();
        selectionInfo.setFrom(1);
        CustomMark customMark = (CustomMark) this.target;
        selectionInfo.setType(customMark.getType());
        selectionInfo.setChapterId(customMark.getChapterId());
        selectionInfo.setChapterName(customMark.getChapterName());
        selectionInfo.setStartOffset(customMark.getStartOffset());
        selectionInfo.setEndOffset(customMark.getEndOffset());
        selectionInfo.setText(customMark.getMarkContent());
        selectionInfo.setUserContent(customMark.getUserContent());
        iGetSelectionInfoResultCallback.selectionInfo(selectionInfo);
    }

    @Override // androidx.core.view.ViewPropertyAnimatorUpdateListener
    public final void onAnimationUpdate(View view) {
        ((View) ((WindowDecorActionBar) this.target).mContainerView.getParent()).invalidate();
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.target;
        // The Rect is allocated on the first inset pass only and then reused.
        if (scrimInsetsFrameLayout.insets == null) {
            scrimInsetsFrameLayout.insets = new Rect();
        }
        scrimInsetsFrameLayout.insets.set(windowInsetsCompat.getSystemWindowInsetLeft(), windowInsetsCompat.getSystemWindowInsetTop(), windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
        scrimInsetsFrameLayout.onInsetsChanged(windowInsetsCompat);
        // Drawing stays off unless there are system window insets and a foreground drawable to
        // paint into them.
        scrimInsetsFrameLayout.setWillNotDraw(!windowInsetsCompat.hasSystemWindowInsets() || scrimInsetsFrameLayout.insetForeground == null);
        scrimInsetsFrameLayout.postInvalidateOnAnimation();
        // Consumes the system window insets, so children do not apply them a second time.
        return windowInsetsCompat.consumeSystemWindowInsets();
    }

    @Override // com.google.gson.JsonSerializationContext
    public final JsonElement serialize(Object obj) {
        return ((TreeTypeAdapter) this.target).gson.toJsonTree(obj);
    }

    @Override // com.valmera.core.callback.ITTsUpdateCallback
    public final void update(int i, int i2, int i3) {
        String str = "";
        ReaderCoreTtsPageCache readerCoreTtsPageCache = (ReaderCoreTtsPageCache) this.target;
        boolean isEmpty;
        ReaderCoreTtsPageCache.LoadCallback loadCallback;
        // A result is dropped if the cache was released or a newer request has replaced sequence
        // i.
        synchronized (readerCoreTtsPageCache.lock) {
            if (readerCoreTtsPageCache.released || i != readerCoreTtsPageCache.requestSeq) {
                return;
            }
            HashMap map = readerCoreTtsPageCache.bufferedSegments = readerCoreTtsPageCache.buildWindow(i3);
            // Only the paragraph under key 0 decides emptiness. A missing or empty entry reports
            // failure with a message.
            TtsParagraph ttsParagraph = (TtsParagraph) map.get(0);
            isEmpty = ttsParagraph == null || ttsParagraph.isEmpty();
            if (isEmpty) {
                str = "当前页没有可朗读文本";
            }
            // The callback is cleared under the lock so it fires at most once, and it runs outside
            // the lock.
            loadCallback = readerCoreTtsPageCache.callback;
            readerCoreTtsPageCache.callback = null;
        }
        if (loadCallback != null) {
            loadCallback.onLoaded(!isEmpty, str);
        }
    }

    @Override // com.google.gson.JsonSerializationContext
    public final JsonElement serialize(Object obj, Type type) {
        return ((TreeTypeAdapter) this.target).gson.toJsonTree(obj, type);
    }
}
