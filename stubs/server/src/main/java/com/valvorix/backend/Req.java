/*
 * Backend stand-in for the app's API: one request as the handlers see it (path, query, url-encoded
 * or multipart form, the caller's token) and the ways to answer it.
 */
package com.valvorix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    final HttpExchange ex;
    /** Path without the leading slash, e.g. "api/user/open". */
    final String path;
    final String method;
    private final Map<String, List<String>> mParams = new LinkedHashMap<>();
    private final Map<String, Part> mFiles = new HashMap<>();

    static final class Part {
        String fileName, contentType;
        byte[] bytes;
    }

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        String p = ex.getRequestURI().getRawPath();
        this.path = decode(p.startsWith("/") ? p.substring(1) : p);
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        if ("POST".equals(method)) {
            byte[] body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type);
            } else {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    boolean isPost() {
        return "POST".equals(method);
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** First value of a query or form field, or null. */
    String param(String name) {
        List<String> values = mParams.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    List<String> params(String name) {
        List<String> values = mParams.get(name);
        return values == null ? new ArrayList<String>() : values;
    }

    /** Every query and form field with its first value. */
    Map<String, String> paramMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : mParams.entrySet()) {
            map.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        return map;
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    Part file(String name) {
        return mFiles.get(name);
    }

    Part anyFile() {
        return mFiles.isEmpty() ? null : mFiles.values().iterator().next();
    }

    /**
     * The caller's token: the usertoken parameter when given, else the X-USERTOKEN header (the app
     * sends a single space when it has none).
     */
    String token() {
        String t = param("usertoken");
        if (t == null || t.trim().isEmpty()) {
            t = header("X-USERTOKEN");
        }
        return t == null || t.trim().isEmpty() ? null : t.trim();
    }

    /** This server's base URL as the caller reached it, e.g. "http://127.0.0.1:8080/". */
    String base() {
        String host = header("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    // ---- answers

    void json(JsonElement body) throws IOException {
        send(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    void html(String body) throws IOException {
        send(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(method);
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** A media file, honouring a single "Range: bytes=a-b" (206) as players and resumed downloads send. */
    void sendRange(String contentType, byte[] body) throws IOException {
        String range = header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(200, contentType, body);
            return;
        }
        int n = body.length;
        int from = m.group(1).isEmpty() ? Math.max(0, n - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
        int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Integer.parseInt(m.group(2)));
        if (from >= n || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + n);
            send(416, contentType, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + n);
        byte[] part = new byte[to - from + 1];
        System.arraycopy(body, from, part, 0, part.length);
        send(206, contentType, part);
    }

    // ---- parsing

    private void parseUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            add(key, value);
        }
    }

    private void add(String key, String value) {
        List<String> values = mParams.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mParams.put(key, values);
        }
        values.add(value);
    }

    private void parseMultipart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headerEnd + 4, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    Part part = new Part();
                    part.fileName = fileName;
                    part.bytes = data;
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            part.contentType = line.substring(13).trim();
                        }
                    }
                    mFiles.put(name, part);
                } else {
                    add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = key + "=\"";
        int i = headers.indexOf("; " + marker);
        if (i < 0) {
            return null;
        }
        int start = i + 2 + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
