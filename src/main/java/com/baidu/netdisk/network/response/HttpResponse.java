/*
 * Base for a response from the host's HTTP client. Subclasses supply the streams, headers, length
 * and status code. getContent reads the whole input stream into a String using the charset given
 * at construction. NetworkTask calls close after parsing; close does nothing here, and a subclass
 * may override it.
 */
package com.baidu.netdisk.network.response;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * IProxyNetdiskHttpClient返回的响应
 */
@Keep
public abstract class HttpResponse {

    private final String charset;

    public HttpResponse(String charset) {
        this.charset = charset;
    }

    public abstract InputStream getInputStream() throws IOException;

    public abstract InputStream getErrorStream() throws IOException;

    public abstract String getHeader(String name);

    public abstract long getContentLength();

    public abstract int getResponseCode() throws IOException;

    /**
     * Reads the whole body from getInputStream, decoded with the charset given to the
     * constructor.
     */
    public String getContent() throws IOException {
        InputStream inputStream = getInputStream();
        // A null stream gives a null result, not an empty string.
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        // An unknown charset name makes toString throw UnsupportedEncodingException, which is an
        // IOException.
        return outputStream.toString(charset);
    }

    public void close() {
    }
}
