/*
 * Runs a producer block as a broadcast coroutine that does nothing until a receiver subscribes.
 * The constructor wraps the block in an unintercepted continuation that uses this object as both
 * receiver and completion. onStart launches that continuation cancellably, and openSubscription
 * registers the receiver before calling start.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.intrinsics.CancellableKt;

// Created inactive; the block starts once a subscription is opened.
public final class BroadcastSubscription extends kotlinx.coroutines.channels.BroadcastCoroutine {
    public final Continuation coroutineContinuation;

    public BroadcastSubscription(CoroutineContext parentContext, BroadcastChannel channel, Function2 function2) {
        super(parentContext, channel, false);
        this.coroutineContinuation = IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(function2, this, this);
    }

    @Override // kotlinx.coroutines.AbstractCoroutine
    public final void onStart() {
        CancellableKt.startCoroutineCancellable(this.coroutineContinuation, this);
    }

    @Override
    public final ReceiveChannel openSubscription() {
        // The receiver is opened before start(); in the other order the block could send elements
        // before this receiver exists, and it would miss them.
        ReceiveChannel openSubscription = d.openSubscription();
        start();
        return openSubscription;
    }
}
