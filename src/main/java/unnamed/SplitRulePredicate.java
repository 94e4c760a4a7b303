/*
 * Adapts a SplitRule to java.util.function.Predicate over WindowMetrics, returning the result of
 * the rule's checkParentMetrics for each tested value.
 */
package unnamed;

import android.view.WindowMetrics;

import androidx.window.embedding.SplitRule;

import java.util.function.Predicate;

public final class SplitRulePredicate implements Predicate {
    public final SplitRule rule;
    
    public SplitRulePredicate(SplitRule splitRule) {
        this.rule = splitRule;
    }
    
    @Override
    public final boolean test(Object obj) {
        // Any argument that is not a WindowMetrics throws ClassCastException.
        WindowMetrics metrics = (WindowMetrics) obj;
        return this.rule.checkParentMetrics(metrics);
    }
}
