package com.valmera.evolvereader.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmera.evolvereader.R;

/**
 * Application-wide Toast 统一管理工具类
 * <p>
 * 管理所有应用级别的 Toast 提示，以及自定义 Toast 样式。
 * 为了避免 Toast 的重复弹出或 Toast 堆积过多，在每次显示新的 Toast 前会
 * 自动取消当前正在展示的 Toast。
 * <p>
 * 功能涵盖：
 * 1. 基础提示消息：
 * - 短时 Toast：showShort(context, msg)
 * - 长时 Toast：showLong(context, msg)
 * 2. 不同图标类型的 Toast：
 * - 带图标提示：showWithIcon(context, msg, res)
 * - 错误提示：showError(context, msg)
 * - 成功提示：showSuccess(context, msg)
 * - 警告提示：showWarning(context, msg)
 * - 信息提示：showInfo(context, msg)
 * 3. 位置偏移 Toast：
 * - 底部弹出（偏移 200 像素）：showBottom(context, msg)
 * - 顶部弹出（偏移 200 像素）：showTop(context, msg)
 * 4. 自定义样式 Toast：
 * - 支持完全自定义文字、图标、持续时间、位置、偏移量：showCustom(...)
 * <p>
 * Toast 布局复用 `toast_custom.xml`，支持图标与文本显示。
 * 自定义 Toast 支持所有 Gravity 类型，并允许通过 xOffset/yOffset 调整弹出位置。
 */

public class ToastHelper {

    /**
     * Holds the last toast shown by this class so that the next show can cancel it. At most one
     * toast from here is tracked at a time.
     */
    public static Toast currentToast;

    /** Shows a standard short toast. */
    public static void showShort(Context context, String message) {
        cancelCurrent();
        // The application context is used so the toast does not hold on to an Activity.
        currentToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /** Shows a standard long toast. */
    public static void showLong(Context context, String message) {
        cancelCurrent();
        currentToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        currentToast.show();
    }

    /** Shows a custom toast with an optional leading icon. */
    public static void showWithIcon(Context context, String message, int iconRes) {
        showCustom(context, message, Toast.LENGTH_SHORT, iconRes, Gravity.CENTER, 0, 0);
    }

    /** Shows a toast near the bottom of the screen. */
    public static void showBottom(Context context, String message) {
        // The 200 offset is in raw pixels, so the on-screen distance varies with density. It is
        // measured from the bottom here and from the top in showTop.
        showCustom(context, message, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
    }

    /** Shows a toast near the top of the screen. */
    public static void showTop(Context context, String message) {
        showCustom(context, message, Toast.LENGTH_SHORT, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
    }

    /** Shows a short success toast with the shared success icon. */
    public static void showSuccess(Context context, String message) {
        showCustom(context, message, Toast.LENGTH_SHORT, R.drawable.ic_success, Gravity.CENTER, 0, 0);
    }

    /** Shows a long error toast with the shared error icon. */
    public static void showError(Context context, String message) {
        // Errors are the only icon toast that uses LENGTH_LONG.
        showCustom(context, message, Toast.LENGTH_LONG, R.drawable.ic_error, Gravity.CENTER, 0, 0);
    }

    /** Shows a short warning toast with the shared warning icon. */
    public static void showWarning(Context context, String message) {
        showCustom(context, message, Toast.LENGTH_SHORT, R.drawable.ic_warning, Gravity.CENTER, 0, 0);
    }

    /** Shows a short info toast with the shared info icon. */
    public static void showInfo(Context context, String message) {
        showCustom(context, message, Toast.LENGTH_SHORT, R.drawable.ic_info, Gravity.CENTER, 0, 0);
    }

    /** Cancels the currently visible toast, if any. */
    public static void cancelCurrent() {
        if (currentToast != null) {
            currentToast.cancel();
            // Clearing the field makes repeated calls no-ops.
            currentToast = null;
        }
    }

    /** Fully customizable toast for specific layout requirements. */
    public static void showCustom(Context context, String message, int duration,
                                  int iconRes, int gravity,
                                  int xOffset, int yOffset) {
        cancelCurrent();
        currentToast = new Toast(context.getApplicationContext());
        currentToast.setDuration(duration);
        currentToast.setGravity(gravity, xOffset, yOffset);
        // Inflated with the caller's context so the view uses that context's theme, while the
        // Toast itself uses the application context. With a null parent, the layout root's layout
        // params are ignored.
        View customView = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        TextView tvMsg = customView.findViewById(R.id.toast_message);
        ImageView iconView = customView.findViewById(R.id.toast_icon);
        tvMsg.setText(message);
        // iconRes 0 means no icon; GONE keeps the message from being offset by an empty slot.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        currentToast.setView(customView);
        currentToast.show();
    }
}
