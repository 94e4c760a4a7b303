/*
 * Part of the stand-ins for Baidu's sign-in and netdisk API: reads and writes the form-encoded parameters of a
 * query string or request body.
 */
package com.valmera.stubs.baidu;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Params {
    private Params() {
    }

    /** Adds the pairs of a form-encoded text to a map; the first value of a name wins. */
    static Map<String, String> parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return into;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return into;
    }

    static Map<String, String> parse(String encoded) {
        return parse(encoded, new LinkedHashMap<>());
    }

    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
