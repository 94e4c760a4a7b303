/*
 * Receives engine readiness for a controller. It builds the usable speaker list, settles on a
 * valid speaker id, and tells the listener. It then syncs to the current reader page, and
 * ReaderSyncCallback starts reading at startIndex. Errors are reported and stop the controller,
 * and init progress is posted to the listener through the main handler.
 */
package com.valmera.evolvereader.tts;

import java.util.ArrayList;
import java.util.List;

public final class TtsReadyCallback implements SherpaTtsEngine.ReadyCallback {

    public final ReaderTtsController controller;
    public final int startIndex;

    public TtsReadyCallback(ReaderTtsController readerTtsController, int startIndex) {
        this.controller = readerTtsController;
        this.startIndex = startIndex;
    }

    @Override // com.valmera.evolvereader.tts.SherpaTtsEngine.ReadyCallback
    public final void onError(String str, Throwable th) {
        controller.reportError(str, th);
        controller.stop();
    }

    @Override // com.valmera.evolvereader.tts.SherpaTtsEngine.ReadyCallback
    public final void onProgress(int progress, String str) {
        if (controller.listener == null) {
            return;
        }
        controller.mainHandler.post(new TtsInitProgressRunnable(controller, progress, str));
    }

    @Override // com.valmera.evolvereader.tts.SherpaTtsEngine.ReadyCallback
    public final void onReady(List defaultSpeakers, int numSpeakers) {
        ArrayList arrayList = new ArrayList();
        if (defaultSpeakers != null) {
            nextSpeaker:
            for (TtsSpeaker ttsSpeaker : (List<TtsSpeaker>) defaultSpeakers) {
                // Keeps only speakers whose id lies in the range 0 to numSpeakers - 1.
                if (ttsSpeaker.getId() >= 0 && ttsSpeaker.getId() < numSpeakers) {
                    // Keep only the first speaker for each id
                    for (Object added : arrayList) {
                        if (((TtsSpeaker) added).getId() == ttsSpeaker.getId()) {
                            continue nextSpeaker;
                        }
                    }
                    arrayList.add(ttsSpeaker);
                }
            }
        }
        // When no usable speaker remains, one fallback speaker is added. If numSpeakers is above 6
        // it gets id 6 and label number 6, otherwise id 0 and label 0. For example, numSpeakers 10
        // gives id 6 and numSpeakers 3 gives id 0.
        if (arrayList.isEmpty()) {
            arrayList.add(new TtsSpeaker(numSpeakers > 6 ? 6 : 0,
                    new StringBuilder("朗读者 ").append(numSpeakers <= 6 ? 0 : 6).toString()));
        }
        controller.speakers = arrayList;
        boolean found = false;
        // The current id is kept only if it is below numSpeakers and also appears in the list.
        // Otherwise the first list entry's id is used.
        if (controller.speakerId < numSpeakers) {
            for (Object speaker : arrayList) {
                if (((TtsSpeaker) speaker).getId() == controller.speakerId) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            controller.speakerId = ((TtsSpeaker) controller.speakers.get(0)).getId();
        }
        if (controller.listener != null) {
            // A copy is posted, so the listener gets a snapshot that later changes to
            // controller.speakers do not alter.
            ArrayList speakersCopy = new ArrayList(controller.speakers);
            int speakerId = controller.speakerId;
            controller.mainHandler.post(new TtsSpeakersRunnable(controller, speakersCopy, speakerId));
        }
        // Reading starts only after this sync reports success.
        controller.navigator.syncTtsToCurrentReaderPage(new ReaderSyncCallback(this));
    }
}
