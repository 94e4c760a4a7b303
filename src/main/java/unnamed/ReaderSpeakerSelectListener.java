/*
 * Handles a tap on a TTS speaker. It sets the speaker id on the activity's TTS controller, saves
 * the id in UserSettings, and updates the panel's speaker name and the adapter's selected entry.
 * Each of these steps is skipped if its target is null. The speaker dialog is dismissed whether or
 * not a speaker was applied.
 */
package unnamed;

import com.valmera.evolvereader.databinding.ActivityReaderBinding;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.tts.ReaderTtsController;
import com.valmera.evolvereader.tts.TtsSpeaker;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.tts.TtsSpeakerAdapter;

public final class ReaderSpeakerSelectListener implements TtsSpeakerAdapter.OnSpeakerClickListener {

	public final ReaderActivity activity;

	public ReaderSpeakerSelectListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSpeakerClick(TtsSpeaker speaker) {
		// A null speaker or a missing controller skips every change, including the saved setting;
		// only the dismiss below still runs.
		if (speaker != null && activity.ttsController != null) {

			activity.ttsController.setSpeakerId(speaker.getId());
			UserSettings.getInstance().setTtsSpeakerId(speaker.getId());
			if (activity.binding != null) {
				activity.binding.readerTtsPanel.setSpeakerName(speaker.getName());
			}
			if (activity.ttsSpeakerAdapter != null) {
				activity.ttsSpeakerAdapter.setSelectedSpeakerId(speaker.getId());
			}
		}
		// Reached on every path, so the dialog closes even when nothing was selected.
		activity.dismissSpeakerDialog();
	}
}
