/*
 * Invalidates a paged data source whenever Room reports a change to any of the tables the observer
 * was registered for.
 */
package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.Set;

public final class TableInvalidationObserver extends InvalidationTracker.Observer {
    public final LimitOffsetDataSource dataSource;

    public TableInvalidationObserver(LimitOffsetDataSource limitOffsetDataSource, String[] tables) {
        super(tables);
        this.dataSource = limitOffsetDataSource;
    }

    @Override // androidx.room.InvalidationTracker.Observer
    public final void onInvalidated(Set<String> set) {
        // The set of changed table names is ignored, so any reported change invalidates the whole
        // source.
        this.dataSource.invalidate();
    }
}
