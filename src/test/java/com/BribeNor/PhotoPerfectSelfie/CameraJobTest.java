/*
 * Drives the app from the home screen into the camera and checks the pictures it saves. Each test
 * sets the next frame with cameraSees, presses capture with tap and lets the main looper run with
 * idle. It then finds the visible fragment by its class-name tag with shown and decodes the file
 * whose path is in its SELECTED_IMAGES argument. Colours are compared with close, which allows
 * small differences. The static helpers are package-visible so CameraRulesTest reuses them.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BribeNor.PhotoPerfectSelfie.adapter.StickersListPagerAdapter;

import com.BribeNor.PhotoPerfectSelfie.model.LayoutDefinitionCamera;
import com.BribeNor.PhotoPerfectSelfie.ui.CameraFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.EditFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.MainFrag;
import com.sun.net.httpserver.HttpServer;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stickerserver.StickerServer;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Take a selfie: home Camera -> shot -> editor, with a sticker from the panel; a two-frame layout -> MainFrag -> Done -> editor. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {

    @After
    public void clearInput() {
        // cameraSees leaves a JVM-wide system property set; clearing it keeps a later test from
        // capturing an old picture.
        System.clearProperty("camera.input");
    }

    @Test
    public void aShotGoesToTheEditor() throws Exception {
        MainActivity main = openCamera();
        View preview = main.findViewById(R.id.stickerView);
        cameraSees(Color.RED);
        // Sent as a touch down and up rather than performClick, so the button's touch handling
        // runs as on a device.
        tap(main.findViewById(R.id.ivCapture));
        idle(1000);
        EditFrag edit = shown(main, EditFrag.class);
        assertNotNull("the shot opens the editor", edit);
        Bitmap saved = decode(edit.getArguments().getString("SELECTED_IMAGES"));
        assertClose(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // The input is 300x400, so matching the preview's size shows the picture was scaled to the
        // preview rather than saved at its own size.
        assertEquals("the preview's full size", preview.getWidth() + "x" + preview.getHeight(),
                saved.getWidth() + "x" + saved.getHeight());
    }

    @Test
    public void aStickerFromThePanelIsInTheShot() throws Exception {
        String setting = System.getProperty("sticker.server");
        // Port 0 lets the system pick a free port, which is read back through getAddress(); the
        // served directory is the cache's empty folder.
        HttpServer server = StickerServer.start(new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty"), 0);
        try {
            StickerCatalogueTest.pointAppAt(server.getAddress().getPort());   // a catalogue with nothing of its own
            MainActivity main = openCamera();
            assertTrue(AppTestSupport.click(main.findViewById(R.id.ivStickers)));
            ViewPager pager = main.findViewById(R.id.viewpager);
            // The catalogue loads off the main thread, so this waits for the pager's adapter
            // instead of idling a fixed time.
            assertTrue(waitFor(() -> pager.getAdapter() != null));
            idle(500);
            assertTrue(main.findViewById(R.id.stickerLayout).isShown());
            StickersListPagerAdapter categories = (StickersListPagerAdapter) pager.getAdapter();
            assertEquals("the built-in categories", 12, categories.getCount());
            RecyclerView first = categories.fragments.get(0).getView().findViewById(R.id.recyclerView);
            first.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle(100);

            // The sticker sits at the preview's centre at half its width; this point is on it, above its label.
            View preview = main.findViewById(R.id.stickerView);
            // Worked example: a 720x1280 preview gives x = 360 and y = 640 - 120 = 520, a point
            // 120 px above the centre.
            int x = preview.getWidth() / 2, y = preview.getHeight() / 2 - preview.getWidth() / 6;
            // The sticker's colour is read from the StickerView's own rendering before the shot,
            // so the check below needs no knowledge of the sticker image.
            int sticker = ((StickerView) preview).createBitmap().getPixel(x, y);
            cameraSees(Color.BLUE);
            tap(main.findViewById(R.id.ivCapture));
            idle(1000);
            Bitmap saved = decode(shown(main, EditFrag.class).getArguments().getString("SELECTED_IMAGES"));
            // Guards the test: were the sticker blue, finding its colour in the shot would prove
            // nothing.
            assertTrue(!close(Color.BLUE, sticker));
            assertClose(sticker, saved.getPixel(x, y));
            // Ten pixels above the bottom edge is taken as outside the sticker, so the camera's
            // blue must show there.
            assertClose(Color.BLUE, saved.getPixel(x, preview.getHeight() - 10));
        } finally {
            server.stop(0);
            System.setProperty("sticker.server", setting);
            StickerCatalogueTest.resetClient();
        }
    }

    @Test
    public void aTwoFrameLayoutGoesThroughMainFragToTheEditor() throws Exception {
        MainActivity main = openCamera();
        pickLayout(main, 2);
        cameraSees(Color.RED);
        tap(main.findViewById(R.id.ivCapture));
        idle(1000);
        // After the first of two frames the camera stays up for the second shot.
        assertTrue(shown(main, CameraFrag.class) != null);
        cameraSees(Color.BLUE);
        tap(main.findViewById(R.id.ivCapture));
        idle(1500);
        MainFrag mainFrag = shown(main, MainFrag.class);
        assertNotNull("the last frame opens MainFrag", mainFrag);
        ArrayList<String> shots = mainFrag.getArguments().getStringArrayList("SELECTED_IMAGES");
        assertEquals(2, shots.size());
        assertTrue(main.findViewById(R.id.watermark_rel).isShown());
        View frames = main.findViewById(R.id.frameLayout);                   // Glide shows the shots meanwhile
        // Polls because Glide draws the shots into the frames asynchronously.
        assertTrue("MainFrag shows both shots", waitFor(() -> stacked(frames, Color.RED, Color.BLUE)));

        assertTrue(AppTestSupport.click(main.findViewById(R.id.ivMainFragDone)));   // saved off the main thread
        // Done saves the collage off the main thread, so this polls until the editor appears.
        assertTrue("Done opens the editor", waitFor(() -> shown(main, EditFrag.class) != null));
        EditFrag edit = shown(main, EditFrag.class);
        String path = edit.getArguments().getString("SELECTED_IMAGES");
        // The editor gets a new file, the rendered collage, not one of the two shots.
        assertTrue(!shots.contains(path));
        // The layout stacks its two frames: the first shot on top, the second below.
        Bitmap collage = decode(path);
        assertClose(Color.RED, collage.getPixel(collage.getWidth() / 2, collage.getHeight() / 4));
        assertClose(Color.BLUE, collage.getPixel(collage.getWidth() / 2, collage.getHeight() * 3 / 4));
    }

    /** Whether the view as drawn has top over its upper half's middle and bottom over its lower half's. */
    private static boolean stacked(View view, int top, int bottom) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Samples the horizontal centre at a quarter and three quarters of the height, e.g. y =
        // 100 and y = 300 for a 400 px tall view.
        return close(top, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 4))
                && close(bottom, shot.getPixel(shot.getWidth() / 2, shot.getHeight() * 3 / 4));
    }

    // --- shared with CameraRulesTest ---

    static MainActivity openCamera() {
        MainActivity main = AppTestSupport.startHome().get();
        main.findViewById(R.id.btnCamera).performClick();
        idle(1000);
        assertNotNull(shown(main, CameraFrag.class));
        return main;
    }

    /** The picture the camera stand-in takes next: a 300x400 frame of one colour. */
    static void cameraSees(int color) throws Exception {
        // One file per colour, named by its ARGB hex; for example, Color.RED gives
        // camera-ffff0000.png.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera-" + Integer.toHexString(color) + ".png");
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path reaches the capture through this property, which stays set until clearInput
        // clears it after the test.
        System.setProperty("camera.input", file.getPath());
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up share downTime t and hit (5, 5) in the view's own coordinates; the up comes
        // 50 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Opens the layout strip, taps the first layout of that many frames, closes the strip. */
    static void pickLayout(MainActivity main, int frames) {
        main.findViewById(R.id.ivFrames).performClick();
        idle(500);
        RecyclerView strip = main.findViewById(R.id.rvFrames);
        // Each position is scrolled to and given time to bind, since
        // findViewHolderForAdapterPosition finds only laid-out rows.
        for (int pos = 0; pos < strip.getAdapter().getItemCount(); pos++) {
            strip.scrollToPosition(pos);
            idle(100);
            View row = strip.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.frame);
            // The first row with the wanted frame count wins; if none matches, nothing is clicked
            // and the strip is still closed.
            if (((LayoutDefinitionCamera) row.getTag()).framesCount == frames) {
                row.performClick();
                break;
            }
        }
        main.findViewById(R.id.ivCloseFrames).performClick();
        idle(500);
    }

    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        // A fragment that has been added but is not visible, such as one hidden under another,
        // counts as not shown.
        return f != null && f.isVisible() ? type.cast(f) : null;
    }

    static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            // BitmapFactory returns null rather than throwing when the file is not a picture.
            return BitmapFactory.decodeStream(in);
        }
    }

    static boolean close(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha. For example,
        // 0xFFFF0000 against 0xFFF00505 gives 15 + 5 + 5 = 25, which is under 40, so the colours
        // count as close.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    static void assertClose(int expected, int actual) {
        assertTrue("expected ~" + Integer.toHexString(expected) + " got " + Integer.toHexString(actual), close(expected, actual));
    }
}
