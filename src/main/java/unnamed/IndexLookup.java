/*
 * Int-to-int mapping selected by kind. Kind 0 indexes the source list at the position stored in
 * the int array extra[i] and unboxes the Integer found there. Any other kind counts the matches of
 * the i-th AttributeLayout in classBands.y.
 */
package unnamed;

import java.util.List;
import java.util.function.IntUnaryOperator;

import org.apache.commons.compress.harmony.unpack200.AttributeLayout;
import org.apache.commons.compress.harmony.unpack200.ClassBands;
import org.apache.commons.compress.harmony.unpack200.SegmentUtils;

public final class IndexLookup implements IntUnaryOperator {
    public final int kind;
    public final Object source;
    public final Object extra;

    public IndexLookup(int kind, Object source, Object extra) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public int applyAsInt(int i) {
        switch(kind) {
            case 0:
                // Example: with extra {2, 0} and list [7, 8, 9], i = 0 yields list.get(2) = 9.
                return (Integer) ((List)this.source).get(((int[])extra)[i]);
            default:
                ClassBands classBands = (ClassBands) source;
                AttributeLayout[] attributeLayouts = (AttributeLayout[]) extra;

                return SegmentUtils.countMatches(classBands.y, attributeLayouts[i]);
        }
    }
}
