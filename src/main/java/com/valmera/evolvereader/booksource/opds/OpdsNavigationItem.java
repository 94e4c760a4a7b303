package com.valmera.evolvereader.booksource.opds;

/**
 * One navigation entry of a feed: a subsection link with its title and, for untyped entries, a
 * description.
 */
public class OpdsNavigationItem {
    public final String title;
    public final String href;
    public final String description;

    public OpdsNavigationItem(String title, String href, String description) {
        this.title = title;
        this.href = href;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    public String getDescription() {
        return description;
    }
}
