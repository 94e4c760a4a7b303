/*
 * Consumer that switches on kind. Kinds 0 and 1 ignore the value and mark the activity's fragment
 * state as not saved. Any other kind treats the value as a WindowLayoutInfo and offers it to a
 * channel.
 */
package unnamed;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.window.layout.WindowLayoutInfo;

import kotlinx.coroutines.channels.Channel;

public final class DispatchConsumer implements Consumer {
    public final int kind;

    public final Object target;

    public DispatchConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                ((FragmentActivity) this.target).mFragments.noteStateNotSaved();
                break;
            case 1:
                ((FragmentActivity) this.target).mFragments.noteStateNotSaved();
                break;
            default:
                ((Channel) this.target).trySend_JP2dKIU((WindowLayoutInfo) value);
                break;
        }
    }
}
