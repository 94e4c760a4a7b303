/*
 * Performs Up navigation with NavigationUI.navigateUp on every click, using the stored controller
 * and app bar configuration; Lombok generates the constructor, taking the three final fields in
 * declared order.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import lombok.RequiredArgsConstructor;

/**
 * Navigates up on click, whatever the kind.
 */
@RequiredArgsConstructor
public final class NavigateUpClickListener implements View.OnClickListener {

    public final NavController navController;
    public final AppBarConfiguration configuration;
    public final int kind;

    @Override
    public void onClick(View v) {
        NavigationUI.navigateUp(navController, configuration);
    }
}
