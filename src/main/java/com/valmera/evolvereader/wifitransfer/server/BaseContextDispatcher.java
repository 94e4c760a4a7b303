/*
 * Gives subclasses a Context for reading bundled files under the wifitransfer assets folder. It
 * also maps a resource name's extension to a Content-Type value.
 */
package com.valmera.evolvereader.wifitransfer.server;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 分配器抽象基类，提供上下文引用。
 */
public abstract class BaseContextDispatcher {

    public static final String DIR_IN_ASSETS = "wifitransfer";

    /**
     * Passed to openAssets, this name resolves to wifitransfer/index.html.
     */
    public static final String PAGE_INDEX = "index.html";

    protected final Context mContext;

    public BaseContextDispatcher(Context context) {
        mContext = context;
    }

    /**
     * 根据资源名称获取对应的MIME类型。此方法不处理缺失类型，而是应该附带默认的。
     *
     * @param name 请求的资源名称
     * @return 引用的MIME类型或一个空字符串。不返回空值！
     */
    public String getContentTypeByResourceName(String name) {
        // Checks are case-sensitive suffix tests in this order. For example, "a.min.js" matches
        // .js, while "style.CSS" falls through to the empty string.
        if (name.endsWith(".css")) {
            return "text/css;charset=utf-8";
        } else if (name.endsWith(".js")) {
            return "application/javascript";
        } else if (name.endsWith(".swf")) {
            return "application/x-shockwave-flash";
        } else if (name.endsWith(".png")) {
            return "application/x-png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "application/jpeg";
        } else if (name.endsWith(".woff")) {
            return "application/x-font-woff";
        } else if (name.endsWith(".ttf")) {
            return "application/x-font-truetype";
        } else if (name.endsWith(".svg")) {
            return "image/svg+xml";
        } else if (name.endsWith(".eot")) {
            return "image/vnd.ms-fontobject";
        } else if (name.endsWith(".mp3")) {
            return "audio/mp3";
        } else if (name.endsWith(".mp4")) {
            return "video/mpeg4";
        } else if (name.endsWith(".html")){
            return "text/html;charset=utf-8";
        } else {
            return "";
        }
    }

    /**
     * 从 assets 的 wifitransfer 目录中打开资源并将资源作为 {@link java.io.InputStream} 返回。
     *
     * @param path 要打开的资源的相对路径。
     * @return 资源的 {@link java.io.InputStream}
     * @throws IOException 如果发生读取错误。
     * @see android.content.res.AssetManager#open(String)
     */
    public InputStream openAssets(String path) throws IOException {
        // The path is joined after a slash, so "css/app.css" opens wifitransfer/css/app.css. A
        // missing asset makes AssetManager.open throw an IOException.
        return mContext.getAssets().open(DIR_IN_ASSETS + "/" + path);
    }

}
