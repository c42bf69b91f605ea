/*
 * Base activity that swaps fragments into the content_main container, launches SubActivity with an
 * action and extras, and owns the gallery options menu. replaceFragment tags each fragment with
 * its class name. onOptionsItemSelected relies on that tag to find AlbumsFragment or
 * GalleryTabFragment and pass Done or Forget Password clicks to it when it is visible. The three
 * menu item fields are filled only in onCreateOptionsMenu, so the show methods do nothing until
 * the menu has been created.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.baseclass;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.AlbumsFragment;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.GalleryTabFragment;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.SubActivity;

public class BaseActivity extends AppCompatActivity {
    protected MenuItem menuDone;
    protected MenuItem menuForgetPassword;
    protected MenuItem menuPrivacyPolicy;

    /**
     * fragmentClass is both the class to instantiate and the tag, so any fragment already under
     * that tag is removed in its own transaction before the replacement. A null backStackTag keeps
     * the change off the back stack, so Back does not undo it.
     */
    public void replaceFragment(String fragmentClass, String backStackTag, Bundle bundle) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(fragmentClass);
        if (oldFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(oldFragment).commit();
        }
        Fragment newFragment = Fragment.instantiate(this, fragmentClass, bundle);
        if (backStackTag != null) {
            // commitAllowingStateLoss lets this run even after the activity has saved its state,
            // at the cost that the change may be lost if that state is later restored.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, newFragment, fragmentClass).addToBackStack(backStackTag).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, newFragment, fragmentClass).commitAllowingStateLoss();
        }
    }

    public void launchSubActivity(String action, Bundle bundle) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Works like launchSubActivity, but the result comes back to onActivityResult with
     * requestCode.
     */
    public void launchSubActivityForResult(String action, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showMenuDone(boolean isShow) {
        if (menuDone != null) {
            menuDone.setVisible(isShow);
        }
    }

    public void showMenuForgetPassword(boolean isShow) {
        if (menuForgetPassword != null) {
            menuForgetPassword.setVisible(isShow);
        }
    }
    public void showMenuPrivacyPolicy(boolean isShow) {
        if (menuPrivacyPolicy != null) {
            menuPrivacyPolicy.setVisible(isShow);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        menuDone = menu.findItem(R.id.action_done);
        menuForgetPassword = menu.findItem(R.id.actionForgetPassword);
        menuPrivacyPolicy = menu.findItem(R.id.actionPrivacyPolicy);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled id returns true even when no visible fragment or viewer app was found, so
        // the click is consumed either way.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_done) {
            AlbumsFragment fragment = (AlbumsFragment) getSupportFragmentManager().findFragmentByTag(AlbumsFragment.class.getName());
            if (fragment != null && fragment.isVisible()) {
                fragment.onDoneClick();
            }
            return true;
        } else if (id == R.id.actionForgetPassword) {
            GalleryTabFragment fragment = (GalleryTabFragment) getSupportFragmentManager().findFragmentByTag(GalleryTabFragment.class.getName());
            if (fragment != null && fragment.isVisible()) {
                fragment.forgetPassword();
            }
            return true;
        } else if (id == R.id.actionPrivacyPolicy) {
            Uri webpage = Uri.parse("https://app-privacy.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // The privacy page is opened only when some app resolves the view intent, which avoids
            // an ActivityNotFoundException when no browser is installed.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
