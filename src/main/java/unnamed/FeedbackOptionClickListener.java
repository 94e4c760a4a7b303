package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.mine.feedback.FeedbackActivity;
import com.valmera.evolvereader.utils.ClipboardHelper;

/**
 * Clicks of FeedbackActivity. Kind 0 (send button) opens a mail app on a message to the support
 * address, with a warning snackbar when there is none; kinds 1 (copy button) and 2 (the address
 * card) copy the address and confirm it with a snackbar.
 */
public final class FeedbackOptionClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final int kind;

    public FeedbackOptionClickListener(FeedbackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@feedback.example"));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.showSnackbar(R.string.no_email_client, R.drawable.ic_error, R.color.warning_orange);
                }
                return;
            default:
                ClipboardHelper.setClipboardText(activity, "support@feedback.example", "email");
                activity.showSnackbar(R.string.email_copied, R.drawable.ic_check_circle, R.color.success_green);
                return;
        }
    }
}
