/*
 * Checks the rules around capture in MainActivity and SubActivity, reusing CameraJobTest's helpers
 * to open the camera, set the next frame and find the shown fragment. Shots are counted as files
 * in ImageUtility's temp directory, so each test checks the count against what it captured itself.
 * Keys go through dispatchKeyEvent and gestures through dispatchTouchEvent on real views. idle
 * moves the main looper's clock so that timers and posted work run.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.adapter.FilterAdapter;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.Effect;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.EffectsHelper;
import com.BribeNor.PhotoPerfectSelfie.ui.CameraFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.EditFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.MainFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.PurchasePremiumActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.SubActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.example.iaplibrary.BillingDbHelper;
import com.example.iaplibrary.model.PurchaseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wysaid.view.CameraGLSurfaceView;

import java.io.File;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.CameraJobTest.cameraSees;
import static com.BribeNor.PhotoPerfectSelfie.CameraJobTest.openCamera;
import static com.BribeNor.PhotoPerfectSelfie.CameraJobTest.pickLayout;
import static com.BribeNor.PhotoPerfectSelfie.CameraJobTest.shown;
import static com.BribeNor.PhotoPerfectSelfie.CameraJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the camera job rests on: volume-down capture, the locked filter and its purchase, the timer, swipes on the preview. */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {

    @After
    public void clearInput() {
        // Clears the frame cameraSees set so it does not leak into the next test in the same JVM.
        System.clearProperty("camera.input");
    }

    @Test
    public void volumeDownCapturesOnlyWhileTheCameraShows() throws Exception {
        MainActivity main = AppTestSupport.startHome().get();
        cameraSees(Color.GREEN);
        // The key counts as handled even here; what matters is that no shot is taken.
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle(1000);
        assertEquals("no shot from the home screen", 0, shots());

        main.findViewById(R.id.btnCamera).performClick();
        idle(1000);
        // Volume-up is handled as well, but must not shoot.
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_UP));
        idle(1000);
        assertNull("volume-up takes no shot", shown(main, EditFrag.class));
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle(1000);
        EditFrag edit = shown(main, EditFrag.class);
        assertNotNull("volume-down on the camera shoots", edit);
        assertEquals(1, shots());

        // Whether this press is consumed is not checked, only that the same editor stays and no
        // file is added.
        press(main, KeyEvent.KEYCODE_VOLUME_DOWN);
        idle(1000);
        assertSame("no shot from the editor", edit, shown(main, EditFrag.class));
        assertEquals(1, shots());
    }

    @Test
    public void aLockedFilterKeepsTheUnpaidShotFromMovingOn() throws Exception {
        MainActivity main = openCamera();
        cameraSees(Color.GREEN);
        // Before a locked filter is chosen, the purchase banner is not visible.
        assertTrue(main.findViewById(R.id.purchaseFilter).getVisibility() != View.VISIBLE);
        main.findViewById(R.id.ivFilter).performClick();
        idle(500);
        pickFilter(main, 3); // "Fade": not free
        assertTrue(main.findViewById(R.id.purchaseFilter).isShown());
        main.findViewById(R.id.ivCloseFilter).performClick();
        idle(500);
        tap(main.findViewById(R.id.ivCapture));
        idle(1500);
        assertEquals("the shot is kept", 1, shots());
        assertNotNull("but the camera stays", shown(main, CameraFrag.class));

        // The banner opens the premium screen; closed unpaid, the camera is as it was.
        View banner = main.findViewById(R.id.purchaseFilter);
        assertTrue(AppTestSupport.click(banner));
        PurchasePremiumActivity premium = PremiumTest.openPremium(main, "NoDialog");
        premium.findViewById(R.id.btn_close).performClick();
        // Hands the premium screen's result code and data back to MainActivity as the framework
        // would after the screen finishes.
        shadowOf(main).receiveResult(premium.getIntent(), shadowOf(premium).getResultCode(), shadowOf(premium).getResultIntent());
        idle(500);
        assertTrue(banner.isShown());
        assertNotNull(shown(main, CameraFrag.class));

        // A purchase (recorded here as the store would) and the screen's "purchase" result: the kept shot goes on.
        BillingDbHelper.getInstance(main).savePurchase(new PurchaseModel(main.getString(R.string.oneTime_sku), "inapp",
                "order-1", "token-1", System.currentTimeMillis(), true));
        assertTrue(AppTestSupport.click(banner));
        // The intent MainActivity started for a result on this second click, answered below with
        // RESULT_OK and the value purchase.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("value", "purchase"));
        idle(1000);
        assertFalse(banner.isShown());
        assertNotNull("the kept shot goes on", shown(main, MainFrag.class));
    }

    @Test
    public void theTimerCyclesAndShootsTheRemainingFrames() throws Exception {
        MainActivity main = openCamera();
        cameraSees(Color.GREEN);
        pickLayout(main, 2);
        View timer = main.findViewById(R.id.ivTimer);
        timer.performClick();
        idle(100);
        // The short idle between the clicks lets the first one's posted work run before the
        // second.
        timer.performClick(); // 0 -> 1 s -> 3 s
        tap(main.findViewById(R.id.ivCapture));
        idle(500);
        assertTrue(main.findViewById(R.id.progressBarForTimer).isShown());
        // Timeline from the tap: 0.5 s plus 2 s is 2.5 s, short of the 3 s timer.
        idle(2000);
        assertNull("3 s have not passed", shown(main, MainFrag.class));
        // Another 1.5 s brings the total to 4 s, past 3 s, so the second frame is shot.
        idle(1500);
        assertNotNull("the timer shot the second frame", shown(main, MainFrag.class));

        main.findViewById(R.id.ivMainFragBack).performClick();
        idle(1000);
        main.findViewById(R.id.ivTimer).performClick(); // 3 s -> off
        tap(main.findViewById(R.id.ivCapture));
        // Five seconds with no timer leave the second frame unshot.
        idle(5000);
        assertNull("without the timer the second frame waits for a tap", shown(main, MainFrag.class));
        tap(main.findViewById(R.id.ivCapture));
        idle(1000);
        assertNotNull(shown(main, MainFrag.class));
    }

    @Test
    public void swipesOnThePreviewReachTheCameraUnderTheStickerLayer() {
        MainActivity main = openCamera();
        // Touches go to the decor view so they pass through the whole hierarchy, sticker layer
        // included, as a finger's would.
        View screen = main.getWindow().getDecorView();
        CameraGLSurfaceView camera = main.findViewById(R.id.cameraGLSurfaceView);
        RecyclerView filters = main.findViewById(R.id.rvFilters);
        swipe(screen, -300, 0);
        // A 300 px leftward swipe must leave index 1 of EffectsHelper.effects selected.
        assertEquals("left: next filter", 1, indexOf(((FilterAdapter) filters.getAdapter()).getSelectedItem()));
        // Checked before the vertical swipe, so the switch below is shown to come from that swipe.
        assertFalse(camera.isCameraBackForward());
        swipe(screen, 0, 300);
        assertTrue("down: switch camera", camera.isCameraBackForward());
    }

    @Test
    public void theCameraAlsoRunsAndShootsInTheSubActivity() throws Exception {
        // This path skips startHome, so the providers and permissions it would set up are set by
        // hand.
        AppTestSupport.startProviders();
        AppTestSupport.grantPermissions();
        // The action carries the fragment's class name; the check below expects the fragment under
        // that name as its tag.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).setAction(CameraFrag.class.getName());
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, open).setup().get();
        idle(1000);
        assertTrue(sub.getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName()).isVisible());
        cameraSees(Color.GREEN);
        // Only the down event is sent, and it alone must trigger the capture.
        assertTrue(sub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));   // its capture key
        idle(1000);
        assertEquals(1, shots());
        assertFalse(sub.isFinishing());
    }

    private static void swipe(View screen, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        // Worked example: dx = -300, dy = 0 goes from (360, 600), through (210, 600) at 30 ms, to
        // (60, 600) at 60 ms.
        float x = 360, y = 600;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x + dx / 2f, y + dy / 2f, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Leaves the main looper 500 ms to run what the gesture posted.
        idle(500);
    }

    private static int indexOf(Effect effect) {
        // Matches by equals on the effect list and returns -1 when the effect is not in it.
        return java.util.Arrays.asList(EffectsHelper.effects).indexOf(effect);
    }

    private static boolean press(MainActivity main, int keyCode) {
        boolean down = main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // The up event completes the press; its result is dropped and only the down event's result
        // is returned.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return down;
    }

    private static void pickFilter(MainActivity main, int pos) {
        RecyclerView strip = main.findViewById(R.id.rvFilters);
        strip.scrollToPosition(pos);
        // The scroll only asks for a layout; idling lets the row bind so its holder can be found.
        idle(200);
        // Clicks the row's filter_root view rather than the row itself.
        strip.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.filter_root).performClick();
        idle(500);
    }

    /** The camera's saved shots (temp files). */
    private static int shots() {
        File[] files = ImageUtility.getInstance().getTempDir().listFiles();
        // listFiles gives null when the directory is absent or unreadable, which counts as no
        // shots.
        return files == null ? 0 : files.length;
    }
}
