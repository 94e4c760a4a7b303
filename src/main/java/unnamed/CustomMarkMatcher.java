/*
 * Used as an RxJava mapping step, apply walks the chapter's marks once and returns a new list of
 * the matches, in input order, leaving the input list unchanged.
 */
package unnamed;

import com.valmera.evolvereader.model.CustomMark;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the marks of a chapter whose range covers the given offset, ends included.
 */
public final class CustomMarkMatcher implements Function<List<CustomMark>, List<CustomMark>> {
    public final int offset;

    public CustomMarkMatcher(int offset) {
        this.offset = offset;
    }

    @Override
    public final List<CustomMark> apply(List<CustomMark> customMarks) {
        ArrayList<CustomMark> matched = new ArrayList<>();
        for (CustomMark customMark : customMarks) {
            // Both bounds are inclusive: for offset 10, a mark spanning 5 to 10 matches, as does
            // one spanning 10 to 10, while 11 to 20 does not. An empty input gives an empty list.
            if (customMark.getStartOffset() <= this.offset && this.offset <= customMark.getEndOffset()) {
                matched.add(customMark);
            }
        }
        return matched;
    }
}
