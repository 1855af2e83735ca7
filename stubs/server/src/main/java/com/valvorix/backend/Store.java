/*
 * Backend stand-in for the app's API: the state it keeps while it runs (seed records, devices,
 * users, tokens, comments, messages, uploads, reports, feedback, tracker events). Callers hold the
 * store's lock (BackendServer runs every handler inside synchronized (store)).
 */
package com.valvorix.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    final Data.Seed seed;
    final Map<String, Data.User> users = new LinkedHashMap<>();
    final Map<String, Data.Video> videos = new LinkedHashMap<>();
    final Map<String, Data.Article> articles = new LinkedHashMap<>();
    final List<Data.Comment> comments = new ArrayList<>();
    final List<Data.Message> messages = new ArrayList<>();
    final Map<String, Data.Session> sessions = new HashMap<>();
    final Map<String, Data.Device> devices = new HashMap<>();
    final Map<String, Data.Upload> uploads = new HashMap<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> outbox = new ArrayList<>();
    final List<Map<String, String>> events = new ArrayList<>();
    /** Media tickets the auth calls issued, with the code each one opens. */
    final Map<String, String> tickets = new HashMap<>();
    private int mNextId = 1000;

    Store() {
        Reader in = new InputStreamReader(
                Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8);
        seed = new Gson().fromJson(in, Data.Seed.class);
        for (Data.User u : seed.users) {
            u.avatar = "img/avatar-" + u.uid + ".png";
            users.put(u.uid, u);
        }
        for (Data.Video v : seed.videos) {
            videos.put(v.code, v);
        }
        for (Data.Article a : seed.articles) {
            articles.put(a.clink, a);
        }
        for (Data.Comment c : seed.comments) {
            c.id = nextId();
            comments.add(c);
        }
    }

    String nextId() {
        return String.valueOf(++mNextId);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- sessions

    Data.Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    Data.User user(Data.Session s) {
        return s == null || s.uid == null ? null : users.get(s.uid);
    }

    Data.Session newSession(String deviceId, String uid) {
        Data.Session s = new Data.Session();
        s.token = newToken();
        s.deviceId = deviceId;
        s.uid = uid;
        sessions.put(s.token, s);
        return s;
    }

    /** The guest session of a device, made on first use. */
    Data.Session deviceSession(String deviceId) {
        Data.Device d = devices.get(deviceId);
        if (d == null) {
            d = new Data.Device();
            d.deviceId = deviceId;
            devices.put(deviceId, d);
        }
        Data.Session s = session(d.token);
        if (s == null) {
            s = newSession(deviceId, null);
            d.token = s.token;
        }
        return s;
    }

    Data.User userByEmail(String email) {
        for (Data.User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    Data.User userBySocial(String key) {
        for (Data.User u : users.values()) {
            if (key.equals(u.social)) {
                return u;
            }
        }
        return null;
    }

    Data.User newUser(String email, String password, String nickname) {
        Data.User u = new Data.User();
        u.uid = String.valueOf(200000 + users.size() + 1);
        u.email = email;
        u.password = password;
        u.nickname = nickname;
        u.avatar = "img/avatar-" + u.uid + ".png";
        u.created = System.currentTimeMillis();
        users.put(u.uid, u);
        return u;
    }

    List<Data.User> fansOf(String uid) {
        return users.values().stream().filter(u -> u.follows.contains(uid)).collect(Collectors.toList());
    }

    // ---- catalogue

    Data.Video video(String code) {
        if (code == null) {
            return null;
        }
        int dash = code.indexOf('-');
        Data.Video v = videos.get(dash > 0 ? code.substring(0, dash) : code);
        return v == null || v.deleted ? null : v;
    }

    /** Episode number of an episode code ("S201-2" gives 2), or 0 for a video's own code. */
    static int episodeNo(String code) {
        int dash = code == null ? -1 : code.indexOf('-');
        try {
            return dash > 0 ? Integer.parseInt(code.substring(dash + 1)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Published (not deleted) videos of the region matching the filter, newest first. */
    List<Data.Video> videos(Predicate<Data.Video> filter) {
        List<Data.Video> list = new ArrayList<>();
        for (Data.Video v : videos.values()) {
            if (!v.deleted && filter.test(v)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong((Data.Video v) -> v.publish).reversed());
        return list;
    }

    static List<Data.Video> byViews(List<Data.Video> list) {
        List<Data.Video> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt((Data.Video v) -> v.views).reversed());
        return sorted;
    }

    Data.Region region(String regionId) {
        for (Data.Region r : seed.regions) {
            if (r.regionid.equals(regionId)) {
                return r;
            }
        }
        return null;
    }

    /** Channels of a menu shown in a region (all regions when the channel names none). */
    List<Data.Channel> channels(String menuId, String regionId) {
        List<Data.Channel> list = new ArrayList<>();
        for (Data.Channel c : seed.channels) {
            if ((menuId == null || menuId.equals(c.menu))
                    && (c.regions.isEmpty() || regionId == null || c.regions.contains(regionId))) {
                list.add(c);
            }
        }
        return list;
    }

    Data.Channel channel(String cid) {
        for (Data.Channel c : seed.channels) {
            if (c.cid.equals(cid)) {
                return c;
            }
        }
        return null;
    }

    Data.Tag tag(String tagId, String name) {
        for (Data.Tag t : seed.tags) {
            if (t.tagid.equals(tagId) || t.name.equalsIgnoreCase(name == null ? "" : name)) {
                return t;
            }
        }
        return null;
    }

    Data.Column column(String code) {
        for (Data.Column c : seed.columns) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    // ---- comments and messages

    List<Data.Comment> commentsOn(String code) {
        List<Data.Comment> list = new ArrayList<>();
        for (Data.Comment c : comments) {
            if (c.code.equals(code) || (c.code.startsWith(code + "-"))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Data.Comment c) -> c.time).reversed());
        return list;
    }

    Data.Comment comment(String id) {
        for (Data.Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Leaves a message for uid unless the sender is uid itself. */
    void notify(String uid, String type, String sender, String code, String content) {
        if (uid == null || uid.equals(sender)) {
            return;
        }
        Data.Message m = new Data.Message();
        m.id = nextId();
        m.uid = uid;
        m.type = type;
        m.sender = sender;
        m.code = code;
        m.content = content;
        m.time = System.currentTimeMillis() / 1000;
        messages.add(m);
    }

    List<Data.Message> messagesOf(String uid) {
        List<Data.Message> list = new ArrayList<>();
        for (Data.Message m : messages) {
            if (m.uid.equals(uid)) {
                list.add(m);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Page p (1-based) of size s from list. */
    static <T> List<T> page(List<T> list, int p, int s) {
        int from = Math.max(0, (Math.max(p, 1) - 1) * s);
        return from >= list.size() ? new ArrayList<T>()
                : new ArrayList<>(list.subList(from, Math.min(list.size(), from + s)));
    }
}
