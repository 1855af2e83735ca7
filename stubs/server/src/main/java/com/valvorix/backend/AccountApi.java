/*
 * Backend stand-in for the app's API: devices, accounts and people (api/user/open, sign up / in /
 * out, password reset, social sign-in, profile, avatar upload, push token, feedback, messages,
 * follows and fans, video reports, ad config, share-app link, the tracker's event endpoints).
 */
package com.valvorix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi extends ApiBase {

    AccountApi(Store store) {
        super(store);
    }

    /** POST api/user/open: device login. Answers the user, the domains (this server), menus, region, version. */
    void open(Req r) throws IOException {
        String deviceId = r.param("device");
        if (blank(deviceId)) {
            fail(r, INVALID_INPUT, "device required");
            return;
        }
        Data.Session guest = store.deviceSession(deviceId);
        Data.Device d = store.devices.get(deviceId);
        d.appId = r.param("appid");
        d.lang = r.param("lang", d.lang);
        d.appVersion = r.param("appver");
        d.osVersion = r.param("osver");
        d.model = r.param("dt");
        Data.Region region = store.region(r.param("regionid", ""));
        if (region == null) {
            region = store.region(d.regionId == null ? "" : d.regionId);
        }
        if (region == null) {
            region = store.seed.regions.get(0);
            for (Data.Region each : store.seed.regions) {
                if (d.lang != null && d.lang.startsWith(each.language)) {
                    region = each;
                }
            }
        }
        d.regionId = region.regionid;

        // A signed-in user's token stays valid across device logins.
        Data.Session current = session(r);
        Data.User user = store.user(current);
        Shapes shapes = new Shapes(store, r.base(), user);
        JsonObject member = user != null ? shapes.self(user, current)
                : Shapes.o("usertoken", guest.token, "userid", deviceId);
        String base = r.base();
        JsonObject domain = Shapes.o("epg", base, "aaa", base, "pic", base, "search", base,
                "analytics", base, "customer", base, "picresize", base, "res", base);
        JsonArray menus = new JsonArray();
        for (Data.Menu m : store.seed.menus) {
            menus.add(Shapes.o("id", m.id, "name", m.name));
        }
        r.json(Shapes.ok("user", member, "domain", domain, "settings", el(store.seed.settings),
                "version", el(store.seed.version), "region", shapes.region(region), "menu", menus,
                "ad", Shapes.o("skip", 3, "mode", "1", "link", base + "page/detailnew?code=M101&nv=1",
                        "pictures", Shapes.o("image1", base + "img/poster.png"))));
    }

    private static JsonObject el(Map<String, String> map) {
        JsonObject obj = new JsonObject();
        for (Map.Entry<String, String> e : map.entrySet()) {
            obj.addProperty(e.getKey(), e.getValue());
        }
        return obj;
    }

    /** The device of the caller's token, so a signed-in token belongs to the same device. */
    private String deviceOf(Req r) {
        Data.Session s = session(r);
        return s == null ? null : s.deviceId;
    }

    private void signedIn(Req r, Data.User u) throws IOException {
        Data.Session s = store.newSession(deviceOf(r), u.uid);
        r.json(Shapes.ok("member", new Shapes(store, r.base(), u).self(u, s)));
    }

    /** POST api/user/register: email, password, nickname, agree. */
    void register(Req r) throws IOException {
        String email = r.param("email", "").trim();
        String password = r.param("password", "");
        String nickname = r.param("nickname", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 6 || nickname.isEmpty()) {
            fail(r, INVALID_INPUT, "e-mail, a password of 6 or more characters and a nickname are required");
        } else if ("0".equals(r.param("agree"))) {
            fail(r, INVALID_INPUT, "the terms must be accepted");
        } else if (store.userByEmail(email) != null) {
            fail(r, ALREADY_EXISTS, "e-mail already registered");
        } else {
            signedIn(r, store.newUser(email, password, nickname));
        }
    }

    /** POST api/user/signin: email, password. */
    void signIn(Req r) throws IOException {
        Data.User u = store.userByEmail(r.param("email", "").trim());
        String password = r.param("password", "");
        if (u == null || u.password == null) {
            fail(r, NO_SUCH_USER, "no such user");
        } else if (!password.equals(u.password) && !password.equals(u.resetPassword)) {
            fail(r, WRONG_PASSWORD, "wrong password");
        } else {
            if (password.equals(u.resetPassword)) {
                u.password = password;
                u.resetPassword = null;
            }
            signedIn(r, u);
        }
    }

    /** GET api/user/signout: ends the user token and answers the device's guest token. */
    void signOut(Req r) throws IOException {
        Data.Session s = session(r);
        if (s == null) {
            fail(r, DEVICE_NEEDS_LOGIN, "unknown token");
            return;
        }
        Data.Session guest = s;
        if (s.uid != null) {
            store.sessions.remove(s.token);
            guest = s.deviceId != null ? store.deviceSession(s.deviceId) : store.newSession(null, null);
        }
        r.json(Shapes.ok("member", Shapes.o("usertoken", guest.token, "userid", guest.deviceId)));
    }

    /** POST api/user/findpwd: email. Leaves a one-time password in the outbox that also signs in. */
    void findPassword(Req r) throws IOException {
        Data.User u = store.userByEmail(r.param("email", "").trim());
        if (u == null || u.password == null) {
            fail(r, NO_SUCH_USER, "no such user");
            return;
        }
        u.resetPassword = Store.newToken().substring(0, 10);
        Map<String, String> mail = new LinkedHashMap<>();
        mail.put("to", u.email);
        mail.put("subject", "Your new password");
        mail.put("password", u.resetPassword);
        store.outbox.add(mail);
        r.json(Shapes.ok());
    }

    /** POST api/user/fbsignin, twsignin, glsignin: the provider's id and token. */
    void socialSignIn(Req r) throws IOException {
        String provider = r.path.substring("api/user/".length(), "api/user/".length() + 2);
        String id = r.param(provider + "id");
        String token = r.param("tw".equals(provider) ? "oauthtoken" : "accesstoken");
        if (blank(id) || blank(token)) {
            fail(r, INVALID_INPUT, "id and token required");
            return;
        }
        // Facebook's fbid is the app's own id, the same for every user: its users differ by token.
        String who = "fb".equals(provider) ? token : id;
        String key = provider + ":" + who;
        Data.User u = store.userBySocial(key);
        String email = r.param("email");
        if (u == null && !blank(email) && store.userByEmail(email) != null
                && store.userByEmail(email).social == null) {
            u = store.userByEmail(email);
            u.social = key;
        }
        if (u == null) {
            String name = r.param("fullname", ("fb".equals(provider) ? "Facebook" : "tw".equals(provider)
                    ? "Twitter" : "Google") + " user " + who.substring(Math.max(0, who.length() - 4)));
            u = store.newUser(blank(email) ? null : email, null, name);
            u.social = key;
            if (!blank(r.param("avatar"))) {
                u.avatar = r.param("avatar");
            }
        }
        signedIn(r, u);
    }

    /** GET api/user/profile reads the caller's profile; POST updates the member[...] fields. */
    void profile(Req r) throws IOException {
        Data.User u = needUser(r, null);
        if (u == null) {
            return;
        }
        if (!r.isPost()) {
            JsonObject m = shapes(r).self(u, session(r));
            m.add("tabs", Shapes.tabs(u.uid));
            r.json(Shapes.ok("profile", m));
            return;
        }
        String gender = r.param("member[gender]");
        String birthday = r.param("member[birthday]");
        if ((gender != null && !gender.matches("-?\\d+"))
                || (birthday != null && !birthday.matches("\\d{4}/\\d{1,2}/\\d{1,2}"))
                || (r.param("member[nickname]") != null && blank(r.param("member[nickname]")))) {
            fail(r, INVALID_INPUT, "invalid profile field");
            return;
        }
        u.nickname = r.param("member[nickname]", u.nickname);
        u.slogan = r.param("member[slogan]") != null ? r.param("member[slogan]") : u.slogan;
        u.gender = gender != null ? Math.max(0, Integer.parseInt(gender)) : u.gender;
        u.birthday = r.param("member[birthday]", u.birthday);
        u.avatar = r.param("member[avatar]", u.avatar);
        r.json(Shapes.ok());
    }

    /** GET api/public/profile?mid=: another user's profile with the profile page tabs. */
    void publicProfile(Req r) throws IOException {
        Data.User u = store.users.get(r.param("mid", ""));
        if (u == null) {
            fail(r, NOT_FOUND, "no such user");
            return;
        }
        JsonObject m = shapes(r).member(u);
        m.add("tabs", Shapes.tabs(u.uid));
        r.json(Shapes.ok("profile", m));
    }

    /**
     * POST api/user/uploadavatar (multipart, part "upfile"): stores the image, makes it the
     * signed-in caller's avatar and answers its URL. Guests may upload too (feedback images).
     */
    void uploadAvatar(Req r) throws IOException {
        Req.Part part = r.file("upfile") != null ? r.file("upfile") : r.anyFile();
        if (session(r) == null) {
            fail(r, DEVICE_NEEDS_LOGIN, "unknown token");
            return;
        }
        if (part == null || part.bytes.length == 0) {
            fail(r, INVALID_INPUT, "no file");
            return;
        }
        String name = part.fileName == null ? "" : part.fileName.toLowerCase();
        String ext = name.endsWith(".png") ? ".png" : name.endsWith(".gif") ? ".gif" : ".jpg";
        Data.Upload upload = new Data.Upload();
        upload.bytes = part.bytes;
        upload.contentType = ".png".equals(ext) ? "image/png" : ".gif".equals(ext) ? "image/gif" : "image/jpeg";
        String id = store.nextId() + ext;
        store.uploads.put(id, upload);
        String url = r.base() + "upload/" + id;
        Data.User u = viewer(r);
        if (u != null) {
            u.avatar = url;
        }
        r.json(Shapes.ok("avatar", Shapes.o("value", url, "url", url)));
    }

    /** POST api/user/notify: form "token" is the push token of the caller's session. */
    void pushToken(Req r) throws IOException {
        Data.Session s = session(r);
        if (s == null) {
            fail(r, DEVICE_NEEDS_LOGIN, "unknown token");
        } else if (blank(r.param("token"))) {
            fail(r, INVALID_INPUT, "token required");
        } else {
            s.pushToken = r.param("token");
            r.json(Shapes.ok());
        }
    }

    /** POST /api/user/feedback: email, content, images[]. */
    void feedback(Req r) throws IOException {
        if (blank(r.param("content"))) {
            fail(r, INVALID_INPUT, "content required");
            return;
        }
        Data.User u = viewer(r);
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("uid", u == null ? "" : u.uid);
        entry.put("email", r.param("email", ""));
        entry.put("content", r.param("content"));
        entry.put("images", String.join(" ", r.params("images[]")));
        store.feedback.add(entry);
        r.json(Shapes.ok());
    }

    /** GET api/user/message: the list (page=), or with id= and action=read|del one message. */
    void messages(Req r) throws IOException {
        Data.User u = needUser(r, r.param("id") == null ? "message" : null);
        if (u == null) {
            return;
        }
        Shapes shapes = shapes(r);
        String id = r.param("id");
        if (id == null) {
            JsonArray list = new JsonArray();
            for (Data.Message m : Store.page(store.messagesOf(u.uid), page(r), 20)) {
                list.add(shapes.message(m));
            }
            r.json(Shapes.ok("message", list));
            return;
        }
        Data.Message found = null;
        for (Data.Message m : store.messages) {
            if (m.id.equals(id) && m.uid.equals(u.uid)) {
                found = m;
            }
        }
        String action = r.param("action", "");
        if (found == null) {
            fail(r, NOT_FOUND, "no such message");
        } else if ("del".equals(action)) {
            store.messages.remove(found);
            r.json(Shapes.ok());
        } else if ("read".equals(action)) {
            found.readTime = found.readTime == 0 ? System.currentTimeMillis() / 1000 : found.readTime;
            r.json(Shapes.ok());
        } else {
            fail(r, INVALID_INPUT, "action is read or del");
        }
    }

    /** GET api/user/unreadmessage. */
    void unread(Req r) throws IOException {
        Data.User u = needUser(r, null);
        if (u != null) {
            r.json(Shapes.ok("message", Shapes.o("unread", shapes(r).unread(u.uid))));
        }
    }

    /** POST api/user/follow (mid, follow=0 follows, 1 unfollows); GET lists the caller's follows. */
    void follow(Req r) throws IOException {
        if (!r.isPost()) {
            Data.User u = needUser(r, "follow");
            if (u != null) {
                members(r, "follow", new ArrayList<>(u.follows));
            }
            return;
        }
        Data.User u = needUser(r, null);
        if (u == null) {
            return;
        }
        Data.User other = store.users.get(r.param("mid", ""));
        if (other == null) {
            fail(r, NOT_FOUND, "no such user");
        } else if (other == u) {
            fail(r, INVALID_INPUT, "cannot follow yourself");
        } else if ("0".equals(r.param("follow"))) {
            if (u.follows.add(other.uid)) {
                store.notify(other.uid, "1", u.uid, null, u.nickname + " started following you");
            }
            r.json(Shapes.ok());
        } else {
            u.follows.remove(other.uid);
            r.json(Shapes.ok());
        }
    }

    /** GET api/user/fans. */
    void fans(Req r) throws IOException {
        Data.User u = needUser(r, "fans");
        if (u != null) {
            members(r, "fans", uids(store.fansOf(u.uid)));
        }
    }

    /** GET api/public/follow?mid= and api/public/fans?mid=. */
    void publicFollowOrFans(Req r) throws IOException {
        Data.User u = store.users.get(r.param("mid", ""));
        boolean fans = r.path.endsWith("fans");
        if (u == null) {
            JsonObject body = Shapes.result(NOT_FOUND, "no such user");
            body.add(fans ? "fans" : "follow", new JsonArray());
            r.json(body);
            return;
        }
        members(r, fans ? "fans" : "follow", fans ? uids(store.fansOf(u.uid)) : new ArrayList<>(u.follows));
    }

    /** GET api/public/recommend: users the caller does not follow yet. */
    void recommend(Req r) throws IOException {
        Data.User me = viewer(r);
        List<String> list = new ArrayList<>();
        for (Data.User u : store.users.values()) {
            if (u != me && (me == null || !me.follows.contains(u.uid))) {
                list.add(u.uid);
            }
        }
        members(r, "member", list);
    }

    /** GET api/category/uploader: the users with the most videos. */
    void uploaders(Req r) throws IOException {
        List<Data.User> list = new ArrayList<>(store.users.values());
        Map<String, Integer> shares = new HashMap<>();
        for (Data.User u : list) {
            shares.put(u.uid, store.videos(v -> u.uid.equals(v.uploader)).size());
        }
        list.sort((a, b) -> shares.get(b.uid) - shares.get(a.uid));
        JsonArray a = new JsonArray();
        Shapes shapes = shapes(r);
        for (Data.User u : list) {
            if (shares.get(u.uid) > 0) {
                a.add(shapes.member(u));
            }
        }
        r.json(Shapes.ok("uploader", a));
    }

    private static List<String> uids(List<Data.User> users) {
        List<String> list = new ArrayList<>();
        for (Data.User u : users) {
            list.add(u.uid);
        }
        return list;
    }

    private void members(Req r, String key, List<String> uids) throws IOException {
        Shapes shapes = shapes(r);
        JsonArray a = new JsonArray();
        for (String uid : Store.page(uids, page(r), 20)) {
            JsonObject m = shapes.member(store.users.get(uid));
            if (m != null) {
                a.add(m);
            }
        }
        r.json(Shapes.ok(key, a));
    }

    /** POST api/user/report: code, reason, content. */
    void reportVideo(Req r) throws IOException {
        if (session(r) == null) {
            fail(r, DEVICE_NEEDS_LOGIN, "unknown token");
        } else if (store.video(r.param("code")) == null) {
            fail(r, NOT_FOUND, "no such video");
        } else if (!r.param("reason", "").matches("\\d+")) {
            fail(r, INVALID_INPUT, "reason required");
        } else {
            Data.User u = viewer(r);
            Map<String, String> report = new LinkedHashMap<>();
            report.put("code", r.param("code"));
            report.put("reason", r.param("reason"));
            report.put("content", r.param("content", ""));
            report.put("uid", u == null ? "" : u.uid);
            store.reports.add(report);
            r.json(Shapes.ok());
        }
    }

    /** GET api/user/adconfig: ads are switched off everywhere. */
    void adConfig(Req r) throws IOException {
        JsonArray none = new JsonArray();
        r.json(Shapes.ok("config", Shapes.o("group", "none", "enable", 0, "adswitch", Shapes.o("search", none,
                "loading", none, "videodetail", none, "categoyy_movie", none, "category_discover", none))));
    }

    /** GET api/public/shareapp: the invitation link (the promo page) of the caller. */
    void shareApp(Req r) throws IOException {
        Data.User u = viewer(r);
        String url = r.base() + "api/package/promo" + (u == null ? "" : "?u=" + u.uid);
        r.json(Shapes.ok("url", url, "title", "Watch with me", "content", "Install the app with this link."));
    }

    /** POST api/analytics/event and api/ad/install: the tracker's events, kept as sent. */
    void trackerEvent(Req r) throws IOException {
        Map<String, String> event = new LinkedHashMap<>();
        event.put("path", r.path);
        event.putAll(r.paramMap());
        store.events.add(event);
        r.json(Shapes.ok());
    }
}
