/*
 * Replacement of the Baidu netdisk REST API (pan.baidu.com) and its transfer host (d.pcs.baidu.com), serving the
 * files of a local folder (NetdiskFolder). Every request must carry an access token that the sign-in stand-in has
 * granted (IssuedTokens); others are refused as the real hosts refuse them. The endpoints are registered by
 * host, path and the "method" parameter (a path that ends in "/" takes every path below it): FileQueries
 * (categorylist, search, filemetas), FileDownloads (the download links that filemetas hands out), FileManager
 * (list, copy, move, rename, delete, taskquery), UserQueries (quota, user info) and Uploads (precreate, block
 * upload, create; folders). Parameters are read from the query and from a form-encoded body alike, as the SDK
 * sends them either way.
 */
package com.valmera.stubs.baidu;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.valmera.stubs.net.LocalHttps;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetdiskApi {
    public static final String PAN = "pan.baidu.com";
    public static final String PCS = "d.pcs.baidu.com";

    /** errno of the xpan API for a token it does not accept, and for a missing or wrong parameter. */
    static final int ERRNO_AUTH_FAILED = -6;
    static final int ERRNO_PARAM = 2;

    interface Endpoint {
        void answer(Call call) throws IOException;
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    final NetdiskFolder folder;

    private NetdiskApi(NetdiskFolder folder) {
        this.folder = folder;
    }

    /** Serves the files of root on the netdisk hosts, from now on in this JVM. */
    public static NetdiskApi serve(File root) throws IOException {
        NetdiskApi api = new NetdiskApi(new NetdiskFolder(root));
        FileQueries.addTo(api);
        FileDownloads.addTo(api);
        FileManager.addTo(api);
        UserQueries.addTo(api);
        Uploads.addTo(api);
        LocalHttps.serve(PAN, api::handle);
        LocalHttps.serve(PCS, api::handle);
        return api;
    }

    /** method is the value of the "method" parameter, or null for an endpoint that takes none. */
    void add(String host, String path, String method, Endpoint endpoint) {
        endpoints.put(key(host, path, method), endpoint);
    }

    private static String key(String host, String path, String method) {
        return host + path + (method == null ? "" : "?method=" + method);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange, this);
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(key(call.host, path, call.param("method")));
        if (endpoint == null) {
            endpoint = endpoints.get(key(call.host, path.substring(0, path.lastIndexOf('/') + 1), null));
        }
        if (endpoint == null) {
            LocalHttps.send(exchange, 404, "text/plain",
                    ("no such endpoint in the stand-in: " + path).getBytes(StandardCharsets.UTF_8));
        } else if (!IssuedTokens.isValid(call.param("access_token"))) {
            call.refuseToken();
        } else {
            endpoint.answer(call);
        }
    }

    /** One request: its parameters and the means to answer it. */
    static final class Call {
        final HttpExchange exchange;
        final NetdiskApi api;
        final String host;
        final Map<String, String> params;

        Call(HttpExchange exchange, NetdiskApi api) throws IOException {
            this.exchange = exchange;
            this.api = api;
            String hostHeader = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            int colon = hostHeader.indexOf(':');
            this.host = (colon < 0 ? hostHeader : hostHeader.substring(0, colon)).toLowerCase(Locale.ROOT);
            this.params = Params.parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                try (InputStream in = exchange.getRequestBody()) {
                    Params.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
                }
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** An xpan answer: errno 0 and the given fields. */
        void ok(Map<String, Object> fields) throws IOException {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("errno", 0);
            body.putAll(fields);
            json(200, body);
        }

        /** An xpan error answer. */
        void error(int errno, String message) throws IOException {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("errno", errno);
            body.put("show_msg", message);
            json(200, body);
        }

        void json(int status, Map<String, Object> body) throws IOException {
            LocalHttps.send(exchange, status, "application/json; charset=utf-8",
                    new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        private void refuseToken() throws IOException {
            if (PCS.equals(host)) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("error_code", 110);
                body.put("error_msg", "Access token invalid or no longer valid");
                json(403, body);
            } else {
                error(ERRNO_AUTH_FAILED, "access token invalid or no longer valid");
            }
        }
    }
}
