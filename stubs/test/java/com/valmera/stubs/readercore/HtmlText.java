/*
 * Part of a stand-in for the absent native library reader-core: turns one XHTML chapter into plain
 * text (paragraphs separated by '\n') and records where each element id falls in that text, where
 * each link's text lies and where each image stands. An image is a paragraph of its own holding one
 * object replacement character (U+FFFC).
 */
package com.valmera.stubs.readercore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class HtmlText {

    private static final Set<String> BLOCK_TAGS = Set.of(
            "p", "div", "br", "h1", "h2", "h3", "h4", "h5", "h6", "li", "ul", "ol", "tr", "table",
            "blockquote", "section", "article", "header", "footer", "aside", "nav", "pre", "hr",
            "dd", "dt", "dl", "figure", "figcaption", "body", "td", "th", "caption", "address");

    private static final Set<String> SKIPPED_TAGS = Set.of("head", "script", "style", "title");

    private static final Map<String, String> ENTITIES = Map.ofEntries(
            Map.entry("amp", "&"), Map.entry("lt", "<"), Map.entry("gt", ">"),
            Map.entry("quot", "\""), Map.entry("apos", "'"), Map.entry("nbsp", " "),
            Map.entry("mdash", "\u2014"), Map.entry("ndash", "\u2013"), Map.entry("hellip", "\u2026"),
            Map.entry("ldquo", "\u201C"), Map.entry("rdquo", "\u201D"), Map.entry("lsquo", "\u2018"),
            Map.entry("rsquo", "\u2019"), Map.entry("copy", "\u00A9"), Map.entry("middot", "\u00B7"),
            Map.entry("emsp", " "), Map.entry("ensp", " "), Map.entry("thinsp", " "));

    static final char IMAGE = '\uFFFC';

    /** A link: its text spans start to end (exclusive); href as written in the chapter. */
    static final class Link {
        final int start;
        final int end;
        final String href;

        Link(int start, int end, String href) {
            this.start = start;
            this.end = end;
            this.href = href;
        }
    }

    /** An image: the offset of its character and its src as written in the chapter. */
    static final class Image {
        final int offset;
        final String src;

        Image(int offset, String src) {
            this.offset = offset;
            this.src = src;
        }
    }

    final String text;
    final Map<String, Integer> anchors;
    final List<Link> links;
    final List<Image> images;

    private HtmlText(String text, Map<String, Integer> anchors, List<Link> links, List<Image> images) {
        this.text = text;
        this.anchors = anchors;
        this.links = links;
        this.images = images;
    }

    static HtmlText parse(String html) {
        StringBuilder out = new StringBuilder();
        Map<String, Integer> anchors = new HashMap<>();
        List<Link> links = new ArrayList<>();
        List<Image> images = new ArrayList<>();
        int linkStart = -1;
        String linkHref = null;
        String skipUntil = null;
        int i = 0;
        int n = html.length();
        while (i < n) {
            char c = html.charAt(i);
            if (c == '<') {
                if (html.startsWith("<!--", i)) {
                    int end = html.indexOf("-->", i + 4);
                    i = end < 0 ? n : end + 3;
                    continue;
                }
                if (html.startsWith("<![CDATA[", i)) {
                    int end = html.indexOf("]]>", i + 9);
                    String data = html.substring(i + 9, end < 0 ? n : end);
                    if (skipUntil == null) {
                        appendText(out, data);
                    }
                    i = end < 0 ? n : end + 3;
                    continue;
                }
                int end = findTagEnd(html, i + 1);
                String tag = html.substring(i + 1, end < 0 ? n : end);
                i = end < 0 ? n : end + 1;
                if (tag.startsWith("!") || tag.startsWith("?")) {
                    continue;
                }
                boolean closing = tag.startsWith("/");
                String body = closing ? tag.substring(1) : tag;
                String name = tagName(body);
                if (skipUntil != null) {
                    if (closing && name.equals(skipUntil)) {
                        skipUntil = null;
                    }
                    continue;
                }
                if (!closing && SKIPPED_TAGS.contains(name) && !body.endsWith("/")) {
                    skipUntil = name;
                    continue;
                }
                if (!closing) {
                    String id = attribute(body, "id");
                    if (id == null && name.equals("a")) {
                        id = attribute(body, "name");
                    }
                    if (id != null && !anchors.containsKey(id)) {
                        anchors.put(id, out.length());
                    }
                }
                if (BLOCK_TAGS.contains(name)) {
                    breakParagraph(out);
                }
                if (name.equals("a") && !closing && attribute(body, "href") != null) {
                    linkStart = out.length();
                    linkHref = attribute(body, "href");
                } else if (name.equals("a") && closing && linkHref != null) {
                    if (out.length() > linkStart) {
                        links.add(new Link(linkStart, out.length(), linkHref));
                    }
                    linkHref = null;
                }
                String src = name.equals("img") ? attribute(body, "src")
                        : name.equals("image") ? imageHref(body) : null;
                if (!closing && src != null) {
                    breakParagraph(out);
                    images.add(new Image(out.length(), src));
                    out.append(IMAGE).append('\n');
                }
                continue;
            }
            int next = html.indexOf('<', i);
            if (next < 0) {
                next = n;
            }
            if (skipUntil == null) {
                appendText(out, decodeEntities(html.substring(i, next)));
            }
            i = next;
        }
        int length = out.length();
        while (length > 0 && (out.charAt(length - 1) == '\n' || out.charAt(length - 1) == ' ')) {
            length--;
        }
        out.setLength(length);
        for (Map.Entry<String, Integer> entry : anchors.entrySet()) {
            entry.setValue(Math.min(entry.getValue(), length));
        }
        return new HtmlText(out.toString(), anchors, links, images);
    }

    /** The href of an SVG image element, with or without its xlink prefix. */
    private static String imageHref(String body) {
        String href = attribute(body, "xlink:href");
        return href != null ? href : attribute(body, "href");
    }

    private static int findTagEnd(String html, int from) {
        char quote = 0;
        for (int j = from; j < html.length(); j++) {
            char c = html.charAt(j);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '>') {
                return j;
            }
        }
        return -1;
    }

    private static String tagName(String body) {
        int j = 0;
        while (j < body.length() && !Character.isWhitespace(body.charAt(j)) && body.charAt(j) != '/') {
            j++;
        }
        String name = body.substring(0, j).toLowerCase(Locale.ROOT);
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }

    static String attribute(String body, String attr) {
        String lower = body.toLowerCase(Locale.ROOT);
        int from = 0;
        while (true) {
            int at = lower.indexOf(attr, from);
            if (at < 0) {
                return null;
            }
            from = at + attr.length();
            boolean startOk = at > 0 && Character.isWhitespace(lower.charAt(at - 1));
            int j = from;
            while (j < body.length() && Character.isWhitespace(body.charAt(j))) {
                j++;
            }
            if (!startOk || j >= body.length() || body.charAt(j) != '=') {
                continue;
            }
            j++;
            while (j < body.length() && Character.isWhitespace(body.charAt(j))) {
                j++;
            }
            if (j >= body.length()) {
                return null;
            }
            char quote = body.charAt(j);
            if (quote == '"' || quote == '\'') {
                int close = body.indexOf(quote, j + 1);
                return decodeEntities(body.substring(j + 1, close < 0 ? body.length() : close));
            }
            int k = j;
            while (k < body.length() && !Character.isWhitespace(body.charAt(k)) && body.charAt(k) != '/') {
                k++;
            }
            return decodeEntities(body.substring(j, k));
        }
    }

    static String decodeEntities(String s) {
        if (s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi > i + 1 && semi - i <= 12) {
                String name = s.substring(i + 1, semi);
                String value = null;
                if (name.startsWith("#x") || name.startsWith("#X")) {
                    value = codePoint(name.substring(2), 16);
                } else if (name.startsWith("#")) {
                    value = codePoint(name.substring(1), 10);
                } else {
                    value = ENTITIES.get(name);
                }
                if (value != null) {
                    sb.append(value);
                    i = semi + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    private static String codePoint(String digits, int radix) {
        try {
            int cp = Integer.parseInt(digits, radix);
            if (cp == 0xA0) {
                return " ";
            }
            return new String(Character.toChars(cp));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void appendText(StringBuilder out, String raw) {
        for (int j = 0; j < raw.length(); j++) {
            char c = raw.charAt(j);
            if (Character.isWhitespace(c) || c == '\u00A0') {
                int len = out.length();
                if (len > 0 && out.charAt(len - 1) != ' ' && out.charAt(len - 1) != '\n') {
                    out.append(' ');
                }
            } else {
                out.append(c);
            }
        }
    }

    private static void breakParagraph(StringBuilder out) {
        int len = out.length();
        while (len > 0 && out.charAt(len - 1) == ' ') {
            len--;
        }
        out.setLength(len);
        if (len > 0 && out.charAt(len - 1) != '\n') {
            out.append('\n');
        }
    }
}
