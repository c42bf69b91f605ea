/*
 * Tests the share screen opened the way the editor's save opens it. open() writes a small JPEG
 * where the app writes its output, builds ShareActivity with that path under "frameLayout" and
 * isOpen true, and keeps the file in saved for the later name and size checks. Each button's
 * started intent is read back from the shadow activity. chosen() unwraps chooser intents, and the
 * tap helper comes from EditJobTest.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.view.View;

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
import java.io.FileOutputStream;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.EditJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen as the editor opens it on a saved photo: share, more apps, home, back, and the rating faces. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Set by open(), and null until then.
     */
    private File saved;

    private ShareActivity open() throws Exception {
        // The path comes from the app's own ImageUtility, so the content URI checked later has a
        // file the app's provider can resolve.
        saved = ImageUtility.getInstance().getOutputMediaFile(RuntimeEnvironment.getApplication(), ".jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // Only the file's name and byte length are checked later, so the bitmap's content does
            // not matter.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("frameLayout", saved.getPath()).putExtra("isOpen", true);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle(200);
        return share;
    }

    /**
     * Asserts that the intent is a chooser and returns the intent wrapped in its EXTRA_INTENT, or
     * null if there is none.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsAContentUriAndTheButtonsLeave() throws Exception {
        ShareActivity share = open();
        tap(share.findViewById(R.id.share));
        Intent send = chosen(shadowOf(share).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo is shared as a content URI from the app's file provider, with a read grant,
        // rather than as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.BribeNor.PhotoPerfectSelfie.fileProvider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI back through the resolver checks that the provider maps it to the same
        // file: the display name and the byte length must both match.
        try (Cursor cursor = share.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(saved.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        tap(share.findViewById(R.id.more_apps));
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps opens the developer page built from the moreApp string resource.
        assertEquals("https://play.google.com/store/apps/developer?id=" + share.getString(R.string.moreApp), more.getDataString());

        // Done starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which ends the activities above
        // an existing home; back finishes the share screen.
        tap(share.findViewById(R.id.fabDone));
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        tap(share.findViewById(R.id.fabBack));
        assertTrue(share.isFinishing());
    }

    @Test
    public void badAndGoodAskByEmailExcellentOpensTheStore() throws Exception {
        ShareActivity share = open();
        View rate = share.findViewById(R.id.rateClick);
        // The rate button stays hidden until a face is picked.
        assertFalse(rate.isShown());
        String[] faces = {"bad", "good"};
        int[] ids = {R.id.bad, R.id.good};
        // Bad and good both show the rate button. Tapping it starts, for FEEDBACK_REQUEST_CODE, a
        // chooser around a mailto intent.
        for (int i = 0; i < ids.length; i++) {
            tap(share.findViewById(ids[i]));
            assertTrue(faces[i], rate.isShown());
            tap(rate);
            ShadowActivity.IntentForResult started = shadowOf(share).getNextStartedActivityForResult();
            assertEquals(ShareActivity.FEEDBACK_REQUEST_CODE, started.requestCode);
            Intent email = chosen(started.intent);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals("mailto", email.getData().getScheme());
            // For a mailto URI, the scheme-specific part is the address itself, here the
            // emailSupport resource.
            assertEquals(share.getString(R.string.emailSupport), email.getData().getSchemeSpecificPart());
        }
        // Excellent instead opens the store listing for this package, also for a result.
        tap(share.findViewById(R.id.excellent));
        tap(rate);
        ShadowActivity.IntentForResult store = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + share.getPackageName(), store.intent.getDataString());

        // Even a cancelled result from the store sets "helpAndFeedback" in the default preferences
        // and hides the help-and-feedback layout.
        shadowOf(share).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(share).getBoolean("helpAndFeedback", false));
        assertFalse(share.findViewById(R.id.lay_helpAndFeedback).isShown());
    }
}
