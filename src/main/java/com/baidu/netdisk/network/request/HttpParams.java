/*
 * Ordered list of parameters in which duplicate keys are kept. toEncodedString joins them for the
 * GET urls and POST bodies that BaseApi builds.
 */
package com.baidu.netdisk.network.request;

import android.net.Uri;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * 请求参数，按加入顺序保存
 */
@Keep
public class HttpParams {

    private final List<Pair<String, String>> params = new ArrayList<>();

    public void add(String key, String value) {
        params.add(new Pair<>(key, value));
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }

    /**
     * 编码为 key1=value1&key2=value2 形式，空值编码为空串
     */
    public String toEncodedString() {
        StringBuilder builder = new StringBuilder();
        for (Pair<String, String> param : params) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Example: add("a b", "x&y") then add("k", null) encodes as a%20b=x%26y&k=, because
            // Uri.encode escapes both keys and values.
            builder.append(Uri.encode(param.getFirst()))
                    .append('=')
                    .append(param.getSecond() == null ? "" : Uri.encode(param.getSecond()));
        }
        return builder.toString();
    }
}
