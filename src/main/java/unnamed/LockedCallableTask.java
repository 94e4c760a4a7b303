/*
 * Runs a Callable, stores its result in a shared AtomicReference, and then, holding the shared
 * lock, clears the running flag and signals one thread waiting on the condition. The reference,
 * lock, flag and condition all come from the constructor, so a waiting thread that holds the same
 * objects can wake up and read the result.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class LockedCallableTask implements Runnable {
    public final AtomicReference result;
    public final Callable task;
    public final ReentrantLock lock;
    public final AtomicBoolean running;
    public final Condition waiting;

    public LockedCallableTask(AtomicReference atomicReference, Callable callable, ReentrantLock reentrantLock, AtomicBoolean atomicBoolean, Condition condition) {
        this.result = atomicReference;
        this.task = callable;
        this.lock = reentrantLock;
        this.running = atomicBoolean;
        this.waiting = condition;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // If call() throws, the exception is discarded and the reference keeps its previous
            // value. The flag is still cleared and the signal still sent.
            this.result.set(this.task.call());
        } catch (Exception ignored) {
        }
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // The flag is cleared while the lock is held, so a waiter that checks it under the
            // same lock cannot miss the signal between its check and its await.
            this.running.set(false);
            this.waiting.signal();
        } finally {
            reentrantLock.unlock();
        }
    }
}
