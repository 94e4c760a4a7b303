/*
 * Runs an embedded HTTP server that receives font uploads and lists the outcome of each one.
 * onCreate builds the list, starts the server and registers this activity as its upload callback.
 * success imports the received file through FontManager and calls failed when that import returns
 * false. Both outcomes are posted to a main-looper handler, so UI work runs on the main thread
 * whichever thread calls the callback. onDestroy stops the server.
 */
package com.valmera.evolvereader.ui.mine.fontlist.wifitransferfont;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ActivityWifiTransferFontBinding;
import com.valmera.evolvereader.manager.FontManager;
import com.valmera.evolvereader.ui.components.BaseActivity;
import com.valmera.evolvereader.utils.StatusBarUtil;
import com.valmera.evolvereader.wifitransfer.server.HttpServer;
import com.valmera.evolvereader.wifitransfer.server.IUploadCallback;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AddFontItemTask;
import unnamed.UploadFailedRunnable;

public class WifiTransferFontActivity extends BaseActivity implements IUploadCallback {

    public HttpServer server;
    /**
     * Backing list of the upload adapter, which holds this same list object.
     */
    public final ArrayList fileItems = new ArrayList();
    public ActivityWifiTransferFontBinding binding2;
    /**
     * Bound to the main looper, so runnables posted from the upload callbacks run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void failed(String tempFilePath) {
        UploadFailedRunnable task = new UploadFailedRunnable(this, tempFilePath);
        handler.post(task);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setColor(getWindow(), ContextCompat.getColor(this, R.color.primary_color_500), 0);
        setTitle("WIFI传字体");
        super.onCreate(savedInstanceState);

        // 使屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setTitleBarBackgroundColor(ContextCompat.getColor(this, R.color.primary_color_500));

        binding2 = ActivityWifiTransferFontBinding.inflate(getLayoutInflater(), findViewById(R.id.content_container), true);

        UploadFileAdapter adapter = new UploadFileAdapter(fileItems);
        binding2.rvDataList.setAdapter(adapter);
        binding2.rvDataList.setLayoutManager(new LinearLayoutManager(this));

        // 创建 DividerItemDecoration 实例
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                binding2.rvDataList.getContext(),
                ((LinearLayoutManager) binding2.rvDataList.getLayoutManager()).getOrientation());

        // 应用 ItemDecoration
        binding2.rvDataList.addItemDecoration(dividerItemDecoration);

        // The port 12312 and the "wifitransfer" argument go to HttpServer as they are. The shown
        // address reads the port back through getListeningPort.
        server = new HttpServer(this, 12312, "wifitransfer");
        server.setUploadCallback(this);

        // If start throws IOException, the title shows the error message and the address is
        // blanked, so the page stays open with no address to use.
        try {
            server.start();

            binding2.tvServerTitle.setText("WiFi传字体服务已经启动");
            binding2.tvServerAddr.setText("http://" + server.getHostname() + ":" + server.getListeningPort());
        } catch (IOException e) {
            e.printStackTrace();
            binding2.tvServerTitle.setText("WiFi传字体服务启动异常" + e.getMessage());
            binding2.tvServerAddr.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // server is assigned in onCreate whether or not start succeeded, so it is not null here.
        server.stop();
        binding2.tvServerTitle.setText("WiFi传字体服务已经关闭");
        binding2.tvServerAddr.setText("");
    }

    @Override
    public void success(String tempFilePath, long fileSize, String fileName) {
        // The import runs on whichever thread calls success, before anything is posted; only the
        // list update is handed to the main thread.
        boolean b = FontManager.getInstance().importFontFromWifi(tempFilePath, fileName);
        if (!b) {
            failed(tempFilePath);
            return;
        }
        AddFontItemTask task = new AddFontItemTask(this, tempFilePath, fileSize);

        handler.post(task);
    }
}
