/*
 * NetworkTask calls parse once per request and closes the response after parse returns or throws.
 */
package com.baidu.netdisk.network.parser;

import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.response.HttpResponse;

import java.io.IOException;

import org.json.JSONException;

/**
 * 把HttpResponse解析为接口结果
 */
public interface IApiResultParseable<T> {

    T parse(HttpResponse response) throws JSONException, RemoteException, IOException;
}
