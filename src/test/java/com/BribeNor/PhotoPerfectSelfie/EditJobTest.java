/*
 * Runs the single-photo edit flow. openEditor writes one 600x400 JPEG, serves it as MediaStore row
 * 1 through MediaStoreProvider and a registered input stream, starts home offline, taps Edit,
 * picks the photo and waits for EditFrag. The test then applies a filter, a sticker and a text
 * through the bottom tabs, and saves. It checks the saved file's format, size and colours, the
 * watermark, the media-scanner broadcast and the share preview's ratio. tap idles the looper after
 * each click. nextForResult and nextStarted drain Robolectric's start queues until a match, and
 * CollageJobTest reuses ratio.
 */
package com.BribeNor.PhotoPerfectSelfie;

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
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.ui.EditFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.ShareActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The edit job from the app's start: home Edit, the picker, a filter, a sticker, a text, save, the share screen. */
@RunWith(RobolectricTestRunner.class)
public class EditJobTest {
    /**
     * The single fill colour of the test photo. Only untouched areas of the saved file should stay
     * near it.
     */
    static final int PHOTO = Color.rgb(40, 120, 200);

    /** MediaStore's part, which Robolectric lacks: one image row, its bytes from the photo the test made. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // Exactly one row, id 1, matching the single URI registered in openEditor.
            cursor.addRow(new Object[]{1L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A separate tap, taken by a listener. */
    static void tap(View view) {
        assertTrue(AppTestSupport.click(view));
        // A short idle is enough to separate one tap from the next.
        idle(10);
    }

    /** Starts the app offline (built-in stickers), taps home Edit, picks a 600x400 photo in the picker: the editor. */
    static MainActivity openEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The photo is written fresh on each call, and the registered supplier reopens it whenever
        // the picker reads row 1.
        final File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // The supplier cannot throw a checked exception, so a missing file is rethrown unchecked.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), () -> {
                    try {
                        return new FileInputStream(photo);
                    } catch (FileNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                });

        MainActivity main = AppTestSupport.startHome().get();
        tap(main.findViewById(R.id.btnEdit));
        // Home may record other starts before the picker; nextForResult skips them.
        ShadowActivity.IntentForResult pick = nextForResult(main, MatisseActivity.class);
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        idle(100);
        // Grid child 0 is the only photo, since the provider returns one row.
        tap(((RecyclerView) picker.findViewById(R.id.matisse_grid)).getChildAt(0));
        tap(picker.findViewById(R.id.matisse_done));
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The idle lets the result reach main and the editor fragment be shown. If no fragment
        // carries that tag, findFragmentByTag gives null and the check fails with an exception.
        idle(1000);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName()).isVisible());
        return main;
    }

    static TabLayout.Tab tab(MainActivity main, int index) {
        return ((TabLayout) main.findViewById(R.id.tlBottomLayout)).getTabAt(index);
    }

    static View filterRow(MainActivity main, int position) {
        // findViewByPosition returns null for a row that is not laid out, and the tap on it would
        // then fail.
        return ((RecyclerView) main.findViewById(R.id.rvFilters)).getLayoutManager().findViewByPosition(position);
    }

    /**
     * Depth-first search for a view with the id that is also shown. Several pager pages can hold
     * views with the same id, and findViewById would return the first without regard to
     * visibility.
     */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void addText(MainActivity main, String text) {
        TabLayout tabs = main.findViewById(R.id.tlBottomLayout);
        // The last tab is selected by count, whatever the number of tabs.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        tap(main.findViewById(R.id.tvAddText));
        ((EditText) main.findViewById(R.id.textSelected)).setText(text);
        tap(main.findViewById(R.id.done));
    }

    /** The next activity started for a result, of the given class (the started lists hold every start). */
    static ShadowActivity.IntentForResult nextForResult(MainActivity main, Class<?> type) {
        // Consumes every non-matching entry on the way, so a later call starts after this match.
        // It returns null when the queue runs dry.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null && type.getName().equals(started.intent.getComponent().getClassName())) return started;
        }
        return null;
    }

    static Intent nextStarted(MainActivity main, Class<?> type) {
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    /** Width over height of the bitmap an image view shows, 0 if it shows none. */
    static float ratio(ImageView view) {
        // Returns 0 for no drawable or a non-bitmap one. Example: a 600x400 bitmap gives 600 /
        // 400f = 1.5.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getWidth() / (float) shown.getHeight();
    }

    static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    @Test
    public void pickFilterStickerTextSaveAndShare() throws Exception {
        MainActivity main = openEditor();
        // Only the parent of a fresh output path is kept, to compare with the saved file's folder.
        File folder = ImageUtility.getInstance().getOutputMediaFile(main, ".jpg").getParentFile();

        tap(filterRow(main, 1));                                  // Mono, a free filter
        // After the filter, tab 0's flag view must be visible.
        assertEquals(View.VISIBLE, tab(main, 0).getCustomView().findViewById(R.id.ivFlag).getVisibility());
        tab(main, 1).select();                                    // stickers
        idle(500);
        // shown finds the sticker list on the visible pager page, and its first sticker is tapped.
        tap(((RecyclerView) shown(main.findViewById(R.id.viewpager), R.id.recyclerView)).getChildAt(0));
        assertTrue(((StickerView) main.findViewById(R.id.stickerView)).getCurrentSticker() instanceof DrawableSticker);
        addText(main, "Hello");
        // After addText the current sticker is a TextSticker carrying the typed text.
        assertEquals("Hello", ((TextSticker) ((StickerView) main.findViewById(R.id.stickerView)).getCurrentSticker()).getText());
        tap(main.findViewById(R.id.ivSave));
        idle(1000);

        Intent share = nextStarted(main, ShareActivity.class);
        assertNotNull(share);
        File saved = new File(share.getStringExtra("frameLayout"));
        assertEquals(folder, saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap result;
        try (FileInputStream in = new FileInputStream(saved)) {
            result = BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(600, result.getWidth());                     // trim keeps the last column and row
        assertEquals(400, result.getHeight());
        // (10, 10) is far from the centre and the watermark corner, so it keeps the photo's
        // colour. The centre, (300, 200), must have changed.
        assertTrue(near(result.getPixel(10, 10), PHOTO));
        assertTrue("sticker and text drawn", !near(result.getPixel(300, 200), PHOTO));
        int accent = main.getColor(R.color.colorAccent), watermark = 0;
        // Samples the region x 300..599 and y 300..399 every second pixel: 150 x 50 = 7500
        // samples, of which more than 200 must be near the accent colour.
        for (int x = 300; x < 600; x += 2) {
            for (int y = 300; y < 400; y += 2) {
                if (near(result.getPixel(x, y), accent)) watermark++;
            }
        }
        assertTrue("watermark in the corner: " + watermark, watermark > 200);
        boolean told = false;
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The saved file must have been announced through a media-scanner broadcast whose data
            // is the file's own Uri.
            told |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction()) && Uri.fromFile(saved).equals(broadcast.getData());
        }
        assertTrue("gallery told", told);

        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        ImageView preview = shareActivity.findViewById(R.id.imageView);
        assertTrue(preview.isShown());
        // The expected 1.5 is 600 / 400, the saved size checked above. The wait lets the
        // asynchronous decode replace any placeholder first.
        waitFor(() -> Math.abs(ratio(preview) - 1.5f) < 0.01f);              // Glide decodes on its own threads
        assertEquals("the saved photo, not the square placeholder", 1.5f, ratio(preview), 0.01f);
    }
}
