package com.valvorix.video.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the app under Robolectric, from the manifest's launcher through
 * the launch screen to the main screen, against the backend stand-in that BackendListener starts
 * on -Dbackend.port. Prints each step and writes a picture of each screen under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private final File mDir = new File("target/start");
    private int mShots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("backend stand-in at " + System.getProperty("valvorix.backend"));
        Device.online();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launcher " + intent.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        picture(welcome);
        Idle.until("the launch screen to leave", welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        say("launch screen opened " + next.getComponent().getClassName());
        Activity swip = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
        picture(swip);
    }

    private void say(String what) {
        System.out.println("start: " + what);
    }

    private void picture(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        mDir.mkdirs();
        File file = new File(mDir, ++mShots + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("picture of " + activity.getClass().getSimpleName() + " " + root.getWidth() + "x"
                + root.getHeight() + " in " + file.getAbsolutePath());
    }
}
