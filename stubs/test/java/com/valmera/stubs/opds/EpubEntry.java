/*
 * Part of the OPDS catalogue stand-in (see OpdsServer): one EPUB file of the served folder, with
 * the metadata of its OPF (title, creator, identifier, language, description) and the zip path of
 * its cover image, read afresh from the folder for each request.
 */
package com.valmera.stubs.opds;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

final class EpubEntry {
    private static final String DC = "http://purl.org/dc/elements/1.1/";
    private static final String OPF = "http://www.idpf.org/2007/opf";

    final File file;
    /** The file name less ".epub": the key of the book's file and cover paths. */
    final String name;
    final String title;
    final String author;
    final String identifier;
    final String language;
    final String description;
    final String coverPath;
    final String coverType;

    private EpubEntry(File file, Element metadata, String coverPath, String coverType) {
        this.file = file;
        this.name = file.getName().substring(0, file.getName().length() - ".epub".length());
        this.title = text(metadata, "title", name);
        this.author = text(metadata, "creator", "Unknown");
        this.identifier = text(metadata, "identifier", name);
        this.language = text(metadata, "language", "");
        this.description = text(metadata, "description", "");
        this.coverPath = coverPath;
        this.coverType = coverType;
    }

    /** The folder's readable EPUB files; a file that is no EPUB is left out. */
    static List<EpubEntry> readFolder(File folder) {
        List<EpubEntry> books = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase(Locale.ROOT).endsWith(".epub")) {
                    try {
                        books.add(read(file));
                    } catch (Exception e) {
                        // not a readable EPUB
                    }
                }
            }
        }
        return books;
    }

    byte[] readCover() throws IOException {
        try (ZipFile zip = new ZipFile(file); InputStream in = zip.getInputStream(zip.getEntry(coverPath))) {
            return in.readAllBytes();
        }
    }

    private static EpubEntry read(File file) throws Exception {
        try (ZipFile zip = new ZipFile(file)) {
            Element container = parse(zip, "META-INF/container.xml").getDocumentElement();
            String opfPath = ((Element) container.getElementsByTagNameNS("*", "rootfile").item(0)).getAttribute("full-path");
            Element opf = parse(zip, opfPath).getDocumentElement();
            String dir = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            Element metadata = (Element) opf.getElementsByTagNameNS(OPF, "metadata").item(0);

            // EPUB 3 marks the cover item with properties="cover-image", EPUB 2 names it in <meta name="cover">.
            String coverId = "";
            NodeList metas = metadata.getElementsByTagNameNS(OPF, "meta");
            for (int i = 0; i < metas.getLength(); i++) {
                Element meta = (Element) metas.item(i);
                if ("cover".equals(meta.getAttribute("name"))) {
                    coverId = meta.getAttribute("content");
                }
            }
            NodeList items = opf.getElementsByTagNameNS(OPF, "item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                String type = item.getAttribute("media-type");
                boolean cover = item.getAttribute("id").equals(coverId)
                        || (" " + item.getAttribute("properties") + " ").contains(" cover-image ");
                if (cover && type.startsWith("image/") && zip.getEntry(dir + item.getAttribute("href")) != null) {
                    return new EpubEntry(file, metadata, dir + item.getAttribute("href"), type);
                }
            }
            return new EpubEntry(file, metadata, null, null);
        }
    }

    private static Document parse(ZipFile zip, String path) throws Exception {
        ZipEntry entry = zip.getEntry(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try (InputStream in = zip.getInputStream(entry)) {
            return factory.newDocumentBuilder().parse(in);
        }
    }

    private static String text(Element metadata, String name, String otherwise) {
        NodeList nodes = metadata.getElementsByTagNameNS(DC, name);
        String text = nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
        return text.isEmpty() ? otherwise : text;
    }
}
