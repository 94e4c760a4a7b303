/*
 * Emits to a SingleObserver the Observable item at a zero-based position. Upstream is disposed
 * once that item arrives. If the source completes first, the default value is emitted instead, or
 * NoSuchElementException if there is no default.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.NoSuchElementException;

public final class ElementAtObserver implements Observer, Disposable {

        public final SingleObserver downstream;

        /**
         * Zero-based: count starts at 0, so an index of 0 takes the first item.
         */
        public final long index;

        public final Object defaultValue;

        /**
         * Set on the first terminal outcome so that later events are ignored or redirected.
         */
        public boolean done;

        public Disposable upstream;

        /**
         * Number of items skipped so far; the item is taken when this equals index.
         */
        public long count;

        public ElementAtObserver(SingleObserver t, long index, Object defaultValue) {
            this.downstream = t;
            this.index = index;
            this.defaultValue = defaultValue;
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate rejects a second subscription, so only the first Disposable is kept and
            // announced downstream.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(Object t) {
            if (done) {
                return;
            }

            long c = count;
            // With index 2 and items a, b, c: count goes 0 then 1, and c arrives when count is 2
            // and is emitted.
            if (c == index) {
                done = true;
                // Upstream is disposed before onSuccess so that no further items reach this
                // observer.
                upstream.dispose();
                downstream.onSuccess(t);
                return;
            }
            count = c + 1;
        }

        @Override
        public final void onError(Throwable t) {
            if (done) {
                // An error after termination goes to the global RxJava handler instead of the
                // downstream.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            if (!done) {
                done = true;
                Object v = defaultValue;
                // A null default means there is none, so completing early becomes an error.
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }
    }
