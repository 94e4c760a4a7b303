/*
 * Connects the TTS panel's buttons to the reader activity and its ttsController. Most callbacks
 * forward straight to a controller or activity method. onSpeakerClick builds the speaker bottom
 * sheet and stores its binding, dialog and adapter on the activity; ReaderDismissListener kind 0
 * clears these fields when the sheet closes. The list then scrolls to the current speaker.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmera.evolvereader.databinding.DialogTtsSpeakerListBinding;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.tts.ReaderTtsPanel;
import com.valmera.evolvereader.ui.reader.tts.TtsSpeakerAdapter;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Locale;

public final class ReaderTtsListener implements ReaderTtsPanel.Listener {

    public final ReaderActivity activity;

    public ReaderTtsListener(final ReaderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCollapse() {
        // Hides the panel; onShowOriginal below does the same.
        activity.hideTtsPanel();
    }

    @Override
    public final void onPlayPause() {
        activity.bindTtsPanel();
        activity.ttsController.togglePlayPause();
    }

    @Override
    public final void onPrevious() {
        // onPrevious, onNext and onProgressSeek use ttsController without a null check, so they
        // require a live controller.
        activity.ttsController.skipPrevious();
    }

    @Override
    public final void onNext() {
        activity.ttsController.skipNext();
    }

    @Override
    public final void onSpeedClick(final View anchor) {
        // A menu needs both an anchor view and a controller; without either, nothing is shown.
        if (anchor == null || activity.ttsController == null) {
            return;
        }
        final PopupMenu menu = new PopupMenu(activity, anchor);
        for (int i = 0; i < 6; i++) {
            // Each item's id and order equal its index i, which ties a clicked item back to
            // SPEED_OPTIONS[i]; SPEED_OPTIONS must have at least six entries. Locale.US keeps a
            // dot as the decimal separator, so 1.5 shows as 1.5x.
            menu.getMenu().add(0, i, i, String.format(Locale.US, "%.1fx", ReaderActivity.SPEED_OPTIONS[i]));
        }
        menu.setOnMenuItemClickListener(new MenuItemClickDispatch(activity, 1));
        menu.show();
    }

    @Override
    public final void onSpeakerClick(final View anchor) {
        if (activity.ttsController == null) {
            return;
        }
        // Default speakers are prepared before the existing-dialog check, so both the refresh path
        // and the new-dialog path see them.
        activity.ensureDefaultSpeakers();
        final Dialog dialog = activity.ttsSpeakerDialog;
        // A sheet that is already open is refreshed in place rather than shown a second time.
        if (dialog != null && dialog.isShowing()) {
            activity.refreshSpeakerPanel();
            return;
        }
        // The binding is inflated and set as the dialog content before the adapter is created and
        // attached to the list. refreshSpeakerPanel then runs after the adapter is in place.
        activity.ttsSpeakerBinding = DialogTtsSpeakerListBinding.inflate(activity.getLayoutInflater());
        activity.ttsSpeakerDialog = new BottomSheetDialog(activity);
        activity.ttsSpeakerDialog.setContentView(activity.ttsSpeakerBinding.getRoot());
        activity.ttsSpeakerDialog.setCanceledOnTouchOutside(true);
        activity.ttsSpeakerAdapter = new TtsSpeakerAdapter();

        activity.ttsSpeakerAdapter.setOnSpeakerClickListener(new ReaderSpeakerSelectListener(activity));
        activity.ttsSpeakerBinding.rvTtsSpeakers.setLayoutManager(new LinearLayoutManager(activity));
        activity.ttsSpeakerBinding.rvTtsSpeakers.setAdapter(activity.ttsSpeakerAdapter);
        activity.ttsSpeakerBinding.tvTtsSpeakerCancel.setOnClickListener(new ReaderClickListener(activity, 11));
        // Night styling applies when the saved night mode equals 1.
        activity.applySpeakerPanelNightMode(UserSettings.getInstance().getNightMode() == 1);
        activity.refreshSpeakerPanel();
        // Dismissal clears the binding, adapter and dialog fields set above.
        activity.ttsSpeakerDialog.setOnDismissListener(new ReaderDismissListener(activity, 0));
        activity.ttsSpeakerDialog.show();
        final AppCompatDialog shownDialog = activity.ttsSpeakerDialog;
        if (shownDialog != null) {
            final FrameLayout sheet = shownDialog.findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                // Sheet height is 68% of the screen height, truncated; a 2000 px tall display
                // gives 1360 px.
                final int peekHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.68f);
                sheet.getLayoutParams().height = peekHeight;
                sheet.requestLayout();
                final BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
                // With skipCollapsed and STATE_EXPANDED the sheet opens fully and has no half-open
                // step.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                final View touchOutside = activity.ttsSpeakerDialog.findViewById(R.id.touch_outside);
                if (touchOutside != null) {
                    // A click outside the sheet goes to ReaderClickListener kind 12 instead of the
                    // sheet's default handler.
                    touchOutside.setOnClickListener(new ReaderClickListener(activity, 12));
                }
            }
        }
        if (activity.ttsSpeakerBinding != null) {
            final int spkId;
            // Uses the controller's current speaker, or the saved setting when there is no
            // controller.
            if (activity.ttsController == null) {
                spkId = UserSettings.getInstance().getTtsSpeakerId();
            } else {
                spkId = activity.ttsController.getSpeakerId();
            }
            final int target = activity.indexOfSpeaker(spkId);
            // A negative index means no match and skips scrolling. Posting to the list runs the
            // runnable after the current UI work.
            if (target >= 0) {
                activity.ttsSpeakerBinding.rvTtsSpeakers.post(new DispatchRunnable(activity, target, 3));
            }
        }
    }

    @Override
    public final void onShowOriginal() {
        activity.hideTtsPanel();
    }

    @Override
    public final void onCatalogClick() {
        // The catalog dialog is opened with true.
        activity.showCatalogDialog(true);
    }

    @Override
    public final void onProgressSeek(final int progress) {
        // The seek bar progress is passed directly as a character position within the chapter
        // text.
        activity.ttsController.seekToChapterStringPosition(progress);
    }

}
