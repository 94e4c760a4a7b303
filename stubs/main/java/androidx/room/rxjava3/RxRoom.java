// A stand-in for RxRoom of room-rxjava3, which is not served here: the called member, handing on to Room's DBUtil and RxJava.
package androidx.room.rxjava3;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import io.reactivex.rxjava3.core.Completable;

import kotlin.jvm.functions.Function1;

public final class RxRoom {

    private RxRoom() {
    }

    /**
     * Runs block on a connection of db each time the Completable is subscribed, on the subscribing
     * thread.
     */
    public static Completable createCompletable(RoomDatabase db, boolean isReadOnly, boolean inTransaction,
            Function1<? super SQLiteConnection, ?> block) {
        return Completable.fromAction(() -> DBUtil.performBlocking(db, isReadOnly, inTransaction, block));
    }
}
