/*
 * Single-method contract that builds a Drawable from an XML resource parser, its attribute set and
 * a theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public interface DrawableInflater {
    Drawable createFromXml(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme);
}
