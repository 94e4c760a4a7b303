/*
 * Holds many orderings in one comparator class: the kind given to the constructor picks the cast
 * and the rule that compare applies. Both arguments must be of the type that kind expects, or a
 * ClassCastException is thrown. Kinds 0 to 11 each have their own rule, and any other value orders
 * OrderedEntry objects by order.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.core.SolverVariable;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Comparator;

public final class KeyedComparator implements Comparator {
    /**
     * Fixed at construction, so one instance always compares the same way.
     */
    public final int kind;

    public KeyedComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                int[] first = (int[]) o1;
                int[] second = (int[]) o2;
                // Sorts ascending by the first array element only; later elements are ignored.
                return first[0] - second[0];
            case 1:
                PositionedItem item = (PositionedItem) o1;
                PositionedItem item2 = (PositionedItem) o2;
                return item.position - item2.position;
            case 2:
                View view = (View) o1;
                View view2 = (View) o2;
                float zValue = ViewCompat.getZ(view);
                float zValue2 = ViewCompat.getZ(view2);
                // Higher Z sorts first, so raised views come earlier; equal Z values give 0.
                if (zValue > zValue2) {
                    return -1;
                }
                return zValue < zValue2 ? 1 : 0;
            case 3:
                IndexedEntry entry = (IndexedEntry) o1;
                IndexedEntry entry2 = (IndexedEntry) o2;
                return entry.index - entry2.index;
            case 4:
                PrefetchTask task = (PrefetchTask) o1;
                PrefetchTask task2 = (PrefetchTask) o2;
                RecyclerView recyclerView = task.recyclerView;
                // Tasks with a RecyclerView first, then immediate ones, then higher velocity, then shorter distance
                if ((recyclerView == null) != (task2.recyclerView == null)) {
                    return recyclerView != null ? -1 : 1;
                }
                boolean immediate = task.immediate;
                if (immediate != task2.immediate) {
                    return immediate ? -1 : 1;
                }
                // The reversed subtraction puts higher velocity first: velocities 5 and 3 give 3 -
                // 5 = -2, so task comes first. Ties then sort by ascending distance.
                int result = task2.velocity - task.velocity;
                if (result != 0) {
                    return result;
                }
                return task.distance - task2.distance;
            case 5:
                RankedEntry ranked = (RankedEntry) o1;
                RankedEntry ranked2 = (RankedEntry) o2;
                return Integer.compare(ranked.rank, ranked2.rank);
            case 6:
                // Uses the natural ordering of the arguments themselves.
                return ((Comparable) o1).compareTo((Comparable) o2);
            case 7:
                File file = (File) o1;
                File file2 = (File) o2;
                // The swapped arguments put the most recently modified file first.
                return Long.compare(file2.lastModified(), file.lastModified());
            case 8:
                Pair pair = (Pair) o1;
                Pair pair2 = (Pair) o2;
                float value = ((Float) pair.second).floatValue();
                float value2 = ((Float) pair2.second).floatValue();
                // Sorts descending by the Float held in each pair's second element.
                if (value2 > value) {
                    return 1;
                }
                return value > value2 ? -1 : 0;
            case 9:
                SolverVariable solverVariable = (SolverVariable) o1;
                SolverVariable solverVariable2 = (SolverVariable) o2;
                return solverVariable.id - solverVariable2.id;
            case 10:
                ScoredEntry scored = (ScoredEntry) o1;
                // The swapped arguments give a descending score order.
                return Double.compare(((ScoredEntry) o2).score, scored.score);
            case 11:
                View view3 = (View) o1;
                View view4 = (View) o2;
                // Sorts ascending by top edge, so views higher on screen come first.
                return view3.getTop() - view4.getTop();
            default:
                OrderedEntry ordered = (OrderedEntry) o1;
                OrderedEntry ordered2 = (OrderedEntry) o2;
                return ordered.order - ordered2.order;
        }
    }
}
