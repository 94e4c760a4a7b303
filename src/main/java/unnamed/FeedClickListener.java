package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.booksource.opds.OpdsFeedActivity;

/**
 * Buttons of OpdsFeedActivity: kind 0 the back arrow; 1 and 2 the retry buttons of the navigation
 * and book views, which load the opened feed again.
 */
public final class FeedClickListener implements View.OnClickListener {
    public final OpdsFeedActivity activity;
    public final int kind;

    public FeedClickListener(OpdsFeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OpdsFeedActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            default:
                activity.viewModel.loadFeedByPath(activity.openedFeedPath);
                return;
        }
    }
}
