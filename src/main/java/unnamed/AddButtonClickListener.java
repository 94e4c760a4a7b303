package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.components.BaseActivity;

/**
 * The back button of ui.components.BaseActivity's title bar (kind 0): it closes the screen.
 */
public final class AddButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public AddButtonClickListener(int kind, BaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
