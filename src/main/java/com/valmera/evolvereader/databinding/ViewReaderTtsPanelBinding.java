/*
 * Binds the views of the view_reader_tts_panel resource to final fields: a ConstraintLayout root
 * and twenty-nine views found below it, among them four image buttons, a cover container with an
 * ImageView and a BookCoverFallbackView, a seek bar and nine TextViews. The inflate overloads
 * inflate the layout and hand the root to bind. bind casts the root, looks up each child by ID and
 * calls the constructor only when every lookup succeeds. When one fails, bind stops at that ID,
 * reports its resource name through ErrorReporter3 and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

import unnamed.ErrorReporter3;

/**
 * ViewBinding for view_reader_tts_panel.xml
 */
public final class ViewReaderTtsPanelBinding implements ViewBinding {
    /**
     * Refers to the same object as ttsPanelRoot, since bind casts the one view it receives and
     * passes it to both parameters.
     */
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actionCurrentPage;

    @NonNull
    public final LinearLayout actionReturnProgress;

    @NonNull
    public final LinearLayout actionSpeaker;

    @NonNull
    public final LinearLayout actionSpeed;

    @NonNull
    public final FrameLayout bookCoverContainer;

    @NonNull
    public final AppCompatImageButton btnCollapse;

    @NonNull
    public final AppCompatImageButton btnNext;

    @NonNull
    public final AppCompatImageButton btnPlayPause;

    @NonNull
    public final AppCompatImageButton btnPrev;

    @NonNull
    public final BookCoverFallbackView fallbackBookCover;

    @NonNull
    public final ImageView ivBookCover;

    @NonNull
    public final ImageView ivCurrentPage;

    @NonNull
    public final ImageView ivReturnProgress;

    @NonNull
    public final ImageView ivSpeaker;

    @NonNull
    public final ImageView ivSpeed;

    @NonNull
    public final AppCompatSeekBar progressAudio;

    /**
     * Exposes the root under its own field. It is filled by a cast instead of a lookup because
     * findChildViewById searches only below the root and would return null for it.
     */
    @NonNull
    public final ConstraintLayout ttsPanelRoot;

    @NonNull
    public final ConstraintLayout ttsProgressArea;

    @NonNull
    public final LinearLayout ttsQuickActions;

    @NonNull
    public final ConstraintLayout ttsTopBar;

    @NonNull
    public final ConstraintLayout ttsTransport;

    @NonNull
    public final TextView tvBookTitle;

    @NonNull
    public final TextView tvChapterTitle;

    @NonNull
    public final TextView tvCurrentPage;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvHeaderStatus;

    @NonNull
    public final TextView tvProgressTime;

    @NonNull
    public final TextView tvReturnProgress;

    @NonNull
    public final TextView tvSpeaker;

    @NonNull
    public final TextView tvSpeed;

    /**
     * Assigns each argument to its field without checks. bind passes the views in field
     * declaration order, so adding a view to the layout means changing the fields, this parameter
     * list and the constructor call in bind together.
     */
    public ViewReaderTtsPanelBinding(@NonNull ConstraintLayout rootView,
                @NonNull LinearLayout actionCurrentPage,
                @NonNull LinearLayout actionReturnProgress, @NonNull LinearLayout actionSpeaker,
                @NonNull LinearLayout actionSpeed, @NonNull FrameLayout bookCoverContainer,
                @NonNull AppCompatImageButton btnCollapse, @NonNull AppCompatImageButton btnNext,
                @NonNull AppCompatImageButton btnPlayPause, @NonNull AppCompatImageButton btnPrev,
                @NonNull BookCoverFallbackView fallbackBookCover, @NonNull ImageView ivBookCover,
                @NonNull ImageView ivCurrentPage, @NonNull ImageView ivReturnProgress,
                @NonNull ImageView ivSpeaker, @NonNull ImageView ivSpeed,
                @NonNull AppCompatSeekBar progressAudio, @NonNull ConstraintLayout ttsPanelRoot,
                @NonNull ConstraintLayout ttsProgressArea, @NonNull LinearLayout ttsQuickActions,
                @NonNull ConstraintLayout ttsTopBar, @NonNull ConstraintLayout ttsTransport,
                @NonNull TextView tvBookTitle, @NonNull TextView tvChapterTitle,
                @NonNull TextView tvCurrentPage, @NonNull TextView tvDuration,
                @NonNull TextView tvHeaderStatus, @NonNull TextView tvProgressTime,
                @NonNull TextView tvReturnProgress, @NonNull TextView tvSpeaker,
                @NonNull TextView tvSpeed) {
        this.rootView = rootView;
        this.actionCurrentPage = actionCurrentPage;
        this.actionReturnProgress = actionReturnProgress;
        this.actionSpeaker = actionSpeaker;
        this.actionSpeed = actionSpeed;
        this.bookCoverContainer = bookCoverContainer;
        this.btnCollapse = btnCollapse;
        this.btnNext = btnNext;
        this.btnPlayPause = btnPlayPause;
        this.btnPrev = btnPrev;
        this.fallbackBookCover = fallbackBookCover;
        this.ivBookCover = ivBookCover;
        this.ivCurrentPage = ivCurrentPage;
        this.ivReturnProgress = ivReturnProgress;
        this.ivSpeaker = ivSpeaker;
        this.ivSpeed = ivSpeed;
        this.progressAudio = progressAudio;
        this.ttsPanelRoot = ttsPanelRoot;
        this.ttsProgressArea = ttsProgressArea;
        this.ttsQuickActions = ttsQuickActions;
        this.ttsTopBar = ttsTopBar;
        this.ttsTransport = ttsTransport;
        this.tvBookTitle = tvBookTitle;
        this.tvChapterTitle = tvChapterTitle;
        this.tvCurrentPage = tvCurrentPage;
        this.tvDuration = tvDuration;
        this.tvHeaderStatus = tvHeaderStatus;
        this.tvProgressTime = tvProgressTime;
        this.tvReturnProgress = tvReturnProgress;
        this.tvSpeaker = tvSpeaker;
        this.tvSpeed = tvSpeed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReaderTtsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not turned into layout params, and
        // the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReaderTtsPanelBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the panel root rather than
        // parent. parent still builds the root's layout params, and addView attaches it
        // afterwards, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_reader_tts_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReaderTtsPanelBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this block with id holding the ID just tried, so the
        // code below names the first absent view. For example, if btn_play_pause is absent, the
        // seven lookups before it have succeeded and id equals R.id.btn_play_pause when the break
        // runs. The root cast and the twenty-one lookups after it never run.
        missingId: {
            // IDs are looked up in alphabetical order, with the root cast to ttsPanelRoot at the
            // place its name sorts to. This order decides which ID gets reported when several
            // views are absent.
            id = R.id.action_current_page;
            // findChildViewById is generic and its result is cast to the declared type on
            // assignment, so a view of a different class under this ID throws ClassCastException
            // instead of failing the null check.
            LinearLayout actionCurrentPage = ViewBindings.findChildViewById(rootView, id);
            if (actionCurrentPage == null) {
                break missingId;
            }

            id = R.id.action_return_progress;
            LinearLayout actionReturnProgress = ViewBindings.findChildViewById(rootView, id);
            if (actionReturnProgress == null) {
                break missingId;
            }

            id = R.id.action_speaker;
            LinearLayout actionSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (actionSpeaker == null) {
                break missingId;
            }

            id = R.id.action_speed;
            LinearLayout actionSpeed = ViewBindings.findChildViewById(rootView, id);
            if (actionSpeed == null) {
                break missingId;
            }

            id = R.id.book_cover_container;
            FrameLayout bookCoverContainer = ViewBindings.findChildViewById(rootView, id);
            if (bookCoverContainer == null) {
                break missingId;
            }

            id = R.id.btn_collapse;
            AppCompatImageButton btnCollapse = ViewBindings.findChildViewById(rootView, id);
            if (btnCollapse == null) {
                break missingId;
            }

            id = R.id.btn_next;
            AppCompatImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_play_pause;
            AppCompatImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = R.id.btn_prev;
            AppCompatImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnPrev == null) {
                break missingId;
            }

            id = R.id.fallback_book_cover;
            // The layout must declare this ID with BookCoverFallbackView or a subclass for the
            // assignment to succeed.
            BookCoverFallbackView fallbackBookCover = ViewBindings.findChildViewById(rootView, id);
            if (fallbackBookCover == null) {
                break missingId;
            }

            id = R.id.iv_book_cover;
            ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
            if (ivBookCover == null) {
                break missingId;
            }

            id = R.id.iv_current_page;
            ImageView ivCurrentPage = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrentPage == null) {
                break missingId;
            }

            id = R.id.iv_return_progress;
            ImageView ivReturnProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivReturnProgress == null) {
                break missingId;
            }

            id = R.id.iv_speaker;
            ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeaker == null) {
                break missingId;
            }

            id = R.id.iv_speed;
            ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeed == null) {
                break missingId;
            }

            id = R.id.progress_audio;
            // This is the last lookup before the root cast, and the only seek bar bound here.
            AppCompatSeekBar progressAudio = ViewBindings.findChildViewById(rootView, id);
            if (progressAudio == null) {
                break missingId;
            }

            // The root is cast here, between progress_audio and tts_progress_area. A root that is
            // not a ConstraintLayout therefore throws ClassCastException at this point, after
            // sixteen lookups have passed and before any later absence can be reported.
            ConstraintLayout ttsPanelRoot = (ConstraintLayout) rootView;

            // findChildViewById searches the full subtree of each direct child of the root, so a
            // view is found however deeply it is nested.
            id = R.id.tts_progress_area;
            ConstraintLayout ttsProgressArea = ViewBindings.findChildViewById(rootView, id);
            if (ttsProgressArea == null) {
                break missingId;
            }

            id = R.id.tts_quick_actions;
            LinearLayout ttsQuickActions = ViewBindings.findChildViewById(rootView, id);
            if (ttsQuickActions == null) {
                break missingId;
            }

            id = R.id.tts_top_bar;
            ConstraintLayout ttsTopBar = ViewBindings.findChildViewById(rootView, id);
            if (ttsTopBar == null) {
                break missingId;
            }

            id = R.id.tts_transport;
            ConstraintLayout ttsTransport = ViewBindings.findChildViewById(rootView, id);
            if (ttsTransport == null) {
                break missingId;
            }

            // The nine TextView lookups close the sequence; tv_speed is the last ID that can be
            // reported.
            id = R.id.tv_book_title;
            TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBookTitle == null) {
                break missingId;
            }

            id = R.id.tv_chapter_title;
            TextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterTitle == null) {
                break missingId;
            }

            id = R.id.tv_current_page;
            TextView tvCurrentPage = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPage == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_header_status;
            TextView tvHeaderStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderStatus == null) {
                break missingId;
            }

            id = R.id.tv_progress_time;
            TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressTime == null) {
                break missingId;
            }

            id = R.id.tv_return_progress;
            TextView tvReturnProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvReturnProgress == null) {
                break missingId;
            }

            id = R.id.tv_speaker;
            TextView tvSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeaker == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            // The root is passed twice, once cast for the rootView parameter and once already cast
            // as ttsPanelRoot, so both fields hold the same object.
            return new ViewReaderTtsPanelBinding((ConstraintLayout) rootView, actionCurrentPage,
                    actionReturnProgress, actionSpeaker, actionSpeed, bookCoverContainer,
                    btnCollapse, btnNext, btnPlayPause, btnPrev, fallbackBookCover, ivBookCover,
                    ivCurrentPage, ivReturnProgress, ivSpeaker, ivSpeed, progressAudio,
                    ttsPanelRoot, ttsProgressArea, ttsQuickActions, ttsTopBar, ttsTransport,
                    tvBookTitle, tvChapterTitle, tvCurrentPage, tvDuration, tvHeaderStatus,
                    tvProgressTime, tvReturnProgress, tvSpeaker, tvSpeed);
        }
        // Reached only through a break. getResourceName turns the integer ID into its
        // package:type/entry name, so the message ends in id/ followed by the layout ID, such as
        // id/btn_play_pause in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
