/*
 * Runs one of two jobs chosen by mode. Mode 0, set by the three-argument constructor, steps a
 * header fling. While the behavior's OverScroller still moves, it applies the current Y as the
 * header offset and reposts itself for the next animation frame. Once the scroller stops, it calls
 * the behavior's h and, for lift-on-scroll bars, the bar's c. Mode 1, set by the no-argument
 * constructor, calls the callable held in parent and posts the result to the Handler held in
 * owner.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class ScrollOrFutureRunnable implements Runnable {
	public ScrollOrFutureRunnable(CoordinatorBehavior scrollingViewBehavior, CoordinatorLayout coordinatorLayout, View view) {
		this.mode = 0;
		this.owner = scrollingViewBehavior;
		this.parent = coordinatorLayout;
		this.child = view;
	}

	public Object owner;
	public Object parent;
	public final int mode;
	public Object child;

	public final void run() {

		switch(this.mode) {
			case 0:
				CoordinatorLayout parent = (CoordinatorLayout)this.parent;
				CoordinatorBehavior owner = (CoordinatorBehavior)this.owner;
				View child = (View)this.child;
				if (child != null) {
					OverScroller scroller = owner.scroller;
					if (scroller != null) {
						if (scroller.computeScrollOffset()) {
							owner.setHeaderOffset(parent, child, owner.scroller.getCurrY());
							child.postOnAnimation(this);
						} else {
							AppBarLayout.BaseBehavior check = (AppBarLayout.BaseBehavior) owner;
							AppBarLayout abl = (AppBarLayout)child;
							check.h(parent, abl);
							if (abl.isLiftOnScroll()) {
			abl.c(abl.d(AppBarLayout.BaseBehavior.f(parent)), !abl.i);
								}
							}
						}
					}
					break;
			default:
				Object code = null;
				try
				{
					// Any exception is swallowed, so a failed call posts null as its result.
					code = ((androidx.core.provider.f_2)this.parent).call();
				}
				catch(Exception ignored)
				{

				}
				((Handler) this.owner).post(new MultiTaskRunnable(((ResultHolder)this.child), code, 14,false));
				break;
		}
	}

	public ScrollOrFutureRunnable() {
		this.mode = 1;
	}
}
