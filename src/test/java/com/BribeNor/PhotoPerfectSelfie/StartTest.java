/*
 * Checks both outcomes of the splash's permission request. Granted leads to home, with
 * PicturesFragment visible and the camera, edit, collage and gallery buttons shown. Denied keeps
 * the splash with its storage message and starts no MainActivity.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.PicturesFragment;
import com.BribeNor.PhotoPerfectSelfie.ui.SplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.findText;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void grantedPermissionsLeadToTheHomeScreen() {
        MainActivity main = AppTestSupport.startHome().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(PicturesFragment.class.getName()).isVisible());
        for (int id : new int[]{R.id.btnCamera, R.id.btnEdit, R.id.collage, R.id.gallery}) {
            assertTrue(main.findViewById(id).isShown());
        }
    }

    @Test
    public void deniedPermissionKeepsTheSplashWithItsMessage() {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // The test answers the splash's own last request, so the denial matches that request's
        // code and the exact permissions it asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // A new int array is all 0, which is PERMISSION_GRANTED, so the denied value has to be
        // filled in explicitly.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // 4000 ms is longer than the 3 s splash wait seen in StartApp, so a delayed launch of home
        // would have been queued by now.
        idle(4000);
        assertNotNull(findText(splash.getWindow().getDecorView(), splash.getString(R.string.app_storage_permission)));
        // Drains every started intent. An intent with no component compares as null, so it cannot
        // match MainActivity.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }
}
