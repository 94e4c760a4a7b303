/*
 * Turns a Baidu net-disk category-list or search response into Book objects for an
 * IBookListCallback; kind 0 handles category responses and any other kind handles search
 * responses. Each branch first removes this callback from the service's matching pending set. If a
 * callback was given, it then unwraps the result, the data and the list in turn. A null result or
 * null data ends in onFail with code -1, and an absent or empty list ends in onSuccess with an
 * empty list. Otherwise each entry is mapped to a Book, and the full list goes to onSuccess once.
 * Both branches map entries the same way; only the category branch logs counts.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.netdisk.cloudfile.CloudCategoryFileData;
import com.baidu.netdisk.cloudfile.CloudCategoryFileInfo;
import com.baidu.netdisk.cloudfile.CloudCategoryFileListResult;
import com.baidu.netdisk.cloudfile.SearchFileData;
import com.baidu.netdisk.cloudfile.SearchFileInfo;
import com.baidu.netdisk.cloudfile.SearchFileResult;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.TransmitterResult;
import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;
import com.valmera.evolvereader.booksource.baidunetdisk.IBookListCallback;
import com.valmera.evolvereader.model.Book;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Callback implementation for Baidu file list requests.
 * <p>
 * Handles responses from the category list and search calls and passes the
 * epub files found back as books.
 */
public final class BaiduFileListCallback implements ITransmitterCallBack {

    /**
     * Holds the pending-callback sets and the context used to build local file paths.
     */
    public final BaiduNetDiskService service;

    public final IBookListCallback callback;

    /**
     * Stamped on every Book built from this response.
     */
    public final String uid;

    /**
     * 0 selects the category-list branch; any other value selects the search branch.
     */
    public final int kind;

    public BaiduFileListCallback(final BaiduNetDiskService baiduNetDiskService, final IBookListCallback iBookListCallback, final String str, final int i) {
        this.kind = i;
        this.service = baiduNetDiskService;
        this.callback = iBookListCallback;
        this.uid = str;
    }

    @Override
    public final void onResult(TransmitterResult transmitterResult) {
        switch (this.kind) {
            case 0:
                BaiduNetDiskService baiduNetDiskService = this.service;
                // Removal happens before the callback null check, so the service drops this
                // callback even when no listener was supplied.
                baiduNetDiskService.fileListCallbacks.remove(this);
                IBookListCallback iBookListCallback = this.callback;
                // With a null callback the response data is never read.
                if (iBookListCallback != null) {
                    CloudCategoryFileListResult cloudCategoryFileListResult = (CloudCategoryFileListResult) transmitterResult.getData();
                    if (cloudCategoryFileListResult == null) {
                        Log.d("BaiduNetDiskService", "\u8bf7\u6c42\u767e\u5ea6\u7f51\u76d8\u6587\u4ef6\u5217\u8868\u6210\u529f\uff0c \u6570\u636e\u4e3a\u7a7a");
                        iBookListCallback.onFail(-1, "result == null");
                    } else {
                        CloudCategoryFileData data = cloudCategoryFileListResult.getData();
                        if (data == null) {
                            iBookListCallback.onFail(-1, "data == null");
                        } else {
                            List list = data.getList();
                            if (list == null || list.isEmpty()) {
                                iBookListCallback.onSuccess(new ArrayList());
                            } else {
                                // Logs the entry count before filtering; the log after the loop
                                // gives the count that passed the filter.
                                Log.d("BaiduNetDiskService", "文件数量:" + list.size());
                                ArrayList arrayList = new ArrayList();
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    CloudCategoryFileInfo cloudCategoryFileInfo = (CloudCategoryFileInfo) it.next();
                                    // A Book is started for every entry, and only entries with a
                                    // non-empty name and a non-epub extension are skipped. An
                                    // entry with no server filename is still added, with uid,
                                    // cover and source set but no title or path.
                                    Book book = new Book();
                                    book.setUid(this.uid);
                                    String serverFileName = cloudCategoryFileInfo.getServer_filename();
                                    if (!TextUtils.isEmpty(serverFileName)) {
                                        // Example: "Notes.EPUB" gives title "Notes" and extension
                                        // "EPUB", which passes after lower-casing; "notes.txt"
                                        // gives "txt", and that entry is dropped.
                                        String title = FilenameUtils.getBaseName(serverFileName);
                                        String ext = FilenameUtils.getExtension(serverFileName);
                                        // Only epub files are listed
                                        if (TextUtils.isEmpty(ext) || !TextUtils.equals(ext.toLowerCase(), "epub")) {
                                            continue;
                                        }
                                        book.setTitle(title);
                                        // The local name is built from the file id, md5, server
                                        // filename and extension. The path is set only when that
                                        // name is non-empty, so a Book can end up with a title but
                                        // no path.
                                        String localBookFileName = BaiduNetDiskService.buildLocalBookFileName(cloudCategoryFileInfo.getFs_id(), cloudCategoryFileInfo.getMd5(), cloudCategoryFileInfo.getServer_filename(), ext);
                                        if (!TextUtils.isEmpty(localBookFileName)) {
                                            book.setPath(BaiduNetDiskService.getInstance(baiduNetDiskService.context).createFinalFilePath(localBookFileName));
                                        }
                                    }
                                    if (cloudCategoryFileInfo.getThumbs() != null) {
                                        // The cover is the thumbnails' getUrl1 value, set only
                                        // when thumbnails exist.
                                        book.setCover(cloudCategoryFileInfo.getThumbs().getUrl1());
                                    }
                                    book.setSource("baidu_net_disk");
                                    // The raw file info object is kept on the Book alongside the
                                    // fields copied out of it.
                                    book.setSourceInfo(cloudCategoryFileInfo);
                                    arrayList.add(book);
                                }
                                Log.d("BaiduNetDiskService", "epub\u6570\u91cf:" + arrayList.size());
                                iBookListCallback.onSuccess(arrayList);
                            }
                        }
                    }
                }
                return;
            default:
                BaiduNetDiskService baiduNetDiskService2 = this.service;
                // Search responses clear this callback from searchCallbacks, again before any
                // listener check.
                baiduNetDiskService2.searchCallbacks.remove(this);
                IBookListCallback iBookListCallback2 = this.callback;
                if (iBookListCallback2 != null) {
                    SearchFileResult searchFileResult = (SearchFileResult) transmitterResult.getData();
                    if (searchFileResult == null) {
                        iBookListCallback2.onFail(-1, "result == null");
                    } else {
                        SearchFileData data2 = searchFileResult.getData();
                        if (data2 == null) {
                            iBookListCallback2.onFail(-1, "data == null");
                        } else {
                            List list2 = data2.getList();
                            if (list2 == null || list2.isEmpty()) {
                                iBookListCallback2.onSuccess(new ArrayList());
                            } else {
                                ArrayList arrayList2 = new ArrayList();
                                Iterator it2 = list2.iterator();
                                while (it2.hasNext()) {
                                    // Same mapping as the category branch: epub filter, title,
                                    // optional path, optional cover, fixed source and raw info.
                                    SearchFileInfo searchFileInfo = (SearchFileInfo) it2.next();
                                    Book book2 = new Book();
                                    book2.setUid(this.uid);
                                    String serverFileName2 = searchFileInfo.getServer_filename();
                                    if (!TextUtils.isEmpty(serverFileName2)) {
                                        String title2 = FilenameUtils.getBaseName(serverFileName2);
                                        String ext2 = FilenameUtils.getExtension(serverFileName2);
                                        if (TextUtils.isEmpty(ext2) || !TextUtils.equals(ext2.toLowerCase(), "epub")) {
                                            continue;
                                        }
                                        book2.setTitle(title2);
                                        String localBookFileName2 = BaiduNetDiskService.buildLocalBookFileName(searchFileInfo.getFs_id(), searchFileInfo.getMd5(), searchFileInfo.getServer_filename(), ext2);
                                        if (!TextUtils.isEmpty(localBookFileName2)) {
                                            book2.setPath(BaiduNetDiskService.getInstance(baiduNetDiskService2.context).createFinalFilePath(localBookFileName2));
                                        }
                                    }
                                    if (searchFileInfo.getThumbs() != null) {
                                        book2.setCover(searchFileInfo.getThumbs().getUrl1());
                                    }
                                    book2.setSource("baidu_net_disk");
                                    book2.setSourceInfo(searchFileInfo);
                                    arrayList2.add(book2);
                                }
                                // Unlike the category branch, the search branch writes no count
                                // logs before delivering.
                                iBookListCallback2.onSuccess(arrayList2);
                            }
                        }
                    }
                }
                return;
        }
    }
}
