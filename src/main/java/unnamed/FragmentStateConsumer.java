/*
 * Routes four kinds of host events to a FragmentManager, chosen by the callbacks selector.
 * Selector 0 handles a Configuration, 1 an Integer level, 2 a multi-window change, and every other
 * value a picture-in-picture change. Each branch casts the value to its expected type and calls
 * the manager only when fm.F() returns true, and every such call passes false as its flag
 * argument.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentStateConsumer implements Consumer {

    public final FragmentManager manager;
    public final int callbacks;

    public FragmentStateConsumer(FragmentManager fm, int type) {
        callbacks = type;
        manager = fm;
    }

    @Override
    public final void accept(Object value) {
        switch (callbacks) {
            case 0 -> {
                Configuration configuration = (Configuration) value;
                FragmentManager fm = manager;
                if (fm.F()) {
                    fm.h(false, configuration);
                    return;
                }
                return;
            }
            case 1 -> {
                Integer level = (Integer) value;
                FragmentManager fm = manager;
                // Only level 80 reaches fm.l; every other level is ignored.
                if (fm.F() && level == 80) {
                    fm.l(false);
                    return;
                }
                return;
            }
            case 2 -> {
                MultiWindowModeChangedInfo info = ((MultiWindowModeChangedInfo) value);
                FragmentManager fm = manager;
                // Arrow-form switch cases do not fall through, so case 2 ends here even though it
                // has no return.
                if (fm.F())
                    fm.m(info.isInMultiWindowMode(), false);
            }
            default -> {
                PictureInPictureModeChangedInfo info = ((PictureInPictureModeChangedInfo) value);
                FragmentManager fm = manager;
                if (fm.F())
                    fm.r(info.isInPictureInPictureMode(), false);
            }
        }
    }
}
