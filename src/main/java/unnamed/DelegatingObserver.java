/*
 * Forwards a signal stream to a BufferedObserver. Each onNext, whatever its value, makes the
 * target swap its buffer, and onError and onComplete pass straight through.
 */
package unnamed;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class DelegatingObserver extends DisposableObserver {
        public final BufferedObserver target;

        public DelegatingObserver(BufferedObserver target) {
            this.target = target;
        }

        @Override
        public final void onNext(Object t) {
            target.swapBuffer();
        }

        @Override
        public final void onError(Throwable e) {
            target.onError(e);
        }

        @Override
        public final void onComplete() {
            target.onComplete();
        }
    }
