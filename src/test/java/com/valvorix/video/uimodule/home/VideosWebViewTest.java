/*
 * Robolectric test of the web channel. It checks that the channel loads its page URL with the user
 * token in a header, then fetches the same page over HTTP with OkHttp to find the links that call
 * the JavaScript bridge. It calls the bridge methods by reflection, as those links would. The
 * expected results are that viewVod starts VideoDetailsActivity, and that live starts
 * LivePlayerActivity with an HLS playlist path and its progress indicator showing.
 */
package com.valvorix.video.uimodule.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.live.LivePlayerActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosWebViewTest {

    /** What a link of the page calls: DabofunAndroid.NAME('ARG'). */
    static String bridgeCall(String html, String name) {
        // Captures the single-quoted argument of the first matching call and fails the test when
        // there is none. An argument that itself contains a quote does not match.
        Matcher m = Pattern.compile("DabofunAndroid\\." + name + "\\('([^']*)'\\)").matcher(html);
        assertTrue("no " + name + " link on the page", m.find());
        return m.group(1);
    }

    /**
     * getMethod finds only a public method taking one String; an exception inside it reaches the
     * test wrapped in InvocationTargetException.
     */
    static void callBridge(Object bridge, String name, String arg) throws Exception {
        Method method = bridge.getClass().getMethod(name, String.class);
        method.invoke(bridge, arg);
    }

    @Test
    public void webChannelLoadsItsPageAndItsBridgeOpensVideosAndLiveShows() throws Exception {
        MainActivity activity = HomeScreen.open();
        WebView web = HomeScreen.channel(activity, 9).getView().findViewById(R.id.global_webview);
        ShadowWebView shadowWeb = shadowOf(web);
        // ShadowWebView records the URL and headers instead of loading anything, so they can be
        // read back here.
        String url = shadowWeb.getLastLoadedUrl();
        assertTrue(url, url.endsWith("page/detailmore?cid=110"));
        String token = UserRepository.getUserToken(activity);
        assertEquals(token, shadowWeb.getLastAdditionalHttpHeaders().get("X-USERTOKEN"));

        // Since the web view never fetches the page, the test requests it itself, with the same
        // token header so the server returns the same page. body().string() reads the whole
        // response.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("X-USERTOKEN", token).build()).execute().body().string();
        Object bridge = shadowWeb.getJavascriptInterface("DabofunAndroid");

        callBridge(bridge, "viewVod", bridgeCall(html, "viewVod"));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());

        callBridge(bridge, "live", bridgeCall(html, "live"));
        Intent[] live = new Intent[1];
        // The live screen starts asynchronously, unlike viewVod. The intent is kept from inside
        // the poll because getNextStartedActivity removes it from the queue.
        Idle.until("live player", () -> (live[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LivePlayerActivity.class.getName(), live[0].getComponent().getClassName());

        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, live[0]).setup().get();
        VideoView videoView = player.findViewById(R.id.video_view);
        assertTrue(shadowOf(videoView).getVideoPath().endsWith("media/hls/live-100001/index.m3u8"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.progress_circular).getVisibility());
    }
}
