/*
 * Backend stand-in for the app's API: the catalogue (channels and their sections, discover,
 * trending, fresh, bubble, tags, columns, video detail / next / related / browse, subtitles,
 * search, posts and votes, live and play / download authorisation).
 */
package com.valvorix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class CatalogApi extends ApiBase {

    /** Search words and how often they were searched, for the hot words. */
    private final Map<String, Integer> mSearched = new LinkedHashMap<>();

    CatalogApi(Store store) {
        super(store);
    }

    // ---- channels

    /**
     * GET api/category/menu?regionid=&id=: the channels of a menu and the regions. The channels
     * also go under "category", which the app reads when "menu" is empty.
     */
    void menu(Req r) throws IOException {
        Shapes shapes = shapes(r);
        JsonArray channels = channels(r.param("id", "1"), r.param("regionid"));
        JsonArray regions = new JsonArray();
        for (Data.Region region : store.seed.regions) {
            regions.add(shapes.region(region));
        }
        r.json(Shapes.ok("menu", channels, "category", channels, "site", regions, "region", regions));
    }

    private JsonArray channels(String menuId, String regionId) {
        JsonArray a = new JsonArray();
        for (Data.Channel c : store.channels(menuId, regionId)) {
            a.add(Shapes.channel(c));
        }
        return a;
    }

    /** GET api/category/query: with cid= a channel's sections (as api/category/list), else the home channels. */
    void query(Req r) throws IOException {
        if (r.param("cid") != null) {
            sections(r);
            return;
        }
        JsonArray regions = new JsonArray();
        Shapes shapes = shapes(r);
        for (Data.Region region : store.seed.regions) {
            regions.add(shapes.region(region));
        }
        r.json(Shapes.ok("category", channels("1", r.param("regionid")), "region", regions));
    }

    /** The videos of a channel (types, genre), all when it names none. */
    private Predicate<Data.Video> inChannel(Data.Channel c) {
        return v -> c == null || ((c.types.isEmpty() || c.types.contains(v.kind))
                && (c.genre == null || c.genre.equalsIgnoreCase(v.genre)));
    }

    /** A section of a channel: cid "CHANNEL.KIND" with KIND top, hot, new or soon. */
    private List<Data.Video> section(String sectionCid) {
        int dot = sectionCid == null ? -1 : sectionCid.lastIndexOf('.');
        if (dot < 0) {
            return new ArrayList<>();
        }
        Predicate<Data.Video> channel = inChannel(store.channel(sectionCid.substring(0, dot)));
        String kind = sectionCid.substring(dot + 1);
        if ("soon".equals(kind)) {
            return store.videos(channel.and(v -> v.soon));
        }
        List<Data.Video> list = store.videos(channel.and(v -> !v.soon));
        return "new".equals(kind) ? list : Store.byViews(list);
    }

    /** GET api/category/list?cid=&p=: the sections (HomeVideo) of a channel, all on page 1. */
    void sections(Req r) throws IOException {
        Data.Channel c = store.channel(r.param("cid", ""));
        JsonArray list = new JsonArray();
        if (c == null) {
            JsonObject body = Shapes.result(NOT_FOUND, "no such channel");
            body.add("category", list);
            r.json(body);
            return;
        }
        if (page(r) == 1) {
            Shapes shapes = shapes(r);
            boolean featured = c.types.isEmpty() && c.genre == null;
            if (featured) {
                list.add(homeVideo(shapes, c, "top", "101", "Top picks", 5));
            }
            list.add(homeVideo(shapes, c, "hot", "102", "Popular", 4));
            list.add(homeVideo(shapes, c, "new", "104", "Latest", 10));
            if (featured) {
                list.add(Shapes.o("pid", "201", "mode", "0", "cid", c.cid + ".people", "name", "Creators"));
                list.add(homeVideo(shapes, c, "soon", "108", "Coming soon", 6));
            }
        }
        r.json(Shapes.ok("category", list));
    }

    private JsonObject homeVideo(Shapes shapes, Data.Channel c, String kind, String pid, String name, int count) {
        JsonArray programs = new JsonArray();
        for (Data.Video v : Store.page(section(c.cid + "." + kind), 1, count)) {
            programs.add(shapes.videoItem(v));
        }
        JsonArray params = new JsonArray();
        params.add(Shapes.o("f", "hot".equals(kind) ? "hot" : "new", "g", c.genre == null ? "" : c.genre,
                "r", "", "y", ""));
        return Shapes.o("pid", pid, "mode", "17", "cid", c.cid + "." + kind, "name", name,
                "pic", Shapes.img("ch" + c.cid), "url", "api/category/filter",
                "filter", Shapes.o("params", params, "url", "api/category/filter"),
                "data", Shapes.o("video", Shapes.o("page", "1", "pagesize", String.valueOf(count),
                        "programs", programs)));
    }

    /** GET api/category/more?cid=SECTION&p=&s=: more videos of a section. */
    void more(Req r) throws IOException {
        JsonArray programs = new JsonArray();
        int p = page(r);
        int s = size(r);
        for (Data.Video v : Store.page(section(r.param("cid")), p, s)) {
            programs.add(Shapes.moreItem(v));
        }
        r.json(Shapes.ok("page", p, "pagesize", s, "programs", programs));
    }

    /** GET api/category/discover and api/category/commingsoon: one HomeVideo block. */
    void discoverHeader(Req r) throws IOException {
        boolean soon = r.path.endsWith("commingsoon");
        List<Data.Video> list = soon ? store.videos(v -> v.soon) : Store.byViews(store.videos(v -> !v.soon));
        Shapes shapes = shapes(r);
        JsonArray programs = new JsonArray();
        int p = page(r);
        int s = size(r);
        for (Data.Video v : Store.page(list, p, s)) {
            programs.add(shapes.videoItem(v));
        }
        JsonObject block = Shapes.ok("pid", "104", "mode", "0", "cid", soon ? "commingsoon" : "discover",
                "name", soon ? "Coming soon" : "Discover", "data", Shapes.o("video",
                        Shapes.o("page", String.valueOf(p), "pagesize", String.valueOf(s), "programs", programs)));
        r.json(block);
    }

    /** GET api/category/filter: with mode= the filter menu, else the videos matching f, g, r, y. */
    void filter(Req r) throws IOException {
        List<Data.Video> all = store.videos(v -> !v.soon);
        if (r.param("mode") != null) {
            Set<String> genres = new LinkedHashSet<>();
            Set<String> regions = new LinkedHashSet<>();
            Set<String> years = new LinkedHashSet<>();
            for (Data.Video v : all) {
                genres.add(v.genre);
                regions.add(v.region);
                years.add(v.year);
            }
            JsonArray sorts = new JsonArray();
            sorts.add(Shapes.o("title", "Latest", "value", "new"));
            sorts.add(Shapes.o("title", "Most viewed", "value", "hot"));
            r.json(Shapes.ok("menu", Shapes.o("f", sorts, "g", options(genres), "r", options(regions),
                    "y", options(years))));
            return;
        }
        String g = r.param("g", "");
        String region = r.param("r", "");
        String y = r.param("y", "");
        List<Data.Video> list = store.videos(v -> !v.soon && (g.isEmpty() || g.equalsIgnoreCase(v.genre))
                && (region.isEmpty() || region.equalsIgnoreCase(v.region)) && (y.isEmpty() || y.equals(v.year)));
        if ("hot".equals(r.param("f"))) {
            list = Store.byViews(list);
        }
        Shapes shapes = shapes(r);
        JsonArray videos = new JsonArray();
        for (Data.Video v : Store.page(list, page(r), size(r))) {
            videos.add(shapes.videoItem(v));
        }
        r.json(Shapes.ok("video", videos));
    }

    private static JsonArray options(Set<String> values) {
        JsonArray a = new JsonArray();
        a.add(Shapes.o("title", "All", "value", ""));
        for (String value : values) {
            if (!blank(value)) {
                a.add(Shapes.o("title", value, "value", value));
            }
        }
        return a;
    }

    // ---- feeds of posts (StaticPost)

    private JsonArray posts(Shapes shapes, List<Data.Video> list) {
        JsonArray a = new JsonArray();
        for (Data.Video v : list) {
            a.add(shapes.videoPost(v));
        }
        return a;
    }

    /** GET api/public/trending?p=&regionid=: the most viewed videos. */
    void trending(Req r) throws IOException {
        List<Data.Video> list = Store.byViews(store.videos(v -> !v.soon));
        r.json(Shapes.ok("video", posts(shapes(r), Store.page(list, page(r), 20))));
    }

    /** GET api/public/freshnew?p=&s=: the newest videos and the next page (0 at the end). */
    void fresh(Req r) throws IOException {
        List<Data.Video> list = store.videos(v -> !v.soon);
        int p = page(r);
        int s = size(r);
        r.json(Shapes.ok("video", posts(shapes(r), Store.page(list, p, s)),
                "nextpage", p * s < list.size() ? p + 1 : 0));
    }

    /** GET api/public/bubble?p=: the short clips. */
    void bubble(Req r) throws IOException {
        List<Data.Video> list = store.videos(v -> !v.isLong() && !v.soon);
        r.json(Shapes.ok("video", posts(shapes(r), Store.page(list, page(r), 20))));
    }

    /** GET /api/public/tag?tagid=|tagname=&mode=&order=: a tag, its videos (or posts with mode=post). */
    void tag(Req r) throws IOException {
        Data.Tag t = store.tag(r.param("tagid", ""), r.param("tagname"));
        if (t == null) {
            JsonObject body = Shapes.result(NOT_FOUND, "no such tag");
            body.add("video", new JsonArray());
            r.json(body);
            return;
        }
        Shapes shapes = shapes(r);
        List<Data.Video> videos = store.videos(v -> !v.soon && v.tags.contains(t.name));
        List<Data.Article> posts = new ArrayList<>();
        for (Data.Article a : store.articles.values()) {
            if (a.tags.contains(t.name)) {
                posts.add(a);
            }
        }
        JsonObject body = Shapes.ok("tag", shapes.tag(t, "post".equals(t.kind) ? posts.size() : videos.size()));
        if ("post".equals(r.param("mode"))) {
            JsonArray a = new JsonArray();
            for (Data.Article post : Store.page(posts, page(r), size(r))) {
                a.add(shapes.article(post, false));
            }
            body.add("article", a);
        } else {
            body.add("video", posts(shapes, Store.page("2".equals(r.param("order")) ? Store.byViews(videos)
                    : videos, page(r), size(r))));
        }
        r.json(body);
    }

    /** GET api/public/detail?code=: one post. */
    void postDetail(Req r) throws IOException {
        Data.Video v = store.video(r.param("code"));
        if (v == null) {
            fail(r, NOT_FOUND, "no such video");
        } else {
            r.json(Shapes.ok("detail", shapes(r).videoPost(v)));
        }
    }

    /** GET api/public/discover?regionid=: channels, video tags and gossip (post) tags of the discover tab. */
    void discover(Req r) throws IOException {
        Shapes shapes = shapes(r);
        JsonArray tags = new JsonArray();
        JsonArray gossips = new JsonArray();
        for (Data.Tag t : store.seed.tags) {
            if ("post".equals(t.kind)) {
                int n = 0;
                for (Data.Article a : store.articles.values()) {
                    n += a.tags.contains(t.name) ? 1 : 0;
                }
                gossips.add(shapes.tag(t, n));
            } else {
                tags.add(shapes.tag(t, store.videos(v -> v.tags.contains(t.name)).size()));
            }
        }
        r.json(Shapes.ok("channel", channels("3", r.param("regionid")), "tag", tags, "gossip", gossips));
    }

    /** GET api/public/column?mid=: the columns (subjects), of one user with mid=. */
    void columns(Req r) throws IOException {
        String mid = r.param("mid");
        Shapes shapes = shapes(r);
        JsonArray a = new JsonArray();
        for (Data.Column c : store.seed.columns) {
            if (blank(mid) || mid.equals(c.uploader)) {
                a.add(shapes.subject(c));
            }
        }
        r.json(Shapes.ok("column", a));
    }

    /** GET api/public/columnvideo?cid=: the videos of a column. */
    void columnVideos(Req r) throws IOException {
        Data.Column c = store.column(r.param("cid"));
        JsonArray a = new JsonArray();
        if (c != null) {
            Shapes shapes = shapes(r);
            for (String code : c.videos) {
                Data.Video v = store.video(code);
                if (v != null) {
                    a.add(shapes.videoItem(v));
                }
            }
        }
        JsonObject body = c == null ? Shapes.result(NOT_FOUND, "no such column") : Shapes.ok();
        body.add("video", a);
        r.json(body);
    }

    /**
     * GET api/public/home (everyone's), api/user/home (followed users') and api/public/unfollow
     * (users not followed): videos with the count newer than last= (seconds).
     */
    void home(Req r) throws IOException {
        Data.User me = viewer(r);
        boolean followed = r.path.equals("api/user/home");
        boolean unfollowed = r.path.endsWith("unfollow");
        if (followed && me == null) {
            JsonObject body = Shapes.result(noUserStatus(r), "sign in required");
            body.add("video", new JsonArray());
            r.json(body);
            return;
        }
        List<Data.Video> list = store.videos(v -> !v.soon
                && (!followed || me.follows.contains(v.uploader))
                && (!unfollowed || me == null || (!me.follows.contains(v.uploader) && !me.uid.equals(v.uploader))));
        long last = parseLong(r.param("last"));
        int fresh = 0;
        for (Data.Video v : list) {
            fresh += last > 0 && v.publish > last ? 1 : 0;
        }
        r.json(Shapes.ok("video", posts(shapes(r), Store.page(list, page(r), 20)),
                "refresh", Shapes.o("count", fresh)));
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** GET api/public/video?mid=: a user's videos. */
    void userVideos(Req r) throws IOException {
        String mid = r.param("mid", "");
        List<Data.Video> list = store.videos(v -> mid.equals(v.uploader));
        r.json(Shapes.ok("video", posts(shapes(r), Store.page(list, page(r), 20))));
    }

    // ---- one video

    /** GET api/video/detail?code=: the video, or the series with its episodes. */
    void detail(Req r) throws IOException {
        Data.Video v = store.video(r.param("code"));
        if (v == null) {
            fail(r, NOT_FOUND, "no such video");
        } else {
            r.json(Shapes.ok("detail", shapes(r).videoDetail(v)));
        }
    }

    /** GET api/video/next?code=: the next episode, else the next video of the same genre. */
    void next(Req r) throws IOException {
        String code = r.param("code");
        Data.Video v = store.video(code);
        if (v == null) {
            fail(r, NOT_FOUND, "no such video");
            return;
        }
        Shapes shapes = shapes(r);
        int ep = Store.episodeNo(code);
        if (v.isSeries() && ep < v.episodes.size()) {
            JsonObject d = shapes.videoDetail(v);
            JsonArray only = new JsonArray();
            only.add(d.getAsJsonArray("episode").get(ep)); // episode ep + 1, or 1 for the series code
            d.add("episode", only);
            r.json(Shapes.ok("detail", d));
            return;
        }
        List<Data.Video> same = store.videos(x -> !x.soon && x != v && x.genre.equals(v.genre));
        List<Data.Video> others = same.isEmpty() ? store.videos(x -> !x.soon && x != v) : same;
        if (others.isEmpty()) {
            fail(r, NOT_FOUND, "no next video");
        } else {
            r.json(Shapes.ok("detail", shapes.videoDetail(others.get(0))));
        }
    }

    /** GET api/video/relative?code=&tag=&type=: videos sharing a tag or the genre. */
    void related(Req r) throws IOException {
        Data.Video v = store.video(r.param("code"));
        String tag = r.param("tag", "");
        JsonArray a = new JsonArray();
        for (Data.Video x : store.videos(x -> x != v && !x.soon && (x.tags.contains(tag)
                || (v != null && (x.genre.equals(v.genre) || !Collections.disjoint(x.tags, v.tags)))))) {
            a.add(Shapes.moreItem(x));
        }
        r.json(Shapes.ok("videos", a));
    }

    /** GET api/video/browse?g=&tag=&p=: videos of a tag (or genre), in a group (genre or kind). */
    void browse(Req r) throws IOException {
        String g = r.param("g", "");
        String tag = r.param("tag", "");
        List<Data.Video> list = store.videos(v -> !v.soon
                && (tag.isEmpty() || v.tags.contains(tag) || v.genre.equalsIgnoreCase(tag))
                && (g.isEmpty() || g.equalsIgnoreCase(v.genre) || g.equalsIgnoreCase(v.kind) || v.tags.contains(g)));
        r.json(Shapes.ok("video", posts(shapes(r), Store.page(list, page(r), 20))));
    }

    /** GET api/spider/list?page=&type=: found videos of a kind (movie, series, clip) or genre. */
    void found(Req r) throws IOException {
        String type = r.param("type", "");
        List<Data.Video> list = store.videos(v -> !v.soon
                && (type.isEmpty() || type.equalsIgnoreCase(v.kind) || type.equalsIgnoreCase(v.genre)));
        r.json(Shapes.ok("video", posts(shapes(r), Store.page(list, page(r), 20))));
    }

    /** GET api/video/subtitles?code=: the subtitle files of a video. */
    void subtitles(Req r) throws IOException {
        Data.Video v = store.video(r.param("code"));
        if (v == null) {
            fail(r, NOT_FOUND, "no such video");
            return;
        }
        JsonArray a = new JsonArray();
        for (String lang : v.subtitles) {
            a.add(Shapes.o("name", new Locale(lang).getDisplayLanguage(Locale.ENGLISH), "lang", lang,
                    "uri", r.base() + "media/sub/" + r.param("code") + "." + lang + ".srt"));
        }
        r.json(Shapes.ok("subtitles", a));
    }

    /**
     * GET api/user/auth and api/user/auth3?mode=play|download&code=: the media URLs. Playing adds
     * the video to the signed-in caller's history and counts a view. A series' own code plays its
     * first episode.
     */
    void authorize(Req r) throws IOException {
        String code = r.param("code");
        Data.Video v = store.video(code);
        if (v != null && v.isSeries() && Store.episodeNo(code) == 0) {
            code = code + "-1";
        }
        String mode = r.param("mode", "play");
        if (session(r) == null) {
            fail(r, DEVICE_NEEDS_LOGIN, "unknown token");
        } else if (v == null) {
            fail(r, NOT_FOUND, "no such video");
        } else if (v.soon) {
            fail(r, FORBIDDEN, "not released yet");
        } else if (!"play".equals(mode) && !"download".equals(mode)) {
            fail(r, INVALID_INPUT, "mode is play or download");
        } else {
            JsonObject rates = shapes(r).mediaRates(code, v.duration);
            Data.User u = viewer(r);
            if ("play".equals(mode)) {
                v.views++;
                if (u != null) {
                    u.history.put(v.code, System.currentTimeMillis());
                }
            }
            JsonObject body = Shapes.ok("play", rates);
            if ("download".equals(mode)) {
                body.add("download", rates);
            }
            r.json(body);
        }
    }

    /** GET api/public/lived?userid=: the live show of a user, if live. */
    void lived(Req r) throws IOException {
        Data.User u = store.users.get(r.param("userid", ""));
        if (u == null || !u.live) {
            fail(r, NOT_FOUND, "not live");
        } else {
            r.json(Shapes.ok("liveid", "L" + u.uid));
        }
    }

    /** GET api/user/liveauth?liveid=: the stream of a live show. */
    void liveAuth(Req r) throws IOException {
        String id = r.param("liveid", "");
        Data.User u = id.startsWith("L") ? store.users.get(id.substring(1)) : null;
        if (session(r) == null) {
            fail(r, DEVICE_NEEDS_LOGIN, "unknown token");
        } else if (u == null || !u.live) {
            fail(r, NOT_FOUND, "not live");
        } else {
            r.json(Shapes.ok("liveid", id, "live", r.base() + "media/hls/live-" + u.uid + "/index.m3u8"));
        }
    }

    // ---- search


    /** GET api/search/hotwords: the most searched words, then the seed's. */
    void hotWords(Req r) throws IOException {
        List<String> words = new ArrayList<>(mSearched.keySet());
        words.sort((a, b) -> mSearched.get(b) - mSearched.get(a));
        for (String w : store.seed.hotwords) {
            if (!words.contains(w)) {
                words.add(w);
            }
        }
        JsonArray a = new JsonArray();
        for (int i = 0; i < Math.min(10, words.size()); i++) {
            a.add(Shapes.o(words.get(i), String.valueOf(i + 1)));
        }
        r.json(Shapes.ok("hotwords", a));
    }

    /** GET api/search/wordassoc?word=: titles, tags and hot words that contain the word. */
    void wordAssoc(Req r) throws IOException {
        String word = r.param("word", "").trim().toLowerCase(Locale.ROOT);
        Set<String> words = new LinkedHashSet<>();
        if (!word.isEmpty()) {
            for (Data.Video v : store.videos(v -> true)) {
                if (v.title.toLowerCase(Locale.ROOT).contains(word)) {
                    words.add(v.title);
                }
                for (String t : v.tags) {
                    if (t.contains(word)) {
                        words.add(t);
                    }
                }
            }
            for (String w : store.seed.hotwords) {
                if (w.contains(word)) {
                    words.add(w);
                }
            }
        }
        JsonObject body = Shapes.o("result", "OK", "count", String.valueOf(words.size()),
                "total", String.valueOf(words.size()));
        body.add("datas", Shapes.el(new ArrayList<>(words)));
        r.json(body);
    }

    /** GET api/search/go?word=&from=&size=&tag=all|long|short: videos whose title contains the word, offset paging. */
    void searchVideos(Req r) throws IOException {
        long start = System.nanoTime();
        String word = r.param("word", "").trim();
        if (!word.isEmpty()) {
            String key = word.toLowerCase(Locale.ROOT);
            mSearched.put(key, mSearched.containsKey(key) ? mSearched.get(key) + 1 : 1);
        }
        String lower = word.toLowerCase(Locale.ROOT);
        List<Data.Video> hits = word.isEmpty() ? new ArrayList<>()
                : store.videos(v -> v.title.toLowerCase(Locale.ROOT).contains(lower));
        int longCount = 0;
        for (Data.Video v : hits) {
            longCount += v.isLong() ? 1 : 0;
        }
        String tag = r.param("tag", "all");
        List<Data.Video> tagged = new ArrayList<>();
        for (Data.Video v : hits) {
            if ("long".equals(tag) ? v.isLong() : !"short".equals(tag) || !v.isLong()) {
                tagged.add(v);
            }
        }
        int from = Math.max(0, r.intParam("from", 0));
        int size = Math.max(1, Math.min(50, r.intParam("size", 20)));
        Shapes shapes = shapes(r);
        JsonArray datas = new JsonArray();
        for (int i = from; i < Math.min(tagged.size(), from + size); i++) {
            Data.Video v = tagged.get(i);
            datas.add(shapes.searched(v, v.title.toLowerCase(Locale.ROOT).startsWith(lower) ? 2.0 : 1.0));
        }
        JsonObject body = Shapes.o("result", "OK", "total", String.valueOf(hits.size()),
                "count", String.valueOf(datas.size()), "short", String.valueOf(hits.size() - longCount),
                "long", String.valueOf(longCount),
                "time", String.format(Locale.US, "%.3f", (System.nanoTime() - start) / 1e9));
        body.add("datas", datas);
        r.json(body);
    }

    /** GET api/search?q=&page=: users whose nickname contains the query. */
    void searchSharers(Req r) throws IOException {
        String q = r.param("q", "").trim().toLowerCase(Locale.ROOT);
        List<Data.User> hits = new ArrayList<>();
        for (Data.User u : store.users.values()) {
            if (!q.isEmpty() && u.nickname != null && u.nickname.toLowerCase(Locale.ROOT).contains(q)) {
                hits.add(u);
            }
        }
        Shapes shapes = shapes(r);
        JsonArray a = new JsonArray();
        int p = page(r);
        int pos = (p - 1) * 20;
        for (Data.User u : Store.page(hits, p, 20)) {
            JsonObject m = shapes.member(u);
            m.addProperty("pos", String.valueOf(pos++));
            a.add(m);
        }
        r.json(Shapes.ok("member", a, "page", Shapes.o("total", String.valueOf(hits.size()),
                "count", String.valueOf(a.size()))));
    }

    // ---- posts (articles) and votes

    /** GET api/article/list?tags=&mid=&p=&s=: posts with a tag, or of a user. */
    void articles(Req r) throws IOException {
        String tags = r.param("tags", "");
        String mid = r.param("mid", "");
        List<Data.Article> list = new ArrayList<>();
        for (Data.Article a : store.articles.values()) {
            if ((tags.isEmpty() || a.tags.contains(tags)) && (mid.isEmpty() || mid.equals(a.uploader))) {
                list.add(a);
            }
        }
        list.sort((a, b) -> Long.compare(b.publish, a.publish));
        Shapes shapes = shapes(r);
        JsonArray a = new JsonArray();
        for (Data.Article post : Store.page(list, page(r), size(r))) {
            a.add(shapes.article(post, false));
        }
        r.json(Shapes.ok("article", a));
    }

    /** GET api/article/detail?clink=: one post with its hot comments; counts a view. */
    void article(Req r) throws IOException {
        Data.Article a = store.articles.get(r.param("clink", ""));
        if (a == null) {
            fail(r, NOT_FOUND, "no such post");
        } else {
            a.views++;
            r.json(Shapes.ok("article", shapes(r).article(a, true)));
        }
    }

    /** POST api/article/like (clink): toggles the caller's like of a post. */
    void likeArticle(Req r) throws IOException {
        Data.User u = needUser(r, null);
        Data.Article a = store.articles.get(r.param("clink", ""));
        if (u == null) {
            return;
        }
        if (a == null) {
            fail(r, NOT_FOUND, "no such post");
        } else {
            if (!a.likedBy.remove(u.uid)) {
                a.likedBy.add(u.uid);
            }
            r.json(Shapes.ok("action", a.likedBy.contains(u.uid) ? "like" : "unlike"));
        }
    }

    /** POST api/article/vote (clink, val = option id): one vote per user per poll. */
    void vote(Req r) throws IOException {
        Data.User u = needUser(r, null);
        Data.Article a = store.articles.get(r.param("clink", ""));
        if (u == null) {
            return;
        }
        String val = r.param("val", "");
        for (Data.Vote vote : a == null ? new ArrayList<Data.Vote>() : a.votes) {
            for (Data.Option opt : vote.options) {
                if (opt.id.equals(val) || (vote.voteid + ":" + opt.id).equals(val)) {
                    if (vote.chosen.containsKey(u.uid)) {
                        fail(r, ALREADY_EXISTS, "already voted");
                    } else {
                        vote.chosen.put(u.uid, opt.id);
                        opt.count++;
                        r.json(Shapes.ok());
                    }
                    return;
                }
            }
        }
        fail(r, NOT_FOUND, "no such poll option");
    }
}
