/*
 * Part of a stand-in for the absent native library reader-core: reads an EPUB file (a zip with
 * META-INF/container.xml, an OPF package, XHTML chapters and an NCX or nav table of contents) into
 * metadata, chapter texts with their links and images, the table of contents and the cover image bytes.
 */
package com.valmera.stubs.readercore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

final class EpubBook {

    static final class Chapter {
        final int index;
        /** Path of the chapter file relative to the OPF folder; used as the chapter id. */
        final String id;
        final String zipPath;
        final String text;
        final Map<String, Integer> anchors;
        final List<HtmlText.Link> links;
        final List<Picture> pictures;
        String title = "";

        Chapter(int index, String id, String zipPath, String text, Map<String, Integer> anchors,
                List<HtmlText.Link> links, List<Picture> pictures) {
            this.index = index;
            this.id = id;
            this.zipPath = zipPath;
            this.text = text;
            this.anchors = anchors;
            this.links = links;
            this.pictures = pictures;
        }
    }

    /** An image of a chapter: the offset of its character, its path in the zip and its bytes (null if absent). */
    static final class Picture {
        final int offset;
        final String zipPath;
        final byte[] data;

        Picture(int offset, String zipPath, byte[] data) {
            this.offset = offset;
            this.zipPath = zipPath;
            this.data = data;
        }
    }

    static final class TocEntry {
        final int order;
        final int level;
        final String text;
        /** Target relative to the OPF folder, with its fragment. */
        final String href;
        /** Spine index of the target, or -1 when the target is not in the spine. */
        final int chapter;
        final int offset;

        TocEntry(int order, int level, String text, String href, int chapter, int offset) {
            this.order = order;
            this.level = level;
            this.text = text;
            this.href = href;
            this.chapter = chapter;
            this.offset = offset;
        }
    }

    private static final class ManifestItem {
        final String id;
        final String zipPath;
        final String mediaType;
        final String properties;

        ManifestItem(String id, String zipPath, String mediaType, String properties) {
            this.id = id;
            this.zipPath = zipPath;
            this.mediaType = mediaType;
            this.properties = properties;
        }
    }

    private static final class RawTocEntry {
        final int level;
        final String text;
        final String zipTarget;
        final String fragment;

        RawTocEntry(int level, String text, String zipTarget, String fragment) {
            this.level = level;
            this.text = text;
            this.zipTarget = zipTarget;
            this.fragment = fragment;
        }
    }

    private static final Pattern XML_ENCODING = Pattern.compile("encoding\\s*=\\s*[\"']([A-Za-z0-9_.\\-]+)[\"']");
    private static final Pattern META_CHARSET = Pattern.compile("charset\\s*=\\s*[\"']?([A-Za-z0-9_.\\-]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAMED_ENTITY = Pattern.compile("&([A-Za-z][A-Za-z0-9]*);");

    final String title;
    final String author;
    final String publisher;
    final String language;
    final String identifier;
    final String date;
    final List<Chapter> chapters;
    final List<TocEntry> toc;
    final byte[] coverImage;

    private EpubBook(String title, String author, String publisher, String language, String identifier,
            String date, List<Chapter> chapters, List<TocEntry> toc, byte[] coverImage) {
        this.title = title;
        this.author = author;
        this.publisher = publisher;
        this.language = language;
        this.identifier = identifier;
        this.date = date;
        this.chapters = chapters;
        this.toc = toc;
        this.coverImage = coverImage;
    }

    /**
     * Throws IOException for anything that is not a readable EPUB: no zip, no container, no OPF or
     * an empty spine.
     */
    static EpubBook open(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no such file: " + file);
        }
        try (ZipFile zip = new ZipFile(file)) {
            Document container = parseXml(read(zip, "META-INF/container.xml"));
            String opfPath = null;
            for (Element rootfile : elements(container, "rootfile")) {
                String path = rootfile.getAttribute("full-path");
                if (!path.isEmpty()) {
                    opfPath = path;
                    break;
                }
            }
            if (opfPath == null) {
                throw new IOException("container.xml names no rootfile");
            }
            String opfDir = parentDir(opfPath);
            Document opf = parseXml(read(zip, opfPath));

            String uniqueId = opf.getDocumentElement().getAttribute("unique-identifier");
            String title = firstText(opf, "title");
            String author = String.join(", ", allTexts(opf, "creator"));
            String publisher = firstText(opf, "publisher");
            String language = firstText(opf, "language");
            String date = firstText(opf, "date");
            String identifier = "";
            for (Element id : elements(opf, "identifier")) {
                String value = textOf(id);
                if (value.isEmpty()) {
                    continue;
                }
                if (identifier.isEmpty()) {
                    identifier = value;
                }
                if (!uniqueId.isEmpty() && uniqueId.equals(id.getAttribute("id"))) {
                    identifier = value;
                    break;
                }
            }

            Map<String, ManifestItem> manifest = new LinkedHashMap<>();
            for (Element item : elements(opf, "item")) {
                String id = item.getAttribute("id");
                String href = item.getAttribute("href");
                if (id.isEmpty() || href.isEmpty()) {
                    continue;
                }
                manifest.put(id, new ManifestItem(id, resolve(opfDir, href), item.getAttribute("media-type"),
                        item.getAttribute("properties")));
            }

            List<Chapter> chapters = new ArrayList<>();
            Map<String, Integer> chapterByPath = new HashMap<>();
            String ncxId = "";
            for (Element spine : elements(opf, "spine")) {
                ncxId = spine.getAttribute("toc");
                break;
            }
            for (Element itemref : elements(opf, "itemref")) {
                ManifestItem item = manifest.get(itemref.getAttribute("idref"));
                if (item == null || chapterByPath.containsKey(item.zipPath)) {
                    continue;
                }
                byte[] bytes = readOptional(zip, item.zipPath);
                HtmlText html = HtmlText.parse(bytes == null ? "" : decodeMarkup(bytes));
                List<Picture> pictures = new ArrayList<>();
                for (HtmlText.Image image : html.images) {
                    String path = resolve(parentDir(item.zipPath), image.src);
                    pictures.add(new Picture(image.offset, path, readOptional(zip, path)));
                }
                int index = chapters.size();
                chapters.add(new Chapter(index, relativize(opfDir, item.zipPath), item.zipPath, html.text, html.anchors,
                        html.links, pictures));
                chapterByPath.put(item.zipPath, index);
            }
            if (chapters.isEmpty()) {
                throw new IOException("empty spine");
            }

            List<RawTocEntry> raw = new ArrayList<>();
            ManifestItem ncx = manifest.get(ncxId);
            if (ncx == null) {
                for (ManifestItem item : manifest.values()) {
                    if ("application/x-dtbncx+xml".equals(item.mediaType)) {
                        ncx = item;
                        break;
                    }
                }
            }
            if (ncx != null) {
                byte[] bytes = readOptional(zip, ncx.zipPath);
                if (bytes != null) {
                    try {
                        readNcx(parseXml(bytes), parentDir(ncx.zipPath), raw);
                    } catch (IOException e) {
                        raw.clear();
                    }
                }
            }
            if (raw.isEmpty()) {
                for (ManifestItem item : manifest.values()) {
                    if (!hasProperty(item.properties, "nav")) {
                        continue;
                    }
                    byte[] bytes = readOptional(zip, item.zipPath);
                    if (bytes != null) {
                        try {
                            readNav(parseXml(numericEntities(decodeMarkup(bytes)).getBytes(StandardCharsets.UTF_8)),
                                    parentDir(item.zipPath), raw);
                        } catch (IOException e) {
                            raw.clear();
                        }
                    }
                    break;
                }
            }

            List<TocEntry> toc = new ArrayList<>();
            for (RawTocEntry entry : raw) {
                Integer chapter = chapterByPath.get(entry.zipTarget);
                int offset = 0;
                if (chapter != null && !entry.fragment.isEmpty()) {
                    offset = chapters.get(chapter).anchors.getOrDefault(entry.fragment, 0);
                }
                String href = relativize(opfDir, entry.zipTarget) + (entry.fragment.isEmpty() ? "" : "#" + entry.fragment);
                toc.add(new TocEntry(toc.size(), entry.level, entry.text, href, chapter == null ? -1 : chapter, offset));
            }
            if (toc.isEmpty()) {
                // No usable table of contents: one entry per spine item, named by its first line.
                for (Chapter chapter : chapters) {
                    String text = chapter.text.trim();
                    int lineEnd = text.indexOf('\n');
                    String label = lineEnd >= 0 ? text.substring(0, lineEnd) : text;
                    if (label.length() > 30) {
                        label = label.substring(0, 30);
                    }
                    toc.add(new TocEntry(toc.size(), 0, label.isEmpty() ? chapter.id : label, chapter.id, chapter.index, 0));
                }
            }
            for (TocEntry entry : toc) {
                if (entry.chapter >= 0 && chapters.get(entry.chapter).title.isEmpty()) {
                    chapters.get(entry.chapter).title = entry.text;
                }
            }

            byte[] cover = null;
            ManifestItem coverItem = null;
            for (ManifestItem item : manifest.values()) {
                if (hasProperty(item.properties, "cover-image")) {
                    coverItem = item;
                    break;
                }
            }
            if (coverItem == null) {
                for (Element meta : elements(opf, "meta")) {
                    if ("cover".equals(meta.getAttribute("name"))) {
                        coverItem = manifest.get(meta.getAttribute("content"));
                        break;
                    }
                }
            }
            if (coverItem == null) {
                for (ManifestItem item : manifest.values()) {
                    if (item.mediaType.startsWith("image/")
                            && (item.id.toLowerCase(Locale.ROOT).contains("cover")
                            || item.zipPath.toLowerCase(Locale.ROOT).contains("cover"))) {
                        coverItem = item;
                        break;
                    }
                }
            }
            if (coverItem != null && coverItem.mediaType.startsWith("image/")) {
                cover = readOptional(zip, coverItem.zipPath);
            }

            return new EpubBook(title, author, publisher, language, identifier, date,
                    Collections.unmodifiableList(chapters), Collections.unmodifiableList(toc), cover);
        } catch (IOException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new IOException("broken epub: " + e, e);
        }
    }

    private static void readNcx(Document ncx, String baseDir, List<RawTocEntry> out) {
        for (Element navMap : elements(ncx, "navMap")) {
            readNavPoints(navMap, baseDir, 0, out);
            break;
        }
    }

    private static void readNavPoints(Element parent, String baseDir, int level, List<RawTocEntry> out) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (!(child instanceof Element) || !"navPoint".equals(localName(child))) {
                continue;
            }
            Element navPoint = (Element) child;
            String label = "";
            String src = "";
            for (Node part = navPoint.getFirstChild(); part != null; part = part.getNextSibling()) {
                if (!(part instanceof Element)) {
                    continue;
                }
                if ("navLabel".equals(localName(part))) {
                    label = collapse(part.getTextContent());
                } else if ("content".equals(localName(part))) {
                    src = ((Element) part).getAttribute("src");
                }
            }
            out.add(rawEntry(level, label, baseDir, src));
            readNavPoints(navPoint, baseDir, level + 1, out);
        }
    }

    private static void readNav(Document nav, String baseDir, List<RawTocEntry> out) {
        Element tocNav = null;
        for (Element element : elements(nav, "nav")) {
            String type = "";
            for (int i = 0; i < element.getAttributes().getLength(); i++) {
                Node attr = element.getAttributes().item(i);
                if ("type".equals(localName(attr)) || attr.getNodeName().endsWith(":type")) {
                    type = attr.getNodeValue();
                }
            }
            if (tocNav == null || type.contains("toc")) {
                tocNav = element;
                if (type.contains("toc")) {
                    break;
                }
            }
        }
        if (tocNav == null) {
            return;
        }
        for (Node child = tocNav.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && "ol".equals(localName(child))) {
                readNavList((Element) child, baseDir, 0, out);
                break;
            }
        }
    }

    private static void readNavList(Element ol, String baseDir, int level, List<RawTocEntry> out) {
        for (Node li = ol.getFirstChild(); li != null; li = li.getNextSibling()) {
            if (!(li instanceof Element) || !"li".equals(localName(li))) {
                continue;
            }
            Element nested = null;
            String label = "";
            String href = "";
            for (Node part = li.getFirstChild(); part != null; part = part.getNextSibling()) {
                if (!(part instanceof Element)) {
                    continue;
                }
                String name = localName(part);
                if ("ol".equals(name)) {
                    nested = (Element) part;
                } else if (label.isEmpty() && ("a".equals(name) || "span".equals(name))) {
                    label = collapse(part.getTextContent());
                    href = ((Element) part).getAttribute("href");
                }
            }
            out.add(rawEntry(level, label, baseDir, href));
            if (nested != null) {
                readNavList(nested, baseDir, level + 1, out);
            }
        }
    }

    private static RawTocEntry rawEntry(int level, String label, String baseDir, String href) {
        if (href.isEmpty()) {
            return new RawTocEntry(level, label, "", "");
        }
        int hash = href.indexOf('#');
        String fragment = hash >= 0 ? href.substring(hash + 1) : "";
        String path = hash >= 0 ? href.substring(0, hash) : href;
        return new RawTocEntry(level, label, path.isEmpty() ? "" : resolve(baseDir, path), decode(fragment));
    }

    // ---- zip, paths and XML helpers

    private static byte[] read(ZipFile zip, String path) throws IOException {
        byte[] bytes = readOptional(zip, path);
        if (bytes == null) {
            throw new IOException("missing " + path);
        }
        return bytes;
    }

    private static byte[] readOptional(ZipFile zip, String path) throws IOException {
        ZipEntry entry = zip.getEntry(path);
        if (entry == null) {
            return null;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            return in.readAllBytes();
        }
    }

    static String parentDir(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash + 1);
    }

    static String resolve(String baseDir, String href) {
        int query = href.indexOf('?');
        if (query >= 0) {
            href = href.substring(0, query);
        }
        String joined = href.startsWith("/") ? decode(href.substring(1)) : baseDir + decode(href);
        List<String> parts = new ArrayList<>();
        for (String part : joined.split("/")) {
            if (part.isEmpty() || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
                continue;
            }
            parts.add(part);
        }
        return String.join("/", parts);
    }

    static String relativize(String baseDir, String zipPath) {
        return zipPath.startsWith(baseDir) ? zipPath.substring(baseDir.length()) : zipPath;
    }

    private static String decode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static boolean hasProperty(String properties, String property) {
        for (String p : properties.trim().split("\\s+")) {
            if (p.equals(property)) {
                return true;
            }
        }
        return false;
    }

    static String decodeMarkup(byte[] bytes) {
        int start = 0;
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF) {
            start = 3;
        }
        String head = new String(bytes, start, Math.min(bytes.length - start, 1024), StandardCharsets.ISO_8859_1);
        Charset charset = StandardCharsets.UTF_8;
        Matcher m = XML_ENCODING.matcher(head);
        if (!m.find()) {
            m = META_CHARSET.matcher(head);
            if (!m.find()) {
                m = null;
            }
        }
        if (m != null) {
            try {
                charset = Charset.forName(m.group(1));
            } catch (IllegalArgumentException e) {
                charset = StandardCharsets.UTF_8;
            }
        }
        return new String(bytes, start, bytes.length - start, charset);
    }

    /** Replaces HTML named entities that XML does not know by numeric references. */
    private static String numericEntities(String markup) {
        Matcher m = NAMED_ENTITY.matcher(markup);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            String replacement = m.group();
            if (!name.equals("amp") && !name.equals("lt") && !name.equals("gt") && !name.equals("quot")
                    && !name.equals("apos")) {
                String decoded = HtmlText.decodeEntities(m.group());
                if (!decoded.equals(m.group())) {
                    replacement = "&#" + decoded.codePointAt(0) + ";";
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static Document parseXml(byte[] bytes) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setValidating(false);
            factory.setExpandEntityReferences(false);
            try {
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Exception ignored) {
                // The parser keeps its default; the entity resolver below still stops fetching.
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            builder.setErrorHandler(null);
            return builder.parse(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            throw new IOException("bad XML: " + e.getMessage(), e);
        }
    }

    private static String localName(Node node) {
        String name = node.getLocalName();
        if (name == null) {
            name = node.getNodeName();
            int colon = name.indexOf(':');
            if (colon >= 0) {
                name = name.substring(colon + 1);
            }
        }
        return name;
    }

    private static List<Element> elements(Document doc, String localName) {
        NodeList nodes = doc.getElementsByTagNameNS("*", localName);
        List<Element> out = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            out.add((Element) nodes.item(i));
        }
        return out;
    }

    private static String firstText(Document doc, String localName) {
        for (Element element : elements(doc, localName)) {
            String value = textOf(element);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    private static List<String> allTexts(Document doc, String localName) {
        List<String> out = new ArrayList<>();
        for (Element element : elements(doc, localName)) {
            String value = textOf(element);
            if (!value.isEmpty()) {
                out.add(value);
            }
        }
        return out;
    }

    private static String textOf(Element element) {
        return collapse(element.getTextContent());
    }

    private static String collapse(String s) {
        return s == null ? "" : s.replaceAll("\\s+", " ").trim();
    }
}
