/*
 * Test-side host of the stand-ins for fixed remote HTTPS hosts (font host, TTS model host, Baidu netdisk API and
 * sign-in). Each stand-in registers a handler for its host name; one JDK HttpsServer on port 443 of the address
 * that the name resolves to (src/test/resources/hosts: 127.0.0.1) answers each request with the handler of its
 * Host header, using the certificate that the pom makes at build time (-Dstubs.keystore). The test JVM trusts that
 * certificate only (-Djavax.net.ssl.trustStore), so the app's clients check it for real.
 */
package com.valmera.stubs.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalHttps {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Map<InetAddress, HttpsServer> SERVERS = new ConcurrentHashMap<>();
    private static final Map<String, HttpHandler> HANDLERS = new ConcurrentHashMap<>();

    private LocalHttps() {
    }

    /** Answers https://host/... with the handler, from now on in this JVM. */
    public static synchronized void serve(String host, HttpHandler handler) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        if (!SERVERS.containsKey(address)) {
            SERVERS.put(address, start(address));
        }
        HANDLERS.put(host.toLowerCase(Locale.ROOT), handler);
    }

    private static HttpsServer start(InetAddress address) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", LocalHttps::dispatch);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            return server;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        int colon = host.indexOf(':');
        HttpHandler handler = HANDLERS.get((colon < 0 ? host : host.substring(0, colon)).toLowerCase(Locale.ROOT));
        if (handler == null) {
            send(exchange, 404, "text/plain", ("no stand-in for " + host).getBytes(StandardCharsets.UTF_8));
            return;
        }
        handler.handle(exchange);
    }

    /** Sends a whole answer and closes the exchange. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
