package com.BribeNor.PhotoPerfectSelfie.baseclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.Frame;
import com.BribeNor.PhotoPerfectSelfie.model.LayoutDefinition;
import com.BribeNor.PhotoPerfectSelfie.model.Sticker;
import com.BribeNor.PhotoPerfectSelfie.ui.AdjustFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.CameraFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.EditFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.FilterFragment;
import com.BribeNor.PhotoPerfectSelfie.ui.GridCollageFragment;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.SubActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.InterstitialSingleton;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;

/**
 * Shared activity base. It covers interstitials, fragment swapping and menu handling. For
 * MainActivity and SubActivity it also has a local receiver that applies sticker updates.
 */
public class BaseActivity extends ApiClass {

    /**
     * Static fields are shared by every activity instance and outlive each one.
     */
    public static Bitmap baseBitmap = null;
    public static int adViewHeight = 0;
    InterstitialSingleton interstitialSingleton;

    public boolean isShowAddView = true;

    protected MenuItem menuDone, menuForgetPassword, menuPrivacyPolicy;
    private ProgressBroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    public static Frame selectedFrame = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialSingleton  = InterstitialSingleton.getInstance(this);
        // onDestroy tests the same condition, so registering and unregistering stay paired.
        if( this instanceof MainActivity ||
                this instanceof SubActivity) {
            broadcastReceiver = new ProgressBroadcastReceiver();
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("PROGRESS_BROADCAST_ACTION"));
        }
    }

    public void showInterstitial() {
        if (!Utility.isPaid(this)) {
            if(interstitialSingleton!=null)
               interstitialSingleton.showInterstitialAd(this);
        }


    }

    public boolean checkInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile or Wi-Fi count as connected; any other network type gives false.
        return (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    public void setMatiseeAdfree() {
        if (!Utility.isPaid(this))
            isShowAddView = false;
        else
            isShowAddView = false;
    }

    /**
     * tag doubles as the fragment class name given to Fragment.instantiate.
     * commitAllowingStateLoss lets the swap run after state is saved, but then it may be lost on
     * restore.
     */
    public void replaceFragment(String tag, String backStack, Bundle data) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        fragment = Fragment.instantiate(this, tag, data);
        // With a null backStack, Back cannot undo the swap.
        if (backStack != null)
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                    .replace(R.id.content_main, fragment, tag).addToBackStack(backStack).commitAllowingStateLoss();
        else
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                    .replace(R.id.content_main, fragment, tag).commitAllowingStateLoss();

    }

    /**
     * data, when non-null, becomes the intent extras; the action travels on the intent.
     */
    public void launchSubActivity(String action, Bundle data) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (data != null) {
            intent.putExtras(data);
        }

        startActivity(intent);
    }

    public void launchMainActivity(String action, Bundle data) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(action);
        if (data != null) {
            intent.putExtras(data);
        }

        startActivity(intent);
    }

    public void launchSubActivityForResult(String action, Bundle data, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (data != null) {
            intent.putExtras(data);
        }

        startActivityForResult(intent, requestCode);
    }

    /**
     * Menu items stay null until onCreateOptionsMenu runs; before that these calls do nothing.
     */
    public void showMenuDone( boolean show ) {
        if( menuDone != null ) {
            menuDone.setVisible( show );
        }
    }

    public void showMenuForgetPassword( boolean show ) {
        if( menuForgetPassword != null ) {
            menuForgetPassword.setVisible( show );
        }
    }

    public void showMenuPrivacyPolicy( boolean show ) {
        if( menuPrivacyPolicy != null ) {
            menuPrivacyPolicy.setVisible( show );
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Only menuDone is looked up here.
        menuDone = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch( id ) {
            // The Up arrow in the action bar is treated as Back.
            case android.R.id.home: {
                onBackPressed();
            }
            return true;

            case R.id.action_done: {
                // These lookups find fragments only if they were added with their class name as
                // tag, as replaceFragment does.
                GridCollageFragment gridCollageFragment = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
                FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
                // Only the visible one of these fragments handles Done.
                AdjustFrag adjustFrag = (AdjustFrag) getSupportFragmentManager().findFragmentByTag(AdjustFrag.class.getName());

                //check on which fragment user is
                if (gridCollageFragment != null && gridCollageFragment.isVisible()) gridCollageFragment.onActionDone();

                //Check if is filter fragment
                else if (filterFragment != null && filterFragment.isVisible()) {
                    filterFragment.onDoneClicked();
                }
                //check if adjustment fragment
                else if (adjustFrag != null && adjustFrag.isVisible()) {
                    adjustFrag.onDoneClick();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public class ProgressBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only Sticker payloads are handled, and a LayoutDefinition payload is ignored.
            if (!(intent.getSerializableExtra("def") instanceof LayoutDefinition)
                    && intent.getSerializableExtra("def") instanceof Sticker) {
                Sticker sticker = (Sticker) intent.getSerializableExtra("def");

                // SubActivity receives the broadcast too, but only MainActivity applies it.
                if( BaseActivity.this instanceof MainActivity ) {
                    // Updates the shared list first, then at most one visible fragment's adapter,
                    // checked in this order.
                    updateList( sticker );

                    EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
                    CameraFrag cameraFrag = (CameraFrag) getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
                    GridCollageFragment gridFrag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());

                    if( editFrag != null && editFrag.isVisible() ) {
                        editFrag.updateAdapter( sticker );
                    }
                    else if( cameraFrag != null && cameraFrag.isVisible() ) {
                        cameraFrag.updateAdapter( sticker );
                    }
                    else if( gridFrag != null && gridFrag.isVisible() ) {
                        gridFrag.updateAdapter( sticker );
                    }
                }

            }

        }
    }

    public void updateList(Sticker sticker) {
        // Nothing to update before the list has loaded.
        if (layoutDefinitionForStickers == null) {
            return;
        }

        for (int i = 0; i < layoutDefinitionForStickers.size(); i++) {

            Sticker layout = layoutDefinitionForStickers.get(i);
            try {
                // Matches by id and updates every matching entry. Entries with a null id are
                // skipped. A null sticker.id throws inside the try and is only logged.
                if( layout.id != null && sticker.id.intValue() == layout.id.intValue()) {
                    layout.updateValues(sticker);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing the reference after unregistering makes a repeat call do nothing.
        if( this instanceof MainActivity ||
                this instanceof SubActivity) {
            if( broadcastReceiver != null ) {
                localBroadcastManager.unregisterReceiver( broadcastReceiver );
                broadcastReceiver = null;
            }
        }
        super.onDestroy();
    }
}
