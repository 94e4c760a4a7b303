/*
 * Declares a clip entry: its description, a link URI, a content URI, a content object, and two
 * separate release calls.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipItem {

    ClipDescription getDescription();

    Uri getLinkUri();

    Uri getUri();

    Object getContent();

    void releasePermission();

    void release();
}
