/*
 * Keeps a set of Protection objects in step with the insets of an InsetsOwner. The constructor
 * claims each given Protection, first those that are not ColorProtection and then the
 * ColorProtection ones. It then registers with the owner unless already present, copying the
 * owner's current and previous insets and its mode. applyInsets pushes the insets to every
 * Protection and stacks margins: each Protection's margin becomes the per-side maximum of the d()
 * values of the protections after it in the list.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.insets.ColorProtection;
import androidx.core.view.insets.Protection;

import java.util.ArrayList;
import java.util.List;

public final class InsetsProtectionController implements Protectable {
    public int mode;
    public boolean attached;
    public final ArrayList protections;
    public Insets insets;
    public Insets previousInsets;
    public final InsetsOwner insetsOwner;

    public InsetsProtectionController(InsetsOwner insetsOwner, ArrayList list) {
        this.protections = new ArrayList();
        this.insets = Insets.NONE;
        Insets insets = this.insets;
        this.previousInsets = insets;
        // The two passes put plain protections before ColorProtection ones; claiming happens
        // before registration, so applyInsets below sees the full list.
        this.attachProtections(list, false);
        this.attachProtections(list, true);
        // If the owner already holds this controller, the insets stay Insets.NONE and nothing is
        // applied here.
        if (!insetsOwner.controllers.contains(this)) {
            insetsOwner.controllers.add(this);
            this.insets = insetsOwner.insets;
            insets = insetsOwner.previousInsets;
            this.previousInsets = insets;
            this.applyInsets();
            int n = insetsOwner.mode;
            for (int i = this.protections.size() - 1; i >= 0; --i) {
                ((Protection)this.protections.get(i)).a(n);
            }
        }
        // The owner field is set only at the end; the code above works through the parameter.
        this.insetsOwner = insetsOwner;
    }

    public final void attachProtections(List list, boolean colored) {
        int n = list.size();
        for (int i = 0; i < n; ++i) {
            Protection protection = (Protection)list.get(i);
            protection.getClass();
            // Each pass skips protections of the other kind, so every protection is considered in
            // exactly one pass.
            if (protection instanceof ColorProtection != colored) continue;
            // The protection's i field is its back-reference to a controller. A protection that is
            // already claimed is reported and the rest of this pass is abandoned, so later
            // protections in the list stay unclaimed.
            InsetsProtectionController controller = protection.i;
            if (controller != null) {
                ErrorReporter2.report(protection, " is already controlled by ", controller);
                return;
            }
            protection.i = this;
            this.protections.add(protection);
        }
    }

    public final void applyInsets() {
        // The running margin starts empty for the last protection in the list and grows as the
        // loop walks toward the front.
        Insets margin = Insets.NONE;
        for (int i = this.protections.size() - 1; i >= 0; --i) {
            Protection protection = (Protection)this.protections.get(i);
            Insets currentInsets = this.insets;
            Insets lastInsets = this.previousInsets;
            protection.c = currentInsets;
            protection.d = lastInsets;
            FadeState fadeState = protection.b;
            // Layout params are touched only when the margin changed, so an unchanged margin
            // triggers no relayout.
            if (!fadeState.margin.equals(margin)) {
                fadeState.margin = margin;
                MarginCallback callback = fadeState.callback;
                if (callback != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)callback.layoutParams;
                    layoutParams.leftMargin = margin.left;
                    layoutParams.topMargin = margin.top;
                    layoutParams.rightMargin = margin.right;
                    layoutParams.bottomMargin = margin.bottom;
                    ((View)callback.view).setLayoutParams(layoutParams);
                }
            }
            // Insets.max takes the larger value per side: (0,24,0,0) and (0,0,0,48) give
            // (0,24,0,48) for the next protection toward the front.
            margin = Insets.max(margin, protection.d());
        }
    }
}
