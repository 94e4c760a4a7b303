// Host part, not app code: Robolectric's own FileObserver shadow watches through java.nio's WatchService, which
// tells of created, modified and deleted entries only, so an observer that asks for CLOSE_WRITE or MOVED_TO (a file
// written and closed, or moved into a watched folder) hears nothing. This shadow looks at the observer's folders
// every 100 ms instead: a file that is new or changed since it was last reported, and unchanged since the look
// before, is reported once, as CLOSE_WRITE when the observer asks for it (else MOVED_TO), with its name, on the
// watching thread as inotify's events are. Files there when watching starts are not reported. Registered in
// src/test/resources/robolectric.properties.
package com.valmera.stubs.files;

import android.os.FileObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(FileObserver.class)
public class ShadowPollingFileObserver {
    private static final long INTERVAL_MS = 100;

    @RealObject
    private FileObserver realObserver;
    private List<File> folders = new ArrayList<>();
    private int mask;
    private Thread watcher;

    @Implementation
    protected void __constructor__(List<File> files, int mask) {
        this.folders = new ArrayList<>(files);
        this.mask = mask;
    }

    @Implementation
    protected synchronized void startWatching() {
        if (watcher != null) {
            return;
        }
        int event = (mask & FileObserver.CLOSE_WRITE) != 0 ? FileObserver.CLOSE_WRITE
                : (mask & FileObserver.MOVED_TO) != 0 ? FileObserver.MOVED_TO : 0;
        if (event == 0) {
            return;
        }
        Map<File, String> reported = look();
        watcher = new Thread(() -> watch(event, reported), "FileObserver");
        watcher.setDaemon(true);
        watcher.start();
    }

    @Implementation
    protected synchronized void stopWatching() {
        if (watcher != null) {
            watcher.interrupt();
            watcher = null;
        }
    }

    private void watch(int event, Map<File, String> reported) {
        Map<File, String> before = new HashMap<>(reported);
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            Map<File, String> now = look();
            for (Map.Entry<File, String> file : now.entrySet()) {
                String state = file.getValue();
                if (!state.equals(reported.get(file.getKey())) && state.equals(before.get(file.getKey()))) {
                    reported.put(file.getKey(), state);
                    realObserver.onEvent(event, file.getKey().getName());
                }
            }
            before = now;
        }
    }

    /** The files directly in the watched folders, each with its size and modification time. */
    private Map<File, String> look() {
        Map<File, String> files = new HashMap<>();
        for (File folder : folders) {
            File[] children = folder.listFiles(File::isFile);
            if (children != null) {
                for (File child : children) {
                    files.put(child, child.length() + "@" + child.lastModified());
                }
            }
        }
        return files;
    }
}
