/*
 * Drives the photo editor under Robolectric through rules that hold for an unpaid user. It reuses
 * the editor, tab and tap helpers of EditJobTest and the camera and collage helpers of
 * CameraJobTest and CollageJobTest. State is read both from views and from the static
 * EffectsHelper tables, which hold the filter and adjust values the UI sets. Timing rests on
 * AppTestSupport.idle and waitFor, so each idle length must outlast the delay it waits on.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.Effect;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.EffectsHelper;
import com.BribeNor.PhotoPerfectSelfie.ui.EditFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.MainFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.PurchasePremiumActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.ShareActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.SubActivity;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.waitFor;
import static com.BribeNor.PhotoPerfectSelfie.EditJobTest.addText;
import static com.BribeNor.PhotoPerfectSelfie.EditJobTest.filterRow;
import static com.BribeNor.PhotoPerfectSelfie.EditJobTest.nextStarted;
import static com.BribeNor.PhotoPerfectSelfie.EditJobTest.tab;
import static com.BribeNor.PhotoPerfectSelfie.EditJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's rules, unpaid: locked filters, the premium screen, reset-all, the text it refuses or edits, the watermark's flips, a late adjust surface. */
@RunWith(RobolectricTestRunner.class)
public class EditRulesTest {

    /**
     * Checks that the next activity started for a result is the premium screen and that its
     * fromActivity extra names the route: NoDialog for the locked filter and its purchase bar,
     * Watermark for the watermark tap.
     */
    private static void assertPremium(MainActivity main, String from) {
        Intent intent = EditJobTest.nextForResult(main, PurchasePremiumActivity.class).intent;
        assertEquals(from, intent.getStringExtra("fromActivity"));
    }

    /**
     * Visibility of the ivFlag marker in the custom view of the tab at that index. The test
     * expects VISIBLE once a tab's value differs from its default, and INVISIBLE after reset-all.
     */
    private static int flag(MainActivity main, int tab) {
        return tab(main, tab).getCustomView().findViewById(R.id.ivFlag).getVisibility();
    }

    @Test
    public void lockedFilterLeadsToPremiumUntilResetAll() throws Exception {
        MainActivity main = EditJobTest.openEditor();
        View purchaseFilter = main.findViewById(R.id.purchaseFilter);
        // Index 3 is the filter under test. The asserts below pin down that, in this table, isPaid
        // false goes with a visible filter_vip badge, and index 1, with isPaid true, shows none.
        int locked = 3;
        assertFalse(EffectsHelper.effects[locked].isPaid);
        assertTrue(EffectsHelper.effects[1].isPaid);
        assertEquals(View.VISIBLE, filterRow(main, locked).findViewById(R.id.filter_vip).getVisibility());
        assertEquals(View.GONE, filterRow(main, 1).findViewById(R.id.filter_vip).getVisibility());

        // Picking the locked filter is not refused: it shows the purchase bar and the cart mark on
        // its row.
        tap(filterRow(main, locked));
        assertTrue(purchaseFilter.isShown());
        assertEquals(View.VISIBLE, filterRow(main, locked).findViewById(R.id.filter_cart).getVisibility());
        tap(main.findViewById(R.id.ivSave));          // saving a locked filter asks for premium instead
        // Lets the save path run on the looper before the started activities are read.
        idle(1000);
        assertPremium(main, "NoDialog");
        // No share screen follows, so premium replaces the save rather than preceding it.
        assertNull(nextStarted(main, ShareActivity.class));
        tap(purchaseFilter);
        assertPremium(main, "NoDialog");
        tap(main.findViewById(R.id.watermark_rel));
        assertPremium(main, "Watermark");

        tab(main, 2).select();                                   // brightness, moved off its default
        View bar = main.findViewById(R.id.sbValue);
        // A down and an up at 90% of the bar's width, with one timestamp, land as a tap that moves
        // the slider far from its default.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.9f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * 0.9f, 5, 0));
        // effectConfigs is indexed one below the tab, so tab 2 maps to entry 2 - 1 = 1.
        Effect brightness = EffectsHelper.effectConfigs[2 - 1];
        assertTrue(brightness.value != brightness.defaultValue);
        // Tab 0 is flagged too, because the locked filter picked earlier still counts as a change
        // there.
        assertEquals(View.VISIBLE, flag(main, 0));
        assertEquals(View.VISIBLE, flag(main, 2));

        // Reset-all must clear both kinds of change: the filter, seen as an empty config in entry
        // 0, and adjust values such as brightness, which returns to its default.
        tap(main.findViewById(R.id.ivResetAll));
        idle(100);
        assertFalse(purchaseFilter.isShown());
        assertEquals("", EffectsHelper.effectConfigs[0].getConfig());
        assertEquals(brightness.defaultValue, brightness.value, 0f);
        assertEquals(View.INVISIBLE, flag(main, 0));
        assertEquals(View.INVISIBLE, flag(main, 2));
        // Returning to the filter tab and idling lets its rows show the reset state before the
        // cart mark is read.
        tab(main, 0).select();
        idle(100);
        assertEquals(View.GONE, filterRow(main, locked).findViewById(R.id.filter_cart).getVisibility());
        // With the lock gone, saving now reaches the share screen instead of premium.
        tap(main.findViewById(R.id.ivSave));
        idle(1000);
        assertNotNull(nextStarted(main, ShareActivity.class));
    }

    @Test
    public void emptyTextIsRefusedAndDoubleTapEditsTheText() throws Exception {
        MainActivity main = EditJobTest.openEditor();
        StickerView stickers = main.findViewById(R.id.stickerView);
        // A text of only spaces makes no sticker and leaves the text menu open, so blank input
        // counts as empty.
        addText(main, "   ");
        assertNull(stickers.getCurrentSticker());
        assertTrue(main.findViewById(R.id.contTextMenu).isShown());

        addText(main, "Hi");
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hi", text.getText());
        // Two tap pairs at the view's centre hit the new sticker and form the double tap that
        // opens its text in the textSelected field.
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        }
        EditText field = main.findViewById(R.id.textSelected);
        assertTrue(field.isShown());
        assertEquals("Hi", field.getText().toString());
        // Done writes the new text into the same sticker object rather than adding another one, as
        // assertSame checks.
        field.setText("Bye");
        tap(main.findViewById(R.id.done));
        assertSame(text, stickers.getCurrentSticker());
        assertEquals("Bye", text.getText());
    }

    /** Whether the view turns (a watermark flip) within the next 3 s of the main looper. */
    static boolean flips(View view) {
        // Any change from the starting rotationY at one of the 100 ms checks counts as a flip; 30
        // checks make the 3 s window.
        float start = view.getRotationY();
        for (int i = 0; i < 30; i++) {
            idle(100);
            if (view.getRotationY() != start) return true;
        }
        return false;
    }

    @Test
    public void theWatermarkStopsFlippingOnceMainFragAndTheEditorAreLeft() throws Exception {
        MainActivity main = CameraJobTest.openCamera();
        // Picks layout 2 and captures twice on a red camera image, idling after each shot so the
        // capture completes before MainFrag is read.
        CameraJobTest.pickLayout(main, 2);
        CameraJobTest.cameraSees(Color.RED);
        CameraJobTest.tap(main.findViewById(R.id.ivCapture));
        idle(1000);
        CameraJobTest.tap(main.findViewById(R.id.ivCapture));
        idle(1500);
        // The references are kept after leaving, so the same views can be checked later for
        // turning.
        View collage = CameraJobTest.shown(main, MainFrag.class).getView().findViewById(R.id.watermark_image);
        assertTrue(flips(collage));
        assertTrue(AppTestSupport.click(main.findViewById(R.id.ivMainFragDone)));
        assertTrue(waitFor(() -> CameraJobTest.shown(main, EditFrag.class) != null));
        View edit = CameraJobTest.shown(main, EditFrag.class).getView().findViewById(R.id.watermark_image);
        assertTrue(flips(edit));
        main.getSupportFragmentManager().popBackStack();          // what the exit dialog's Yes does
        idle(2000);                                               // a flip under way ends
        // False here means the rotation stayed put for a full 3 s after the 2 s settle.
        assertFalse("MainFrag's old watermark", flips(collage));
        assertFalse("the editor's old watermark", flips(edit));
    }

    @Test
    public void anAdjustSurfaceMadeAfterTheViewsAreEnabledStillGetsThePhoto() throws Exception {
        // Opens a two-photo collage, selects cell 0 and asks for adjust, which starts SubActivity
        // for a result. That activity is then built from the captured intent.
        MainActivity main = CollageJobTest.openCollage(2).get();
        CollageJobTest.click(main, CollageJobTest.CELL_0);
        CollageJobTest.click(main, R.id.cv_adjust);
        ShadowActivity.IntentForResult adjust = shadowOf(main).getNextStartedActivityForResult();
        // Stopping at resume, without visible(), keeps the activity unlaid-out, so the delayed
        // enable runs while the adjust surface does not yet exist.
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, adjust.intent)
                .create().start().postCreate(null).resume();
        idle(1000);                                               // the 500 ms enable runs before any layout
        SubActivity sub = controller.visible().get();             // laid out: the surface exists now
        idle(500);
        // Done saves the adjusted photo and finishes with its path in the PATH extra. A centre
        // pixel near the first collage photo shows the late surface still received it.
        shadowOf(sub).clickMenuItem(R.id.action_done);
        waitFor(sub::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(sub).getResultIntent().getStringExtra("PATH"));
        assertTrue(CollageJobTest.near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), CollageJobTest.PHOTOS[0]));
    }
}
