/*
 * Binds the reader menu layout to typed fields. inflate turns the layout resource into a view
 * tree, bind looks up every required child of that tree by id, and the constructor only stores the
 * results. Five children are included sub-layouts, so bind runs their own binding class's bind on
 * them and the field holds that nested binding rather than a view. If any id is absent, bind
 * reports the resource name of the first one it missed and returns null instead of a binding. All
 * fields are final, so a binding describes one view tree for its whole life.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.seekbar.DualThumbSeekBar;

import unnamed.ErrorReporter3;

public final class ViewReaderMenuBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout clChapterJump;

    @NonNull
    public final View dividerView;

    /**
     * Holds a nested binding, not a view: bind found the included view by fl_font_settings and
     * passed it to ViewReaderFontSettingsLayoutBinding.bind, so its children are reached through
     * this object. The other fl fields and ilReadInfo work the same way.
     */
    @NonNull
    public final ViewReaderFontSettingsLayoutBinding flFontSettings;

    @NonNull
    public final ViewReaderMoreSettingsLayoutBinding flMoreSettings;

    @NonNull
    public final ViewReaderSettingsLayoutBinding flSettingsPanel;

    @NonNull
    public final ViewReaderSpacingSettingsLayoutBinding flSpacingSettings;

    /**
     * horizontalSeekBar and verticalSeekBar are both DualThumbSeekBar instances; only the ids
     * horizontal_seek_bar and vertical_seek_bar tell them apart.
     */
    @NonNull
    public final DualThumbSeekBar horizontalSeekBar;

    @NonNull
    public final ViewReaderMenuReadInfoLayoutBinding ilReadInfo;

    @NonNull
    public final ImageView ivAddBookmark;

    @NonNull
    public final ImageView ivAddBookshelf;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final AppCompatImageView ivCatalog;

    @NonNull
    public final AppCompatImageView ivNightMode;

    @NonNull
    public final AppCompatImageView ivNotes;

    @NonNull
    public final ImageView ivReaderSearch;

    @NonNull
    public final AppCompatImageButton ivReaderTts;

    @NonNull
    public final AppCompatImageButton ivReaderTtsClose;

    @NonNull
    public final AppCompatImageView ivSetting;

    @NonNull
    public final LinearLayout llAddBookshelf;

    @NonNull
    public final ConstraintLayout llBottomBg;

    @NonNull
    public final ConstraintLayout llCatalog;

    @NonNull
    public final ConstraintLayout llNavbar;

    @NonNull
    public final ConstraintLayout llNightMode;

    @NonNull
    public final ConstraintLayout llNotes;

    @NonNull
    public final ConstraintLayout llSetting;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final TextView tvAddBookshelf;

    @NonNull
    public final TextView tvCatalog;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvNightMode;

    @NonNull
    public final TextView tvNotes;

    @NonNull
    public final TextView tvPre;

    @NonNull
    public final TextView tvSetting;

    @NonNull
    public final DualThumbSeekBar verticalSeekBar;

    @NonNull
    public final View vwBg;

    @NonNull
    public final View vwMenuBg;

    /**
     * Set from the root cast to ConstraintLayout rather than from an id lookup, so vwMenuRoot and
     * rootView always refer to the same view.
     */
    @NonNull
    public final ConstraintLayout vwMenuRoot;

    /**
     * Stores each argument as given with no checks. bind is the path that takes every argument
     * from one inflated tree, so calling this directly leaves that consistency to the caller.
     */
    public ViewReaderMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomLayout,
            @NonNull ConstraintLayout clChapterJump, @NonNull View dividerView,
            @NonNull ViewReaderFontSettingsLayoutBinding flFontSettings,
            @NonNull ViewReaderMoreSettingsLayoutBinding flMoreSettings,
            @NonNull ViewReaderSettingsLayoutBinding flSettingsPanel,
            @NonNull ViewReaderSpacingSettingsLayoutBinding flSpacingSettings,
            @NonNull DualThumbSeekBar horizontalSeekBar, @NonNull ViewReaderMenuReadInfoLayoutBinding ilReadInfo,
            @NonNull ImageView ivAddBookmark, @NonNull ImageView ivAddBookshelf, @NonNull ImageView ivBack,
            @NonNull AppCompatImageView ivCatalog, @NonNull AppCompatImageView ivNightMode,
            @NonNull AppCompatImageView ivNotes, @NonNull ImageView ivReaderSearch,
            @NonNull AppCompatImageButton ivReaderTts, @NonNull AppCompatImageButton ivReaderTtsClose,
            @NonNull AppCompatImageView ivSetting, @NonNull LinearLayout llAddBookshelf,
            @NonNull ConstraintLayout llBottomBg, @NonNull ConstraintLayout llCatalog,
            @NonNull ConstraintLayout llNavbar, @NonNull ConstraintLayout llNightMode,
            @NonNull ConstraintLayout llNotes, @NonNull ConstraintLayout llSetting,
            @NonNull ConstraintLayout topLayout, @NonNull TextView tvAddBookshelf, @NonNull TextView tvCatalog,
            @NonNull TextView tvNext, @NonNull TextView tvNightMode, @NonNull TextView tvNotes,
            @NonNull TextView tvPre, @NonNull TextView tvSetting, @NonNull DualThumbSeekBar verticalSeekBar,
            @NonNull View vwBg, @NonNull View vwMenuBg, @NonNull ConstraintLayout vwMenuRoot) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.clChapterJump = clChapterJump;
        this.dividerView = dividerView;
        this.flFontSettings = flFontSettings;
        this.flMoreSettings = flMoreSettings;
        this.flSettingsPanel = flSettingsPanel;
        this.flSpacingSettings = flSpacingSettings;
        this.horizontalSeekBar = horizontalSeekBar;
        this.ilReadInfo = ilReadInfo;
        this.ivAddBookmark = ivAddBookmark;
        this.ivAddBookshelf = ivAddBookshelf;
        this.ivBack = ivBack;
        this.ivCatalog = ivCatalog;
        this.ivNightMode = ivNightMode;
        this.ivNotes = ivNotes;
        this.ivReaderSearch = ivReaderSearch;
        this.ivReaderTts = ivReaderTts;
        this.ivReaderTtsClose = ivReaderTtsClose;
        this.ivSetting = ivSetting;
        this.llAddBookshelf = llAddBookshelf;
        this.llBottomBg = llBottomBg;
        this.llCatalog = llCatalog;
        this.llNavbar = llNavbar;
        this.llNightMode = llNightMode;
        this.llNotes = llNotes;
        this.llSetting = llSetting;
        this.topLayout = topLayout;
        this.tvAddBookshelf = tvAddBookshelf;
        this.tvCatalog = tvCatalog;
        this.tvNext = tvNext;
        this.tvNightMode = tvNightMode;
        this.tvNotes = tvNotes;
        this.tvPre = tvPre;
        this.tvSetting = tvSetting;
        this.verticalSeekBar = verticalSeekBar;
        this.vwBg = vwBg;
        this.vwMenuBg = vwMenuBg;
        this.vwMenuRoot = vwMenuRoot;
    }

    /**
     * Satisfies ViewBinding by returning the root passed to the constructor, typed as
     * ConstraintLayout so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static ViewReaderMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the menu layout and binds it. attachToParent decides whether the new root is added
     * to parent, and the result is whatever bind returns, including null when a required child is
     * absent.
     */
    @NonNull
    public static ViewReaderMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent while leaving the root detached. The inflater then returns the layout's own top
        // view rather than parent, which is the view bind must search under.
        View root = inflater.inflate(R.layout.view_reader_menu, parent, false);
        // Attachment happens only here, after inflation, so a false flag leaves the view for the
        // caller to place.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, but its lookups search only beneath root, so the attach does
        // not change what is found.
        return bind(root);
    }

    /**
     * Needs a view already inflated from the reader menu layout. rootView must be a
     * ConstraintLayout because it is cast to one at the end, so a tree of another type fails with
     * ClassCastException once every lookup has passed. The ids are tried in a fixed order, so when
     * several are absent only the earliest in this sequence is named.
     */
    @NonNull
    public static ViewReaderMenuBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labeled block gives one exit for every missing child. A break jumps past the return
        // to the reporting code, while reaching the end of the block means every lookup succeeded
        // and the method returns from inside it.
        missingId: {
            // id is overwritten before each lookup and read only after a break, so at that point
            // it holds the id that failed. For example, if bottom_layout and iv_back were both
            // absent, the first break leaves id at R.id.bottom_layout and iv_back is never tried.
            id = R.id.bottom_layout;
            // findChildViewById searches the descendants of rootView but not rootView itself. Its
            // generic result is assigned to the declared type, so a child found with an unexpected
            // class fails here with ClassCastException instead of being reported as missing.
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cl_chapter_jump;
            ConstraintLayout clChapterJump = ViewBindings.findChildViewById(rootView, id);
            if (clChapterJump == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.fl_font_settings;
            View flFontSettings = ViewBindings.findChildViewById(rootView, id);
            if (flFontSettings == null) {
                break missingId;
            }
            // The included view is bound by its own binding class as soon as it is found, before
            // any later id here is checked; what that call returns is stored as the field, not the
            // raw view.
            ViewReaderFontSettingsLayoutBinding binding_flFontSettings = ViewReaderFontSettingsLayoutBinding.bind(flFontSettings);

            id = R.id.fl_more_settings;
            View flMoreSettings = ViewBindings.findChildViewById(rootView, id);
            if (flMoreSettings == null) {
                break missingId;
            }
            ViewReaderMoreSettingsLayoutBinding binding_flMoreSettings = ViewReaderMoreSettingsLayoutBinding.bind(flMoreSettings);

            id = R.id.fl_settings_panel;
            View flSettingsPanel = ViewBindings.findChildViewById(rootView, id);
            if (flSettingsPanel == null) {
                break missingId;
            }
            ViewReaderSettingsLayoutBinding binding_flSettingsPanel = ViewReaderSettingsLayoutBinding.bind(flSettingsPanel);

            id = R.id.fl_spacing_settings;
            View flSpacingSettings = ViewBindings.findChildViewById(rootView, id);
            if (flSpacingSettings == null) {
                break missingId;
            }
            ViewReaderSpacingSettingsLayoutBinding binding_flSpacingSettings = ViewReaderSpacingSettingsLayoutBinding.bind(flSpacingSettings);

            // The layout must declare the DualThumbSeekBar class at both horizontal_seek_bar and
            // vertical_seek_bar, or the typed assignment throws ClassCastException.
            id = R.id.horizontal_seek_bar;
            DualThumbSeekBar horizontalSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (horizontalSeekBar == null) {
                break missingId;
            }

            id = R.id.il_read_info;
            View ilReadInfo = ViewBindings.findChildViewById(rootView, id);
            if (ilReadInfo == null) {
                break missingId;
            }
            ViewReaderMenuReadInfoLayoutBinding binding_ilReadInfo = ViewReaderMenuReadInfoLayoutBinding.bind(ilReadInfo);

            // From here on no included layouts remain; each lookup yields a plain view that is
            // passed to the constructor as found.
            id = R.id.iv_add_bookmark;
            ImageView ivAddBookmark = ViewBindings.findChildViewById(rootView, id);
            if (ivAddBookmark == null) {
                break missingId;
            }

            id = R.id.iv_add_bookshelf;
            ImageView ivAddBookshelf = ViewBindings.findChildViewById(rootView, id);
            if (ivAddBookshelf == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_catalog;
            AppCompatImageView ivCatalog = ViewBindings.findChildViewById(rootView, id);
            if (ivCatalog == null) {
                break missingId;
            }

            id = R.id.iv_night_mode;
            AppCompatImageView ivNightMode = ViewBindings.findChildViewById(rootView, id);
            if (ivNightMode == null) {
                break missingId;
            }

            id = R.id.iv_notes;
            AppCompatImageView ivNotes = ViewBindings.findChildViewById(rootView, id);
            if (ivNotes == null) {
                break missingId;
            }

            id = R.id.iv_reader_search;
            ImageView ivReaderSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivReaderSearch == null) {
                break missingId;
            }

            id = R.id.iv_reader_tts;
            AppCompatImageButton ivReaderTts = ViewBindings.findChildViewById(rootView, id);
            if (ivReaderTts == null) {
                break missingId;
            }

            id = R.id.iv_reader_tts_close;
            AppCompatImageButton ivReaderTtsClose = ViewBindings.findChildViewById(rootView, id);
            if (ivReaderTtsClose == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.ll_add_bookshelf;
            LinearLayout llAddBookshelf = ViewBindings.findChildViewById(rootView, id);
            if (llAddBookshelf == null) {
                break missingId;
            }

            id = R.id.ll_bottom_bg;
            ConstraintLayout llBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (llBottomBg == null) {
                break missingId;
            }

            id = R.id.ll_catalog;
            ConstraintLayout llCatalog = ViewBindings.findChildViewById(rootView, id);
            if (llCatalog == null) {
                break missingId;
            }

            id = R.id.ll_navbar;
            ConstraintLayout llNavbar = ViewBindings.findChildViewById(rootView, id);
            if (llNavbar == null) {
                break missingId;
            }

            id = R.id.ll_night_mode;
            ConstraintLayout llNightMode = ViewBindings.findChildViewById(rootView, id);
            if (llNightMode == null) {
                break missingId;
            }

            id = R.id.ll_notes;
            ConstraintLayout llNotes = ViewBindings.findChildViewById(rootView, id);
            if (llNotes == null) {
                break missingId;
            }

            id = R.id.ll_setting;
            ConstraintLayout llSetting = ViewBindings.findChildViewById(rootView, id);
            if (llSetting == null) {
                break missingId;
            }

            id = R.id.top_layout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_add_bookshelf;
            TextView tvAddBookshelf = ViewBindings.findChildViewById(rootView, id);
            if (tvAddBookshelf == null) {
                break missingId;
            }

            id = R.id.tv_catalog;
            TextView tvCatalog = ViewBindings.findChildViewById(rootView, id);
            if (tvCatalog == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_night_mode;
            TextView tvNightMode = ViewBindings.findChildViewById(rootView, id);
            if (tvNightMode == null) {
                break missingId;
            }

            id = R.id.tv_notes;
            TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
            if (tvNotes == null) {
                break missingId;
            }

            id = R.id.tv_pre;
            TextView tvPre = ViewBindings.findChildViewById(rootView, id);
            if (tvPre == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            id = R.id.vertical_seek_bar;
            DualThumbSeekBar verticalSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (verticalSeekBar == null) {
                break missingId;
            }

            id = R.id.vw_bg;
            View vwBg = ViewBindings.findChildViewById(rootView, id);
            if (vwBg == null) {
                break missingId;
            }

            id = R.id.vw_menu_bg;
            View vwMenuBg = ViewBindings.findChildViewById(rootView, id);
            if (vwMenuBg == null) {
                break missingId;
            }

            // vwMenuRoot gets no lookup of its own; it is the root itself. This cast and the one
            // in the next statement throw ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            ConstraintLayout vwMenuRoot = (ConstraintLayout) rootView;

            // Every argument comes from the lookups above, in the constructor's parameter order.
            // Adding a field means adding a lookup, a parameter and an argument in matching
            // positions.
            return new ViewReaderMenuBinding((ConstraintLayout) rootView, bottomLayout, clChapterJump, dividerView,
                    binding_flFontSettings, binding_flMoreSettings, binding_flSettingsPanel,
                    binding_flSpacingSettings, horizontalSeekBar, binding_ilReadInfo, ivAddBookmark, ivAddBookshelf,
                    ivBack, ivCatalog, ivNightMode, ivNotes, ivReaderSearch, ivReaderTts, ivReaderTtsClose, ivSetting,
                    llAddBookshelf, llBottomBg, llCatalog, llNavbar, llNightMode, llNotes, llSetting, topLayout,
                    tvAddBookshelf, tvCatalog, tvNext, tvNightMode, tvNotes, tvPre, tvSetting, verticalSeekBar, vwBg,
                    vwMenuBg, vwMenuRoot);
        }
        // Only reached by a break. getResourceName turns the numeric id into a name of the form
        // package:id/entry, such as one ending in id/iv_back when that child was the first one
        // absent, so the report names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name; ErrorReporter3.report receives
        // it, and if that call returns, the method goes on to the return below.
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        // Callers get null when any required child is absent. No partial binding is built, because
        // construction happens only inside the labeled block.
        return null;
    }
}
