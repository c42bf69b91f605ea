/*
 * Checks that a user who owns the one-time product meets no locked feature. Before each test a
 * purchase of that product is written into the billing library's store, and each test starts home
 * and walks a feature an unpaid user would find locked. The static helper in() finds a view inside
 * a fragment the activity added under its class name, and PremiumTest.pickPhotos answers the photo
 * picker a tap started. The checks are on whether premium offers, the watermark and the purchase
 * overlay are visible, and on the pixels of the saved image.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.ui.CameraFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.EditFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.GridCollageFragment;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.ShareActivity;
import com.example.iaplibrary.BillingDbHelper;
import com.example.iaplibrary.model.PurchaseModel;

import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user whose one-time purchase is in the library's store: everything premium is open. */
@RunWith(RobolectricTestRunner.class)
public class PaidPathsTest {

    /**
     * JUnit runs this before every test, so the purchase is already stored when the home screen
     * first reads the store.
     */
    @Before
    public void recordPurchase() {
        Context app = RuntimeEnvironment.getApplication();
        // The product id is read from the app's resources rather than written out, so the stored
        // purchase carries the same id the build defines.
        BillingDbHelper.getInstance(app).savePurchase(new PurchaseModel(app.getString(R.string.oneTime_sku), "inapp",
                "order-1", "token-1", System.currentTimeMillis(), true));
    }

    /**
     * Looks the fragment up by a tag equal to its class's full name. If that fragment is not
     * added, or has no view yet, this throws NullPointerException and the calling test fails at
     * that step.
     */
    static View in(MainActivity main, Class<? extends Fragment> fragment, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView().findViewById(id);
    }

    @Test
    public void homeOffersNoPremiumAndTheEditorSavesWithoutWatermarkWithPremiumFilters() throws Exception {
        // For a paid user, home shows neither the go-premium prompt nor the ad banner.
        MainActivity main = AppTestSupport.startHome().get();
        assertFalse(main.findViewById(R.id.tvGoPremium).isShown());
        assertFalse(main.findViewById(R.id.adContainerView).isShown());
        main.findViewById(R.id.btnEdit).performClick();
        PremiumTest.pickPhotos(main, 1);
        assertFalse(in(main, EditFrag.class, R.id.watermark_rel).isShown());
        RecyclerView filters = (RecyclerView) in(main, EditFrag.class, R.id.rvFilters);
        // Child 3 is the fourth item laid out in the filter list; tapping it must not bring up the
        // purchase overlay.
        filters.getChildAt(3).performClick();   // "Fade", a premium filter
        idle(500);
        assertFalse(in(main, EditFrag.class, R.id.purchaseFilter).isShown());

        in(main, EditFrag.class, R.id.ivSave).performClick();
        idle(2000);
        // The picker's launch can still be queued among the started activities, so intents whose
        // class names contain "matisse" are skipped until the share screen's intent is reached.
        Intent share = shadowOf(main).getNextStartedActivity();
        while (share != null && share.getComponent().getClassName().contains("matisse")) share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved;
        // The share intent's "frameLayout" extra is the path of the saved file, which is decoded
        // here for the pixel check.
        try (FileInputStream in = new FileInputStream(share.getStringExtra("frameLayout"))) {
            saved = BitmapFactory.decodeStream(in);
        }
        // An unpaid save draws the badge into the bottom-right corner; here the corner is the photo.
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Samples 40 px in from the bottom-right corner, where the badge would be.
        int corner = saved.getPixel(saved.getWidth() - 40, saved.getHeight() - 40);
        // The mask & 0xff takes the blue channel. The picked photo is one colour with blue 200, so
        // with no badge the corner's blue is within 10 of the centre's, which leaves room for JPEG
        // noise. The corner's hex value is the failure message.
        assertTrue(Integer.toHexString(corner), Math.abs((centre & 0xff) - (corner & 0xff)) < 10);
    }

    @Test
    public void aThreePhotoCollageTemplateIsNotLocked() throws Exception {
        MainActivity main = AppTestSupport.startHome().get();
        main.findViewById(R.id.collage).performClick();
        // Three picked photos lead to GridCollageFragment, whose purchase overlay must stay hidden
        // for a paid user.
        PremiumTest.pickPhotos(main, 3);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
        assertFalse(in(main, GridCollageFragment.class, R.id.purchaseFilter).isShown());
    }

    @Test
    public void aShotWithAPremiumCameraFilterGoesOnToTheEditor() {
        MainActivity main = AppTestSupport.startHome().get();
        main.findViewById(R.id.btnCamera).performClick();
        idle(1000);
        in(main, CameraFrag.class, R.id.ivFilter).performClick();
        idle(1000);
        ((RecyclerView) in(main, CameraFrag.class, R.id.rvFilters)).getChildAt(3).performClick();
        idle(500);
        // The premium camera filter (child 3) must not show the purchase overlay either.
        assertFalse(in(main, CameraFrag.class, R.id.purchaseFilter).isShown());
        View capture = in(main, CameraFrag.class, R.id.ivCapture);
        // The capture button is driven by a touch pair rather than by performClick: a down at t,
        // then an up 50 ms later at the same point (5, 5).
        long t = SystemClock.uptimeMillis();
        capture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        capture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(2000);
        Fragment edit = main.getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
        // The null test comes first, so a missing editor fails the assertion instead of throwing.
        assertTrue(edit != null && edit.isVisible());
    }
}
