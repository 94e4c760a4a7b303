package unnamed;

import android.widget.CompoundButton;

import com.valmera.evolvereader.manager.UserSettings;

/**
 * Saves the slide-to-exit switch; back presses read it from UserSettings when they happen.
 */
public final class SlideExitChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserSettings.getInstance().setSlideExit(isChecked);
    }
}
