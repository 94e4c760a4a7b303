package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.booksource.opds.OpdsBookSourceService;
import com.valmera.evolvereader.ui.booksource.opds.OpdsFeedActivity;

/**
 * Shows the loaded feed's own title in OpdsFeedActivity. An empty title keeps the one the activity
 * was opened with.
 */
public final class FeedTitleObserver implements Observer<String> {
    public final OpdsFeedActivity activity;
    public final TextView titleView;

    public FeedTitleObserver(OpdsFeedActivity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public final void onChanged(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(OpdsBookSourceService.translateNavigationTitle(activity, title));
    }
}
