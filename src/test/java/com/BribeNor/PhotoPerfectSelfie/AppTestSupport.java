package com.BribeNor.PhotoPerfectSelfie;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.SplashPage;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app's start as a device runs it, the main looper's clock, finding views. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the main looper's tasks due within the next ms milliseconds (never to the end: some loops repeat). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits for what other threads do (Glide and Picasso loads, AsyncTask saves, the sticker server): lets real time
     * pass and runs what they post to the main looper, 50 ms of its clock a step, until done or about 10 s pass.
     */
    public static boolean waitFor(BooleanSupplier done) {
        for (long end = System.nanoTime() + 10_000_000_000L; !done.getAsBoolean(); idle(50)) {
            if (System.nanoTime() > end) return false;
            LockSupport.parkNanos(10_000_000);
        }
        return true;
    }

    /** Grants the permissions SplashPage asks for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** What a device does when the process starts and Robolectric does not: create the manifest's providers. */
    public static void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
    }

    /** The start: SplashPage with the permissions granted, its 3 s, then the MainActivity it starts, on the home screen. */
    public static ActivityController<MainActivity> startHome() {
        startProviders();
        allowClicks();
        grantPermissions();
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle(500);
        return main;
    }

    /**
     * ButterKnife ignores a click until the main looper has run since the last one (a static flag a posted
     * task raises); a test can end before that task runs and leave the flag down for the next test.
     */
    public static void allowClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks v as a user does, however soon after the last click; whether a listener took it. */
    public static boolean click(View v) {
        allowClicks();
        return v.performClick();
    }

    /** The first shown view under root whose text equals text, or null. */
    public static TextView findText(View root, CharSequence text) {
        if (root instanceof TextView && root.isShown() && text.toString().contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
