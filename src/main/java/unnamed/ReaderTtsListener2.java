/*
 * Forwards text-to-speech controller events to ReaderActivity. Errors go to the log and a toast,
 * while progress, segment, speaker and state events update the activity's TTS panel. Panel updates
 * are skipped while the activity's binding is null. Even then, speaker changes still rebuild the
 * speaker list and refresh the speaker panel, and sync requests set the sync prompt.
 */
package unnamed;

import android.util.Log;

import com.valmera.evolvereader.databinding.ActivityReaderBinding;
import com.valmera.evolvereader.tts.ReaderTtsController;
import com.valmera.evolvereader.tts.TtsTextSegment;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public final class ReaderTtsListener2 implements ReaderTtsController.Listener {

	public final ReaderActivity activity;

	public ReaderTtsListener2(ReaderActivity readerActivity) {
		this.activity = readerActivity;
	}

	@Override // com.valmera.evolvereader.tts.ReaderTtsController.Listener
	public final void onTtsError(String str, Throwable th) {
		if (th != null) {
			// A present throwable is logged with its stack trace, while the toast shows only the
			// message.
			Log.e("ReaderTTS", str, th);
		} else {
			Log.e("ReaderTTS", str);
		}
		ToastHelper.showError(this.activity.getApplicationContext(), str);
	}

	@Override // com.valmera.evolvereader.tts.ReaderTtsController.Listener
	public final void onTtsPrepareProgress(int i, String str) {
		ActivityReaderBinding activityReaderBinding = this.activity.binding;
		if (activityReaderBinding != null) {
			activityReaderBinding.readerTtsPanel.setPrepareProgress(i, str);
		}
	}

	@Override // com.valmera.evolvereader.tts.ReaderTtsController.Listener
	public final void onTtsProgress(int i, int i2) {
		ActivityReaderBinding activityReaderBinding = this.activity.binding;
		if (activityReaderBinding != null) {
			activityReaderBinding.readerTtsPanel.setChapterProgress(i, i2);
		}
	}

	@Override // com.valmera.evolvereader.tts.ReaderTtsController.Listener
	public final void onTtsSegmentChanged(TtsTextSegment ttsTextSegment, String str) {
		ReaderActivity readerActivity = this.activity;
		ActivityReaderBinding activityReaderBinding = readerActivity.binding;
		if (activityReaderBinding != null) {
			activityReaderBinding.readerTtsPanel.setChapterTitle(str);
			// After a segment change, chapter progress is read back from the controller instead of
			// waiting for the next progress event.
			readerActivity.binding.readerTtsPanel.setChapterProgress(readerActivity.ttsController.getCurrentChapterStrProgress(), readerActivity.ttsController.getCurrentChapterStrCount());
		}
	}

	@Override // com.valmera.evolvereader.tts.ReaderTtsController.Listener
	public final void onTtsSpeakersChanged(List list, int i) {
		ReaderActivity readerActivity = this.activity;
		ArrayList ttsSpeakers = readerActivity.ttsSpeakers;
		// Clearing first means no stale speakers remain; a null or empty list falls back to the
		// activity's default speakers.
		ttsSpeakers.clear();
		if (list != null && !list.isEmpty()) {
			ttsSpeakers.addAll(list);
		} else {
			readerActivity.ensureDefaultSpeakers();
		}
		ActivityReaderBinding activityReaderBinding = readerActivity.binding;
		if (activityReaderBinding != null) {
			// The name is looked up after the list is rebuilt, so the id resolves against the new
			// speakers.
			activityReaderBinding.readerTtsPanel.setSpeakerName(readerActivity.getSpeakerNameById(i));
		}
		readerActivity.refreshSpeakerPanel();
	}

	@Override // com.valmera.evolvereader.tts.ReaderTtsController.Listener
	public final void onTtsStateChanged(int i) {
		ReaderActivity readerActivity = this.activity;
		ActivityReaderBinding activityReaderBinding = readerActivity.binding;
		if (activityReaderBinding != null) {
			activityReaderBinding.readerTtsPanel.setState(i);
			readerActivity.updateTtsCloseVisibility();
			// State 0 also hides the sync prompt.
			if (i == 0) {
				readerActivity.setTtsSyncPromptVisible(false);
			}
		}
	}

	@Override // com.valmera.evolvereader.tts.ReaderTtsController.Listener
	public final void onTtsSyncRequired(boolean z) {
		String bookKey = ReaderActivity.BOOK_KEY;
		ReaderActivity readerActivity = this.activity;
		readerActivity.setTtsSyncPromptVisible(z);
	}
}
