/*
 * A Kotlin function that pushes each value it receives into a MediatorLiveData and returns Unit.
 * All three kind branches do the same thing.
 */
package unnamed;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveDataForwarder implements Function1 {
    public final int kind;
    public final MediatorLiveData data;

    public LiveDataForwarder(MediatorLiveData mediatorLiveData, int i) {
        this.kind = i;
        this.data = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object obj) {
        // setValue is the main-thread LiveData setter, so this function must be invoked on the
        // main thread.
        switch (this.kind) {
            case 0:
                this.data.setValue(obj);
                return Unit.INSTANCE;
            case 1:
                this.data.setValue(obj);
                return Unit.INSTANCE;
            default:
                this.data.setValue(obj);
                return Unit.INSTANCE;
        }
    }
}
