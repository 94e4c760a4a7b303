/*
 * Runs the SDK's photo auto-backup against a netdisk served from a cache folder, after signing in
 * through the app. It sets a photo backup config, points auto-backup at a Camera folder and starts
 * it, then compares the bytes that land in the served folder. It goes on with a photo added while
 * the backup runs, a pause during which a new photo stays local, and a resume that uploads only
 * that one. The helpers poll getBackupInfo for the upload count and wait for each call's callback
 * to report its error code.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BaiduNetdiskTest.waitFor;
import static com.valmera.evolvereader.StartTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.netdisk.ApaasTransmit;
import com.baidu.netdisk.backup.BackupConfig;
import com.baidu.netdisk.backup.BackupInfo;
import com.baidu.netdisk.backup.IBackupListener;
import com.baidu.netdisk.backup.constant.BackupType;
import com.baidu.netdisk.backup.model.BackupState;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.TransmitterResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

/** The SDK's auto-backup (ApaasTransmit and BackupManager) of a folder of photos, as the app would run it. */
@RunWith(RobolectricTestRunner.class)
public class BaiduSdkBackupTest {

    @Test
    public void aFolderIsBackedUpOnceNewPhotosFollowAndPauseStopsTheBackupUntilItResumes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File disk = new File(app.getCacheDir(), "netdisk");
        TestBooks.epub(disk, "uuid-harbor", "Harbor Lights", "One", "Boats come home at dusk.");
        BaiduSdkFilesTest.signedIn(app, disk);
        ApaasTransmit transmit = ApaasTransmit.Companion.getInstance();
        File camera = new File(app.getFilesDir(), "Camera");
        // Photos differ in size and content by seed, and the .bmp name shows that a non-JPEG file
        // is backed up too.
        byte[] first = photo(camera, "first.jpg", 1);
        byte[] second = photo(camera, "second.bmp", 2);

        // Each call here is checked for error code 0 before the next step relies on it.
        assertEquals(0, result(callback -> transmit.setBackUpConfig(
                new BackupConfig(false, BackupType.PHOTO.getType(), 0, false), callback)));
        transmit.setAutoBackupDirectoryPaths(List.of(camera.getPath()), BackupType.PHOTO, true);
        List<BackupState> states = new CopyOnWriteArrayList<>();
        IBackupListener listener = new IBackupListener() {
            @Override
            public void onStateChanged(BackupState state) {
                states.add(state);
            }

            @Override
            public void onTaskCountChanged(BackupInfo info) {
            }
        };
        transmit.registerBackup(listener);
        assertEquals(0, result(transmit::startAutoBackup));
        // The test reads state 4 as a finished backup, as the listener check at the end confirms.
        waitFor(() -> uploaded(transmit) == 2 && transmit.getBackupState().getState() == 4);
        String remote = transmit.getBackupRemotePath();
        assertArrayEquals(first, Files.readAllBytes(new File(disk, remote + "/first.jpg").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(disk, remote + "/second.bmp").toPath()));

        // A photo added while the backup runs is found by its folder's monitor.
        byte[] third = photo(camera, "third.jpg", 3);
        waitFor(() -> uploaded(transmit) == 3);
        assertArrayEquals(third, Files.readAllBytes(new File(disk, remote + "/third.jpg").toPath()));

        // Paused, the backup leaves a new photo alone; resumed, it uploads that one and not the others again.
        assertEquals(0, result(transmit::pauseAutoBackup));
        // Pausing must move the reported state to 3 before the new photo is written.
        assertEquals(3, transmit.getBackupState().getState());
        byte[] fourth = photo(camera, "fourth.jpg", 4);
        // About two seconds of real time, with the looper idled, give a running folder monitor
        // time to pick up fourth.jpg, so its absence shows the pause holds.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertFalse(new File(disk, remote + "/fourth.jpg").exists());
        assertEquals(0, result(transmit::resumeAutoBackup));
        waitFor(() -> uploaded(transmit) == 4 && transmit.getBackupState().getState() == 4);
        assertArrayEquals(fourth, Files.readAllBytes(new File(disk, remote + "/fourth.jpg").toPath()));
        // Exactly four files in the remote folder means the resume uploaded no earlier photo a
        // second time.
        try (Stream<Path> files = Files.list(new File(disk, remote).toPath())) {
            assertEquals("each photo is uploaded once", 4, files.count());
        }
        assertTrue("the listener hears that the backup is done",
                states.stream().anyMatch(state -> state.getState() == 4));
        transmit.unregisterBackup(listener);
    }

    private static byte[] photo(File dir, String name, int seed) throws IOException {
        // 20000 + seed bytes, for example 20001 for seed 1. Random(seed) makes the content
        // repeatable, so the returned array can be compared with the upload.
        byte[] bytes = new byte[20000 + seed];
        new Random(seed).nextBytes(bytes);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), bytes);
        return bytes;
    }

    private static int uploaded(ApaasTransmit transmit) {
        AtomicReference<BackupInfo> info = new AtomicReference<>();
        // info is read straight after the call, so this depends on getBackupInfo answering on the
        // calling thread before it returns.
        transmit.getBackupInfo(result -> info.set(result.getData()));
        return info.get().getUploadCount();
    }

    /** The error code that a backup call hands its callback. */
    private static int result(java.util.function.Consumer<ITransmitterCallBack<Object>> call) throws Exception {
        // The callback is the method reference result::set; waitFor polls up to 20 s for it to be
        // called.
        AtomicReference<TransmitterResult<Object>> result = new AtomicReference<>();
        call.accept(result::set);
        waitFor(() -> result.get() != null);
        return result.get().getErrorInfo().getErrorCode();
    }
}
