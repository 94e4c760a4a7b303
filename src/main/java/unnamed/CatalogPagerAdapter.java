/*
 * ViewPager adapter for the reader's catalog dialog with two pages: page 0 shows the table of
 * contents (title 目录) and page 1 the bookmarks (title 书签). instantiateItem builds each page's view
 * and stores it, and for page 0 its adapter, on the CatalogDialog so the dialog can reach them.
 * destroyItem clears those references when the pager drops the page. The object returned for a
 * page is the view itself, which is why isViewFromObject compares by identity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.valmera.evolvereader.ui.reader.catalog.BookMarkClickForwarder;
import com.valmera.evolvereader.ui.reader.catalog.CatalogAdapter;
import com.valmera.evolvereader.ui.reader.catalog.CatalogDialog;
import com.valmera.evolvereader.ui.reader.catalog.CatalogView;
import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkGroupAdapter;
import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkView;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.util.ArrayList;

public final class CatalogPagerAdapter extends PagerAdapter {
    public final CatalogDialog dialog;

    public CatalogPagerAdapter(CatalogDialog catalogDialog) {
        this.dialog = catalogDialog;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        CatalogDialog catalogDialog = this.dialog;
        // Clearing these references lets the dialog see that page 0 currently has no view; view
        // and adapter go together because they are rebuilt together.
        if (i == 0) {
            catalogDialog.catalogView = null;
            catalogDialog.catalogAdapter = null;
        }
        if (i == 1) {
            catalogDialog.bookMarkView = null;
        }
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Titles are padded with two spaces on each side, and any index other than 0 or 1 gets an
        // empty title.
        return i == 0 ? "  目录  " : i == 1 ? "  书签  " : "";
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        CatalogDialog catalogDialog = this.dialog;
        RelativeLayout view = null;
        if (i != 0) {
            if (i == 1) {
                BookMarkGroupAdapter bookMarkGroupAdapter = new BookMarkGroupAdapter();
                catalogDialog.bookMarkView = new BookMarkView(viewGroup.getContext());
                catalogDialog.bookMarkView.setAdapter(bookMarkGroupAdapter);
                // The bookmark groups are passed as a fresh ArrayList, so later changes to the
                // dialog's list do not reach this view through it.
                catalogDialog.bookMarkView.setData(new ArrayList(catalogDialog.bookMarkGroupList));
                catalogDialog.bookMarkView.setOnBookMarkClickListener(new BookMarkClickForwarder(this));
                view = catalogDialog.bookMarkView;
            }
        } else {
            catalogDialog.catalogAdapter = new CatalogAdapter();
            // The same navpoint listener handles both group and child clicks.
            catalogDialog.catalogAdapter.setChildOnClickListener(catalogDialog.navpointClickListener);
            catalogDialog.catalogAdapter.setGroupOnClickListener(catalogDialog.navpointClickListener);
            catalogDialog.catalogView = new CatalogView(viewGroup.getContext());
            catalogDialog.catalogView.setAdapter(catalogDialog.catalogAdapter);
            catalogDialog.catalogAdapter.setData(catalogDialog.navPoints);
            // Highlighting runs after setData, so the selected position refers to the nav points
            // just loaded.
            catalogDialog.catalogView.hightlightItem(catalogDialog.selectedPosition);
            view = catalogDialog.catalogView;
        }
        // Night-mode styling is applied before the view is added to the pager.
        ReaderNightModeUtils.applyReaderPopupSurface(view, catalogDialog.nightMode);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
