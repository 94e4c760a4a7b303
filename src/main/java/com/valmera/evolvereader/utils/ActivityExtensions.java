/*
 * Static window helpers for an Activity: letting the layout extend into the display cutout on API
 * 28 and up, forcing or clearing a per-window brightness, and reading the current brightness as a
 * percentage. setScreenBrightness and cleanScreenBrightness write
 * WindowManager.LayoutParams.screenBrightness, and getFixedScreenBrightness reads it back. When
 * that value is outside 0..1, it falls back to the system brightness settings.
 */
package com.valmera.evolvereader.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;
import android.view.Window;
import android.view.WindowManager;

import unnamed.WindowLayoutUtils;

public class ActivityExtensions {

    public static void fixActivityStatusBarBlackBacgroud(Window window) {
        // Display cutout modes exist only from API 28, so older devices are left unchanged.
        if(Build.VERSION.SDK_INT>=28){
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowLayoutUtils.setLayoutInDisplayCutoutShortEdges(attributes);
            // The modified attributes must be set back on the window to take effect.
            window.setAttributes(attributes);
        }

    }

    /**
     *
     * @param percent 0 - 100
     */
    public static void setScreenBrightness(int percent,Activity activity) {
        // A negative percent is treated as 0.
        if(percent<=0){
            percent=0;
        }
        if (activity != null && activity.getWindow() != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Maps the percent onto the 0.0–1.0 scale of screenBrightness, e.g. 40 gives 0.4.
            float brightness=1.0f*percent /100;
            params.screenBrightness = brightness;
            window.setAttributes(params);
        }
    }


    /**
     * 清除fixed亮度
     */
    public static void cleanScreenBrightness(Activity activity) {

        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is BRIGHTNESS_OVERRIDE_NONE, so the window follows the system brightness again.
        float brightness=-1.0f;
        params.screenBrightness = brightness;
        window.setAttributes(params);


    }


    /**
     * @param activity 用于获取当前的显示的亮度值
     * @return pair.first 是否是自动调节模式; pair.second [0, 100]
     */
    public static Pair<Boolean, Integer> getFixedScreenBrightness(Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        float brightness = attributes.screenBrightness;
        int percent;
        boolean automaticMode = false;
        // A window value within 0..1 means a fixed brightness was set on this window. Anything
        // else, such as -1, means none was set.
        if (!(brightness >= 0 && brightness <= 1)) { // 窗口未设置亮度，读取系统亮度
            int screenMode;
            try {
                // screenMode is reused: first it holds the brightness mode, then the raw system
                // brightness level.
                screenMode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                if (screenMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    automaticMode = true;
                }
                screenMode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception localException) {
                localException.printStackTrace();
                // If either setting can't be read, the level becomes 0 and so does the percent.
                // automaticMode keeps whatever was found before the failure.
                screenMode = 0;
            }
            int maxBritness = 255;

            //获取系统配置的最大亮度;
            /**因为不同手机系统支持的亮度不同，获取的时候要获取系统设置亮度的最大值*/
            Resources system = Resources.getSystem();
            // Uses the framework's configured maximum brightness if that resource exists,
            // otherwise 255.
            int resourceId = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (resourceId != 0) {
                maxBritness = system.getInteger(resourceId);
            }
            // For example, level 128 with a maximum of 255 gives (int)50.19, which is 50.
            percent = (int) (screenMode * 1.0f / maxBritness * 100);
        } else {
            // Truncates rather than rounds, e.g. 0.756 gives 75.
            percent = (int) (brightness * 100);
        }

        return new Pair<>(automaticMode, percent);

    }
}
