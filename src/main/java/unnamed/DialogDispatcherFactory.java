/*
 * On invoke, supplies back-navigation objects for a ComponentDialog, chosen by mode. Mode 0
 * creates a DirectNavigationEventInput and registers it with the dialog's navigation event
 * dispatcher before returning it. Any other mode returns a new OnBackPressedDispatcher whose
 * fallback is a CloseBookCallbackTask built from 8 and the dialog.
 */
package unnamed;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedDispatcher;
import androidx.navigationevent.DirectNavigationEventInput;

import kotlin.jvm.functions.Function0;

public final class DialogDispatcherFactory implements Function0 {
    public final int mode;
    public final ComponentDialog dialog;

    public DialogDispatcherFactory(ComponentDialog componentDialog, int mode) {
        this.mode = mode;
        this.dialog = componentDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                int ignored = ComponentDialog.e;
                DirectNavigationEventInput directNavigationEventInput = new DirectNavigationEventInput();
                // Registered before it is returned, so the input is already connected when the
                // caller gets it.
                this.dialog.getNavigationEventDispatcher().addInput(directNavigationEventInput);
                return directNavigationEventInput;
            }
            default: {
                int ignored = ComponentDialog.e;
                return new OnBackPressedDispatcher(new CloseBookCallbackTask(8, this.dialog));
            }
        }
    }
}
