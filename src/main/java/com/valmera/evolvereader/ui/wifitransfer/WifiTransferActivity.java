/*
 * Screen that starts an embedded HTTP server on port 12312 with root "wifitransfer", shows its
 * address, and lists the files uploaded through it. The activity registers itself as the server's
 * upload callback. success imports the file as a book and falls back to failed when the import
 * returns false. Both outcomes post a task to a main-looper Handler, so that follow-up work runs
 * on the main thread whatever thread calls the callback. The server is stopped in onDestroy.
 */
package com.valmera.evolvereader.ui.wifitransfer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ActivityWifiTransferBinding;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.ui.components.BaseActivity;
import com.valmera.evolvereader.utils.StatusBarUtil;
import com.valmera.evolvereader.wifitransfer.server.HttpServer;
import com.valmera.evolvereader.wifitransfer.server.IUploadCallback;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AddFileItemTask;
import unnamed.AddUploadedFileItemTask;

public class WifiTransferActivity extends BaseActivity implements IUploadCallback {


    public ActivityWifiTransferBinding binding3;

    /**
     * Backing list handed to UploadFileAdapter in onCreate. The adapter reads it directly, so
     * changes to it should go through mainHandler posts.
     */
    public final ArrayList uploadedFiles=new ArrayList();
    public HttpServer httpServer;
    /**
     * Bound to the main looper so upload callbacks can hand work to the UI thread.
     */
    public final Handler mainHandler=new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // 设置状态栏颜色
        StatusBarUtil.setColor(getWindow(),ContextCompat.getColor(this,R.color.primary_color_500), 0);
        //设置标题
        setTitle("WIFI传书");
        // Status bar color and title are set before super.onCreate. The content is inflated after
        // it, into content_container, which findViewById looks up once super.onCreate has run.
        super.onCreate(savedInstanceState);
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setTitleBarBackgroundColor(ContextCompat.getColor(WifiTransferActivity.this,R.color.primary_color_500));

        ViewGroup contentContainer = findViewById(R.id.content_container);

        // attachToRoot is true, so the binding's root view is added into content_container
        // directly.
        binding3 = ActivityWifiTransferBinding.inflate(getLayoutInflater(), contentContainer, true);

        binding3.rvDataList.setAdapter(new UploadFileAdapter(uploadedFiles));
        binding3.rvDataList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding3.rvDataList.getContext(),
                ((LinearLayoutManager) binding3.rvDataList.getLayoutManager()).getOrientation());
        binding3.rvDataList.addItemDecoration(dividerItemDecoration);


        String rootDir = "wifitransfer";
        int port = 12312;
        httpServer=new HttpServer(this,port,rootDir);
        httpServer.setUploadCallback(this);

        // If the server fails to start, the exception message is shown in the title, the address
        // is cleared, and the activity stays open.
        try {
            httpServer.start();
            binding3.tvServerTitle.setText("WiFi传书服务已经启动");
            binding3.tvServerAddr.setText("http://"+httpServer.getHostname()+":"+httpServer.getListeningPort());
        } catch (IOException e) {
            e.printStackTrace();
            binding3.tvServerTitle.setText("WiFi传书服务启动异常"+e.getMessage());
            binding3.tvServerAddr.setText("");
        }



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the server when the screen is destroyed, then updates the labels.
        httpServer.stop();
        binding3.tvServerTitle.setText("WiFi传书服务已经关闭");
        binding3.tvServerAddr.setText("");
    }

    @Override
    public void success(String fileName, long fileSize, String fileLocalPath) {

        // A file is listed as successful only if BookManager.importBookFromWifi returns true.
        // Otherwise it goes through failed with the same name, and its size is not passed on.
        if (BookManager.importBookFromWifi(getApplicationContext(), fileName, fileLocalPath)) {
            AddUploadedFileItemTask addFileItemTask = new AddUploadedFileItemTask(this, fileName, fileSize);
            this.mainHandler.post(addFileItemTask);
        } else {
            failed(fileName);
        }
    }

    @Override
    public void failed(String fileName) {
        // Posted rather than run inline, so it executes on the main thread.
        AddFileItemTask addFileItemTask=new AddFileItemTask(this,fileName);
        this.mainHandler.post(addFileItemTask);
    }

}
