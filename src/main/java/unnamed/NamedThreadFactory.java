package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the AppExecutors pools; kind 0 names the I/O threads, 1 the network threads
 * and any other value the scheduled threads. Numbers count from 1 for each factory.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String prefix;
        switch (this.kind) {
            case 0:
                prefix = "io-thread-";
                break;
            case 1:
                prefix = "network-thread-";
                break;
            default:
                prefix = "scheduled-thread-";
                break;
        }
        return new Thread(runnable, prefix + this.threadNumber.getAndIncrement());
    }
}
