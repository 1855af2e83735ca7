package com.valvorix.video.pretender.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.pretender.ui.webobject.JavaScriptObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The review cover screen as the launch screen opens it for the cover packages: its page, whose
 * script plays the music and downloads the app package through the screen's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditActivityTest {

    @Test
    public void showsItsPagePlaysItsMusicAndDownloadsTheAppPackage() throws Exception {
        Device.online();
        AuditActivity audit = Robolectric.buildActivity(AuditActivity.class).setup().get();
        String music = URI.create(audit.getString(R.string.audit_webview_url))
                .resolve(audit.getString(R.string.audit_music_url)).toString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        WebView web = audit.findViewById(R.id.webview);
        assertEquals(audit.getString(R.string.audit_webview_url), shadowOf(web).getLastLoadedUrl());

        // The page, as the backend stand-in serves it, calls the bridge the screen added.
        String page;
        try (InputStream in = new URL(System.getProperty("valvorix.backend") + "page/audit")
                .openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        JavaScriptObject bridge =
                (JavaScriptObject) shadowOf(web).getJavascriptInterface("toAndroid");
        assertTrue(page.contains("toAndroid.playMusic()"));
        bridge.playMusic();
        View title = audit.findViewById(R.id.ll_title);
        Idle.until("the music", () -> title.getVisibility() == View.VISIBLE);

        Matcher link = Pattern.compile("toAndroid.downloadResource\\('([^']+)'\\)").matcher(page);
        assertTrue(link.find());
        bridge.downloadResource(link.group(1));
        Idle.until("the installer", () -> shadowOf(audit).peekNextStartedActivity() != null);
        Intent install = shadowOf(audit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new URL(link.group(1)).openConnection().getContentLength(), apk.length());
    }
}
