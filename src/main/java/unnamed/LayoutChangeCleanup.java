/*
 * One-shot layout listener that waits until a frame has a parent, then detaches itself and asks
 * the FragmentStateAdapter to place the fragment into the given view holder.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

public final class LayoutChangeCleanup implements View.OnLayoutChangeListener {
    public final FragmentStateAdapter adapter;

    public final FrameLayout frame;

    public final FragmentViewHolder holder;

    public LayoutChangeCleanup(FragmentStateAdapter adapter, FrameLayout frame, FragmentViewHolder holder) {
        this.adapter = adapter;
        this.frame = frame;
        this.holder = holder;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        FrameLayout container = this.frame;
        // Layout changes before the frame is attached to a parent are ignored, and the listener
        // stays registered.
        if (container.getParent() != null) {
            // Removing the listener first means the fragment is placed only once, even if more
            // layout passes follow.
            container.removeOnLayoutChangeListener(this);
            this.adapter.placeFragmentInViewHolder(this.holder);
        }
    }
}
