/*
 * Backend stand-in for the app's API: the files it serves. A 2 s test-pattern mp4 and two HLS
 * segments ship in backend/media (made with ffmpeg); playlists, subtitle files and the plain
 * placeholder images (one solid colour each, picked from the name) are made at run time.
 */
package com.valvorix.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class MediaFiles {

    private static final Map<String, byte[]> RESOURCES = new HashMap<>();
    private static final Map<String, byte[]> IMAGES = new HashMap<>();

    private final Store mStore;

    MediaFiles(Store store) {
        mStore = store;
    }

    static synchronized byte[] resource(String name) throws IOException {
        byte[] bytes = RESOURCES.get(name);
        if (bytes == null) {
            try (InputStream in = MediaFiles.class.getResourceAsStream("/backend/media/" + name)) {
                if (in == null) {
                    throw new IOException("no media " + name);
                }
                bytes = Req.readAll(in);
            }
            RESOURCES.put(name, bytes);
        }
        return bytes;
    }

    static int size(String name) {
        try {
            return resource(name).length;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * media/mp4/CODE.mp4?ticket= (403 without a ticket issued for CODE), media/hls/CODE/index.m3u8
     * and its seg0.ts / seg1.ts, media/sub/CODE.LANG.srt.
     */
    void media(Req r) throws IOException {
        String[] parts = r.path.split("/");
        if (parts.length == 3 && "mp4".equals(parts[1]) && parts[2].endsWith(".mp4")) {
            String code = parts[2].substring(0, parts[2].length() - 4);
            if (!code.equals(mStore.tickets.get(r.param("ticket", "")))) {
                r.send(403, "text/plain", "ticket expired".getBytes(StandardCharsets.UTF_8));
                return;
            }
            r.sendRange("video/mp4", resource("sample.mp4"));
        } else if (parts.length == 4 && "hls".equals(parts[1]) && "index.m3u8".equals(parts[3])) {
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:1.000000,\nseg0.ts\n#EXTINF:1.000000,\nseg1.ts\n#EXT-X-ENDLIST\n";
            r.send(200, "application/x-mpegURL", playlist.getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 4 && "hls".equals(parts[1]) && parts[3].matches("seg[01]\\.ts")) {
            r.sendRange("video/MP2T", resource(parts[3]));
        } else if (parts.length == 3 && "sub".equals(parts[1]) && parts[2].endsWith(".srt")) {
            subtitle(r, parts[2].substring(0, parts[2].length() - 4));
        } else if (r.path.equals("media/music.wav")) {
            r.sendRange("audio/wav", tone());
        } else if (r.path.equals("media/app.apk")) {
            r.send(200, "application/vnd.android.package-archive", appPackage());
        } else {
            BackendServer.notFound(r);
        }
    }

    /** An SRT file for CODE.LANG, timed over the 2 s sample; every cue ends with a blank line. */
    private void subtitle(Req r, String codeAndLang) throws IOException {
        int dot = codeAndLang.lastIndexOf('.');
        Data.Video v = dot > 0 ? mStore.video(codeAndLang.substring(0, dot)) : null;
        String lang = dot > 0 ? codeAndLang.substring(dot + 1) : "";
        if (v == null || !v.subtitles.contains(lang)) {
            BackendServer.notFound(r);
            return;
        }
        String srt = "1\n00:00:00,100 --> 00:00:01,000\n" + v.title + " [" + lang + "]\n\n"
                + "2\n00:00:01,000 --> 00:00:02,000\n" + v.summary + "\n\n";
        r.send(200, "application/x-subrip; charset=utf-8", srt.getBytes(StandardCharsets.UTF_8));
    }

    /** img/NAME.png, also behind the picture-resize prefix resize_WxH/. */
    void image(Req r) throws IOException {
        String path = r.path.replaceFirst("^resize_\\d+x\\d+/", "");
        if (!path.startsWith("img/") || !path.endsWith(".png")) {
            BackendServer.notFound(r);
            return;
        }
        r.send(200, "image/png", placeholder(path.substring(4, path.length() - 4)));
    }

    /** upload/ID as stored by the avatar upload. */
    void upload(Req r) throws IOException {
        Data.Upload u = mStore.uploads.get(r.path.substring("upload/".length()));
        if (u == null) {
            BackendServer.notFound(r);
        } else {
            r.send(200, u.contentType, u.bytes);
        }
    }

    /** A 160x90 PNG in one solid colour chosen from the name; avatars are square. */
    static synchronized byte[] placeholder(String name) throws IOException {
        byte[] png = IMAGES.get(name);
        if (png == null) {
            boolean square = name.startsWith("avatar") || name.startsWith("region");
            BufferedImage image = new BufferedImage(square ? 96 : 160, 90 + (square ? 6 : 0),
                    BufferedImage.TYPE_INT_RGB);
            float hue = (name.hashCode() & 0xffff) / 65536f;
            int rgb = Color.HSBtoRGB(hue, 0.45f, 0.75f);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            IMAGES.put(name, png);
        }
        return png;
    }

    /** Two seconds of a 440 Hz tone: 8 kHz, 8-bit mono PCM in a WAV file. */
    private static byte[] tone() {
        int rate = 8000;
        int samples = rate * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }

    /** The package the cover page offers: a zip holding a note of what it stands for. */
    private static byte[] appPackage() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("The app package offered by the backend stand-in's review cover page.\n"
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
