/*
 * SubscriberEmitter subclass that wraps the given Subscriber and gives onMissingRequest an empty
 * body.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public final class NoOpSubscriber extends SubscriberEmitter {
        private static final long serialVersionUID = 8360058422307496563L;

        public NoOpSubscriber(Subscriber actual) {
            super(actual);
        }

        @Override
        public final void onMissingRequest() {
        }
    }
