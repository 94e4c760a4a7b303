/*
 * Plain stand-in for Baidu's OAuth sign-in page (openapi.baidu.com), which the app's Baidu book source loads in
 * its WebView. It asks nobody for a password: GET /oauth/2.0/authorize with response_type=token, a client_id and a
 * redirect_uri answers with a redirect to the redirect_uri that carries, in its fragment (implicit grant), a fresh
 * token (IssuedTokens), its lifetime, the scope and the state it was given.
 */
package com.valmera.stubs.baidu;

import com.sun.net.httpserver.HttpExchange;
import com.valmera.stubs.net.LocalHttps;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class BaiduSignIn {
    public static final String HOST = "openapi.baidu.com";
    /** Seconds a token lives, as the real service grants. */
    private static final long EXPIRES_IN = 30L * 24 * 3600;

    private BaiduSignIn() {
    }

    public static void serve() throws IOException {
        LocalHttps.serve(HOST, BaiduSignIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!"/oauth/2.0/authorize".equals(exchange.getRequestURI().getPath())) {
            LocalHttps.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> query = Params.parse(exchange.getRequestURI().getRawQuery());
        String redirectUri = query.get("redirect_uri");
        if (isEmpty(query.get("client_id")) || isEmpty(redirectUri)) {
            LocalHttps.send(exchange, 400, "application/json",
                    "{\"error\":\"invalid_request\",\"error_description\":\"client_id and redirect_uri are required\"}"
                            .getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder fragment = new StringBuilder();
        if ("token".equals(query.get("response_type"))) {
            fragment.append("expires_in=").append(EXPIRES_IN)
                    .append("&access_token=").append(IssuedTokens.issue());
            if (!isEmpty(query.get("scope"))) {
                fragment.append("&scope=").append(Params.encode(query.get("scope").replace(',', ' ')));
            }
        } else {
            fragment.append("error=unsupported_response_type");
        }
        if (!isEmpty(query.get("state"))) {
            fragment.append("&state=").append(Params.encode(query.get("state")));
        }
        exchange.getResponseHeaders().set("Location", redirectUri + "#" + fragment);
        LocalHttps.send(exchange, 302, "text/plain", new byte[0]);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
