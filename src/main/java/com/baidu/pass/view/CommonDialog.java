/*
 * Builds a centered, full-width confirmation dialog from a fixed layout with a title, a content
 * area and two text buttons. The Builder setters only record values and return the builder for
 * chaining. Nothing touches views until create(), which inflates a fresh layout, binds the
 * recorded values, wires both buttons and sizes the window. Each create() call yields a new
 * dialog, so one builder can produce several dialogs with the same settings; the caller still has
 * to show the returned dialog.
 */
package com.baidu.pass.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.pass.R;

import dialog.DialogContract;

/**
 * Adds no behaviour of its own to Dialog; instances come from Builder.create() with the common
 * dialog style resource.
 */
public class CommonDialog extends Dialog implements DialogContract {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public static class Builder implements DialogContract {
        private Context        context;

        private String         title;

        private CharSequence   content;

        private String         positiveText;

        private String         negativeText;

        /**
         * Zero by default; create() applies it to the content text only when it is greater than
         * zero, leaving the layout's own gravity otherwise.
         */
        private int            gravity;

        private View.OnClickListener positiveListener, negativeListener;

        /**
         * Defaults to false, so a dialog built without setCancelable ignores both the back key and
         * touches outside it.
         */
        private boolean        cancelable = Boolean.FALSE;   // 是否可以被点击外面消失

        /**
         * When true, create() replaces the layout's background, text and divider colors with the
         * dark resources after binding.
         */
        private boolean        darkMode;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * A null listener is allowed; the button still dismisses the dialog.
         */
        public Builder setPositiveButton(String title, View.OnClickListener l) {
            positiveText = title;
            positiveListener = l;
            return this;
        }

        public Builder setNegativeButton(String title, View.OnClickListener l) {
            negativeText = title;
            negativeListener = l;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDarkMode(boolean on) {
            this.darkMode = on;
            return this;
        }

        /**
         * Text, gravity, cancel and dark settings are read at call time, so setters called
         * afterwards do not change a dialog already created. The button listeners are read from
         * the builder at click time, so replacing them later does affect that dialog.
         */
        public CommonDialog create() {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.pass_sdk_base_ui_common_dialog, null);
            final CommonDialog dialog = new CommonDialog(context, R.style.pass_base_ui_common_dialog_style);

            final TextView tvTitle = (TextView) view.findViewById(R.id.pass_base_ui_dialog_title);
            final TextView tvContent = (TextView) view.findViewById(R.id.pass_base_ui_dialog_content);
            View horizontalSplitLine = view.findViewById(R.id.pass_base_ui_dialog_horizontal_split_line);
            TextView negaveBtn = (TextView) view.findViewById(R.id.negative_btn);
            TextView positiveBtn = (TextView) view.findViewById(R.id.positive_btn);
            View verticalSplitLine = view.findViewById(R.id.pass_base_ui_dialog_vertical_split_line);

            tvTitle.setText(title);
            // Null or empty content becomes an empty string. LinkMovementMethod makes clickable
            // spans in the content respond to taps, and the transparent highlight hides the
            // colored flash on a pressed link.
            tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);

            if(gravity > 0) {
                tvContent.setGravity(gravity);
            }

            negaveBtn.setText(negativeText);
            // The caller's listener runs before dismiss(), and dismissal happens whether or not a
            // listener is set, so a listener cannot keep the dialog open.
            negaveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            positiveBtn.setText(positiveText);
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
            // One flag drives both back-key cancel and cancel on outside touch, so this builder
            // cannot set them independently.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);

            // Window attributes are read, changed and written back: full width, height wrapped to
            // the content, centered, with x and y offsets of 30.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 30;
            lp.y = 30;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(lp);

            // Dark colors are applied after the content view is set, overriding the layout's
            // values; both dividers use the same split-line color.
            if (darkMode) {
                view.findViewById(R.id.pass_base_ui_dialog_root_view).setBackgroundResource(
                        R.drawable.pass_base_ui_common_dialog_dark_bg);
                tvTitle.setTextColor(context.getResources().getColor(
                        R.color.pass_base_ui_dialog_title_dark_text_color));
                tvContent.setTextColor(context.getResources().getColor(
                        R.color.pass_base_ui_dialog_content_text_dark_color));

                horizontalSplitLine.setBackgroundColor(context.getResources().getColor(
                        R.color.pass_base_ui_dialog_split_line_dark_color));

                negaveBtn.setTextColor(context.getResources().getColor(
                        R.color.pass_base_ui_dialog_negative_btn_text_dark_color));
                positiveBtn.setTextColor(context.getResources().getColor(
                        R.color.pass_base_ui_dialog_positive_btn_text_dark_color));

                verticalSplitLine.setBackgroundColor(context.getResources().getColor(
                        R.color.pass_base_ui_dialog_split_line_dark_color));
            }

            // set a large value instead of LayoutParams.WRAP_CONTENT
            if(context instanceof Activity){
                Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();// 获取对话框当前的参数值
                lp.width = d.getWidth();   // 宽度最大为窗口宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度不限，根据内容确定大小
                dialog.getWindow().setAttributes(p); //设置生效
            }

            return dialog;
        }
    }
}
