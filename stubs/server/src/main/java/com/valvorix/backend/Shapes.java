/*
 * Backend stand-in for the app's API: the JSON shapes the app's response and value classes read
 * (model/api/response/*, model/vo/*, WiseDeserializer, MetaDataJsonAdapter).
 */
package com.valvorix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Shapes {

    private final Store mStore;
    /** Base URL of this server as the caller reached it; media and avatars are absolute. */
    private final String mBase;
    /** The signed-in caller, for the flags that depend on who asks (isfollow, islike, ...). */
    private final Data.User mViewer;

    Shapes(Store store, String base, Data.User viewer) {
        mStore = store;
        mBase = base;
        mViewer = viewer;
    }

    // ---- generic

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement e = el(kv[i + 1]);
            if (e != null) {
                obj.add((String) kv[i], e);
            }
        }
        return obj;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return null;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object item : (List<?>) v) {
                JsonElement e = el(item);
                a.add(e == null ? JsonNull.INSTANCE : e);
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** The "result" block of ApiResponse and BaseResponse: status 0 is success. */
    static JsonObject result(int status, String message) {
        return o("result", o("status", status, "message", message));
    }

    static JsonObject ok() {
        return result(0, "ok");
    }

    static JsonObject ok(Object... kv) {
        JsonObject obj = o(kv);
        obj.add("result", o("status", 0, "message", "ok"));
        return obj;
    }

    static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }

    static String clock(int seconds) {
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    String abs(String path) {
        return path == null || path.startsWith("http") ? path : mBase + path;
    }

    static String img(String code) {
        return "img/" + code + ".png";
    }

    static JsonObject images(String code) {
        return o("image1", img(code), "image2", img(code + "-m"), "image3", img(code + "-s"));
    }

    // ---- members (model/vo/Member)

    /** A user as others see them: counts, follow flag relative to the viewer. */
    JsonObject member(Data.User u) {
        if (u == null) {
            return null;
        }
        int shares = mStore.videos(v -> u.uid.equals(v.uploader)).size();
        return o("uid", u.uid, "nickname", u.nickname, "username", u.nickname, "avatar", abs(u.avatar),
                "slogan", u.slogan, "gender", u.gender, "birthday", u.birthday,
                "fans", mStore.fansOf(u.uid).size(), "follow", u.follows.size(), "share", shares,
                "isfollow", mViewer != null && mViewer.follows.contains(u.uid) ? 1 : 0);
    }

    /** The caller's own account: token, device id, e-mail and unread count added. */
    JsonObject self(Data.User u, Data.Session s) {
        JsonObject m = member(u);
        m.addProperty("usertoken", s.token);
        if (s.deviceId != null) {
            m.addProperty("userid", s.deviceId);
        }
        m.addProperty("username", u.email);
        m.addProperty("unread", unread(u.uid));
        return m;
    }

    /** The profile tabs of ProfileActivity: 12 videos, 15 posts, 14 subjects, 17 comments. */
    static JsonArray tabs(String uid) {
        JsonArray a = new JsonArray();
        a.add(o("mode", "12", "name", "Videos", "url", "api/public/video?mid=" + uid));
        a.add(o("mode", "15", "name", "Posts", "url", "api/article/list?mid=" + uid));
        a.add(o("mode", "14", "name", "Columns", "url", "api/public/column?mid=" + uid));
        a.add(o("mode", "17", "name", "Comments", "url", "api/public/comment?mid=" + uid));
        return a;
    }

    int unread(String uid) {
        int n = 0;
        for (Data.Message m : mStore.messagesOf(uid)) {
            n += m.readTime == 0 ? 1 : 0;
        }
        return n;
    }

    // ---- videos

    private String title(Data.Video v, int episode) {
        return episode > 0 && episode <= v.episodes.size()
                ? v.title + " " + episode + ": " + v.episodes.get(episode - 1) : v.title;
    }

    int commentCount(String code) {
        return mStore.commentsOn(code).size();
    }

    String shareLink(String code) {
        return mBase + "page/detailnew?code=" + code + "&nv=1";
    }

    /** model/vo/Video as the channel, column, filter and more lists read it. */
    JsonObject videoItem(Data.Video v) {
        return o("code", v.code, "title", v.title, "type", v.isSeries() ? 2 : 1, "status", v.soon ? 0 : 1,
                "pic", img(v.code), "episodePicture", img(v.code + "-m"), "parent", v.code,
                "summary", v.summary, "genre", v.genre, "duration", clock(v.duration),
                "rating", v.rating, "director", v.director, "cast", v.cast, "region", v.region,
                "releaseDate", v.year, "language", v.language, "views", String.valueOf(v.views),
                "playCount", String.valueOf(v.views), "comments", commentCount(v.code),
                "like", String.valueOf(v.likes), "episode", String.valueOf(Math.max(1, v.episodes.size())),
                "latestEpisode", String.valueOf(v.episodes.size()), "publishTime", String.valueOf(v.publish),
                "sharelink", shareLink(v.code), "hassubtitles", v.subtitles.isEmpty() ? "0" : "1",
                "nickname", nickname(v.uploader), "member", member(mStore.users.get(v.uploader)));
    }

    /** MoreCategoryResponse and relative items: code, picture, title, title3, it, episodeno. */
    static JsonObject moreItem(Data.Video v) {
        return o("code", v.code, "picture", img(v.code), "title", v.title, "title3", v.genre,
                "it", v.year, "episodeno", String.valueOf(v.episodes.size()));
    }

    private String nickname(String uid) {
        Data.User u = mStore.users.get(uid);
        return u == null ? null : u.nickname;
    }

    /** RemoteVideo.Metadata as MetaDataJsonAdapter reads it (title is a list, all strings). */
    static JsonObject metadata(Data.Video v) {
        return o("title", el(Collections.singletonList(v.title)), "summary", v.summary,
                "duration", clock(v.duration), "rating", v.rating, "director", v.director, "cast", v.cast,
                "region", v.region, "releasedate", v.year, "language", v.language,
                "playcount", String.valueOf(v.views), "episode", String.valueOf(v.episodes.size()),
                "IMDB", "");
    }

    /**
     * One video as RemoteVideo and as StaticPost / PublicStaticPost read it: the same lists
     * (api/public/video, api/user/video, api/user/like ...) are parsed into either class.
     */
    JsonObject videoPost(Data.Video v) {
        JsonObject post = o("code", v.code, "parent", v.code, "type", v.isSeries() ? "2" : "1",
                "templateid", "24", "tpl", "1", "cid", v.kind, "title", v.title, "tag", v.genre,
                "tags", String.join(",", v.tags), "status", v.soon ? "0" : "1",
                "hassubtitles", v.subtitles.isEmpty() ? "0" : "1", "metadata", metadata(v),
                "pictures", images(v.code), "total", String.valueOf(v.episodes.size()),
                "latestepisode", String.valueOf(v.episodes.size()),
                "duration", String.valueOf(v.duration), "resolution", "160x90", "pwidth", 160, "pheight", 90,
                "comments", String.valueOf(commentCount(v.code)), "like", String.valueOf(v.likes),
                "favor", String.valueOf(v.likes), "unlike", "0", "share", "0",
                "view", String.valueOf(v.views), "playcount", String.valueOf(v.views), "score", v.rating,
                "publishtime", String.valueOf(v.publish), "createtime", v.publish,
                "sharelink", shareLink(v.code), "userupload", member(mStore.users.get(v.uploader)),
                "islike", mViewer != null && mViewer.liked.contains(v.code) ? "1" : "0");
        JsonArray top = new JsonArray();
        for (Data.Comment c : Store.page(mStore.commentsOn(v.code), 1, 2)) {
            top.add(comment(c));
        }
        post.add("comment", top);
        return post;
    }

    /** The detail and playlist form: a series lists its episodes. */
    JsonObject videoDetail(Data.Video v) {
        JsonObject d = videoPost(v);
        d.remove("comment");
        d.addProperty("parentTitle", v.title);
        d.addProperty("parentPicture", img(v.code));
        JsonArray eps = new JsonArray();
        for (int i = 1; i <= v.episodes.size(); i++) {
            String code = v.code + "-" + i;
            eps.add(o("code", code, "type", 2, "picture", img(code), "episodeno", String.valueOf(i),
                    "status", "1", "title", title(v, i), "subtitles", v.subtitles.isEmpty() ? "0" : "1"));
        }
        d.add("episode", eps);
        return d;
    }

    /** One hit of api/search/go (SearchedVideo with its meta). */
    JsonObject searched(Data.Video v, double score) {
        return o("code", v.code, "score", score, "image1", img(v.code), "image2", img(v.code + "-m"),
                "image3", img(v.code + "-s"),
                "meta", o("title", v.title, "duration", clock(v.duration), "keywords", String.join(",", v.tags),
                        "publishtime", v.publish, "region", v.region, "casts", v.cast,
                        "directors", v.director, "releasedate", v.year, "genre", v.genre,
                        "length", v.isLong() ? "long" : "short", "playcount", String.valueOf(v.views),
                        "nickname", nickname(v.uploader), "views", String.valueOf(v.views),
                        "hassubtitles", v.subtitles.isEmpty() ? "0" : "1", "rating", v.rating));
    }

    /** MediaRates: the mp4 and the HLS playlist this server serves for the code. */
    JsonObject mediaRates(String code, int length) {
        String ticket = Store.newToken();
        mStore.tickets.put(ticket, code);
        String mp4 = mBase + "media/mp4/" + code + ".mp4?ticket=" + ticket;
        String hls = mBase + "media/hls/" + code + "/index.m3u8";
        JsonArray rates = new JsonArray();
        rates.add(o("name", "240P", "rate", "240", "uri", mp4, "size", String.valueOf(MediaFiles.size("sample.mp4"))));
        rates.add(o("name", "360P", "rate", "360", "uri", hls,
                "size", String.valueOf(MediaFiles.size("seg0.ts") + MediaFiles.size("seg1.ts"))));
        return o("rates", rates, "url", mp4, "ticket", ticket, "length", String.valueOf(length),
                "ver", "1");
    }

    // ---- comments (model/vo/Comment and the feed's comment post)

    JsonObject comment(Data.Comment c) {
        Data.User author = mStore.users.get(c.uid);
        Data.User replyTo = c.replyUid == null ? null : mStore.users.get(c.replyUid);
        boolean liked = mViewer != null && c.likedBy.contains(mViewer.uid);
        JsonObject obj = o("id", c.id, "code", c.code, "suid", c.uid, "title", c.title, "content", c.content,
                "reply_id", c.replyId, "reply_uid", c.replyUid, "quote", c.quote,
                "addtime", String.valueOf(c.time), "up", String.valueOf(c.likedBy.size()), "down", "0",
                "publisher", member(author), "replyer", member(replyTo), "isLiked", liked);
        // What the comment is on (UserCommentVideo): status "0" is a video that can be opened.
        Data.Video v = mStore.video(c.code);
        obj.add("video", o("code", c.code, "status", v != null && !v.soon ? "0" : "1",
                "title", v != null ? v.title : null, "pictures", images(v != null ? v.code : c.code)));
        return obj;
    }

    // ---- posts (PostSummary) and votes

    JsonObject article(Data.Article a, boolean withComments) {
        JsonArray votes = new JsonArray();
        for (Data.Vote vote : a.votes) {
            JsonArray options = new JsonArray();
            for (Data.Option opt : vote.options) {
                options.add(o("id", opt.id, "title", opt.title, "votes", opt.count));
            }
            // "voted" is the option the viewer chose, absent when they have not voted.
            votes.add(o("id", vote.voteid, "title", vote.title, "options", options,
                    "voted", mViewer == null ? null : vote.chosen.get(mViewer.uid)));
        }
        List<Data.Comment> list = mStore.commentsOn(a.clink);
        JsonObject obj = o("id", a.clink, "clink", a.clink, "cid", a.cid, "pid", "15", "title", a.title,
                "stitle", a.description, "description", a.description, "source", nickname(a.uploader),
                "url", "page/detailmore?clink=" + a.clink, "pic", img(a.clink), "tpl", "1",
                "sharelink", mBase + "page/detailmore?clink=" + a.clink, "userupload", member(mStore.users.get(a.uploader)),
                "view", String.valueOf(a.views), "comment", String.valueOf(list.size()),
                "like", String.valueOf(a.likes + a.likedBy.size()), "share", "0", "vote", votes,
                "postime", String.valueOf(a.publish),
                "likeornot", mViewer != null && a.likedBy.contains(mViewer.uid) ? 1 : 0);
        if (withComments) {
            JsonArray hot = new JsonArray();
            for (Data.Comment c : Store.page(list, 1, 3)) {
                Data.User u = mStore.users.get(c.uid);
                hot.add(o("id", c.id, "pid", a.clink, "userid", c.uid, "nickname", u == null ? null : u.nickname,
                        "avatar", u == null ? null : abs(u.avatar), "content", c.content));
            }
            obj.add("comments", hot);
        }
        return obj;
    }

    // ---- tags, channels, regions, columns

    /** A tag as Gossip and DiscoverActPost read it; count is its videos (or posts for a post tag). */
    JsonObject tag(Data.Tag t, int count) {
        boolean posts = "post".equals(t.kind);
        return o("tagid", t.tagid, "id", t.tagid, "text", t.name, "name", t.name, "description", t.description,
                "video", posts ? "0" : String.valueOf(count), "post", posts ? String.valueOf(count) : "0",
                "pic", img(t.tagid), "thumb", img(t.tagid + "-s"), "spic", img(t.tagid + "-s"),
                "mpic", img(t.tagid + "-m"), "bpic", img(t.tagid), "keywords", t.name,
                "count", String.valueOf(count), "view", String.valueOf(count * 37),
                "url", "api/public/tag?tagid=" + t.tagid);
    }

    static JsonObject channel(Data.Channel c) {
        JsonObject obj = o("cid", c.cid, "parentid", c.menu, "name", c.name, "pic", img("ch" + c.cid),
                "mpic", img("ch" + c.cid + "-m"), "spic", img("ch" + c.cid + "-s"), "url", c.url,
                "mode", c.mode, "disablescroll", 0);
        if (c.mode == 17) {
            JsonArray params = new JsonArray();
            params.add(o("f", "new", "g", "", "r", "", "y", ""));
            obj.add("params", params);
        }
        return obj;
    }

    JsonObject region(Data.Region r) {
        return r == null ? null : o("regionid", r.regionid, "name", r.name,
                "language", r.language, "icon", abs(r.icon));
    }

    JsonObject subject(Data.Column c) {
        Data.User u = mStore.users.get(c.uploader);
        return o("code", c.code, "cid", c.code, "title", c.title, "image", img(c.code),
                "url", mBase + "page/detailmore?cid=" + c.code, "sharelink", mBase + "page/detailmore?cid=" + c.code,
                "avatar", u == null ? null : abs(u.avatar), "nickname", u == null ? null : u.nickname,
                "comments", String.valueOf(commentCount(c.code)), "views", String.valueOf(c.views));
    }

    // ---- messages (NotificationPost)

    JsonObject message(Data.Message m) {
        Data.Video v = mStore.video(m.code);
        JsonObject video = o("code", m.code, "pictures", v == null ? o() : images(v.code));
        return o("id", m.id, "type", m.type, "content", m.content, "sendtime", String.valueOf(m.time),
                "readtime", m.readTime == 0 ? "" : String.valueOf(m.readTime),
                "isread", m.readTime != 0 ? "1" : "0", "sender", member(mStore.users.get(m.sender)), "video", video);
    }
}
