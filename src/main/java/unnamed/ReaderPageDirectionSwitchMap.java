/*
 * Maps PageDirection ordinals to switch case numbers: PREV to 1, NEXT to 2 and other constants to
 * 0; a missing constant leaves its slot at 0.
 */
package unnamed;

import com.valmera.evolvereader.ui.reader.page.PageDirection;

public abstract class ReaderPageDirectionSwitchMap {
	public static final int[] $SwitchMap$com$valmera$evolvereader$ui$reader$page$PageDirection = new int[PageDirection.values().length];

	static {
		try {
			$SwitchMap$com$valmera$evolvereader$ui$reader$page$PageDirection[PageDirection.PREV.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$valmera$evolvereader$ui$reader$page$PageDirection[PageDirection.NEXT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
