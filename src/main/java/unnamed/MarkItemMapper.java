/*
 * RxJava mapping step that converts each emitted list through MarkItem.fromCustomMarks; a value
 * that is not a List fails the cast with ClassCastException.
 */
package unnamed;

import com.valmera.evolvereader.model.MarkItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class MarkItemMapper implements Function {

    @Override
    public final Object apply(Object obj) {
        return MarkItem.fromCustomMarks((List) obj);
    }
}
