package com.valvorix.video.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.main.TabHostAsOnDevice;
import com.valvorix.video.util.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the app under Robolectric from the manifest's launcher, through
 * the launch screen and the intro pager to the main screen, against the backend stand-in that
 * BackendListener starts on -Dbackend.port. It prints each step and writes a picture of each
 * screen it shows to target/start/. Not a test of the suite: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {TabHostAsOnDevice.class, TabHostAsOnDevice.Spec.class})
public class StartProgram {

    private final File mDir = new File("target/start");
    private int mPictures;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        say("backend stand-in at " + System.getProperty("valvorix.backend"));
        say("app started: " + app.getClass().getSimpleName() + ", language "
                + LocaleHelper.localeLanguageCode(app));
        Device.online();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launcher from the manifest: " + launcher.getComponent().getClassName());
        Activity welcome = open(launcher);
        Idle.until("the launch screen to close", welcome::isFinishing);
        say("device login done: hosts " + ApiGenerator.BASE_URL_EPG + ", region "
                + LocaleHelper.getCurrentRegionId(app));

        Intent next = shadowOf(welcome).getNextStartedActivity();
        say("launch screen opened " + next.getComponent().getClassName() + " (first run)");
        Activity swip = open(next);
        TextView button = swip.findViewById(R.id.iv_tomain);
        say("tap \"" + button.getText() + "\"");
        button.performClick();

        next = shadowOf(swip).getNextStartedActivity();
        say("intro pager opened " + next.getComponent().getClassName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, next)
                .setup().get();
        TabLayout channels = main.findViewById(R.id.tab_layout);
        Idle.until("the home channels", () -> channels != null && channels.getTabCount() > 0);
        // The channel's videos and their pictures arrive a moment later.
        Idle.forMillis(3000);
        TabWidget tabs = main.getTabHost().getTabWidget();
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_icon)).getText());
        }
        say("main screen: tabs " + names + ", " + channels.getTabCount() + " home channels");
        picture(main);
    }

    private Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        picture(activity);
        return activity;
    }

    private static void say(String what) {
        System.out.println("start: " + what);
    }

    private void picture(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        mDir.mkdirs();
        File file = new File(mDir, ++mPictures + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("picture of " + activity.getClass().getSimpleName() + ": " + file.getPath());
    }
}
