/*
 * Performs one batch write of a list of bookmarks on a given SQLite connection, used as a Kotlin
 * function that receives the connection. Mode 0 passes the whole list to the DAO's deletion
 * adapter and any other mode passes it to the insertion adapter; both return Unit.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.valmera.evolvereader.dao.BookMarkDao_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookMarkBatchWriter implements Function1 {
   // 0 = delete/update the marks, anything else = insert them
   public final int mode;
   public final BookMarkDao_Impl dao;
   public final List marks;

   public BookMarkBatchWriter(BookMarkDao_Impl dao, List marks, int mode) {
      this.mode = mode;
      this.dao = dao;
      this.marks = marks;
   }

   @Override
   public final Object invoke(Object value) {
      SQLiteConnection connection = (SQLiteConnection) value;
      switch (this.mode) {
         case 0:
            this.dao.__deletionAdapterOfBookMark.handleMultiple(connection, this.marks);
            return Unit.INSTANCE;
         default:
            this.dao.__insertionAdapterOfBookMark.insert(connection, this.marks);
            return Unit.INSTANCE;
      }
   }
}
