/*
 * RxJava Observer that reduces a stream to one Boolean for a SingleObserver. Kind 0 answers
 * whether every item passes the predicate; any other kind answers whether some item does. It
 * disposes upstream and emits as soon as one item decides the answer, or emits a default on
 * completion. The done flag lets only one terminal signal reach downstream, and later errors go to
 * RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class PredicateMatchObserver<T> implements Observer<T>, Disposable {
  public final int kind;
  public final SingleObserver<? super Boolean> downstream;
  public final Predicate<? super T> predicate;

  /**
   * Set in onSubscribe; dispose and isDisposed assume that call already happened.
   */
  public Disposable upstream;

  /**
   * Set before any emission so later onNext, onComplete or onError calls are ignored or rerouted.
   */
  public boolean done;

  public PredicateMatchObserver(SingleObserver<? super Boolean> actual, Predicate<? super T> predicate, int kind) {
    this.kind = kind;
    this.downstream = actual;
    this.predicate = predicate;
  }

  @Override
  public void dispose() {
    switch(kind) {
      case 0:
        upstream.dispose();
        return;
      default:
        this.upstream.dispose();
        return;
    }
  }

  @Override
  public boolean isDisposed() {
    switch(kind) {
      case 0:
        return this.upstream.isDisposed();
      default:
        return this.upstream.isDisposed();
    }
  }

  @Override
  public void onComplete() {
    switch(kind){
      case 0:
        if (!done) {
          done = true;
          // No item failed, so an empty or fully passing stream gives true; the other kind's
          // default is false.
          downstream.onSuccess(Boolean.TRUE);
        }
        return;
      default:
        if (!done) {
          done = true;
          downstream.onSuccess(Boolean.FALSE);
        }
    }
  }

  @Override
  public void onError(Throwable t) {
    switch (kind){
      case 0:
        if (done) {
          RxJavaPlugins.onError(t);
        } else {
          done = true;
          downstream.onError(t);
        }
        return;
      default:
        if (done) {
          RxJavaPlugins.onError(t);
        } else {
          done = true;
          downstream.onError(t);
        }
    }
  }

  @Override
  public void onNext(T t) {
    switch (kind){
      case 0:
        if (!done) {
          boolean b;
          try {
            // Kind 0 keeps consuming while items pass, and the first failing item yields false.
            if (predicate.test(t)) {
              return;
            }
            b = false;
          } catch (Throwable ex) {
            // Fatal errors are rethrown; others dispose upstream, then go through onError, which
            // sets done.
            Exceptions.throwIfFatal(ex);
            upstream.dispose();
            onError(ex);
            return;
          }

          // done is set before disposing, so any signal upstream sends during disposal is dropped.
          done = true;
          upstream.dispose();
          downstream.onSuccess(b);
        }
        return;
      default:
        if (!done) {
          boolean b;
          try {
            // Example: items 1, 4, 7 with an is-even predicate emit true at 4, and 7 is never
            // tested.
            if (predicate.test(t)) {
              b = true;
            } else {
              return;
            }
          } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            upstream.dispose();
            onError(ex);
            return;
          }

          done = true;
          upstream.dispose();
          downstream.onSuccess(b);
        }
    }
  }

  @Override
  public void onSubscribe(Disposable d) {
    switch (kind){
      case 0:
        // validate refuses a second Disposable once one is set, so upstream is assigned only once.
        if (DisposableHelper.validate(upstream, d)) {
          upstream = d;

          // Passing this lets downstream disposal reach upstream through dispose().
          downstream.onSubscribe(this);
        }
        return;
      default:
        if (DisposableHelper.validate(upstream, d)) {
          upstream = d;

          downstream.onSubscribe(this);
        }
    }
  }
}
