/*
 * Wraps a Subscription in a Serializable holder whose toString renders it as
 * NotificationLite.Subscription[...] with the subscription's own text inside.
 */
package unnamed;

import java.io.Serializable;

import org.reactivestreams.Subscription;

public final class SubscriptionNotification implements Serializable  {
    private static final long serialVersionUID = -1322257508628817540L;
    public final Subscription subscription;

    public SubscriptionNotification(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public final String toString() {
        return "NotificationLite.Subscription[" + this.subscription + "]";
    }
}
