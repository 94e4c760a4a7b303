package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.ui.mine.fontlist.FontListActivity;

import java.util.List;

/**
 * Observes FontListViewModel for FontListActivity. Kind 0 takes the font list: an empty or null
 * list shows the empty layout, otherwise the list is shown and submitted to the adapter. Any other
 * kind takes the error text: a non-empty message is shown in the error layout.
 */
public final class FontListObserver implements Observer {
    public final FontListActivity activity;
    public final int kind;

    public FontListObserver(FontListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        FontListActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                List fonts = (List) value;
                activity.loadingLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.GONE);
                if (fonts == null || fonts.isEmpty()) {
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.adapter.submitList(fonts);
                }
                return;
            }
            default: {
                String message = (String) value;
                if (message == null || message.isEmpty()) {
                    return;
                }
                activity.loadingLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.errorText.setText(message);
                activity.errorLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
