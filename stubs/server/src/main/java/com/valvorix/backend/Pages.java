/*
 * Backend stand-in for the app's API: the plain HTML pages the app opens in its web views
 * (page/detailnew, page/detailmore, page/contribute, the legal pages, api/package/promo). Links
 * call the app's JavaScript bridge (DabofunAndroid.viewVod / live / columnVideo) the way its web
 * views expect.
 */
package com.valvorix.backend;

import java.io.IOException;
import java.util.List;

final class Pages {

    private final Store mStore;

    Pages(Store store) {
        mStore = store;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;"
                + "color:#212121;background:#fafafa}a{color:#1565c0}li{margin:8px 0}</style></head><body>"
                + "<h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String videoLink(Data.Video v) {
        return "<li><a href=\"javascript:void(0)\" onclick=\"DabofunAndroid.viewVod('" + esc(v.code) + "')\">"
                + esc(v.title) + "</a> <small>" + esc(v.genre) + ", " + esc(v.year) + "</small></li>";
    }

    /** A link that calls the app's bridge method with one argument. */
    private static String bridge(String method, String arg, String text) {
        return "<a href=\"javascript:void(0)\" onclick=\"DabofunAndroid." + method + "('" + esc(arg) + "')\">"
                + esc(text) + "</a> ";
    }

    /**
     * page/detailnew?code=: a video's info, as shared. In the app's details pane its links call the
     * bridge: follow the uploader ("uid|0" unfollows when the viewer follows), more info, a series'
     * episodes, and a tag's videos ("tag|tag": title and group, then the tag).
     */
    void detailNew(Req r) throws IOException {
        Data.Video v = mStore.video(r.param("code"));
        if (v == null) {
            BackendServer.notFound(r);
            return;
        }
        Data.User u = mStore.users.get(v.uploader);
        Data.User viewer = mStore.user(mStore.session(r.token()));
        boolean following = viewer != null && u != null && viewer.follows.contains(u.uid);
        StringBuilder b = new StringBuilder("<p>");
        if (u != null) {
            b.append(bridge("subscribe", u.uid + "|" + (following ? 0 : 1), following ? "Following" : "Follow"));
        }
        b.append(bridge("showSummary", v.code, "More info"));
        if (v.isSeries()) {
            b.append(bridge("showEpisode", r.param("code"), "Episodes"));
        }
        b.append("</p><p>");
        for (String tag : v.tags) {
            b.append(bridge("browseItems", tag + "|" + tag, "#" + tag));
        }
        for (int i = 1; i <= v.episodes.size(); i++) {
            b.append(i == 1 ? "</p><p>" : "")
                    .append(bridge("viewEpisode", v.code + "-" + i, i + ". " + v.episodes.get(i - 1)));
        }
        r.html(page(v.title, "<img src=\"" + r.base() + Shapes.img(v.code) + "\" width=\"320\" height=\"180\">"
                + "<p>" + esc(v.summary) + "</p><p>" + esc(v.genre) + " | " + esc(v.region) + " | " + esc(v.year)
                + " | " + Shapes.clock(v.duration) + "</p><p>Shared by " + esc(u == null ? "" : u.nickname) + "</p>"
                + "<p><a href=\"javascript:void(0)\" onclick=\"DabofunAndroid.viewVod('" + esc(v.code)
                + "')\">Watch</a></p>" + b.append("</p>")));
    }

    /** page/detailmore: a video's full info (code=), a column or web channel (cid=), a post (clink=). */
    void detailMore(Req r) throws IOException {
        Data.Video v = mStore.video(r.param("code"));
        Data.Article a = mStore.articles.get(r.param("clink", ""));
        Data.Column col = mStore.column(r.param("cid"));
        Data.Channel ch = mStore.channel(r.param("cid", ""));
        StringBuilder b = new StringBuilder();
        if (v != null) {
            b.append("<p>").append(esc(v.summary)).append("</p><ul><li>Director: ").append(esc(v.director))
                    .append("</li><li>Cast: ").append(esc(v.cast)).append("</li><li>Language: ")
                    .append(esc(v.language)).append("</li><li>Rating: ").append(esc(v.rating)).append("</li></ul>");
            for (int i = 1; i <= v.episodes.size(); i++) {
                b.append("<p>").append(i).append(". ").append(esc(v.episodes.get(i - 1))).append("</p>");
            }
            r.html(page(v.title, b.toString()));
        } else if (a != null) {
            b.append("<p>").append(esc(a.description)).append("</p>");
            for (Data.Comment c : mStore.commentsOn(a.clink)) {
                b.append("<blockquote>").append(esc(c.content)).append("</blockquote>");
            }
            r.html(page(a.title, b.toString()));
        } else if (col != null) {
            // A subject's page: its host screen takes the column call, not viewVod.
            b.append("<ul>");
            for (String code : col.videos) {
                Data.Video cv = mStore.video(code);
                if (cv != null) {
                    b.append("<li>").append(esc(cv.title)).append("</li>");
                }
            }
            b.append("</ul><p><a href=\"javascript:void(0)\" onclick=\"DabofunAndroid.columnVideo('")
                    .append(esc(col.code)).append("')\">All videos</a></p>");
            r.html(page(col.title, b.toString()));
        } else if (ch != null) {
            b.append("<h3>Live now</h3><ul>");
            for (Data.User u : mStore.users.values()) {
                if (u.live) {
                    b.append("<li><a href=\"javascript:void(0)\" onclick=\"DabofunAndroid.live('")
                            .append(esc(u.uid)).append("|0')\">").append(esc(u.nickname)).append("</a></li>");
                }
            }
            b.append("</ul><h3>Latest</h3><ul>");
            for (Data.Video lv : mStore.videos(x -> !x.soon)) {
                b.append(videoLink(lv));
            }
            r.html(page(ch.name, b.append("</ul>").toString()));
        } else {
            BackendServer.notFound(r);
        }
    }

    /** page/contribute?usertoken=: the signed-in user's uploads and how to add one. */
    void contribute(Req r) throws IOException {
        Data.User u = mStore.user(mStore.session(r.token()));
        if (u == null) {
            r.html(page("Contribute", "<p>Please sign in to contribute videos.</p>"));
            return;
        }
        StringBuilder b = new StringBuilder("<p>Hello " + esc(u.nickname) + ", your videos:</p><ul>");
        List<Data.Video> mine = mStore.videos(v -> u.uid.equals(v.uploader));
        for (Data.Video v : mine) {
            b.append(videoLink(v));
        }
        b.append("</ul>").append(mine.isEmpty() ? "<p>No videos yet.</p>" : "")
                .append("<p>Send new videos through Feedback with a short description.</p>");
        r.html(page("Contribute", b.toString()));
    }

    /** page/terms, page/privacy, page/copyright. */
    void legal(Req r) throws IOException {
        String name = r.path.substring("page/".length());
        String title = "terms".equals(name) ? "Terms of use" : "privacy".equals(name) ? "Privacy policy" : "Copyright";
        r.html(page(title, "<p>This is the " + title.toLowerCase()
                + " page of the test backend. It holds no real terms.</p>"));
    }

    /** api/package/promo?u=: the invitation page behind the share-app QR code. */
    void promo(Req r) throws IOException {
        Data.User u = mStore.users.get(r.param("u", ""));
        r.html(page("Join us", "<p>" + (u == null ? "A friend" : esc(u.nickname))
                + " invites you to watch videos together.</p><p>Install the app and open this page again.</p>"));
    }

    /** page/audit: the review cover page; its links call that screen's bridge (toAndroid). */
    void audit(Req r) throws IOException {
        r.html(page("Music", "<p><a href=\"javascript:void(0)\" onclick=\"toAndroid.playMusic()\">Play</a></p>"
                + "<p><a href=\"javascript:void(0)\" onclick=\"toAndroid.downloadResource('" + r.base()
                + "media/app.apk')\">Download the app</a></p>"));
    }
}
