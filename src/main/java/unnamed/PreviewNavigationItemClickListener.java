/*
 * Sends a tap on a navigation card to the section action listener, together with its section. The
 * tapped entry is looked up by position in the section's own preview navigation items.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.ui.booksource.opds.OpdsNavigationAdapter;

/**
 * A tap on a preview navigation card of a section, handed to the section action listener.
 */
public final class PreviewNavigationItemClickListener implements AdapterView.OnItemClickListener {
    public final OpdsNavigationAdapter navigationAdapter;
    public final OpdsNavigationSection section;

    public PreviewNavigationItemClickListener(OpdsNavigationAdapter navigationAdapter, OpdsNavigationSection section) {
        this.navigationAdapter = navigationAdapter;
        this.section = section;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is read at tap time, and when it is null the tap is dropped. The position
        // must index getPreviewNavigationItems, the list the cards were built from.
        OpdsNavigationAdapter.OnSectionActionListener listener = navigationAdapter.sectionActionListener;
        if (listener != null) {
            listener.onPreviewNavigationClick(section, section.getPreviewNavigationItems().get(position));
        }
    }
}
