/*
 * ProcessorSubscriberBase variant that, on completion, calls the base's again method with 0, and
 * on error ends the whole chain.
 */
package unnamed;

import io.reactivex.rxjava3.processors.FlowableProcessor;
import io.reactivex.rxjava3.subscribers.SerializedSubscriber;

public final class SerializedProcessorSubscriber extends ProcessorSubscriberBase {
    private static final long serialVersionUID = -2680129890138081029L;

    @Override
    public final void onComplete() {
        this.again(0);
    }

    @Override
    public final void onError(Throwable throwable) {
        // The receiver is cancelled before the error goes downstream, so it stops emitting once
        // downstream has terminated.
        this.receiver.cancel();
        this.downstream.onError(throwable);
    }

    public SerializedProcessorSubscriber(SerializedSubscriber serializedSubscriber, FlowableProcessor flowableProcessor, ProcessorSubscriberOwner processorSubscriberOwner) {
        super(serializedSubscriber, flowableProcessor, processorSubscriberOwner);
    }
}
