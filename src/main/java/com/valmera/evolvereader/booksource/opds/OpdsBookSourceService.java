/*
 * Reads OPDS catalogs from the server saved in UserSettings and turns them into Book and
 * OpdsNavigationItem lists for the reader. Feed requests go through newRequest, which resolves
 * relative paths against the saved base URL via resolveFeedUrl and attaches the saved account only
 * when isOpdsServerUrl matches the configured server. fetchFeed runs the request and parseFeed
 * pulls links, entries and the next-page path out of the Atom XML, with buildFeedItem deciding per
 * entry whether it is a book or a navigation link. validateConnectionAndGetBaseUrl probes
 * candidate addresses with given credentials before they are saved, and the navigation helpers map
 * feed titles to numeric types 1 to 10 and to localized labels.
 */
package com.valmera.evolvereader.booksource.opds;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.manager.DirManager;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Book;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ErrorReporter;
import unnamed.IoFunctions;
import unnamed.MiscUtils;

public class OpdsBookSourceService {

    /**
     * One client serves every feed, probe and download call made through this instance, so they
     * share its connection pool.
     */
    public final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Loads the first page the user sees: the saved base URL after normalizeBaseUrl, or the
     * built-in default when nothing is saved.
     */
    public OpdsFeedPage loadRootFeed() throws IOException {
        String rootUrl = UserSettings.getInstance().getOpdsBaseUrl();
        rootUrl = normalizeBaseUrl(rootUrl);

        if (nativeIsEmptyString(rootUrl)) {
            rootUrl = "https://opds.bookserver.example:8047/api/v1/opds";
        }
        return fetchFeed(rootUrl);
    }

    public OpdsFeedPage loadCatalog(int page, int size) throws IOException {
        return fetchFeed("/api/v1/opds/catalog?page=" + page + "&size=" + size);
    }

    public OpdsFeedPage loadFeedByPath(String pathOrUrl) throws IOException {
        return fetchFeed(pathOrUrl);
    }

    /**
     * URLEncoder uses form encoding, so a query of "two words" is sent as "two+words".
     */
    public OpdsFeedPage searchBooks(String query, int page, int size) throws IOException {
        String encodedQuery = URLEncoder.encode(query, "UTF-8");
        return fetchFeed("/api/v1/opds/catalog?q=" + encodedQuery + "&page=" + page + "&size=" + size);
    }


    /**
     * Returns an unexecuted Call built by the same rules as feed requests; the caller executes or
     * enqueues it and must close the Response.
     */
    public Call newDownloadCall(String downloadPathOrUrl) throws IOException {
        return httpClient.newCall(newRequest(downloadPathOrUrl));
    }

    /**
     * A request for a feed path or URL, carrying the account only where isOpdsServerUrl allows.
     */
    private static Request newRequest(String pathOrUrl) {
        String url = resolveFeedUrl(pathOrUrl);
        Request.Builder builder = new Request.Builder().url(url);
        // Hosts other than the configured server, such as a cover or download link pointing
        // elsewhere, get no Authorization header.
        if (isOpdsServerUrl(url)) {
            builder.header("Authorization", getAuthHeader());
        }
        return builder.build();
    }

    /**
     * Runs of characters outside letters, digits, dot, underscore and hyphen become one
     * underscore, so "My Book (1)" gives "My_Book_1_.download"; a name made only of other
     * characters becomes "_".
     */
    public String buildTempFilePath(String fileName) {
        String safeName = TextUtils.isEmpty(fileName)
                ? "opds_book"
                : fileName.replaceAll("[^a-zA-Z0-9._-]+", "_");
        return DirManager.getInstance().getOpdsDownloadDirTempFileDir() + "/" + safeName + ".download";
    }

    /**
     * Uses the same name cleanup as buildTempFilePath but puts the file in the final directory
     * with ".epub", so a temp and a final path for one name differ only in directory and
     * extension.
     */
    public String buildFinalFilePath(String fileName) {
        String safeName = TextUtils.isEmpty(fileName)
                ? "opds_book"
                : fileName.replaceAll("[^a-zA-Z0-9._-]+", "_");
        return DirManager.getInstance().getOpdsDownloadDirFinalFileDir() + "/" + safeName + ".epub";
    }

    public String buildCoverPath(String fileName) {
        return DirManager.getInstance().getBookCoverDirFromOpdsByKey(fileName);
    }

    /**
     * Same checks as validateConnectionAndGetBaseUrl, with the chosen base URL discarded.
     */
    public void validateConnection(String baseUrl, String username, String password) throws IOException {
        validateConnectionAndGetBaseUrl(baseUrl, username, password);
    }

    /**
     * Returns the first candidate base URL that probeServer accepts, or null after reporting a
     * message through ErrorReporter when the input or the credentials are empty.
     */
    public String validateConnectionAndGetBaseUrl(String baseUrl, String username, String password) throws IOException {
        String normalizedInput = baseUrl == null ? "" : baseUrl.trim();
        ArrayList<String> candidates = new ArrayList<>();

        if (nativeIsEmptyString(normalizedInput)) {
            ErrorReporter.error("请输入 OPDS 地址");
            return null;
        }

        if (isHttpUrl(normalizedInput)) {
            String candidate = normalizeBaseUrl(normalizedInput);
            if (!nativeIsEmptyString(candidate) && !candidates.contains(candidate)) {
                candidates.add(candidate);
            }
        } else {
            String httpsCandidate = normalizeBaseUrl("https://" + normalizedInput);
            if (!nativeIsEmptyString(httpsCandidate) && !candidates.contains(httpsCandidate)) {
                candidates.add(httpsCandidate);
            }

            String httpCandidate = normalizeBaseUrl("http://" + normalizedInput);
            if (!nativeIsEmptyString(httpCandidate) && !candidates.contains(httpCandidate)) {
                candidates.add(httpCandidate);
            }
        }

        if (candidates.isEmpty()) {
            ErrorReporter.error("请输入 OPDS 地址");
            return null;
        }

        // Credentials are checked only after the address, so an empty address is reported first.
        if (nativeIsEmptyString(username) || nativeIsEmptyString(password)) {
            ErrorReporter.error("请输入 OPDS 用户名和密码");
            return null;
        }

        IOException lastException = null;
        for (String candidate : candidates) {
            try {
                probeServer(candidate, username, password);
                return candidate;
            } catch (IOException ioException) {
                lastException = ioException;
                // A credential failure ends the search, since changing the scheme cannot fix it;
                // this compares against the exact message probeServer throws for 401 and 403, so
                // the two strings must stay identical.
                if ("用户名或密码错误".equals(ioException.getMessage())) {
                    throw ioException;
                }
            }
        }

        // When every candidate fails for other reasons, the last failure is what the caller sees.
        if (lastException != null) {
            throw lastException;
        }
        ErrorReporter.error("无法连接到 OPDS 地址");
        return null;
    }

    /**
     * Non-2xx answers become an IOException carrying the status, such as "HTTP 404", and
     * try-with-resources closes the response on every path.
     */
    public final OpdsFeedPage fetchFeed(String pathOrUrl) throws IOException {
        try (Response response = httpClient.newCall(newRequest(pathOrUrl)).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            if (response.body() == null) {
                throw new IOException("empty body");
            }

            try (InputStream inputStream = response.body().byteStream()) {
                return parseFeed(inputStream);
            } catch (Exception e) {
                // Any parsing problem, XML or I/O, is rethrown as an IOException, so callers
                // handle one exception type.
                throw new IOException("parse feed failed", e);
            }
        }
    }

    /**
     * Walks the pull-parser events once: feed-level links and title are taken in the outer loop,
     * while each entry is consumed whole by the inner loop so its own title and links never reach
     * the outer checks.
     */
    public final OpdsFeedPage parseFeed(InputStream inputStream) throws XmlPullParserException, IOException {
        ArrayList<Book> bookList = new ArrayList<>();
        ArrayList<OpdsNavigationItem> navigationItems = new ArrayList<>();
        boolean hasMore = false;
        String feedTitle = "";
        String nextPagePath = "";

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && "link".equals(parser.getName())) {
                String rel = parser.getAttributeValue(null, "rel");
                // Only links outside entries count here; if a feed has several "next" links, the
                // last one wins.
                if ("next".equals(rel)) {
                    nextPagePath = parser.getAttributeValue(null, "href");
                    hasMore = true;
                }
            } else if (eventType == XmlPullParser.START_TAG && "title".equals(parser.getName())
                    && TextUtils.isEmpty(feedTitle)) {
                // Only the first non-empty title outside any entry is kept as the feed title;
                // entry titles are consumed by the inner loop.
                feedTitle = readText(parser);
            } else if (eventType == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                String title = "";
                String id = "";
                String updated = "";
                String summaryText = "";
                String contentText = "";
                String language = "";
                String publisher = "";
                String authorName = "";
                String acquisitionHref = "";
                String subsectionHref = "";
                String coverHref = "";

                // Starts at the entry's own start tag and stops at its end tag; readText leaves
                // the parser on each child's end tag, so the next() below moves past it.
                while (!(parser.getEventType() == XmlPullParser.END_TAG && "entry".equals(parser.getName()))) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        String name = parser.getName();
                        if ("title".equals(name)) {
                            title = readText(parser);
                        } else if ("id".equals(name)) {
                            id = readText(parser);
                        } else if ("updated".equals(name)) {
                            updated = readText(parser);
                        } else if ("summary".equals(name)) {
                            summaryText = readText(parser);
                        } else if ("content".equals(name)) {
                            contentText = readText(parser);
                        } else if ("language".equals(name)) {
                            language = readText(parser);
                        } else if ("publisher".equals(name)) {
                            publisher = readText(parser);
                        } else if ("author".equals(name)) {
                            // Only the name child of an author element is read; with several
                            // author elements the last one's name is kept.
                            authorName = "";
                            while (!(parser.getEventType() == XmlPullParser.END_TAG && "author".equals(parser.getName()))) {
                                if (parser.getEventType() == XmlPullParser.START_TAG && "name".equals(parser.getName())) {
                                    authorName = readText(parser);
                                }
                                parser.next();
                            }
                        } else if ("link".equals(name)) {
                            String rel = parser.getAttributeValue(null, "rel");
                            String href = parser.getAttributeValue(null, "href");
                            String type = parser.getAttributeValue(null, "type");

                            // An acquisition link counts only when its type mentions
                            // application/epub; other formats leave the entry without a book link.
                            if ("http://opds-spec.org/acquisition".equals(rel)
                                    && type != null
                                    && type.contains("application/epub")) {
                                acquisitionHref = href;
                            } else if ("subsection".equals(rel)) {
                                subsectionHref = href;
                            } else if ("http://opds-spec.org/image".equals(rel)
                                    || ("http://opds-spec.org/image/thumbnail".equals(rel) && TextUtils.isEmpty(coverHref))) {
                                // A full image link always replaces the cover, while a thumbnail
                                // is used only if no cover is set yet, so the full image wins in
                                // either order.
                                coverHref = href;
                            }
                        }
                    }
                    parser.next();
                }

                // buildFeedItem returns null for entries with neither a book nor a subsection
                // link, and those are dropped.
                Object item = buildFeedItem(title, id, updated, summaryText, contentText,
                        language, publisher, authorName, acquisitionHref, subsectionHref, coverHref);

                if (item instanceof Book) {
                    bookList.add((Book) item);
                } else if (item instanceof OpdsNavigationItem) {
                    navigationItems.add((OpdsNavigationItem) item);
                }
            }
            eventType = parser.next();
        }

        return new OpdsFeedPage(bookList, navigationItems, hasMore, feedTitle, nextPagePath);
    }

    /**
     * A usable acquisition link makes the entry a Book even when it also has a subsection link;
     * only entries without one can become navigation items.
     */
    private Object buildFeedItem(String title,
                                 String id,
                                 String updated,
                                 String summaryText,
                                 String contentText,
                                 String language,
                                 String publisher,
                                 String authorName,
                                 String acquisitionHref,
                                 String subsectionHref,
                                 String coverHref) {
        if (!TextUtils.isEmpty(acquisitionHref)) {
            // The entry id names the file, falling back to the title and then to "opds_book", so
            // two entries that clean up to the same name share a path.
            String bookKey = !TextUtils.isEmpty(id) ? id : title;
            String safeFileName = TextUtils.isEmpty(bookKey)
                    ? "opds_book"
                    : bookKey.replaceAll("[^a-zA-Z0-9._-]+", "_");
            Book book = new Book();
            book.setUid("0");
            book.setId(id);
            book.setTitle(title);
            book.setDescription(summaryText);
            book.setLanguage(language);
            book.setPublicationDate(updated);
            book.setSource("OPDS");
            book.setPath(buildFinalFilePath(safeFileName));
            book.setSourceInfo(new OpdsBookInfo(
                    id,
                    safeFileName,
                    resolveFeedUrl(acquisitionHref),
                    resolveFeedUrl(coverHref),
                    authorName,
                    publisher,
                    summaryText,
                    updated,
                    language
            ));
            return book;
        }
        if (!TextUtils.isEmpty(subsectionHref)) {
            // Only titles getNavigationType does not recognize (type 0) keep a summary, preferring
            // content over summary; known menu entries get an empty one.
            String displaySummary = getNavigationType(title) == 0
                    ? (TextUtils.isEmpty(contentText) ? summaryText : contentText)
                    : "";
            return new OpdsNavigationItem(title, subsectionHref, displaySummary);
        }
        return null;
    }

    /**
     * Expects the parser on a start tag: text content is returned and the parser is left on the
     * matching end tag, while an element with no text yields an empty string.
     */
    public static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result == null ? "" : result;
    }

    /**
     * Sends one authenticated request to the base URL and returns normally on a 2xx answer that
     * has a body.
     */
    public final void probeServer(String baseUrl, String username, String password) throws IOException {
        Request.Builder builder = new Request.Builder()
                .header("Authorization", Credentials.basic(username, password));
        // The address is parsed inside the try, so one that no URL can hold is reported like one
        // that can't be reached.
        try (Response response = httpClient.newCall(builder.url(baseUrl).build()).execute()) {
            if (response.isSuccessful()) {
                if (response.body() == null) {
                    throw new IOException("地址可访问，但返回内容异常");
                }
                return;
            }
            // This message text is matched by validateConnectionAndGetBaseUrl to stop trying other
            // candidates.
            if (response.code() == 401 || response.code() == 403) {
                throw new IOException("用户名或密码错误");
            }
            throw new IOException("地址不可用，HTTP " + response.code());
        } catch (IOException e) {
            // The IOExceptions thrown above always carry a message and are rethrown; failures
            // without a message, and non-IO exceptions such as an address the URL builder rejects,
            // are reported through ErrorReporter instead of propagated.
            if (!TextUtils.isEmpty(e.getMessage())) {
                throw e;
            }
            ErrorReporter.error("无法连接到 OPDS 地址");
        } catch (Exception e) {
            ErrorReporter.error("无法连接到 OPDS 地址");
        }
    }

    /**
     * Absolute http or https URLs pass through unchanged, an empty input gives an empty string,
     * and anything else is appended to the server root taken from the saved base URL.
     */
    public static String resolveFeedUrl(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return "";
        }
        if (isHttpUrl(pathOrUrl)) {
            return pathOrUrl;
        }
        String base = UserSettings.getInstance().getOpdsBaseUrl();
        base = normalizeBaseUrl(base);
        if (TextUtils.isEmpty(base)) {
            base = "https://opds.bookserver.example:8047/api/v1/opds";
        }
        int apiIdx = base.indexOf("/api/v1/opds");
        // Cutting at "/api/v1/opds" keeps only scheme, host and port, so relative paths must
        // include the API prefix themselves.
        if (apiIdx > 0) {
            base = base.substring(0, apiIdx);
        }
        return base + pathOrUrl;
    }

    /**
     * The account's credentials go only to the configured server: same scheme, host and port.
     */
    public static boolean isOpdsServerUrl(String url) {
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl server = HttpUrl.parse(resolveFeedUrl("/"));
        return target != null && server != null && target.scheme().equals(server.scheme())
                && target.host().equals(server.host()) && target.port() == server.port();
    }

    /**
     * Builds a Basic header from the saved username and password; if either is empty it reports
     * through ErrorReporter and returns null.
     */
    public static String getAuthHeader() {
        String username = UserSettings.getInstance().getOpdsUsername();
        String password = UserSettings.getInstance().getOpdsPassword();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ErrorReporter.error("请先配置 OPDS 用户名和密码");
            return null;
        }
        return Credentials.basic(username, password);
    }

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Only null and zero length count as empty; a string of spaces does not.
     */
    public static boolean nativeIsEmptyString(String text) {
        return text == null || text.length() == 0;
    }

    public static String normalizeBaseUrl(String baseUrl) {
        if (baseUrl == null) {
            baseUrl = "";
        } else {
            baseUrl = baseUrl.trim();
        }
        if (nativeIsEmptyString(baseUrl)) {
            return "";
        }
        if (!isHttpUrl(baseUrl)) {
            baseUrl = MiscUtils.concatStrings("https://", baseUrl);
        }
        while (baseUrl.endsWith("/")) {
            baseUrl = IoFunctions.dropEnd(1, 0, baseUrl);
        }
        if (!baseUrl.toLowerCase(Locale.US).contains("/api/v1/opds")) {
            baseUrl = baseUrl.concat("/api/v1/opds");
        }
        return baseUrl;
    }


    /**
     * Trims and folds server-specific prefixes: a title ending in " Catalog" becomes "Catalog" and
     * one ending in " 书库" becomes "OPDS 书库".
     */
    public static String normalizeNavigationTitle(String title) {
        String normalized = title;
        if (normalized == null) {
            normalized = "";
        } else {
            normalized = normalized.trim();
        }
        if (normalized.endsWith(" Catalog")) {
            return "Catalog";
        }
        if (normalized.endsWith(" 书库")) {
            return "OPDS 书库";
        }
        return normalized;
    }

    /**
     * Returns 0 for titles it does not recognize and 1 to 10 for known menu entries, first by
     * exact match in English or Chinese and then by substring.
     */
    public static int getNavigationType(String title) {
        String normalized = normalizeNavigationTitle(title);
        switch (normalized) {
            case "Catalog":
            case "OPDS Catalog":
            case "OPDS 书库":
            case "书库":
                return 1;
            case "All Books":
            case "全部书籍":
                return 2;
            case "Recently Added":
            case "最近新增":
                return 3;
            case "Magic Shelves":
            case "智能书架":
                return 6;
            case "Surprise Me":
            case "随机推荐":
                return 9;
            case "Libraries":
                return 4;
            case "Shelves":
            case "书架":
                return 5;
            case "Authors":
            case "作者":
                return 7;
            case "Series":
            case "系列":
                return 8;
            case "Search":
            case "搜索":
                return 10;
            default:
                // Substring checks run in a fixed order that matters: "My Magic Shelves" matches
                // Magic Shelves (6) before Shelves (5), and "智能书架" is caught before "书架".
                normalized = normalizeNavigationTitle(normalized);
                if ("Catalog".equals(normalized) || "OPDS Catalog".equals(normalized)
                        || "OPDS 书库".equals(normalized)) {
                    return 1;
                }
                if (normalized.contains("All Books") || normalized.contains("全部书籍")) {
                    return 2;
                }
                if (normalized.contains("Recently Added") || normalized.contains("最近新增")) {
                    return 3;
                }
                if (normalized.contains("Magic Shelves") || normalized.contains("智能书架")) {
                    return 6;
                }
                if (normalized.contains("Surprise Me") || normalized.contains("随机推荐")) {
                    return 9;
                }
                if (normalized.contains("Libraries")) {
                    return 4;
                }
                if (normalized.contains("Shelves") || normalized.contains("书架")) {
                    return 5;
                }
                if (normalized.contains("Authors") || normalized.contains("作者")) {
                    return 7;
                }
                if (normalized.contains("Series") || normalized.contains("系列")) {
                    return 8;
                }
                if (normalized.contains("Search") || normalized.contains("搜索")) {
                    return 10;
                }
                return 0;
        }
    }

    /**
     * Uses the app's string resources for recognized titles; unrecognized ones are returned
     * unchanged.
     */
    public static String translateNavigationTitle(Context context, String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }

        int navigationType = getNavigationType(title);
        if (navigationType == 0) {
            return title;
        }

        // Without a Context the locale-based literals of the other overload are used instead.
        if (context == null) {
            return translateNavigationTitle(title);
        }

        int resId = 0;
        switch (navigationType) {
            case 1:
                resId = R.string.opds_title_catalog;
                break;
            case 2:
                resId = R.string.opds_title_all_books;
                break;
            case 3:
                resId = R.string.opds_title_recently_added;
                break;
            case 4:
                resId = R.string.opds_title_libraries;
                break;
            case 5:
                resId = R.string.opds_title_shelves;
                break;
            case 6:
                resId = R.string.opds_title_magic_shelves;
                break;
            case 7:
                resId = R.string.opds_title_authors;
                break;
            case 8:
                resId = R.string.opds_title_series;
                break;
            case 9:
                resId = R.string.opds_title_surprise_me;
                break;
            case 10:
                resId = R.string.opds_title_search;
                break;
            default:
                break;
        }
        return context.getString(resId);
    }

    /**
     * Chooses the Chinese labels only when the default locale's language is Chinese, and English
     * labels for every other language.
     */
    public static String translateNavigationTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }

        int navigationType = getNavigationType(title);
        if (navigationType == 0) {
            return title;
        }

        String language = Locale.getDefault().getLanguage();
        if (!language.equals(Locale.CHINESE.getLanguage())) {
            switch (navigationType) {
                case 1:
                    return "OPDS Catalog";
                case 2:
                    return "All Books";
                case 3:
                    return "Recently Added";
                case 4:
                    return "Libraries";
                case 5:
                    return "Shelves";
                case 6:
                    return "Magic Shelves";
                case 7:
                    return "Authors";
                case 8:
                    return "Series";
                case 9:
                    return "Surprise Me";
                case 10:
                    return "Search";
            }
        } else {
            switch (navigationType) {
                case 1:
                    return "OPDS 书库";
                case 2:
                    return "全部书籍";
                case 3:
                    return "最近新增";
                case 4:
                    return "书库";
                case 5:
                    return "书架";
                case 6:
                    return "智能书架";
                case 7:
                    return "作者";
                case 8:
                    return "系列";
                case 9:
                    return "随机推荐";
                case 10:
                    return "搜索";
            }
        }
        return "";
    }
}
