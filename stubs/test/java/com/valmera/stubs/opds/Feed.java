/*
 * Part of the OPDS catalogue stand-in (see OpdsServer): writes one Atom feed, its links and its
 * entries, navigation entries (rel subsection) and book entries with their acquisition and image
 * links.
 */
package com.valmera.stubs.opds;

import java.time.Instant;

final class Feed {
    private final StringBuilder xml = new StringBuilder();

    Feed(String id, String title, String self, String type) {
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:dc=\"http://purl.org/dc/terms/\"")
                .append(" xmlns:opds=\"http://opds-spec.org/2010/catalog\">")
                .append("<id>urn:opds:").append(escape(id)).append("</id>")
                .append("<title>").append(escape(title)).append("</title>")
                .append("<updated>").append(Instant.now()).append("</updated>");
        link("self", self, type);
        link("start", OpdsServer.ROOT, "application/atom+xml;profile=opds-catalog;kind=navigation");
    }

    void link(String rel, String href, String type) {
        xml.append("<link rel=\"").append(rel).append("\" href=\"").append(escape(href))
                .append("\" type=\"").append(type).append("\"/>");
    }

    void navigation(String id, String title, String content, String href, String type) {
        xml.append("<entry><title>").append(escape(title)).append("</title>")
                .append("<id>urn:opds:").append(escape(id)).append("</id>")
                .append("<updated>").append(Instant.now()).append("</updated>")
                .append("<content type=\"text\">").append(escape(content)).append("</content>")
                .append("<link rel=\"subsection\" href=\"").append(escape(href))
                .append("\" type=\"").append(type).append("\"/></entry>");
    }

    void book(EpubEntry book) {
        String base = OpdsServer.ROOT + "/books/" + OpdsServer.encode(book.name);
        xml.append("<entry><title>").append(escape(book.title)).append("</title>")
                .append("<id>").append(escape(book.identifier)).append("</id>")
                .append("<updated>").append(Instant.ofEpochMilli(book.file.lastModified())).append("</updated>")
                .append("<author><name>").append(escape(book.author)).append("</name></author>");
        if (!book.language.isEmpty()) {
            xml.append("<dc:language>").append(escape(book.language)).append("</dc:language>");
        }
        if (!book.description.isEmpty()) {
            xml.append("<summary>").append(escape(book.description)).append("</summary>");
        }
        if (book.coverPath != null) {
            xml.append("<link rel=\"http://opds-spec.org/image\" href=\"").append(escape(base))
                    .append("/cover\" type=\"").append(book.coverType).append("\"/>")
                    .append("<link rel=\"http://opds-spec.org/image/thumbnail\" href=\"").append(escape(base))
                    .append("/cover\" type=\"").append(book.coverType).append("\"/>");
        }
        xml.append("<link rel=\"http://opds-spec.org/acquisition\" href=\"").append(escape(base))
                .append("/file\" type=\"application/epub+zip\"/></entry>");
    }

    String end() {
        return xml.append("</feed>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
