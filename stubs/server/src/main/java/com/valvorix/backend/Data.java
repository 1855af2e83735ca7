/*
 * Backend stand-in for the app's API: the records it ships in backend/seed.json and the ones it
 * creates while it runs.
 */
package com.valvorix.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Data {

    private Data() {
    }

    static final class Seed {
        List<Region> regions;
        List<Menu> menus;
        List<Channel> channels;
        List<User> users;
        List<Video> videos;
        List<Tag> tags;
        List<Article> articles;
        List<Column> columns;
        List<Comment> comments;
        List<String> hotwords;
        Map<String, String> settings;
        Map<String, String> version;
    }

    static final class Region {
        String regionid, name, language, icon;
    }

    static final class Menu {
        String id, name;
    }

    static final class Channel {
        String cid, menu, name, url, genre;
        int mode;
        List<String> types = new ArrayList<>();
        List<String> regions = new ArrayList<>();
    }

    static final class User {
        String uid, email, password, nickname, slogan, birthday, avatar;
        /** Set by a password reset: a second password that also signs in. */
        String resetPassword;
        /** "fb:ID", "tw:ID" or "gl:ID" for users made by a social sign-in. */
        String social;
        int gender;
        boolean live;
        Set<String> follows = new LinkedHashSet<>();
        Set<String> favorites = new LinkedHashSet<>();
        /** Video code to the time (ms) it was last played. */
        Map<String, Long> history = new HashMap<>();
        /** Liked post or video codes (the feed's like and the detail page's like). */
        Set<String> liked = new LinkedHashSet<>();
        /** Video code to 1 (like) or 2 (unlike) from the detail page. */
        Map<String, Integer> rated = new HashMap<>();
        long created;
    }

    static final class Video {
        String code, kind, title, genre, region, year, language, director, cast, rating, summary, uploader;
        List<String> tags = new ArrayList<>();
        List<String> subtitles = new ArrayList<>();
        /** Episode titles of a series; empty for a single video. */
        List<String> episodes = new ArrayList<>();
        int duration, views, likes;
        long publish;
        boolean soon, deleted;

        boolean isSeries() {
            return "series".equals(kind);
        }

        boolean isLong() {
            return duration >= 1200;
        }
    }

    static final class Tag {
        String tagid, name, kind, description;
    }

    static final class Article {
        String clink, cid, title, description, uploader;
        List<String> tags = new ArrayList<>();
        List<Vote> votes = new ArrayList<>();
        int views, likes;
        long publish;
        Set<String> likedBy = new LinkedHashSet<>();
    }

    static final class Vote {
        String voteid, title;
        List<Option> options = new ArrayList<>();
        /** User id to the option id that user chose. */
        Map<String, String> chosen = new HashMap<>();
    }

    static final class Option {
        String id, title;
        int count;
    }

    static final class Column {
        String code, title, uploader;
        int views;
        List<String> videos = new ArrayList<>();
    }

    static final class Comment {
        String id, code, uid, title, content, quote, replyId, replyUid;
        long time;
        Set<String> likedBy = new LinkedHashSet<>();
        List<String> reports = new ArrayList<>();
    }

    static final class Message {
        String id, uid, type, sender, code, content;
        long time, readTime;
    }

    /** One token: a device's guest token (uid null) or a signed-in user's token. */
    static final class Session {
        String token, deviceId, uid, pushToken;
    }

    static final class Device {
        String deviceId, token, appId, lang, appVersion, osVersion, model, regionId;
    }

    /** A stored upload (avatar or feedback image). */
    static final class Upload {
        String contentType;
        byte[] bytes;
    }
}
