/*
 * Drives the contribute page end to end under Robolectric. A signed-in main screen's contribute
 * button starts WebViewActivity with a URL carrying the user token. The activity built from that
 * intent loads the URL with the same token in an X-USERTOKEN header. The JavaScript bridge on its
 * WebView is then called method by method. getNextStartedActivity pops started intents in order,
 * so each read returns the intent the preceding bridge call started.
 */
package com.valvorix.video.uimodule.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.home.HomeScreen;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void contributePageLoadsWithTheUserTokenAndItsBridgeOpensScreens() {
        SignedIn.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click happens only after switching to the New_me tab and letting 100 ms of
        // main-looper time pass.
        main.getTabHost().setCurrentTabByTag("New_me");
        Idle.forMillis(100);
        main.findViewById(R.id.tv_contribute).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        String token = UserRepository.getUserToken(main);
        // The expected URL is the AAA base, then page/contribute, then the token as the usertoken
        // query value; the same token must come back as the request header below.
        String url = ApiGenerator.BASE_URL_AAA + "page/contribute?usertoken=" + token;
        assertEquals(url, intent.getStringExtra(WebViewActivity.EXTRA_URL));

        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity screen = controller.get();
        WebView web = screen.findViewById(R.id.global_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(token, shadow.getLastAdditionalHttpHeaders().get("X-USERTOKEN"));

        // The bridge is fetched by the name it was registered under on the WebView and cast to the
        // fragment's nested class, so its methods can be called as page script would call them.
        WebViewFragment.JSNativeBridge bridge = (WebViewFragment.JSNativeBridge) shadow.getJavascriptInterface("DabofunAndroid");
        bridge.viewVod("M101");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M101", next.getStringExtra("video_id"));

        bridge.search("ocean");
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchableActivity.class.getName(), next.getComponent().getClassName());

        // A page under the AAA base opens a new WebViewActivity, with the URL passed through
        // unchanged.
        bridge.browseAll(ApiGenerator.BASE_URL_AAA + "page/terms");
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApiGenerator.BASE_URL_AAA + "page/terms", next.getStringExtra(WebViewActivity.EXTRA_URL));
        // An outside address also opens a WebViewActivity, but its page load carries no
        // X-USERTOKEN header.
        bridge.browseAll("https://example.com/page");
        WebViewActivity outside = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ShadowWebView outsideWeb = shadowOf((WebView) outside.findViewById(R.id.global_webview));
        assertEquals("https://example.com/page", outsideWeb.getLastLoadedUrl());
        assertNull(outsideWeb.getLastAdditionalHttpHeaders().get("X-USERTOKEN"));

        // With a package name the test never installs and no fallback, a URL under the AAA base
        // loads in the same WebView instead of starting a screen; the 50 ms wait lets posted work
        // run before the check.
        bridge.browsePage("com.example.none", ApiGenerator.BASE_URL_AAA + "page/privacy", null);
        Idle.forMillis(50);
        assertEquals(ApiGenerator.BASE_URL_AAA + "page/privacy", shadow.getLastLoadedUrl());

        // For a non-http URL with a fallback, the started ACTION_VIEW intent points at the
        // fallback address, not the given URL.
        bridge.browsePage("com.example.none", "example://open", "https://example.com/get");
        Idle.forMillis(50);
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.com/get", next.getDataString());

        // Turned sideways, the page takes the whole screen without its toolbar.
        Configuration config = new Configuration(screen.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        HomeScreen.layout(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.appbar_layout).getVisibility());
    }
}
