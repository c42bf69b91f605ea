/*
 * Drives the collage flow end to end under Robolectric. openCollage fakes MediaStore with the
 * Photos provider and one input stream per row, then starts the home screen offline. It clicks
 * Collage, runs the Matisse picker and hands its result back until the second cell exists. Tests
 * then change template, border, background and text through click, which idles the looper after
 * each click, and call done. done waits for every cell's bitmap, presses Done and returns the
 * ShareActivity intent. savedJpeg, near and count then check the saved JPEG's ratio, cell colours,
 * border, text and watermark.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BribeNor.PhotoPerfectSelfie.ui.GridCollageFragment;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.PurchasePremiumActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.ShareActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.SubActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.example.iaplibrary.BillingDbHelper;
import com.example.iaplibrary.model.PurchaseModel;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.waitFor;
import static com.BribeNor.PhotoPerfectSelfie.EditJobTest.ratio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collage job from the app's start: home Collage, the picker, a template, border, background, text, Done, share. */
@RunWith(RobolectricTestRunner.class)
public class CollageJobTest {
    /**
     * Photo i is filled with PHOTOS[i], so openCollage can make at most three photos; a larger n
     * would index past this array.
     */
    static final int[] PHOTOS = {Color.RED, Color.BLUE, Color.GREEN};
    /**
     * Cell ids are consecutive. done walks upward from CELL_0 until findViewById returns null, and
     * the other tests reach a third cell as CELL_1 + 1.
     */
    static final int CELL_0 = 10000000, CELL_1 = 10000001;  // ids of the template's images "img0", "img1"

    /** MediaStore's part, which Robolectric lacks: one image row per photo the test made (ids 1..n, newest first). */
    public static class Photos extends ContentProvider {
        /**
         * Static, so it is shared by every test in the run. openCollage sets it before the
         * provider is created, and query reads it on each call, so the rows always match the last
         * openCollage.
         */
        static int count;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // Row ids run 1..count, matching the URIs that openCollage registers with
            // ContentUris.withAppendedId(..., i + 1) for photo i. For example, count 2 gives rows
            // 1 and 2, served from photo0.jpg and photo1.jpg.
            for (int i = 1; i <= count; i++) cursor.addRow(new Object[]{(long) i});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not backed: insert yields null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Photo i of the picker: 400x300 in colour PHOTOS[i]. */
    static File photo(Context app, int i) throws IOException {
        // The name depends only on i, so each call for the same index overwrites the same cache
        // file.
        File photo = new File(app.getCacheDir(), "photo" + i + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTOS[i]);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG is lossy, so decoded colours come back only close to PHOTOS[i]. This is why
            // every colour check goes through near with its tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return photo;
    }

    /** Offline start (built-in stickers), home Collage, n photos (400x300, colours PHOTOS) picked in the picker. */
    static ActivityController<MainActivity> openCollage(int n) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info the app sees itself offline, which the tests rely on for the
        // built-in stickers.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Photos.count = n;
        // Registering under MediaStore's authority sends the picker's image queries to Photos.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        for (int i = 0; i < n; i++) {
            final File photo = photo(app, i);
            // Each URI opens a fresh stream on its photo's file every time it is read. The
            // supplier cannot throw a checked exception, so FileNotFoundException is rethrown
            // unchecked.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), () -> {
                        try {
                            return new FileInputStream(photo);
                        } catch (FileNotFoundException e) {
                            throw new RuntimeException(e);
                        }
                    });
        }
        ActivityController<MainActivity> controller = AppTestSupport.startHome();
        MainActivity main = controller.get();
        // Collage starts the picker for a result; that recorded start is taken next so its intent
        // can build the picker.
        main.findViewById(R.id.collage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // setup() takes the picker through create, start and resume, so its grid exists.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        // Lets the picker's query and grid binding run before the grid's children are read.
        idle(100);
        RecyclerView grid = picker.findViewById(R.id.matisse_grid);
        // Selects the first n grid items, one click each, in grid order.
        for (int i = 0; i < n; i++) grid.getChildAt(i).performClick();
        picker.findViewById(R.id.matisse_done).performClick();
        // Plays the system's part: the picker's result code and data go back to main as the answer
        // to the recorded request.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The second cell's view appearing means the collage has been built with at least two
        // cells. The idle after it lets layout settle.
        assertTrue(waitFor(() -> main.findViewById(CELL_1) != null));
        idle(300);
        return controller;
    }

    /** A click as ButterKnife takes it (it drops a second click in the same turn of the looper). */
    static void click(Activity activity, int id) {
        // The click must be taken. idle(50) then moves the looper on, so a following click in the
        // same test is not dropped.
        assertTrue(AppTestSupport.click(activity.findViewById(id)));
        idle(50);
    }

    /** The templates list of the tab page at position. */
    static RecyclerView templates(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Reads the page fragment's own view, so the page must already have been created, or
        // getView() is null.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Drains the recorded started-activity queue until an intent names the class, and returns it.
     * Earlier intents that do not match are consumed. It returns null once the queue is empty.
     */
    static Intent nextStarted(Activity activity, Class<?> type) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    /**
     * Once every cell shows its photo (Glide loads them on its own threads), Done in the action bar, then the time
     * the save and its 500 ms label take: the share screen's intent or null.
     */
    static Intent done(MainActivity main) {
        assertTrue("cells show their photos", waitFor(() -> {
            // Walks consecutive cell ids from CELL_0 until one is missing. Every cell found must
            // hold a BitmapDrawable, so an emptied cell or one still loading keeps the wait going.
            for (int id = CELL_0; main.findViewById(id) != null; id++) {
                if (!(((ImageView) main.findViewById(id)).getDrawable() instanceof BitmapDrawable)) return false;
            }
            return true;
        }));
        shadowOf(main).clickMenuItem(R.id.action_done);
        // A one-element array lets the lambda hand its match out. waitFor's result is ignored, so
        // done returns null if no share start is recorded in time.
        Intent[] share = new Intent[1];
        waitFor(() -> (share[0] = nextStarted(main, ShareActivity.class)) != null);
        return share[0];
    }

    static File savedFolder() {
        // Only the parent folder of a fresh output path is used, to compare against where a save
        // landed.
        return ImageUtility.getInstance().getOutputMediaFile(RuntimeEnvironment.getApplication(), ".jpg").getParentFile();
    }

    /** The saved file, checked to be a JPEG in the saved-photos folder. */
    static Bitmap savedJpeg(Intent share) throws Exception {
        // The share intent's "frameLayout" extra carries the saved file's path.
        File saved = new File(share.getStringExtra("frameLayout"));
        assertEquals(savedFolder(), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding fills options.outMimeType, so the check is on the actual bytes and not on the
        // file name.
        try (FileInputStream in = new FileInputStream(saved)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            assertEquals("image/jpeg", options.outMimeType);
            return bitmap;
        }
    }

    static boolean near(int pixel, int color) {
        // Each channel must differ by less than 40. Example: pixel rgb(230, 20, 10) against
        // Color.RED (255, 0, 0) gives differences 25, 20 and 10, so it counts as near.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    /** Pixels near color in the box x0..x1, y0..y1, every 2nd pixel. */
    static int count(Bitmap bitmap, int color, int x0, int y0, int x1, int y1) {
        int n = 0;
        // x1 and y1 are exclusive, and both axes step by 2. A 100x50 box therefore takes 50 x 25 =
        // 1250 samples, and thresholds such as > 100 are counts of samples.
        for (int x = x0; x < x1; x += 2) {
            for (int y = y0; y < y1; y += 2) {
                if (near(bitmap.getPixel(x, y), color)) n++;
            }
        }
        return n;
    }

    @Test
    public void twoPhotosOnAStoryTemplateWithBorderBackgroundAndTextAreSavedAndShared() throws Exception {
        MainActivity main = openCollage(2).get();
        ((SmartTabLayout) main.findViewById(R.id.viewpager_tab)).getTabAt(1).performClick();   // Story
        idle(300);
        templates(main, 1).getChildAt(0).findViewById(R.id.frame).performClick();             // its two-cell template
        // Gives the collage time to rebuild for the new template before the tools are used.
        idle(700);
        click(main, R.id.cv_border);
        View bar = main.findViewById(R.id.sb_border_value);                                  // dragged to its middle
        long now = SystemClock.uptimeMillis();
        // A down and an up at the bar's horizontal middle move its value to about half. Both
        // events share the same down time, with the up 50 ms later.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 10, 0));
        click(main, R.id.cv_background);
        click(main, R.id.cv_bg_color);
        // The chosen colour is read from the resource array at index 4, and the list child at the
        // same position is clicked. The test thus takes the list to show the array in order.
        int background = main.getResources().getIntArray(R.array.backgroundColors)[4];
        ((RecyclerView) main.findViewById(R.id.rv_bg_color)).getChildAt(4).performClick();
        // Closes the colour list so the text tool can be reached next.
        click(main, R.id.iv_bg_back);
        click(main, R.id.cv_text);
        ((EditText) main.findViewById(R.id.textSelected)).setText("Hello collage");
        click(main, R.id.iv_text_done);

        Intent share = done(main);
        assertNotNull(share);
        Bitmap result = savedJpeg(share);
        // Width over height as a float, compared within 0.01.
        assertEquals(0.5633f, result.getWidth() / (float) result.getHeight(), 0.01f);           // the story ratio
        int w = result.getWidth(), h = result.getHeight();
        // Samples at y = h/5 in each column's centre: the first column should show photo 0 and the
        // second photo 1.
        assertTrue(near(result.getPixel(w / 4, h / 5), PHOTOS[0]));                              // cells: two columns
        assertTrue(near(result.getPixel(w * 3 / 4, h / 5), PHOTOS[1]));
        // x = 3 lies on the outer border and w/2 on the gap between the two columns. Both should
        // show the chosen background colour, not a photo.
        assertTrue("border shows the background", near(result.getPixel(3, h / 5), background) && near(result.getPixel(w / 2, h / 5), background));
        // Black samples in the middle fifth of the height are taken to be the drawn text.
        assertTrue("text drawn", count(result, Color.BLACK, 0, h * 2 / 5, w, h * 3 / 5) > 100);
        // Accent-coloured samples in the bottom-right region count as the watermark, expected
        // while no purchase is recorded.
        assertTrue("watermark when unpaid", count(result, main.getColor(R.color.colorAccent), w / 2, h * 9 / 10, w, h) > 200);

        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        ImageView preview = shareActivity.findViewById(R.id.imageView);
        assertTrue(preview.isShown());
        // The preview's ratio is checked against the saved file's own w/h. The wait lets an
        // asynchronous load replace whatever the view first showed.
        waitFor(() -> Math.abs(ratio(preview) - w / (float) h) < 0.01f);
        assertEquals("the saved collage, not the square placeholder", w / (float) h, ratio(preview), 0.01f);
    }

    @Test
    public void threePhotosGoToThePremiumScreenUntilPaidThenSave() throws Exception {
        ActivityController<MainActivity> controller = openCollage(3);
        MainActivity main = controller.get();
        // With three photos the collage opens on a template of more than two cells, so the unpaid
        // banner shows at once.
        assertTrue(main.findViewById(R.id.purchaseFilter).isShown());
        shadowOf(main).clickMenuItem(R.id.action_done);
        idle(1000);
        Intent premium = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The premium screen is asked for with the "NoDialog" value of its "fromActivity" extra.
        assertEquals("NoDialog", premium.getStringExtra("fromActivity"));
        // The saved-photos folder holds no file, so the blocked Done wrote nothing.
        assertEquals(0, savedFolder().listFiles(File::isFile).length);

        // the purchase screen's part, recorded in the purchase library's store
        BillingDbHelper.getInstance(main).savePurchase(new PurchaseModel(main.getString(R.string.collage_sku), "inapp",
                "order-1", "token-1", System.currentTimeMillis(), true));
        // The checks below expect the resume to pick up the stored purchase: the banner hides and
        // the template locks clear.
        controller.pause().resume();                           // back from the purchase screen
        idle(300);
        assertFalse(main.findViewById(R.id.purchaseFilter).isShown());
        // Template 1 of page 0 had its lock overlay before payment; it is now GONE.
        assertEquals(View.GONE, templates(main, 0).getChildAt(1).findViewById(R.id.viewServer).getVisibility());
        Intent share = done(main);
        assertNotNull(share);
        Bitmap result = savedJpeg(share);
        int w = result.getWidth(), h = result.getHeight();
        // The chosen three-cell template saves a square image.
        assertEquals(w, h);
        // Photo 0 fills the left half; photos 1 and 2 are stacked in the right half, sampled at
        // quarter and three-quarter height.
        assertTrue(near(result.getPixel(w / 4, h / 2), PHOTOS[0]));                              // left column
        assertTrue(near(result.getPixel(w * 3 / 4, h / 4), PHOTOS[1]));                          // right, stacked
        assertTrue(near(result.getPixel(w * 3 / 4, h * 3 / 4), PHOTOS[2]));
        // The point 30 pixels in from the bottom-right corner lies inside the third cell. Photo
        // 2's colour there means nothing is drawn over it.
        assertTrue("no watermark once paid", near(result.getPixel(w - 30, h - 30), PHOTOS[2]));
    }

    @Test
    public void theWatermarkStopsFlippingOnceTheCollageIsLeft() throws Exception {
        MainActivity main = openCollage(2).get();
        // Both watermark views are taken now, so they can be checked after the collage is left.
        View image = main.findViewById(R.id.watermark_image), text = main.findViewById(R.id.watermark_text);
        assertTrue(image.isShown());
        main.onBackPressed();                                                    // Back, then Yes in its dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Two seconds let any flip already running finish before the views are checked.
        idle(2000);                                                              // a flip under way ends
        // The collage fragment, tagged with its class name, must be gone from the manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
        assertFalse(EditRulesTest.flips(image));
        assertFalse(EditRulesTest.flips(text));
    }

    @Test
    public void theCollageAlsoRunsInTheSubActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<String> paths = new ArrayList<>();
        // Real file paths are passed directly, so no picker or MediaStore fake is involved here.
        for (int i = 0; i < 2; i++) paths.add(photo(app, i).getPath());
        AppTestSupport.startProviders();
        // The action names the collage fragment's class, and the photos travel as a string-list
        // extra.
        Intent open = new Intent(app, SubActivity.class).setAction(GridCollageFragment.class.getName())
                .putStringArrayListExtra("SELECTED_IMAGES", paths);
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, open).setup();   // resumed
        SubActivity sub = controller.get();
        assertTrue(waitFor(() -> sub.findViewById(CELL_1) != null));
        // Runs the rest of the lifecycle through destroy; the test only needs each step to
        // complete and the activity to end destroyed.
        controller.pause().resume().pause().stop().destroy();
        assertTrue(sub.isDestroyed());
    }
}
