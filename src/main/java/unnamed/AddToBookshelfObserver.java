package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Result of adding the open book to the shelf from the reader menu. The menu follows the shelf
 * through its own observer, so this only logs.
 */
public final class AddToBookshelfObserver implements CompletableObserver {

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
        Log.d("ReaderActivity", "book added to bookshelf");
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("ReaderActivity", "add to bookshelf failed", e);
    }
}
