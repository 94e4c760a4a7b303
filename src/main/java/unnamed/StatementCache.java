/*
 * LRU cache of prepared SQLite statements keyed by SQL text: a miss prepares the statement on the
 * owner's connection, and every entry leaving the cache is closed.
 */
package unnamed;

import androidx.collection.LruCache;
import androidx.sqlite.SQLiteStatement;

public final class StatementCache extends LruCache {
  public final StatementConnection owner;

  public StatementCache(StatementConnection owner, int capacity) {
    super(capacity);
    this.owner = owner;
  }

  @Override
  public Object create(Object key) {
    String sql = (String) key;
    if (sql != null) {
      // create runs on a cache miss, so each SQL string is prepared once while it stays cached.
      return this.owner.connection.prepare(sql);
    } else {
      throw null;
    }
  }

  @Override
  public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    String sql = (String) key;
    SQLiteStatement oldStatement = (SQLiteStatement) oldValue;
    SQLiteStatement newStatement = (SQLiteStatement) newValue;
    if (sql != null) {
      if (oldStatement != null) {
        // Closed before the superclass hook runs; this applies to evictions, explicit removals and
        // replacements by put alike, so a replaced statement is closed too.
        oldStatement.close();
        super.entryRemoved(evicted, sql, oldStatement, newStatement);
      } else {
        throw null;
      }
    } else {
      throw null;
    }
  }
}
