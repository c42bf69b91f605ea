/*
 * Launches the splash with its permissions granted, lets 3 s of main-looper time pass, builds
 * MainActivity from the intent the splash started, and writes a PNG of each screen it reached. The
 * test makes no assertions, so it fails only if a step throws.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.SplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would (README): the splash with the permissions granted, the 3 s wait, then
 * MainActivity with the home screen. Saves a PNG of each screen it reaches under target/screens/.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Both calls run before the splash is built, so that its start sees the providers and the
        // granted permissions.
        AppTestSupport.startProviders();
        AppTestSupport.grantPermissions();
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        save(splash, "1-splash");
        // idleFor advances the paused main looper's clock by 3 s and runs the work posted within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the splash's own intent, so home receives the same extras the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main, "2-home");
        System.out.println("StartApp: reached " + main.getClass().getSimpleName() + "; screens in target/screens/");
    }

    /**
     * Draws the decor view into a bitmap of its laid-out size. Bitmap.createBitmap throws
     * IllegalArgumentException if either side is 0, for example before layout.
     */
    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the test's working directory.
        File dir = new File("target/screens");
        // The result of mkdirs is ignored, so a folder that already exists is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
