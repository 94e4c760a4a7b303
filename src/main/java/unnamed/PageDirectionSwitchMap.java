/*
 * Lookup table from PageDirection ordinals to small case numbers, filled once during class
 * initialization.
 */
package unnamed;

import com.valmera.evolvereader.ui.reader.page.PageDirection;

/**
 * Maps PageDirection ordinals to switch case labels.
 */
public abstract class PageDirectionSwitchMap {
    /**
     * Sized to the number of enum constants so any ordinal is a valid index. Entries not assigned
     * below stay 0; for example, NEXT maps to 2.
     */
    public static final int[] $SwitchMap$com$valmera$evolvereader$ui$reader$page$PageDirection = new int[PageDirection.values().length];

    static {
        // Each assignment is guarded on its own, so a missing constant leaves its slot at 0
        // without stopping the other assignment or class initialization.
        try {
            $SwitchMap$com$valmera$evolvereader$ui$reader$page$PageDirection[PageDirection.PREV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valmera$evolvereader$ui$reader$page$PageDirection[PageDirection.NEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

}
