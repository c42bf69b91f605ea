/*
 * Exercises the gallery screens under Robolectric. Most tests call open, which grants permissions,
 * writes count small JPEGs to DCIM/Camera, registers MediaRows as the media store and starts
 * GalleryActivity, waiting until the Pictures grid shows the photos. Tab fragments are reached
 * through the ViewPager's GalleryTabPagerAdapter: index 0 is the Pictures grid and index 2 the
 * privacy screen. They are driven with clicks, pattern gestures and pin entry. MediaRows keeps its
 * file list and slowdown in static fields, which open resets each time.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.GalleryTabPagerAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.GalleryActivity;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.PhotoViewFragment;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.PicturesFragment;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.PrivateGalleryFragment;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.andrognito.patternlockview.PatternLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.click;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gallery (no route leads to it): its screens started directly, over a stand-in media store. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Plays the system's media store: one image row a file, in the columns the query asks for. */
    public static class MediaRows extends FolderTest.MediaSystem {
        /**
         * Shared by the provider and the test; the file at index i is given _id i + 1.
         */
        static final List<File> files = new ArrayList<>();
        /** Queries until this System.nanoTime() take that long, as a busy store's do; an interrupt does not cut them short. */
        static volatile long slowUntil;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean interrupted = false;
            // Re-parks for whatever time remains until slowUntil. An interrupt wakes the park but
            // is only recorded, so the wait is not cut short.
            for (long left; (left = slowUntil - System.nanoTime()) > 0; interrupted |= Thread.interrupted()) {
                LockSupport.parkNanos(left);
            }
            // Sets the interrupt flag again after the wait so the caller still sees it.
            if (interrupted) Thread.currentThread().interrupt();
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                File f = files.get(i);
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    // Fills the columns the projection asks for: _data gets the path,
                    // _display_name the name, bucket_display_name always Camera, _size the length,
                    // datetaken the modified time, _id the position plus one, and any other column
                    // 100.
                    row.add(column.equals("_data") ? f.getPath() : column.equals("_display_name") ? f.getName()
                            : column.equals("bucket_display_name") ? "Camera" : column.equals("_size") ? f.length()
                            : column.equals("datetaken") ? f.lastModified() : column.equals("_id") ? i + 1 : 100);
                }
            }
            return cursor;
        }
    }

    @Test
    public void backFromThePhotoGridClosesTheGallery() throws Exception {
        // Calls the Pictures fragment's own back handler directly, which must finish the whole
        // activity.
        GalleryActivity gallery = open(2);
        ((PicturesFragment) tabs(gallery).fragments.get(0)).onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theSlideshowGoesBackToTheFirstPhotoAfterTheLast() throws Exception {
        GalleryActivity gallery = open(3);
        PicturesFragment pictures = (PicturesFragment) tabs(gallery).fragments.get(0);
        PhotoViewFragment viewer = viewFirstPhoto(gallery);
        ViewPager pager = viewer.getView().findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        click(viewer.getView().findViewById(R.id.btnPlay));
        // With three photos, 4100 ms moves the pager two steps, from 0 to 2, so steps come about
        // every 2 s; another 2000 ms wraps back to 0.
        idle(4100);
        assertEquals(2, pager.getCurrentItem());
        idle(2000);                                     // one step past the last photo
        assertEquals(0, pager.getCurrentItem());
        // Edit finishes with RESULT_OK and the shown photo's path carried as the result intent's
        // action.
        click(viewer.getView().findViewById(R.id.btnEdit));
        assertEquals(pictures.photos.get(0).path, shadowOf(gallery).getResultIntent().getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
    }

    @Test
    public void onceItsOnlyPhotoIsMadePrivateTheViewerIgnoresShareAndEdit() throws Exception {
        GalleryActivity gallery = open(1);
        PhotoViewFragment viewer = viewFirstPhoto(gallery);
        // Privacy moves the only photo away, so its original file no longer exists. With no photo
        // left, share and edit do nothing and the activity stays open.
        click(viewer.getView().findViewById(R.id.btnPrivacy));
        assertFalse(MediaRows.files.get(0).exists());
        click(viewer.getView().findViewById(R.id.btnShare));
        click(viewer.getView().findViewById(R.id.btnEdit));
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void aSavedPatternIsAskedForBeforeItsPinIsSet() throws Exception {
        GalleryActivity gallery = open(1);
        ViewPager pages = pages(gallery);
        // Page 2 is the privacy tab. Two identical drawings of dots 0, 1, 2, 5 set and then
        // confirm the pattern.
        pages.setCurrentItem(2, false);
        idle(500);
        View privacy = tabs(gallery).fragments.get(2).getView();
        draw(privacy, 0, 1, 2, 5);
        draw(privacy, 0, 1, 2, 5);                      // confirmed: the pin is asked for next
        assertTrue(privacy.findViewById(R.id.contPin).isShown());

        pages.setCurrentItem(0, false);                 // leaves the pin unset; back later
        idle(500);
        pages.setCurrentItem(2, false);
        idle(500);
        // The privacy view is read again through the adapter after the return, rather than reusing
        // the old reference.
        privacy = tabs(gallery).fragments.get(2).getView();
        // Back on the page, the saved pattern is asked for, not the pin, even though no pin was
        // set.
        assertFalse(privacy.findViewById(R.id.contPin).isShown());
        assertEquals(gallery.getString(R.string.pleaseDrawThePassword),
                ((TextView) privacy.findViewById(R.id.tvHeading)).getText().toString());

        draw(privacy, 0, 1, 2, 5);
        assertTrue(privacy.findViewById(R.id.contPin).isShown());
        // The pin is entered twice, the second entry confirming the first. IME_ACTION_DONE submits
        // each one, after which the private gallery fragment is shown.
        for (int i = 0; i < 2; i++) {
            TextView pin = privacy.findViewById(R.id.etPin);
            pin.setText("1234");
            pin.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        }
        idle(500);
        assertNotNull(gallery.getSupportFragmentManager().findFragmentByTag(PrivateGalleryFragment.class.getName()));
    }

    @Test
    public void aTurnedPhotoThatCannotBeDecodedGivesNoBitmap() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] bytes = Files.readAllBytes(f.toPath());  // start, Exif segment, then the image, cut off here
        // The big-endian length at bytes 4 and 5 counts its own two bytes, so 4 plus that length
        // is the offset just past the first segment. For example, a length of 64 gives 68.
        int end = 4 + ((bytes[4] & 0xff) << 8 | bytes[5] & 0xff);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Keeps the start marker and the Exif segment, then appends the JPEG end-of-image
            // marker, so the orientation tag survives but no image data remains.
            out.write(bytes, 0, end);
            out.write(new byte[]{(byte) 0xff, (byte) 0xd9});
        }
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(f.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        // Even with a rotation to apply, an image that cannot be decoded must give null.
        assertNull(ImageUtility.getInstance().checkExifAndManageRotation(f.getPath()));
    }

    @Test
    public void aMediaChangeDuringASlowReloadDoesNotHoldUpTheScreen() throws Exception {
        GalleryActivity gallery = open(1);
        // Every query in the next 3 s stalls, and this change notice starts a reload that waits on
        // the store.
        MediaRows.slowUntil = System.nanoTime() + 3_000_000_000L;
        gallery.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idle(10);                                       // the reloads start and wait on the store
        // Sleeps 300 ms of real time so the first reload is inside its wait before the second
        // change arrives.
        LockSupport.parkNanos(300_000_000L);
        long start = System.nanoTime();
        // The second change, raised while a reload is stalled, must be handled on the main thread
        // in under 1 s of real time, so it cannot wait for that reload.
        gallery.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idle(10);
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
        // Waits out the slow window plus 0.5 s so the stalled queries end before the next test
        // resets the provider.
        waitFor(() -> System.nanoTime() > MediaRows.slowUntil + 500_000_000L);
    }

    /** The gallery with permission granted, over a media store holding count photos. */
    private static GalleryActivity open(int count) throws Exception {
        AppTestSupport.grantPermissions();
        MediaRows.files.clear();
        // Static state outlives a test, so both fields are reset before the provider is created.
        MediaRows.slowUntil = 0;
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        for (int i = 0; i < count; i++) {
            File f = new File(dir, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // File i is (count - i) minutes old, so later files are newer; count 3 gives ages of
            // 3, 2 and 1 minutes.
            assertTrue(f.setLastModified(System.currentTimeMillis() - (count - i) * 60000L));
            MediaRows.files.add(f);
        }
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle(500);
        assertTrue(waitFor(() -> {
            RecyclerView grid = tabs(gallery).fragments.get(0).getView().findViewById(R.id.recyclerView);
            return grid.getChildCount() > count;       // a date header and the photos
        }));
        return gallery;
    }

    /** Taps the first photo of the Pictures grid; the viewer it opens. */
    private static PhotoViewFragment viewFirstPhoto(GalleryActivity gallery) {
        // Only photo cells hold a frame view, so the first such child is tapped and the date
        // header is skipped.
        RecyclerView grid = tabs(gallery).fragments.get(0).getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.frame) != null) {
                grid.getChildAt(i).performClick();
                break;
            }
        }
        idle(500);
        // The viewer is found by its class-name tag in the fragment manager.
        return (PhotoViewFragment) gallery.getSupportFragmentManager().findFragmentByTag(PhotoViewFragment.class.getName());
    }

    private static ViewPager pages(GalleryActivity gallery) {
        return gallery.findViewById(R.id.viewPager);
    }

    private static GalleryTabPagerAdapter tabs(GalleryActivity gallery) {
        return (GalleryTabPagerAdapter) pages(gallery).getAdapter();
    }

    /** Draws a pattern through the dots (numbered row by row, 3 a row) on the privacy screen, as a finger does. */
    private static void draw(View privacy, int... dots) {
        PatternLockView lock = privacy.findViewById(R.id.patternLockView);
        // Splits the lock view into a 3 by 3 grid. Dot d sits in column d % 3 and row d / 3 and is
        // touched at the cell centre; dot 5, for example, is at (2.5w, 1.5h).
        float w = lock.getWidth() / 3f, h = lock.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, action, w * (dots[i] % 3 + 0.5f), h * (dots[i] / 3 + 0.5f), 0));
        }
        // Lifting at the last dot ends the pattern. All events share one timestamp, and the idle
        // lets the view act on the result.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * (dots[dots.length - 1] % 3 + 0.5f),
                h * (dots[dots.length - 1] / 3 + 0.5f), 0));
        idle(100);
    }
}
