/*
 * Consumer for the note-list load in NoteDataActivity: type 0 receives the loaded list and any
 * other type receives the load error. A non-empty list is handed to the activity's adapter and
 * redrawn. A null or empty list, like an error, hides the book list and shows the empty view, and
 * an error also shows a short toast with its message.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valmera.evolvereader.ui.mine.notedata.NoteDataActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class NoteDataConsumer implements Consumer {
   // 0 = handles the loaded list, anything else = handles a load error
   public final int type;
   public final NoteDataActivity activity;

   public NoteDataConsumer(NoteDataActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void accept(Object value) {
      switch (this.type) {
         case 0: {
            List notes = (List) value;
            if (notes != null && !notes.isEmpty()) {
               this.activity.adapter.setData(notes);
               this.activity.adapter.notifyDataSetChanged();
            } else {
               this.activity.bookList.setVisibility(View.GONE);
               this.activity.emptyView.setVisibility(View.VISIBLE);
            }
            return;
         }
         default: {
            Throwable error = (Throwable) value;
            this.activity.bookList.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(this.activity, "\u52a0\u8f7d\u5931\u8d25: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            return;
         }
      }
   }
}
