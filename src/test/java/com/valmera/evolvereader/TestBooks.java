/*
 * Writes a small EPUB 2 zip for tests: the mimetype entry, META-INF/container.xml pointing at
 * OEBPS/content.opf, one XHTML file per chapter pair, optional PNG files, then the package file
 * and the NCX. The chapter loop fills three builders at once with manifest items, spine itemrefs
 * and NCX navPoints. The package and NCX are written last because they need those builders
 * complete, including the manifest items the optional images add. Chapter files are named
 * ch1.xhtml, ch2.xhtml and so on, in argument order.
 */
package com.valmera.evolvereader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Small EPUB files made by the tests: a title, a uuid and one XHTML file per chapter, with an NCX
 * table of contents. A chapter text is XHTML inside a paragraph, so it may hold links and images.
 */
final class TestBooks {
    private TestBooks() {
    }

    /** chapters holds pairs: chapter title, chapter text. */
    static File epub(File dir, String uuid, String title, String... chapters) throws IOException {
        // Passes null for both cover and png, so the book has chapters only.
        return epub(dir, uuid, title, null, null, chapters);
    }

    /**
     * The same, with a PNG cover named by an EPUB 2 cover meta unless cover is null, and a PNG picture at
     * images/picture.png beside the chapters unless png is null.
     */
    static File epub(File dir, String uuid, String title, byte[] cover, byte[] png, String... chapters) throws IOException {
        dir.mkdirs();
        // The file is named after the uuid and overwrites an earlier file of that name.
        File file = new File(dir, uuid + ".epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The mimetype entry is written first, ahead of every other entry.
            put(zip, "mimetype", "application/epub+zip");
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\""
                    + " xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile"
                    + " full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder manifest = new StringBuilder();
            StringBuilder spine = new StringBuilder();
            StringBuilder nav = new StringBuilder();
            // Integer division pairs the arguments; an odd last string is ignored, so five strings
            // give two chapters.
            for (int i = 0; i < chapters.length / 2; i++) {
                String name = "ch" + (i + 1) + ".xhtml";
                manifest.append("<item id=\"ch").append(i + 1).append("\" href=\"").append(name)
                        .append("\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"ch").append(i + 1).append("\"/>");
                nav.append("<navPoint id=\"n").append(i + 1).append("\" playOrder=\"").append(i + 1)
                        .append("\"><navLabel><text>").append(chapters[2 * i]).append("</text></navLabel><content src=\"")
                        .append(name).append("\"/></navPoint>");
                // The chapter text goes unchanged inside one paragraph, so it can close and reopen
                // paragraphs to hold images or links.
                put(zip, "OEBPS/" + name, "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\">"
                        + "<head><title>" + chapters[2 * i] + "</title></head><body><h1>" + chapters[2 * i] + "</h1><p>"
                        + chapters[2 * i + 1] + "</p></body></html>");
            }
            // The manifest id cover is the one the cover meta in content.opf names.
            if (cover != null) {
                zip.putNextEntry(new ZipEntry("OEBPS/cover.png"));
                zip.write(cover);
                zip.closeEntry();
                manifest.append("<item id=\"cover\" href=\"cover.png\" media-type=\"image/png\"/>");
            }
            if (png != null) {
                // The href is relative to OEBPS, so a chapter refers to the picture as
                // images/picture.png.
                manifest.append("<item id=\"picture\" href=\"images/picture.png\" media-type=\"image/png\"/>");
                zip.putNextEntry(new ZipEntry("OEBPS/images/picture.png"));
                zip.write(png);
                zip.closeEntry();
            }
            // The dc:identifier carries the id uid named by the package's unique-identifier
            // attribute, and its text is the uuid passed in.
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\""
                    + " version=\"2.0\" unique-identifier=\"uid\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                    + "<dc:title>" + title + "</dc:title><dc:creator>Test Author</dc:creator><dc:language>en</dc:language>"
                    + "<dc:identifier id=\"uid\">" + uuid + "</dc:identifier>"
                    + (cover == null ? "" : "<meta name=\"cover\" content=\"cover\"/>") + "</metadata><manifest>"
                    + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest
                    + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\""
                    + " version=\"2005-1\"><docTitle><text>" + title + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
        }
        return file;
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        // Each text entry is stored as UTF-8 bytes, matching the encoding the XML headers declare.
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
