package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSource;

import java.util.List;

/**
 * View-model observers of the OPDS book-source tab. kind: 0 logged in, 1 navigation items, 2
 * navigation sections, 3 loading, 4 refreshing, 5 load error. Every kind but 4 redraws through
 * updateViewState, which rereads all the state.
 */
public final class OpdsStateObserver implements Observer<Object> {
    public final OpdsBookSource source;
    public final int kind;

    public OpdsStateObserver(OpdsBookSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        OpdsBookSource source = this.source;
        switch (kind) {
            case 2:
                source.navigationAdapter.setSections((List<OpdsNavigationSection>) value);
                source.updateViewState();
                return;
            case 4:
                source.navigationView.getBinding().swipeRefreshLayout.setRefreshing(Boolean.TRUE.equals(value));
                return;
            case 5: {
                String error = (String) value;
                List<OpdsNavigationSection> sections = source.viewModel.getNavigationSections().getValue();
                // With sections on screen the error is a toast and the sections stay; otherwise
                // updateViewState shows it in place of the list.
                if (!TextUtils.isEmpty(error) && sections != null && !sections.isEmpty()) {
                    Toast.makeText(source.context, error, Toast.LENGTH_SHORT).show();
                }
                source.updateViewState();
                return;
            }
            default:
                source.updateViewState();
                return;
        }
    }
}
