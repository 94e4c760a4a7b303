/*
 * Supplies the subscribe logic for Room's RxJava table-change streams, in both Flowable and
 * Observable form. Each subscription registers an invalidation observer for tableNames on the
 * database's InvalidationTracker. It ties a ReleaseTask holding the database and that observer to
 * the emitter's disposal, then emits RxRoom.NOTHING once so subscribers run their first query at
 * once. Only the Flowable path checks for cancellation.
 */
package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;
import androidx.room.rxjava3.RxRoom$createFlowable$1$observer$1;
import androidx.room.rxjava3.RxRoom$createObservable$1$observer$1;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class RoomInvalidationSubscriber implements ObservableOnSubscribe, FlowableOnSubscribe {
    public final RoomDatabase database;
    public final String[] tableNames;

    public RoomInvalidationSubscriber(RoomDatabase roomDatabase, String[] strArr) {
        this.database = roomDatabase;
        this.tableNames = strArr;
    }

    @Override // io.reactivex.rxjava3.core.FlowableOnSubscribe
    public final void subscribe(FlowableEmitter flowableEmitter) {
        RxRoom$createFlowable$1$observer$1 rxRoom$createFlowable$1$observer$1 = new RxRoom$createFlowable$1$observer$1(this.tableNames, flowableEmitter);
        // An already cancelled subscriber gets no observer, so nothing is registered that no
        // disposal would release.
        if (!flowableEmitter.isCancelled()) {
            InvalidationTracker invalidationTracker = this.database.getInvalidationTracker();
            invalidationTracker.addObserver(rxRoom$createFlowable$1$observer$1);
            flowableEmitter.setDisposable(new DisposableAdapter(new ReleaseTask(6, this.database, rxRoom$createFlowable$1$observer$1)));
        }
        // Cancellation can happen while the observer is being registered, so it is checked again
        // before the initial emission.
        if (flowableEmitter.isCancelled()) {
            return;
        }
        // This initial signal carries no data; it only triggers the first read before any table
        // changes.
        flowableEmitter.onNext(RxRoom.NOTHING);
    }

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter observableEmitter) {
        RxRoom$createObservable$1$observer$1 rxRoom$createObservable$1$observer$1 = new RxRoom$createObservable$1$observer$1(this.tableNames, observableEmitter);
        InvalidationTracker invalidationTracker = this.database.getInvalidationTracker();
        invalidationTracker.addObserver(rxRoom$createObservable$1$observer$1);
        // Unlike the Flowable path, registration and the initial emission happen without any
        // cancellation check.
        observableEmitter.setDisposable(new DisposableAdapter(new ReleaseTask(5, this.database, rxRoom$createObservable$1$observer$1)));
        observableEmitter.onNext(RxRoom.NOTHING);
    }
}
