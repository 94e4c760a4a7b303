/*
 * Exercises the SDK's file and transfer calls after signing in through the app, checking each one
 * against the folder the netdisk is served from. The steps are paged listing by category, making a
 * folder, a two-block upload, listing and metas, rename, move, an asynchronous copy, a download
 * and a delete. Quota is checked after each change, and the test ends with the file cache's nested
 * delete and a withdrawn token. Every SDK call goes through call, which holds its callback in
 * callbacks and waits for the answer. signedIn and startRequestedServices are shared with the
 * backup test, and SERVICES keeps one controller for each service started.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BaiduNetdiskTest.chooseBaiduSource;
import static com.valmera.evolvereader.BaiduNetdiskTest.signIn;
import static com.valmera.evolvereader.BaiduNetdiskTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.netdisk.ApaasBase;
import com.baidu.netdisk.ApaasFile;
import com.baidu.netdisk.ApaasTransmit;
import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.cloudfile.CategoryFileListRequest;
import com.baidu.netdisk.cloudfile.CloudCategoryFileInfo;
import com.baidu.netdisk.cloudfile.CloudCategoryFileListResult;
import com.baidu.netdisk.cloudfile.CloudFileCategory;
import com.baidu.netdisk.cloudfile.CloudFileListInfo;
import com.baidu.netdisk.cloudfile.CreateDirRequest;
import com.baidu.netdisk.cloudfile.CreateDirResponse;
import com.baidu.netdisk.cloudfile.FileListRequest;
import com.baidu.netdisk.cloudfile.FileMetaInfo;
import com.baidu.netdisk.cloudfile.FileMetaRequest;
import com.baidu.netdisk.cloudfile.FileMetaResult;
import com.baidu.netdisk.cloudfile.QueryOperationRequest;
import com.baidu.netdisk.cloudfile.QueryOperationResult;
import com.baidu.netdisk.cloudfile.SortField;
import com.baidu.netdisk.cloudfile.SortType;
import com.baidu.netdisk.cloudfile.storage.db.CloudFileContract;
import com.baidu.netdisk.download.DownloadStatus;
import com.baidu.netdisk.download.UserDownloadInfo;
import com.baidu.netdisk.download.UserDownloadTask;
import com.baidu.netdisk.external.operation.DuplicateType;
import com.baidu.netdisk.external.operation.FileOperationRequest;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.OperationRenameFile;
import com.baidu.netdisk.external.operation.OperationReplicateFile;
import com.baidu.netdisk.external.operation.OperationResult;
import com.baidu.netdisk.external.operation.ParallelType;
import com.baidu.netdisk.external.operation.TransmitterResult;
import com.baidu.netdisk.model.QuotaInfo;
import com.baidu.netdisk.transmit.UploadTaskModel;
import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;
import com.valmera.stubs.baidu.BaiduSignIn;
import com.valmera.stubs.baidu.IssuedTokens;
import com.valmera.stubs.baidu.NetdiskApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The SDK's file and transfer calls (ApaasFile, ApaasTransmit) as the app would make them once signed in. */
@RunWith(RobolectricTestRunner.class)
public class BaiduSdkFilesTest {
    /** Callbacks the SDK holds weakly, kept here until they are called. */
    private final List<Object> callbacks = new ArrayList<>();

    @Test
    public void aFolderIsMadeAFileUploadedIntoItListedRenamedMovedCopiedDownloadedAndDeletedWithQuotaAndMetasFollowing()
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File disk = new File(app.getCacheDir(), "netdisk");
        // Three EPUBs on the disk, which the DOCUMENT listing below finds under their uuid file
        // names.
        TestBooks.epub(disk, "uuid-harbor", "Harbor Lights", "One", "Boats come home at dusk.");
        TestBooks.epub(disk, "uuid-meadow", "Summer Meadow", "One", "Bees in the clover.");
        TestBooks.epub(disk, "uuid-orchard", "Winter Orchard", "One", "Snow on the apple trees.");
        signedIn(app, disk);
        ApaasFile files = ApaasFile.Companion.getInstance();
        ApaasTransmit transmit = ApaasTransmit.Companion.getInstance();
        // The user info is filled in after sign-in on its own schedule, so it is waited for before
        // being read.
        waitFor(() -> ApaasBase.Companion.getInstance().getUserInfo() != null);
        assertEquals("the user is named after the disk", "netdisk",
                ApaasBase.Companion.getInstance().getUserInfo().getNetdiskName());
        // Baseline for the quota checks: each later check adds the expected byte counts to it.
        long usedBefore = this.<QuotaInfo>call(files::getQuota).data().getUsed();

        // The documents come two to a page: the second page holds the one left over.
        List<String> documents = new ArrayList<>();
        // Page size 2, sorted by name ascending: page 1 gives harbor and meadow, page 2 gives
        // orchard alone.
        for (int page = 1; page <= 2; page++) {
            CategoryFileListRequest byName = new CategoryFileListRequest(
                    CloudFileCategory.DOCUMENT, page, 2, SortField.NAME, SortType.ASC, null, 8);
            this.<CloudCategoryFileListResult>call(c -> files.getFileListByCategory(byName, c)).data()
                    .getData().getList().forEach(f -> documents.add(f.getServer_filename()));
        }
        assertEquals(List.of("uuid-harbor.epub", "uuid-meadow.epub", "uuid-orchard.epub"), documents);

        CreateDirResponse dir = this.<CreateDirResponse>call(
                c -> files.createDir(new CreateDirRequest("", "/Reading"), c)).data();
        // The netdisk path /Reading maps to the Reading folder inside disk.
        assertEquals("/Reading", dir.getMPath());
        assertTrue(new File(disk, "Reading").isDirectory());

        // Two blocks: the SDK sends the file in 4 MiB blocks.
        byte[] content = new byte[4 * 1024 * 1024 + 5000];
        new Random(7).nextBytes(content);
        File local = new File(app.getFilesDir(), "notes.bin");
        Files.write(local.toPath(), content);
        AtomicReference<UploadTaskModel> done = new AtomicReference<>();
        ITransmitterCallBack<UploadTaskModel> states = result -> {
            // Only the task reported with state 1 is kept; the test waits for it as the finished
            // upload.
            if (result.getData().getState() == 1) {
                done.set(result.getData());
            }
        };
        callbacks.add(states);
        transmit.setUploadStateCallback(states);
        assertEquals(0, this.<Object>call(
                c -> transmit.startUpload(List.of(Uri.fromFile(local)), "/Reading", false, c)).error());
        waitFor(() -> done.get() != null);
        assertEquals("/Reading/notes.bin", done.get().getTaskRemotePath());
        assertArrayEquals(content, Files.readAllBytes(new File(disk, "Reading/notes.bin").toPath()));
        // Used quota grows by exactly the uploaded size, 4199304 bytes.
        assertEquals(usedBefore + content.length, this.<QuotaInfo>call(files::getQuota).data().getUsed());
        List<UploadTaskModel> uploads = this.<List<UploadTaskModel>>call(transmit::getAllUploadTasks).data();
        // Exactly one upload task exists, the finished one. Deleting it removes only the task
        // record, since the listing below still finds notes.bin.
        assertEquals(List.of(done.get().getTaskId()), uploads.stream().map(UploadTaskModel::getTaskId).toList());
        assertEquals(0, this.<Object>call(c -> transmit.deleteUpload(List.of(done.get().getTaskId()), c)).error());
        assertEquals(0, this.<List<UploadTaskModel>>call(transmit::getAllUploadTasks).data().size());

        // single asserts that the folder holds exactly one entry and returns it.
        CloudCategoryFileInfo listed = single(this.<CloudFileListInfo>call(c -> files.getFileList(
                new FileListRequest("/Reading", "", false, SortField.NAME, "", 0, 100), c)).data());
        assertEquals("notes.bin", listed.getServer_filename());
        FileMetaInfo meta = this.<FileMetaResult>call(c -> files.getFileMeta(
                new FileMetaRequest(List.of(listed.getFs_id()), null, false, 8, false), c))
                .data().getData().getList().get(0);
        assertEquals(content.length, meta.getSize());
        // The meta looked up by fs_id must agree with the listing on size and md5.
        assertEquals(listed.getMd5(), meta.getMd5());

        assertEquals(0, this.<OperationResult>call(c -> files.rename(request(ParallelType.SYNC,
                DuplicateType.FAIL, List.of(new OperationRenameFile("/Reading/notes.bin", "tides.bin"))), c)).error());
        // /Archive is not made beforehand; the move still returns 0, and later calls list and copy
        // inside it.
        assertEquals(0, this.<OperationResult>call(c -> files.move(request(ParallelType.SYNC, DuplicateType.FAIL,
                List.of(new OperationReplicateFile("/Reading/tides.bin", "/Archive", "tides.bin"))), c)).error());
        assertFalse(new File(disk, "Reading/tides.bin").exists());
        assertEquals("nothing is left in the folder", 0, this.<CloudFileListInfo>call(c -> files.getFileList(
                new FileListRequest("/Reading", "", false, SortField.NAME, "", 0, 100), c))
                .data().getSdkCloudFileResponse().getList().size());

        // An asynchronous copy answers with a task id, and the task query tells where the copy went.
        Result<OperationResult> copy = call(c -> files.copy(request(ParallelType.ASYNC, DuplicateType.NEW_COPY,
                List.of(new OperationReplicateFile("/Archive/tides.bin", "/Archive", "tides.bin"))), c));
        QueryOperationResult operation = this.<QueryOperationResult>call(c -> files.queryOperation(
                new QueryOperationRequest(String.valueOf(copy.data().getTaskID())), c)).data();
        assertEquals("success", operation.getStatus());
        assertEquals("/Archive/tides(1).bin", operation.getList().get(0).getTo());
        assertArrayEquals(content, Files.readAllBytes(new File(disk, "Archive/tides(1).bin").toPath()));
        // Two copies of the content are stored now: used = baseline + 2 × 4199304.
        assertEquals(usedBefore + 2L * content.length, this.<QuotaInfo>call(files::getQuota).data().getUsed());

        // The copy comes down again through a download task, whose state callback reports it finished.
        CloudCategoryFileInfo copied = this.<CloudFileListInfo>call(c -> files.getFileList(
                new FileListRequest("/Archive", "", false, SortField.NAME, "", 0, 100), c)).data()
                .getSdkCloudFileResponse().getList().stream()
                .filter(f -> f.getServer_filename().equals("tides(1).bin")).findFirst().orElseThrow();
        AtomicReference<UserDownloadInfo> finished = new AtomicReference<>();
        // The state callback gets the whole task list each time; any finished entry is kept, and
        // the wait below matches it to this task by id.
        ITransmitterCallBack<List<UserDownloadInfo>> downloads = result -> result.getData().stream()
                .filter(info -> info.getStatus() == DownloadStatus.FINISH).forEach(finished::set);
        callbacks.add(downloads);
        transmit.setDownloadStateCallback(downloads);
        File downloaded = new File(app.getFilesDir(), "down/tides.bin");
        UserDownloadTask task = this.<UserDownloadTask>call(c -> transmit.addDownloadTask(new UserDownloadTask(
                copied.getFs_id(), copied.getSize(), downloaded.getPath(), copied.getServer_filename(),
                copied.getCategory(), "", -1, DownloadStatus.UNRESOLVED), c)).data();
        // The SDK's download polling runs on its own timer, which is why waitFor uses wall-clock
        // time.
        waitFor(() -> finished.get() != null && finished.get().getTaskId() == task.getTaskId());
        assertArrayEquals(content, Files.readAllBytes(downloaded.toPath()));

        // Deleting /Archive takes both files in it, and the used quota returns to the baseline.
        assertEquals(0, this.<OperationResult>call(c -> files.delete(request(ParallelType.SYNC,
                DuplicateType.FAIL, List.of("/Archive")), c)).error());
        assertFalse(new File(disk, "Archive").exists());
        assertEquals(usedBefore, this.<QuotaInfo>call(files::getQuota).data().getUsed());

        // The file cache forgets a deleted folder with what lay in it, at every depth.
        Uri cache = CloudFileContract.Files.buildFilesUri(AccountUtils.getInstance().getBduss());
        // Four rows: the folder /Old, a file in it, a subfolder, and a file in the subfolder.
        app.getContentResolver().bulkInsert(cache, new ContentValues[] {cached("/Old", "/", 1),
                cached("/Old/a.epub", "/Old", 0), cached("/Old/Sub", "/Old", 1), cached("/Old/Sub/b.epub", "/Old/Sub", 0)});
        assertEquals(4, countOf(app, cache));
        // The selection names only /Old, yet the count must drop from 4 to 0, so the provider also
        // removes every nested row.
        app.getContentResolver().delete(cache, "server_path=?", new String[] {"/Old"});
        assertEquals(0, countOf(app, cache));

        // The token is withdrawn: the netdisk's refusal reaches the callback and the app's token handler.
        IssuedTokens.withdrawAll();
        Result<QuotaInfo> refused = call(files::getQuota);
        // After withdrawAll the refusal reaches the callback as -6, and the app's handler resets
        // the service's initialized flag.
        assertEquals(-6, refused.error());
        assertFalse(BaiduNetDiskService.getInstance(app).initialized);
    }

    private static ContentValues cached(String path, String parent, int isdir) {
        ContentValues values = new ContentValues();
        // fid is set to the path, so every row gets a distinct id.
        values.put("fid", path);
        values.put("server_path", path);
        values.put("file_name", new File(path).getName());
        values.put("isdir", isdir);
        values.put("file_category", 4);
        values.put("file_property", 0);
        values.put("parent_path", parent);
        return values;
    }

    private static int countOf(Application app, Uri uri) {
        try (Cursor rows = app.getContentResolver().query(uri, null, null, null, null)) {
            // try-with-resources closes the cursor once the count is read.
            return rows.getCount();
        }
    }

    /** Serves the netdisk of a folder and signs in to it through the Baidu book source, which sets up the SDK. */
    static void signedIn(Application app, File disk) throws Exception {
        BaiduSignIn.serve();
        NetdiskApi.serve(disk);
        BaiduNetdiskTest.hostTheNetdiskService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooseBaiduSource(main);
        main.findViewById(R.id.login_button).performClick();
        signIn(main.findViewById(R.id.web_view));
        // initialized turns true once the book source has set up the SDK; only then are the
        // services it asked for started.
        waitFor(() -> BaiduNetDiskService.getInstance(app).initialized);
        startRequestedServices(app);
    }

    private static <T extends Serializable> FileOperationRequest<T> request(ParallelType parallel,
                                                                               DuplicateType duplicate, List<T> files) {
        // The last two arguments are fixed to an empty string and false for every operation in
        // this test.
        return new FileOperationRequest<>(parallel, duplicate, files, "", false);
    }

    /**
     * The system's part for the services the app asks to start: Robolectric records a start, so the host creates
     * each service once and hands it every intent sent to it.
     */
    static void startRequestedServices(Application app) {
        Intent intent;
        // Drains every recorded start, including several for the same service, until the queue is
        // empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!SERVICES.containsKey(name)) {
                // A service is created only on its first start; later intents reuse the same
                // controller, as a running service would.
                SERVICES.put(name, Robolectric.buildService(serviceClass(name), intent).create());
            }
            // Every start is delivered with flags 0 and startId 1.
            SERVICES.get(name).withIntent(intent).startCommand(0, 1);
        }
    }

    /**
     * Static, so a service created in one signedIn stays in use for later starts in the same JVM.
     */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            // The unchecked cast assumes the recorded component names a Service subclass; a name
            // that cannot be loaded fails the test.
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The callback's error code paired with its data.
     */
    record Result<T>(int error, T data) {
    }

    /** Makes one SDK call and waits for its callback. */
    <T> Result<T> call(Consumer<ITransmitterCallBack<T>> call) throws Exception {
        AtomicReference<TransmitterResult<T>> result = new AtomicReference<>();
        ITransmitterCallBack<T> callback = result::set;
        callbacks.add(callback);
        call.accept(callback);
        waitFor(() -> result.get() != null);
        TransmitterResult<T> answer = result.get();
        // A missing error info becomes -1, so it is never mistaken for success, which is 0.
        int error = answer.getErrorInfo() == null ? -1 : answer.getErrorInfo().getErrorCode();
        return new Result<>(error, answer.getData());
    }

    private static CloudCategoryFileInfo single(CloudFileListInfo info) {
        assertEquals(1, info.getSdkCloudFileResponse().getList().size());
        return info.getSdkCloudFileResponse().getList().get(0);
    }
}
