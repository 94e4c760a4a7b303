/*
 * Presents a java.util.concurrent.Flow publisher as a Reactive Streams publisher by wrapping each
 * subscriber before handing it upstream.
 */
package unnamed;

import java.util.concurrent.Flow;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlowToReactivePublisher implements Publisher {

    public final Flow.Publisher upstream;

    public FlowToReactivePublisher(Flow.Publisher upstream) {
        this.upstream = upstream;
    }

    @Override
    public final void subscribe(Subscriber s) {
        // A null subscriber is passed upstream as null rather than wrapped.
        this.upstream.subscribe(s == null ? null : new ReactiveSubscriberAdapter(s));
    }
}
