/*
 * Backend stand-in for the app's API: what signed-in users do with videos (favorites, play
 * history, likes, their own uploads) and comments (list, add, reply, like, report, remove, count).
 */
package com.valvorix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ActivityApi extends ApiBase {

    ActivityApi(Store store) {
        super(store);
    }

    // ---- favorites

    /** GET api/user/isfavorite?code=: "yes" or "no" (always "no" for guests). */
    void isFavorite(Req r) throws IOException {
        Data.User u = viewer(r);
        Data.Video v = store.video(r.param("code"));
        r.json(Shapes.ok("favorite", u != null && v != null && u.favorites.contains(v.code) ? "yes" : "no"));
    }

    /** POST api/user/favorite (code) toggles a favorite and answers "add" or "del"; GET lists them. */
    void favorite(Req r) throws IOException {
        Data.User u = needUser(r, r.isPost() ? null : "favorite");
        if (u == null) {
            return;
        }
        if (!r.isPost()) {
            List<Data.Video> list = new ArrayList<>();
            for (String code : u.favorites) {
                Data.Video v = store.video(code);
                if (v != null) {
                    list.add(0, v);
                }
            }
            r.json(Shapes.ok("favorite", posts(r, list)));
            return;
        }
        Data.Video v = store.video(r.param("code"));
        if (v == null) {
            fail(r, NOT_FOUND, "no such video");
        } else if (u.favorites.remove(v.code)) {
            r.json(Shapes.ok("favorite", "del"));
        } else {
            u.favorites.add(v.code);
            store.notify(v.uploader, "7", u.uid, v.code, u.nickname + " saved your video");
            r.json(Shapes.ok("favorite", "add"));
        }
    }

    private JsonArray posts(Req r, List<Data.Video> list) {
        Shapes shapes = shapes(r);
        JsonArray a = new JsonArray();
        for (Data.Video v : list) {
            a.add(shapes.videoPost(v));
        }
        return a;
    }

    // ---- history

    /** GET api/user/history?starttime=&endtime= (yyyyMMdd, either order): videos played in those days. */
    void history(Req r) throws IOException {
        Data.User u = needUser(r, "history");
        if (u == null) {
            return;
        }
        long a = day(r.param("starttime"), 0);
        long b = day(r.param("endtime"), Long.MAX_VALUE);
        long from = Math.min(a, b);
        long to = Math.max(a, b) == Long.MAX_VALUE ? Long.MAX_VALUE : Math.max(a, b) + 24L * 3600 * 1000;
        List<Map.Entry<String, Long>> played = new ArrayList<>(u.history.entrySet());
        played.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<Data.Video> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : played) {
            Data.Video v = store.video(e.getKey());
            if (v != null && e.getValue() >= from && e.getValue() < to) {
                list.add(v);
            }
        }
        r.json(Shapes.ok("history", posts(r, list)));
    }

    private static long day(String yyyyMMdd, long fallback) {
        try {
            return yyyyMMdd == null ? fallback : new SimpleDateFormat("yyyyMMdd", Locale.US).parse(yyyyMMdd).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    /** POST api/history/removeall_v2: form "token" is the user token; clears the history. */
    void removeAllHistory(Req r) throws IOException {
        Data.User u = store.user(store.session(blank(r.param("token")) ? r.token() : r.param("token").trim()));
        if (u == null) {
            fail(r, SIGN_IN_NEEDED, "sign in required");
        } else {
            u.history.clear();
            r.json(Shapes.ok());
        }
    }

    // ---- likes

    /**
     * GET api/user/like?code= likes a video (post) of the feed; without code it lists the liked
     * ones (page=, pagesize=). GET api/user/unlike?code= takes the like back.
     */
    void like(Req r) throws IOException {
        String code = r.param("code");
        boolean unlike = r.path.endsWith("unlike");
        Data.User u = needUser(r, code == null && !unlike ? "like" : null);
        if (u == null) {
            return;
        }
        if (code == null && !unlike) {
            List<Data.Video> list = new ArrayList<>();
            for (String liked : u.liked) {
                Data.Video v = store.video(liked);
                if (v != null) {
                    list.add(0, v);
                }
            }
            r.json(Shapes.ok("like", posts(r, Store.page(list, page(r), size(r)))));
            return;
        }
        Data.Video v = store.video(code);
        if (v == null) {
            fail(r, NOT_FOUND, "no such video");
        } else if (unlike) {
            if (u.liked.remove(v.code)) {
                v.likes--;
            }
            r.json(Shapes.ok());
        } else {
            if (u.liked.add(v.code)) {
                v.likes++;
                store.notify(v.uploader, "5", u.uid, v.code, u.nickname + " liked your video");
            }
            r.json(Shapes.ok());
        }
    }

    /** GET api/video/checklike?code=: the caller's like (1) or unlike (2) of a video. */
    void checkLike(Req r) throws IOException {
        Data.User u = viewer(r);
        Data.Video v = store.video(r.param("code"));
        if (v == null) {
            fail(r, NOT_FOUND, "no such video");
            return;
        }
        Integer rated = u == null ? null : u.rated.get(v.code);
        // BooleanLikeReponse: "1" liked, "2" unliked, anything else not rated yet.
        r.json(Shapes.ok("like", rated == null ? "0" : String.valueOf(rated)));
    }

    /** POST api/video/addlike?code= (form type: 1 like, 2 unlike, else clear). */
    void addLike(Req r) throws IOException {
        Data.User u = needUser(r, null);
        if (u == null) {
            return;
        }
        Data.Video v = store.video(r.param("code"));
        int type = r.intParam("type", 0);
        if (v == null) {
            fail(r, NOT_FOUND, "no such video");
            return;
        }
        Integer before = u.rated.remove(v.code);
        if (before != null && before == 1) {
            v.likes--;
        }
        if (type == 1 || type == 2) {
            u.rated.put(v.code, type);
            v.likes += type == 1 ? 1 : 0;
        }
        r.json(Shapes.ok("like", v.likes));
    }

    // ---- own uploads

    /** GET api/user/video lists the caller's videos; POST (code) deletes one of them. */
    void ownVideos(Req r) throws IOException {
        Data.User u = needUser(r, r.isPost() ? null : "video");
        if (u == null) {
            return;
        }
        if (!r.isPost()) {
            r.json(Shapes.ok("video", posts(r, Store.page(store.videos(v -> u.uid.equals(v.uploader)),
                    page(r), 20))));
            return;
        }
        Data.Video v = store.video(r.param("code"));
        if (v == null) {
            fail(r, NOT_FOUND, "no such video");
        } else if (!u.uid.equals(v.uploader)) {
            fail(r, FORBIDDEN, "not your video");
        } else {
            v.deleted = true;
            r.json(Shapes.ok());
        }
    }

    // ---- comments

    /**
     * GET api/comment/list?code=&page=: the comments on a video, post or column, newest first. The
     * app reads this path two ways: CommentResponse wants "comment" as the list, the feed's
     * PublicCommentResponse (the call that adds a usertoken parameter) wants an object holding it.
     */
    void comments(Req r) throws IOException {
        String code = r.param("code", "");
        List<Data.Comment> all = store.commentsOn(code);
        int p = page(r);
        Shapes shapes = shapes(r);
        JsonArray data = new JsonArray();
        for (Data.Comment c : Store.page(all, p, 20)) {
            JsonObject item = shapes.comment(c);
            item.addProperty("total", String.valueOf(all.size()));
            item.addProperty("page", String.valueOf(p));
            item.addProperty("size", "20");
            data.add(item);
        }
        r.json(Shapes.ok("comment", r.param("usertoken") == null ? data
                : Shapes.o("total", all.size(), "page", p, "size", 20, "data", data)));
    }

    /** GET api/comment/count?code=. */
    void count(Req r) throws IOException {
        r.json(Shapes.ok("count", store.commentsOn(r.param("code", "")).size()));
    }

    /** GET api/user/mycomment?page= (the caller's) and api/public/comment?mid=&p= (a user's). */
    void userComments(Req r) throws IOException {
        String uid;
        if (r.path.startsWith("api/public/")) {
            uid = r.param("mid", "");
        } else {
            Data.User u = needUser(r, "comment");
            if (u == null) {
                return;
            }
            uid = u.uid;
        }
        List<Data.Comment> list = new ArrayList<>();
        for (Data.Comment c : store.comments) {
            if (c.uid.equals(uid)) {
                list.add(0, c);
            }
        }
        Shapes shapes = shapes(r);
        JsonArray a = new JsonArray();
        for (Data.Comment c : Store.page(list, page(r), 20)) {
            a.add(shapes.comment(c));
        }
        r.json(Shapes.ok("comment", a));
    }

    private boolean commentable(String code) {
        return store.video(code) != null || store.articles.containsKey(code) || store.column(code) != null;
    }

    /** The user who owns what a comment is on (video uploader, post or column author). */
    private String ownerOf(String code) {
        Data.Video v = store.video(code);
        Data.Article a = store.articles.get(code);
        Data.Column c = store.column(code);
        return v != null ? v.uploader : a != null ? a.uploader : c != null ? c.uploader : null;
    }

    /** POST api/comment/add: code, content, and for a reply reply_id, reply_uid, quote. */
    void add(Req r) throws IOException {
        Data.User u = needUser(r, null);
        if (u == null) {
            return;
        }
        String code = r.param("code", "");
        Data.Comment replyTo = blank(r.param("reply_id")) ? null : store.comment(r.param("reply_id"));
        if (!commentable(code)) {
            fail(r, NOT_FOUND, "nothing to comment on");
        } else if (blank(r.param("content"))) {
            fail(r, INVALID_INPUT, "content required");
        } else if (!blank(r.param("reply_id")) && replyTo == null) {
            fail(r, NOT_FOUND, "no such comment");
        } else {
            Data.Comment c = new Data.Comment();
            c.id = store.nextId();
            c.code = code;
            c.uid = u.uid;
            c.title = r.param("title");
            c.content = r.param("content").trim();
            c.time = System.currentTimeMillis() / 1000;
            if (replyTo != null) {
                c.replyId = replyTo.id;
                c.replyUid = replyTo.uid;
                c.quote = r.param("quote", replyTo.content);
                store.notify(replyTo.uid, "3", u.uid, code, c.content);
            } else {
                store.notify(ownerOf(code), "2", u.uid, code, c.content);
            }
            store.comments.add(c);
            r.json(Shapes.ok("id", c.id));
        }
    }

    /** GET api/comment/like?id= and api/comment/unlike?id=. */
    void likeComment(Req r) throws IOException {
        Data.User u = needUser(r, null);
        if (u == null) {
            return;
        }
        Data.Comment c = store.comment(r.param("id", ""));
        if (c == null) {
            fail(r, NOT_FOUND, "no such comment");
        } else if (r.path.endsWith("unlike")) {
            c.likedBy.remove(u.uid);
            r.json(Shapes.ok());
        } else {
            if (c.likedBy.add(u.uid)) {
                store.notify(c.uid, "4", u.uid, c.code, c.content);
            }
            r.json(Shapes.ok());
        }
    }

    /** POST api/comment/report: id, uid, reason, content, code. */
    void report(Req r) throws IOException {
        Data.Session s = session(r);
        Data.Comment c = store.comment(r.param("id", ""));
        if (s == null) {
            fail(r, DEVICE_NEEDS_LOGIN, "unknown token");
        } else if (c == null) {
            fail(r, NOT_FOUND, "no such comment");
        } else {
            c.reports.add(r.param("reason", "") + ":" + r.param("content", ""));
            r.json(Shapes.ok());
        }
    }

    /** POST api/comment/remove: id, code. Its author or the owner of what it is on may remove it. */
    void remove(Req r) throws IOException {
        Data.User u = needUser(r, null);
        if (u == null) {
            return;
        }
        Data.Comment c = store.comment(r.param("id", ""));
        if (c == null) {
            fail(r, NOT_FOUND, "no such comment");
        } else if (!u.uid.equals(c.uid) && !u.uid.equals(ownerOf(c.code))) {
            fail(r, FORBIDDEN, "not your comment");
        } else {
            store.comments.remove(c);
            r.json(Shapes.ok());
        }
    }
}
