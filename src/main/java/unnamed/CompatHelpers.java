package unnamed;

import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import java.util.List;

public abstract class CompatHelpers {

	public static boolean commitInputContent(
		final InputConnection ic,
		final InputContentInfo inputContentInfo,
		final int flags,
		final Bundle opts
	) {
		return ic.commitContent(inputContentInfo, flags, opts);
	}

	/*
	 * Returns the id whose rank is the highest among a list of ShortcutInfos, or null if there is none.
	 */
	public static String highestRankedShortcutId(final List shortcuts) {
		// Starting at -1 lets any rank of 0 or more win. A tie keeps the first shortcut seen
		// because the comparison is strict. An empty list returns null.
		int highestRank = -1;
		String highestId = null;
		for (final ShortcutInfo shortcut : (List<ShortcutInfo>) shortcuts) {
			if (shortcut.getRank() > highestRank) {
				highestId = shortcut.getId();
				highestRank = shortcut.getRank();
			}
		}
		return highestId;
	}
}
