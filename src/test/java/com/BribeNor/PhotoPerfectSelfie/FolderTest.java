/*
 * Checks the saved-photos screen reached from the home Gallery button. Photos written through
 * ImageUtility are listed newest first, one opens in ShareActivity, and one is deleted through a
 * media-store delete request. MediaSystem is registered under the media store authority, so
 * FolderActivity's lookups and delete request reach it. The test plays the user's confirmation by
 * calling confirm and then feeding RESULT_OK back. openFolder and awaitScan wait for the
 * off-thread scan before the grid is read, and listed reads each row by tapping it and capturing
 * the share intent.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.BribeNor.PhotoPerfectSelfie.ui.FolderActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.ShareActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.findText;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved photos: home Gallery -> FolderActivity; open one in the share screen; delete one. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    /**
     * Plays the system's media store, which Robolectric lacks: the row of a file in Pictures (a device
     * indexes it when the app writes it), the delete request and, once the user confirms, the deletion.
     */
    public static class MediaSystem extends ContentProvider {
        /**
         * Gives each file path seen by query a stable id, its index plus one, so ids start at 1.
         */
        final List<String> rows = new ArrayList<>();
        /**
         * Paths named by delete requests, held until confirm removes them.
         */
        final List<String> requested = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // args[0] is taken as the file path. A missing file yields an empty cursor, and a path
            // is added only once, so querying it again returns the same id: the first path gets 1,
            // the second 2.
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID});
            if (new File(args[0]).exists()) {
                if (!rows.contains(args[0])) rows.add(args[0]);
                cursor.addRow(new Object[]{rows.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The delete request arrives as a call whose extras carry the item URIs as ClipData.
            // Each URI's last segment is an id handed out by query, so subtracting one recovers
            // the path; for example, a URI ending in 2 maps to rows.get(1).
            ClipData uris = extras.getParcelable("clip_data", ClipData.class);
            for (int i = 0; i < uris.getItemCount(); i++) {
                requested.add(rows.get(Integer.parseInt(uris.getItemAt(i).getUri().getLastPathSegment()) - 1));
            }
            Bundle out = new Bundle();
            // The PendingIntent under EXTRA_RESULT is what the caller launches to ask for
            // confirmation. Robolectric records that launch as the intent sender request the test
            // reads.
            out.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
            return out;
        }

        void confirm() {
            // Removes only requested files, and nothing until the test calls this, like a user who
            // has not yet confirmed.
            for (String path : requested) new File(path).delete();
        }

        /**
         * The remaining provider operations are not reached by these tests and do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void savedPhotosAreListedNewestFirstOpenInTheShareScreenAndOneIsDeleted() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the app's media-store queries and calls to
        // this provider.
        MediaSystem media = Robolectric.buildContentProvider(MediaSystem.class).create(MediaStore.AUTHORITY).get();
        // Ages of 3, 2 and 1 minutes make red the oldest and blue the newest, so newest first
        // reads blue, green, red.
        File red = saved(Color.RED, 3), green = saved(Color.GREEN, 2), blue = saved(Color.BLUE, 1);
        FolderActivity folder = openFolder();
        assertTrue(folder.findViewById(R.id.adView).isShown());
        assertEquals(Arrays.asList(blue, green, red), listed(folder));

        // Position 1 is the green photo. The share screen is built from the intent its tap
        // started.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, tap(folder, 1)).setup().get();
        View preview = share.findViewById(R.id.imageView);
        assertTrue("the share screen shows the green photo", waitFor(() -> {     // Glide loads it on its own threads
            // Draws the preview into a bitmap and samples the centre pixel. Strong green with
            // little red counts as the green photo.
            Bitmap shot = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
            preview.draw(new Canvas(shot));
            int pixel = shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
            return Color.green(pixel) > 200 && Color.red(pixel) < 60;
        }));

        ((GridView) folder.findViewById(R.id.gridView1)).getChildAt(0).findViewById(R.id.delete).performClick();
        // Deleting row 0, the newest (blue), goes out as an intent sender request, whose request
        // code is needed to deliver the result.
        ShadowActivity.IntentSenderRequest request = shadowOf(folder).getLastIntentSenderRequest();
        assertEquals(Arrays.asList(blue.getPath()), media.requested);
        // Plays the user's yes. The files go first; then RESULT_OK under the same request code
        // makes the screen rescan.
        media.confirm();
        shadowOf(folder).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        awaitScan(folder);
        assertFalse(blue.exists());
        assertEquals(Arrays.asList(green, red), listed(folder));

        // Back finishes the folder screen.
        folder.findViewById(R.id.back).performClick();
        assertTrue(folder.isFinishing());
    }

    @Test
    public void aFolderWithoutSavedPhotosSaysSo() throws Exception {
        // Takes a path in the output folder and moves it into its .Temp subfolder, so a file
        // exists there that the screen must not count as a saved photo.
        File workingCopy = ImageUtility.getInstance().getOutputMediaFile(RuntimeEnvironment.getApplication(), ".jpg");
        workingCopy = new File(workingCopy.getParentFile(), ".Temp/" + workingCopy.getName());
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        assertNotNull(ImageUtility.getInstance().saveBitmapToPath(bitmap, workingCopy.getPath()));
        FolderActivity folder = openFolder();
        // With nothing to list, the grid layout is hidden and the sub layout carries the no-photos
        // text.
        assertFalse(folder.findViewById(R.id.mainLayout).isShown());
        assertNotNull(findText(folder.findViewById(R.id.subLayout), folder.getString(R.string.shell_no_photos)));
    }

    /** A JPEG saved where the editor, collage and camera save, last changed minutesAgo minutes ago. */
    private static File saved(int color, int minutesAgo) {
        File file = ImageUtility.getInstance().getOutputMediaFile(RuntimeEnvironment.getApplication(), ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        assertNotNull(ImageUtility.getInstance().saveBitmapToPath(bitmap, file.getPath()));
        // Backdating puts the listing order under the test's control. minutesAgo * 60000L stays in
        // long arithmetic; for example, 3 gives 180000 ms.
        assertTrue(file.setLastModified(System.currentTimeMillis() - minutesAgo * 60000L));
        return file;
    }

    private static FolderActivity openFolder() {
        // Goes the user's way from home: the gallery button must start FolderActivity, which is
        // then built from that same intent.
        MainActivity main = AppTestSupport.startHome().get();
        main.findViewById(R.id.gallery).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        awaitScan(folder);
        return folder;
    }

    /** Waits for the folder scan (off the main thread) and its result on the screen. */
    private static void awaitScan(FolderActivity folder) {
        // The progress bar leaving VISIBLE marks the end of the scan; the extra 200 ms lets the
        // grid take the result.
        assertTrue(waitFor(() -> folder.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE));
        idle(200);
    }

    /** Taps the photo at position; returns the screen it asks for. */
    private static Intent tap(FolderActivity folder, int position) {
        ((GridView) folder.findViewById(R.id.gridView1)).getChildAt(position).findViewById(R.id.layout_item).performClick();
        // Takes the next started intent off the shadow and checks that it targets the share
        // screen.
        Intent intent = shadowOf(folder).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The listed photos in screen order, as each one opens in the share screen. */
    private static List<File> listed(FolderActivity folder) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < ((GridView) folder.findViewById(R.id.gridView1)).getCount(); i++) {
            // The frameLayout extra carries the photo's path, so each row's file is read from the
            // intent its tap starts, taking the rows in grid order.
            files.add(new File(tap(folder, i).getStringExtra("frameLayout")));
        }
        return files;
    }
}
