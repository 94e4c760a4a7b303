/*
 * Passes a list of custom marks delivered through RxJava to the stored target, which it treats as
 * a match callback.
 */
package unnamed;

import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.ui.reader.IMatchCustomMarkResultCallback;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Kind 1 hands the matched marks to a custom mark match callback.
 */
public final class ReaderResultConsumer implements Consumer<List<CustomMark>> {
    public final int kind;
    public final Object target;

    public ReaderResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The cast is made for every kind, so target must implement IMatchCustomMarkResultCallback.
     */
    @Override
    public final void accept(List<CustomMark> customMarks) {
        ((IMatchCustomMarkResultCallback) this.target).matchFinish(customMarks);
    }
}
