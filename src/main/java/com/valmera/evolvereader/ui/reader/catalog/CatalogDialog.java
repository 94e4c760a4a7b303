/*
 * Runs the reader's catalog dialog: a header with the book's cover and title above tabs whose
 * pager holds a table-of-contents page and a bookmark page. The pager is backed by a
 * CatalogPagerAdapter built with this dialog. catalogView, catalogAdapter and bookMarkView can
 * each be null, so every setter first stores its data or listener in a field and pushes it only to
 * the pages that exist. destroyItem clears the references for page 0 (catalog) and page 1
 * (bookmarks), so later updates only change stored state. Colors across the layout follow the
 * reader's night mode, set at construction and again by setNightMode.
 */
package com.valmera.evolvereader.ui.reader.catalog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valmera.core.NavPoint;
import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ViewReaderCatalogDialogBottomTabLayoutBinding;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.BookMarkGroup;
import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;
import com.valmera.evolvereader.ui.components.NavpointOnClickListener;
import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkView;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CatalogPagerAdapter;

public class CatalogDialog extends FixedHeightBaseDialog {
    public final ViewReaderCatalogDialogBottomTabLayoutBinding binding;
    public final CatalogPagerAdapter pagerAdapter = new CatalogPagerAdapter(this);

    public CatalogView catalogView;
    public CatalogAdapter catalogAdapter;
    public BookMarkView bookMarkView;
    public BookMarkDataProvider bookMarkDataProvider;

    public NavpointOnClickListener navpointClickListener;

    /**
     * Last table of contents given to setNavPoint, kept for a catalog page that appears later.
     */
    public NavPoint[] navPoints;

    /**
     * Position from the last highlightCataLog call, or -1 before any. setNavPoint reapplies it
     * after reloading the adapter.
     */
    public int selectedPosition = -1;
    /**
     * Copy of the latest bookmark groups, kept even while the bookmark page is absent.
     */
    public final ArrayList<BookMarkGroup> bookMarkGroupList = new ArrayList<>();
    public boolean nightMode = false;

    public CatalogDialog(@NonNull Activity ownerActivity, int style) {
        super(ownerActivity, style);
        // Inflated without a parent; contentView returns its root as the dialog's content.
        binding = ViewReaderCatalogDialogBottomTabLayoutBinding.inflate(ownerActivity.getLayoutInflater(), null, false);
        binding.tabContent.setAdapter(pagerAdapter);
        // Passing true for autoRefresh makes the tabs rebuild whenever the pager adapter's data
        // changes.
        binding.tabs.setupWithViewPager(binding.tabContent, true);
        // Must come after binding is assigned, because setNightMode colors the bound views.
        setNightMode(ReaderNightModeUtils.isReaderNightMode());
    }

    @NonNull
    @Override
    public View contentView() {
        return binding.getRoot();
    }

    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Clearing these fields keeps later setters away from a page that has been removed.
        if (position == 0) {
            catalogView = null;
            catalogAdapter = null;
        }
        if (position == 1) {
            bookMarkView = null;
        }
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public FrameLayout.LayoutParams layoutParams() {
        // -1 is MATCH_PARENT, for both width and height.
        return new FrameLayout.LayoutParams(-1, -1);
    }

    public void refreshBookMarks(List<BookMarkGroup> bookMarkGroups) {
        // A null argument is ignored, and the current groups stay.
        if (bookMarkGroups != null) {
            bookMarkGroupList.clear();
            bookMarkGroupList.addAll(bookMarkGroups);
            if (bookMarkView != null) {
                // A new copy is passed, so the view and this dialog never share one list instance.
                bookMarkView.setData(new ArrayList<>(bookMarkGroupList));
            }
        }
    }

    public void setBook(Book book) {
        // With no book, any pending Glide load on the image is cancelled first. The header then
        // shows the bundled default cover, untinted, and an empty title.
        if (book == null) {
            Glide.with(binding.ivCatalogBookCover.getContext()).clear(binding.ivCatalogBookCover);
            binding.tvCatalogBookTitle.setText("");
            binding.catalogBookFallbackCover.setVisibility(View.GONE);
            binding.ivCatalogBookCover.setVisibility(View.VISIBLE);
            binding.ivCatalogBookCover.setImageResource(R.drawable.default_book_cover);
            binding.ivCatalogBookCover.setImageTintList(null);
            return;
        }

        String title = book.getTitle();
        if (TextUtils.isEmpty(title)) {
            // A null or empty title is replaced by a placeholder title. The placeholder is used
            // both for the header text and for the fallback cover.
            title = "未知书籍";
        }
        binding.tvCatalogBookTitle.setText(title);
        binding.ivCatalogBookCover.setImageTintList(null);

        // A generated cover counts as no cover, so it goes to the fallback view, which receives
        // the title.
        String cover = book.isGeneratedCover() ? "" : book.getCover();
        if (TextUtils.isEmpty(cover)) {
            Glide.with(binding.ivCatalogBookCover.getContext()).clear(binding.ivCatalogBookCover);
            binding.ivCatalogBookCover.setVisibility(View.INVISIBLE);
            binding.catalogBookFallbackCover.setTitle(title);
            binding.catalogBookFallbackCover.setVisibility(View.VISIBLE);
            return;
        }

        binding.catalogBookFallbackCover.setVisibility(View.GONE);
        binding.ivCatalogBookCover.setVisibility(View.VISIBLE);
        // 使用 Glide.signature 控制缓存版本
        long lastModified = 0;
        if (!TextUtils.isEmpty(cover)) {
            File file = new File(cover);
            // The cover is read as a local file path. File.lastModified returns 0 when the file is
            // missing, so the signature key is then 0. A changed file gives a new timestamp and a
            // new key, so the image loads again instead of reusing a cached copy.
            lastModified = file.lastModified();
        }
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCorners(8));
        // With disk caching off, only Glide's memory cache can be hit, and its key includes the
        // modification-time signature.
        Glide.with(binding.ivCatalogBookCover.getContext())
                .load(cover)
                .apply(requestOptions)
                .placeholder(R.drawable.default_book_cover)
                .error(R.drawable.default_book_cover)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new ObjectKey(lastModified))
                .into(binding.ivCatalogBookCover);
    }

    public void setBookMarkDataProvider(BookMarkDataProvider bookMarkDataProvider) {
        this.bookMarkDataProvider = bookMarkDataProvider;
    }

    public void setNavPoint(NavPoint[] navPoints) {
        // Stored first so a catalog page created later can read it. The highlight is applied again
        // because setData replaces the adapter's tree.
        this.navPoints = navPoints;
        if (catalogAdapter != null) {
            catalogAdapter.setData(navPoints);
            if (catalogView != null) {
                catalogView.hightlightItem(selectedPosition);
            }
        }
    }

    public void setNavpointOnClickListener(NavpointOnClickListener navpointClickListener) {
        // The same listener handles both child and group rows.
        this.navpointClickListener = navpointClickListener;
        if (catalogAdapter != null) {
            catalogAdapter.setChildOnClickListener(navpointClickListener);
            catalogAdapter.setGroupOnClickListener(navpointClickListener);
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // mActivity is not declared in this class; it is used here as the Context for each color
        // lookup.
        int surfaceColor = ReaderNightModeUtils.surfaceColor(mActivity, nightMode);
        binding.getRoot().setBackgroundColor(surfaceColor);
        binding.catalogBookHeader.setBackgroundColor(surfaceColor);
        binding.catalogBookHeaderDivider.setBackgroundColor(ReaderNightModeUtils.dividerColor(mActivity, nightMode));
        binding.tvCatalogBookTitle.setTextColor(ReaderNightModeUtils.primaryTextColor(mActivity, nightMode));
        binding.tabContent.setBackgroundColor(surfaceColor);
        binding.tabs.setBackgroundColor(surfaceColor);
        ReaderNightModeUtils.applyReaderPopupSurface(binding.getRoot(), nightMode);
        binding.ivCatalogBookCover.setImageTintList(null);
        binding.tabs.setTabTextColors(
                ReaderNightModeUtils.primaryTextColor(mActivity, nightMode),
                ReaderNightModeUtils.accentColor(mActivity));
    }

    public void highlightCataLog(int position) {
        // Stored even when no catalog view exists, so setNavPoint can apply it later.
        selectedPosition = position;
        if (catalogView != null) {
            catalogView.hightlightItem(position);
        }
    }

    /**
     * Callbacks for taps on and deletes of a bookmark, supplied through setBookMarkDataProvider.
     */
    public interface BookMarkDataProvider {
        void onBookMarkClick(BookMark bookMark);

        void onBookMarkDelete(BookMark bookMark);
    }

}
