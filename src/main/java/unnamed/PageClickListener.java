/*
 * Click handler for a pager tab strip that moves its ViewPager, held in field a, by one page: type
 * 0 goes to the previous page, and any other type goes to the next.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class PageClickListener implements View.OnClickListener {
    public final PagerTabStrip strip;

    public final int type;

    public PageClickListener(final PagerTabStrip strip, final int type) {
        this.type = type;
        this.strip = strip;
    }

    @Override
    public final void onClick(final View view) {
        final PagerTitleStrip titleStrip = this.strip;
        switch (this.type) {
            default: {
                final ViewPager pager = titleStrip.a;
                // Example: on page 2, a type 1 listener selects page 3, while a type 0 listener
                // selects page 1.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                return;
            }
            case 0: {
                final ViewPager pager = titleStrip.a;
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                return;
            }
        }
    }
}
