/*
 * Bridges a Reactive Streams Publisher to a Flow.Publisher by wrapping each Flow subscriber in a
 * FlowSubscriberAdapter. A null subscriber is passed upstream unwrapped.
 */
package unnamed;

import java.util.concurrent.Flow;

import org.reactivestreams.Publisher;

@SuppressWarnings("unchecked")
public final class FlowPublisherAdapter<T> implements Flow.Publisher<T> {

    public final Publisher<T> upstream;

    public FlowPublisherAdapter(Publisher<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribe(Flow.Subscriber<? super T> s) {
        upstream.subscribe(s == null ? null : new FlowSubscriberAdapter(s));
    }
}
