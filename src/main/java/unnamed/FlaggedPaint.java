/*
 * Paint subclass whose only addition is a constructor forwarding flags to Paint.
 */
package unnamed;

import android.graphics.Paint;

public final class FlaggedPaint extends Paint {
    public FlaggedPaint(int flags) {
        super(flags);
    }
}
