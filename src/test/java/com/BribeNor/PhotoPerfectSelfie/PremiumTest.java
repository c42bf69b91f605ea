/*
 * Drives the premium purchase screen for a user who has no purchase. Home or the editor starts
 * that screen for a result. openPremium then builds the screen from the captured intent, and the
 * test hands the screen's result back to home with receiveResult. The tests check the product
 * texts built from the stored product details, that Buy and Restore report nothing found, and that
 * Close leads through the ad offer back to home with a "noThanks" result. PaidPathsTest also uses
 * pickPhotos, and dialogText reads whichever dialog was shown last.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.PurchasePremiumActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.example.iaplibrary.BillingDbHelper;
import com.example.iaplibrary.model.PurchaseModel;
import com.example.iaplibrary.model.SkuDetailsModel;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.findText;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The premium screen of an unpaid user: the store's products, Buy, Restore, Close, and the watch-an-ad offer. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /** Opens the premium screen its caller started for result 1923 with the given mode. */
    static PurchasePremiumActivity openPremium(MainActivity main, String mode) {
        // The next activity started for a result must be the premium screen, opened in the
        // expected mode. Otherwise the test fails here rather than at a later, less clear step.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(mode, started.intent.getStringExtra("fromActivity"));
        // Building from the captured intent gives the screen the same extras the app passed,
        // including "fromActivity".
        PurchasePremiumActivity premium = Robolectric.buildActivity(PurchasePremiumActivity.class, started.intent).setup().get();
        idle(100);
        return premium;
    }

    /**
     * Returns the view with the given text in the latest dialog, or null if that dialog is no
     * longer showing.
     */
    static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
    }

    /** Plays the picker: a one-colour photo, handed to the caller's pick request. */
    static void pickPhotos(MainActivity main, int count) throws Exception {
        // The pick request is taken as the next activity started for a result, so this must be
        // called straight after the tap that opens the picker.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are named photo0.jpg, photo1.jpg, and so on, in the cache directory; a later
            // call overwrites them.
            File file = new File(main.getCacheDir(), "photo" + i + ".jpg");
            // Each photo is 600 × 800, filled with a single colour so that later pixel checks have
            // a known value.
            Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(30, 90, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            uris.add(Uri.fromFile(file));
        }
        // The picked URIs go back under the Matisse selection key, in the same shape the picker
        // library returns them.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris));
        idle(2000);
    }

    @Test
    public void goPremiumShowsTheStoredProductsButBuyingAndRestoringFindNothing() {
        Context app = RuntimeEnvironment.getApplication();
        BillingDbHelper store = BillingDbHelper.getInstance(app);
        // The prices are in millionths: 9990000 shows as "USD 9.99". The monthly row carries a P7D
        // trial and an intro price of 990000 for 2 cycles of P1M. These give "Try free for 7 day
        // free trial" and "USD 0.99/month for the first 2 month".
        store.getSkuDetailsDao().insert(new SkuDetailsModel(app.getString(R.string.oneTime_sku), "inapp", 9990000, "USD", "", 0, "", 0));
        store.getSkuDetailsDao().insert(new SkuDetailsModel(app.getString(R.string.monthly_subs), "subs", 2990000, "USD", "P7D", 990000, "P1M", 2));
        store.getSkuDetailsDao().insert(new SkuDetailsModel(app.getString(R.string.yearly_subs), "subs", 19990000, "USD", "", 0, "", 0));
        MainActivity main = AppTestSupport.startHome().get();
        // An unpaid user sees the ad banner, and the privacy setting stays hidden.
        assertTrue(main.findViewById(R.id.adContainerView).isShown());
        assertFalse(main.findViewById(R.id.privacySetting).isShown());
        main.findViewById(R.id.tvGoPremium).performClick();
        PurchasePremiumActivity premium = openPremium(main, "Watermark");
        View screen = premium.getWindow().getDecorView();
        // The yearly approximation is 19.99 / 12 = 1.666, shown as 1.67. "Save 44%" agrees with 1
        // − 19.99 / (2.99 × 12 = 35.88) = 0.443.
        for (String text : new String[]{"Billed once: USD 9.99 for lifetime access", "Regular : USD 2.99/month",
                "Try free for 7 day free trial", "Intro offer : USD 0.99/month for the first 2 month",
                "Regular : USD 19.99/year", "(Approx. USD 1.67/month)", "Save\n44%"}) {
            assertNotNull(text, findText(screen, text));
        }

        // Buy: the billing service is unavailable, so the failure dialog shows and nothing is bought.
        premium.findViewById(R.id.purchase_item_layout).performClick();
        idle(100);
        assertNotNull(dialogText("No purchase found"));
        // The dialog is dismissed so that the next dialogText reads the dialog Restore opens, not
        // this one.
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(Utility.isPaid(premium));
        // The failed Buy leaves the store with no purchase, and the user is still unpaid.
        assertTrue(store.getAllPurchases().isEmpty());

        premium.findViewById(R.id.btn_restorePurchase).performClick();
        idle(100);
        assertNotNull(dialogText("No purchase found"));
        ShadowDialog.getLatestDialog().dismiss();
        // A restore that finds nothing keeps the premium screen open.
        assertFalse(premium.isFinishing());

        // Close offers the ad; "No thanks" returns to home, which still offers premium.
        premium.findViewById(R.id.btn_close).performClick();
        // Close shows a dialog whose "No thanks" finishes the screen. If that text is missing,
        // dialogText returns null and this line throws.
        dialogText("No thanks").performClick();
        assertTrue(premium.isFinishing());
        Intent result = shadowOf(premium).getResultIntent();
        assertEquals("noThanks", result.getStringExtra("value"));
        // Delivers the premium screen's result code and intent to home, as the system would
        // deliver onActivityResult.
        shadowOf(main).receiveResult(premium.getIntent(), shadowOf(premium).getResultCode(), result);
        idle(500);
        assertTrue(main.findViewById(R.id.tvGoPremium).isShown());
    }

    @Test
    public void editorWatermarkOffersAnAdThatFailsToLoadAndTheWatermarkStays() throws Exception {
        MainActivity main = AppTestSupport.startHome().get();
        main.findViewById(R.id.btnEdit).performClick();
        pickPhotos(main, 1);
        View watermark = main.findViewById(R.id.watermark_rel);
        // An unpaid edit shows the watermark, and tapping it opens the same premium screen in
        // "Watermark" mode.
        assertTrue(watermark.isShown());
        watermark.performClick();
        PurchasePremiumActivity premium = openPremium(main, "Watermark");

        // Back hides the product list and offers the ad instead.
        premium.onBackPressed();
        assertEquals(View.GONE, premium.findViewById(R.id.premiumViewContainer).getVisibility());
        dialogText("Watch now").performClick();
        idle(1500);
        // After "Watch now" and 1500 ms of idling, the dialog that shows carries the
        // failed-to-load text. Its OK button ends the screen with "noThanks".
        assertNotNull(dialogText(premium.getString(R.string.txt_failedloading_ad_des)));
        dialogText("OK").performClick();
        assertTrue(premium.isFinishing());
        assertEquals("noThanks", shadowOf(premium).getResultIntent().getStringExtra("value"));

        shadowOf(main).receiveResult(premium.getIntent(), shadowOf(premium).getResultCode(), shadowOf(premium).getResultIntent());
        idle(500);
        assertTrue(main.findViewById(R.id.watermark_rel).isShown());
        // The failed ad leaves home's video-watched flag false, so the watermark stays.
        assertFalse(main.isVideoWatch());
    }

    @Test
    public void restoreFindsAPurchaseMadeElsewhereAndHomeDropsTheOfferAndTheBanner() {
        MainActivity main = AppTestSupport.startHome().get();
        main.findViewById(R.id.tvGoPremium).performClick();
        PurchasePremiumActivity premium = openPremium(main, "Watermark");
        // The purchase reached the store some other way (another install); Restore reads it.
        BillingDbHelper.getInstance(main).savePurchase(new PurchaseModel(
                main.getString(R.string.yearly_subs), "subs", "order-1", "token-1", System.currentTimeMillis(), true));
        // Restore reads the yearly subscription that was saved into the store after the screen
        // opened.
        premium.findViewById(R.id.btn_restorePurchase).performClick();
        // The success text is checked before idling, while the screen is still open.
        assertNotNull(findText(premium.getWindow().getDecorView(), premium.getString(R.string.restored_successfuly)));
        // The screen is checked for finishing only after 2100 ms of idling, with a "purchase"
        // result.
        idle(2100);
        assertTrue(premium.isFinishing());
        assertEquals("purchase", shadowOf(premium).getResultIntent().getStringExtra("value"));

        shadowOf(main).receiveResult(premium.getIntent(), shadowOf(premium).getResultCode(), shadowOf(premium).getResultIntent());
        // Once home gets the "purchase" result, it hides both the go-premium prompt and the ad
        // banner.
        assertFalse(main.findViewById(R.id.tvGoPremium).isShown());
        assertFalse(main.findViewById(R.id.adContainerView).isShown());
    }
}
