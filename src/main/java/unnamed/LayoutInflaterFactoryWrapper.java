/*
 * Adapts an androidx LayoutInflaterFactory to the platform LayoutInflater.Factory2 interface by
 * delegating both view-creation calls to the one wrapped factory method.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.LayoutInflaterFactory;

public final class LayoutInflaterFactoryWrapper implements LayoutInflater.Factory2 {
    public final LayoutInflaterFactory factory;

    public LayoutInflaterFactoryWrapper(LayoutInflaterFactory factory) {
        this.factory = factory;
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        // The parentless overload forwards with a null parent, so the wrapped factory serves both
        // entry points and may return null to let the inflater create the view.
        return factory.onCreateView(/* parent= */ null, name, context, attrs);
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return factory.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final String toString() {
        // Names the wrapper class and the wrapped factory for debugging output.
        return LayoutInflaterFactoryWrapper.class.getName() + "{" + factory + "}";
    }

}
