/*
 * Picks reader UI colors for night mode or the current reading theme and paints them over view
 * trees. Night mode uses the fixed NIGHT_ constants. Otherwise the white (light) theme maps to
 * color resources, and every other theme derives shades by blending its reader background color
 * towards white or black with blendColors. The apply methods walk a view hierarchy recursively,
 * and applyReaderPopupSurface runs the surface, text and icon passes in turn. The drawable
 * builders produce GradientDrawable backgrounds sized in dp.
 */
package com.valmera.evolvereader.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.ui.reader.theme.BaseTheme;
import com.valmera.evolvereader.ui.reader.theme.ThemeManager;
import com.google.android.material.card.MaterialCardView;

public class ReaderNightModeUtils {
    /**
     * These fixed colors replace the theme-derived ones whenever nightMode is true. Surface,
     * elevated, control and selected have rising channel values in that order, so each one is
     * brighter than the one before.
     */
    public static final int NIGHT_SURFACE = Color.rgb(24, 26, 30);
    public static final int NIGHT_SURFACE_ELEVATED = Color.rgb(31, 34, 39);
    public static final int NIGHT_CONTROL = Color.rgb(42, 46, 53);
    public static final int NIGHT_CONTROL_SELECTED = Color.rgb(52, 58, 67);
    public static final int NIGHT_DIVIDER = Color.rgb(47, 51, 58);
    public static final int NIGHT_PRIMARY_TEXT = Color.rgb(229, 233, 239);
    public static final int NIGHT_SECONDARY_TEXT = Color.rgb(159, 166, 176);

    /**
     * Only a stored night mode of exactly 1 counts as night; any other value reads as day.
     */
    public static boolean isReaderNightMode() {
        return UserSettings.getInstance().getNightMode() == 1;
    }

    /**
     * On tinted themes the surface is the reader background moved 32% of the way to white. For
     * example, a channel of 100 becomes round(100*0.68 + 255*0.32) = round(149.6) = 150. Night
     * mode is already handled above, so passing false forces the theme lookup.
     */
    public static int surfaceColor(Context context, boolean nightMode) {
        if (nightMode) {
            return NIGHT_SURFACE;
        }
        if (isLightTheme()) {
            return ContextCompat.getColor(context, R.color.white);
        }
        return blendColors(0.32f, readerBackgroundColor(context, false), Color.WHITE);
    }

    /**
     * Follows the same scheme as surfaceColor with a 48% blend, so on tinted themes it sits closer
     * to white than the plain surface.
     */
    public static int elevatedSurfaceColor(Context context, boolean nightMode) {
        if (nightMode) {
            return NIGHT_SURFACE_ELEVATED;
        }
        if (isLightTheme()) {
            return ContextCompat.getColor(context, R.color.white);
        }
        return blendColors(0.48f, readerBackgroundColor(context, false), Color.WHITE);
    }

    /**
     * Blends 62% towards white on tinted themes; the light theme uses the background2 resource
     * instead.
     */
    public static int controlColor(Context context, boolean nightMode) {
        if (nightMode) {
            return NIGHT_CONTROL;
        }
        if (isLightTheme()) {
            return ContextCompat.getColor(context, R.color.background2);
        }
        return blendColors(0.62f, readerBackgroundColor(context, false), Color.WHITE);
    }

    /**
     * This is the strongest blend, 82% towards white, so a selected control stands out from
     * controlColor's 62%.
     */
    public static int selectedControlColor(Context context, boolean nightMode) {
        if (nightMode) {
            return NIGHT_CONTROL_SELECTED;
        }
        if (isLightTheme()) {
            return ContextCompat.getColor(context, R.color.white);
        }
        return blendColors(0.82f, readerBackgroundColor(context, false), Color.WHITE);
    }

    /**
     * Text colors depend only on night mode, never on the reading theme.
     */
    public static int primaryTextColor(Context context, boolean nightMode) {
        return nightMode ? NIGHT_PRIMARY_TEXT : ContextCompat.getColor(context, R.color.primary_text);
    }

    public static int secondaryTextColor(Context context, boolean nightMode) {
        return nightMode ? NIGHT_SECONDARY_TEXT : ContextCompat.getColor(context, R.color.secondary_text);
    }

    /**
     * Unlike the other shades, the divider is darkened 18% towards black; for example, a channel
     * of 200 becomes round(200*0.82) = 164.
     */
    public static int dividerColor(Context context, boolean nightMode) {
        if (nightMode) {
            return NIGHT_DIVIDER;
        }
        if (isLightTheme()) {
            return ContextCompat.getColor(context, R.color.background);
        }
        return blendColors(0.18f, readerBackgroundColor(context, false), Color.BLACK);
    }

    public static int accentColor(Context context) {
        return ContextCompat.getColor(context, R.color.primary_color_500);
    }

    public static ColorStateList colorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    /**
     * The radius is given in dp and scaled by display density; for example, 8dp at density 2.0
     * gives 16px.
     */
    public static Drawable roundedDrawable(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    public static Drawable roundedStrokeDrawable(Context context, int fillColor, float radiusDp,
                                                 int strokeColor, float strokeDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        // Stroke width is rounded to whole pixels and kept at least 1px. A 0.3dp stroke at density
        // 1.5 is 0.45px, which rounds to 0, so it still draws 1px wide.
        drawable.setStroke(Math.max(1, Math.round(strokeDp * context.getResources().getDisplayMetrics().density)), strokeColor);
        return drawable;
    }

    public static Drawable topRoundedDrawable(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);

        float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        // Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded.
        drawable.setCornerRadii(new float[]{
                radius, radius,
                radius, radius,
                0f, 0f,
                0f, 0f
        });
        return drawable;
    }

    /**
     * A null view, or one with id layout_delete, is skipped together with all its children,
     * because the return comes before the recursion.
     */
    public static void applySurfaceColor(View root, boolean nightMode) {
        if (root == null || root.getId() == R.id.layout_delete) {
            return;
        }

        // The color is recomputed for every visited view from that view's own context.
        int surfaceColor = surfaceColor(root.getContext(), nightMode);
        // Cards are colored through their card background setter rather than setBackgroundColor.
        // Leaf views that are not ViewGroups keep their own background.
        if (root instanceof MaterialCardView) {
            ((MaterialCardView) root).setCardBackgroundColor(surfaceColor);
        } else if (root instanceof CardView) {
            ((CardView) root).setCardBackgroundColor(surfaceColor);
        } else if (root instanceof ViewGroup) {
            root.setBackgroundColor(surfaceColor);
        }

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int index = 0; index < group.getChildCount(); index++) {
                applySurfaceColor(group.getChildAt(index), nightMode);
            }
        }
    }

    /**
     * Resolves both text colors once from the root's context and hands them down, so the recursion
     * does not look them up again for each view.
     */
    public static void applyTextColors(View root, boolean nightMode) {
        applyTextColors(root, nightMode,
                primaryTextColor(root.getContext(), nightMode),
                secondaryTextColor(root.getContext(), nightMode));
    }

    public static void applyTextColors(View root, boolean nightMode,
                                       int primaryTextColor, int secondaryTextColor) {
        if (root == null) {
            return;
        }

        // Any TextView subclass, including Button and EditText, gets the primary color; EditText
        // hints also take the secondary color.
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            textView.setTextColor(primaryTextColor);
            if (textView instanceof EditText) {
                textView.setHintTextColor(secondaryTextColor);
            }
        }

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int index = 0; index < group.getChildCount(); index++) {
                applyTextColors(group.getChildAt(index), nightMode, primaryTextColor, secondaryTextColor);
            }
        }
    }

    /**
     * Tints every ImageView in the tree with the primary text color, so icons follow the text
     * color in both modes.
     */
    public static void applyImageTint(View root, boolean nightMode) {
        if (root == null) {
            return;
        }

        int iconTint = primaryTextColor(root.getContext(), nightMode);

        if (root instanceof ImageView) {
            ((ImageView) root).setImageTintList(colorStateList(iconTint));
        }

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int index = 0; index < group.getChildCount(); index++) {
                applyImageTint(group.getChildAt(index), nightMode);
            }
        }
    }

    /**
     * Runs three separate traversals in order: surface, text, then icon tint. Only the surface
     * pass skips the layout_delete subtree; the text and tint passes still reach its children.
     */
    public static void applyReaderPopupSurface(View root, boolean nightMode) {
        if (root == null) {
            return;
        }

        applySurfaceColor(root, nightMode);
        applyTextColors(root, nightMode);
        applyImageTint(root, nightMode);
    }

    /**
     * In night mode popups use the control shade rather than the base surface; in day mode they
     * use the elevated surface.
     */
    public static int popupSurfaceColor(Context context, boolean nightMode) {
        return nightMode
                ? NIGHT_CONTROL
                : elevatedSurfaceColor(context, false);
    }

    /**
     * The theme name comes from ThemeManager's current theme, falling back to the saved setting
     * when there is no theme or its name is empty. Names other than the four listed, including
     * white and empty, map to theme_common.
     */
    public static int readerBackgroundColor(Context context, boolean nightMode) {
        if (nightMode) {
            return ContextCompat.getColor(context, R.color.theme_night);
        }

        BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
        String themeName = theme == null || TextUtils.isEmpty(theme.getName())
                ? UserSettings.getInstance().getTheme()
                : theme.getName();
        if (TextUtils.equals(themeName, "green")) {
            return ContextCompat.getColor(context, R.color.theme_green);
        }
        if (TextUtils.equals(themeName, "yellow")) {
            return ContextCompat.getColor(context, R.color.theme_yellow);
        }
        if (TextUtils.equals(themeName, "blue")) {
            return ContextCompat.getColor(context, R.color.theme_blue);
        }
        if (TextUtils.equals(themeName, "parchment")) {
            return ContextCompat.getColor(context, R.color.theme_parchment);
        }
        return ContextCompat.getColor(context, R.color.theme_common);
    }

    /**
     * Resolves the name the same way as readerBackgroundColor; a null or empty name counts as
     * light, as does white.
     */
    public static boolean isLightTheme() {
        BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
        String themeName = theme == null || TextUtils.isEmpty(theme.getName())
                ? UserSettings.getInstance().getTheme()
                : theme.getName();
        return TextUtils.isEmpty(themeName) || TextUtils.equals(themeName, "white");
    }

    // Interpolates every ARGB channel from base towards top by the given amount.
    public static int blendColors(float amount, int base, int top) {
        float inverse = 1f - amount;
        int alpha = Math.round(Color.alpha(base) * inverse + Color.alpha(top) * amount);
        int red = Math.round(Color.red(base) * inverse + Color.red(top) * amount);
        int green = Math.round(Color.green(base) * inverse + Color.green(top) * amount);
        int blue = Math.round(Color.blue(base) * inverse + Color.blue(top) * amount);
        return Color.argb(alpha, red, green, blue);
    }
}
