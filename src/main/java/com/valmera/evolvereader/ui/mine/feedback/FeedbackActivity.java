/*
 * Shows the feedback screen, which offers contact options through two buttons and a card. initView
 * sets the toolbar title, finds the three clickable views and writes the contact address text.
 * initData then gives each view a FeedbackOptionClickListener, told apart only by the integer code
 * 0, 1 or 2, and it relies on initView having filled those fields first. showSnackbar shows a
 * short message with an icon and a background colour, and Up navigation finishes the activity with
 * its exit transition.
 */
package com.valmera.evolvereader.ui.mine.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.ui.base.BaseActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;

import unnamed.FeedbackOptionClickListener;

public class FeedbackActivity extends BaseActivity {

    public MaterialButton sendEmailButton;
    public MaterialButton copyEmailButton;
    public MaterialCardView emailCard;

    @Override
    public int getLayoutResId() {
        return com.valmera.evolvereader.R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setToolbarTitle("反馈建议");
        
        sendEmailButton = findViewById(com.valmera.evolvereader.R.id.btn_send_email);
        copyEmailButton = findViewById(com.valmera.evolvereader.R.id.btn_copy_email);
        emailCard = findViewById(com.valmera.evolvereader.R.id.card_email);

        // 设置邮箱地址
        TextView emailAddress = findViewById(com.valmera.evolvereader.R.id.tv_email_address);
        emailAddress.setText("support@feedback.example");
    }

    @Override
    public void initData() {
        // 发送邮件按钮点击事件
        sendEmailButton.setOnClickListener(
            new FeedbackOptionClickListener(this, 0)
        );

        // 复制邮箱按钮点击事件
        copyEmailButton.setOnClickListener(
                new FeedbackOptionClickListener(this, 1)
        );

        // 邮箱卡片点击事件
        emailCard.setOnClickListener(
                new FeedbackOptionClickListener(this, 2)
        );
    }

    /**
     * All three arguments are resource ids: the message string, a drawable placed left of the
     * text, and a colour resolved through ContextCompat for the bar background.
     */
    public final void showSnackbar(@StringRes int messageResId, @DrawableRes int iconResId, @ColorRes int backgroundResId) {
        // Showing a standard Snackbar
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), messageResId, Snackbar.LENGTH_SHORT);
        // Customize the Snackbar's message
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(FeedbackActivity.this, backgroundResId));

        // snackbar_text is the Material library's id for the message TextView inside the bar.
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0); // Add the icon
        // A dimension resource converted to pixels sets the gap between the icon and the text.
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(com.valmera.evolvereader.R.dimen.snackbar_icon_padding)); // Optional: spacing

        // Show the Snackbar
        snackbar.show();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Finishes the activity with any shared-element return transition instead of going up the
        // parent chain; returning true marks the Up event as handled.
        supportFinishAfterTransition();
        return true;
    }
}
