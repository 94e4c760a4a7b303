/*
 * Stand-in for the font download host fonts.evolvereader.test that the URLs of src/main/assets/fonts.json name.
 * It answers GET https://fonts.evolvereader.test/<name> with the bytes of the file <name> in a local folder of font
 * files (the tests fill it with fonts this machine has, from /usr/share/fonts), and 404 for a name it doesn't hold.
 * It registers with LocalHttps, which the test runs reach through the hosts file and the build's certificate.
 */
package com.valmera.stubs.fonts;

import com.sun.net.httpserver.HttpExchange;
import com.valmera.stubs.net.LocalHttps;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FontHost {
    public static final String HOST = "fonts.evolvereader.test";

    private final File folder;

    private FontHost(File folder) {
        this.folder = folder;
    }

    /** Serves the files of folder under their names, from now on in this JVM. */
    public static void serve(File folder) throws IOException {
        LocalHttps.serve(HOST, new FontHost(folder)::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        File file = new File(folder, name);
        if (!"GET".equals(exchange.getRequestMethod()) || name.isEmpty() || !file.isFile()) {
            LocalHttps.send(exchange, 404, "text/plain", ("no font " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        LocalHttps.send(exchange, 200, contentType(name), Files.readAllBytes(file.toPath()));
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".ttf")) {
            return "font/ttf";
        }
        if (lower.endsWith(".otf")) {
            return "font/otf";
        }
        return "application/octet-stream";
    }
}
