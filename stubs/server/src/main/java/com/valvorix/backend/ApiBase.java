/*
 * Backend stand-in for the app's API: what the handler classes share (the store, the status codes
 * the app's ResponseChecker and Error map, the caller's session).
 */
package com.valvorix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

abstract class ApiBase {

    /** The device token is unknown: ResponseChecker maps it to Error.ERROR_DEVICE_NEED_LOGIN. */
    static final int DEVICE_NEEDS_LOGIN = 100;
    /** Wrong password: Error.ERROR_USERNAME_PASSWORD. */
    static final int WRONG_PASSWORD = 102;
    /** No account for the e-mail: Error.ERROR_USER_NOT_EXIST. */
    static final int NO_SUCH_USER = 103;
    static final int ALREADY_EXISTS = 104;
    static final int INVALID_INPUT = 105;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;
    /** A guest token where a signed-in user is needed: Error.ERROR_TOKEN_EXPIRED (sign in again). */
    static final int SIGN_IN_NEEDED = 400;

    final Store store;

    ApiBase(Store store) {
        this.store = store;
    }

    Data.Session session(Req r) {
        return store.session(r.token());
    }

    /** The signed-in caller, or null. */
    Data.User viewer(Req r) {
        return store.user(session(r));
    }

    Shapes shapes(Req r) {
        return new Shapes(store, r.base(), viewer(r));
    }

    /** The status to answer when the caller is not a signed-in user. */
    int noUserStatus(Req r) {
        return session(r) == null ? DEVICE_NEEDS_LOGIN : SIGN_IN_NEEDED;
    }

    /** The signed-in caller; otherwise answers the sign-in error (plus the empty list key, if any). */
    Data.User needUser(Req r, String emptyListKey) throws IOException {
        Data.User u = viewer(r);
        if (u == null) {
            JsonObject body = Shapes.result(noUserStatus(r), "sign in required");
            if (emptyListKey != null) {
                body.add(emptyListKey, new JsonArray());
            }
            r.json(body);
        }
        return u;
    }

    static void fail(Req r, int status, String message) throws IOException {
        r.json(Shapes.result(status, message));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Page size from s (or pagesize), default 20, at most 50. */
    static int size(Req r) {
        int s = r.intParam("s", r.intParam("pagesize", r.intParam("size", 20)));
        return s <= 0 ? 20 : Math.min(s, 50);
    }

    /** 1-based page from p (or page), default 1. */
    static int page(Req r) {
        return Math.max(1, r.intParam("p", r.intParam("page", 1)));
    }
}
