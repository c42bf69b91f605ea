/*
 * Runs the home screen: it binds its views, sends button clicks to the hosting MainActivity, and
 * keeps the premium offer and the privacy entry in step with purchase and consent state. Camera,
 * edit and collage go through the activity's permission check with an action code, while the
 * gallery opens directly. Each handler casts getActivity() to MainActivity, so the fragment can
 * only live in that activity. The purchase screen is started from the activity, and its result
 * comes back to onActivityResult here, which refreshes the offer and the banner.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.flaviofaria.kenburnsview.KenBurnsView;

/**
 * Home screen: camera, edit, collage and the saved photos, the premium offer for unpaid users and,
 * when consent requires it, the privacy options entry.
 */
public class PicturesFragment extends Fragment {
    /**
     * Request code for the purchase screen started from onClick.
     */
    private static final int PURCHASE_REQUEST = 1923;

    @BindView(R.id.iv_bg)
    KenBurnsView iv_bg;
    @BindView(R.id.tvGoPremium)
    TextView tvGoPremium;
    @BindView(R.id.topMainLayout)
    RelativeLayout topMainLayout;
    @BindView(R.id.btnCamera)
    View btnCamera;
    @BindView(R.id.collage)
    View btnCollage;
    @BindView(R.id.btnEdit)
    View btnEdit;
    @BindView(R.id.gallery)
    View gallery;
    @BindView(R.id.tvPhoto)
    TextView tvPhoto;
    @BindView(R.id.tvPerfect)
    TextView tvPerfect;
    @BindView(R.id.tvSelfie)
    TextView tvSelfie;
    @BindView(R.id.privacySetting)
    TextView privacySetting;

    /**
     * Released in onDestroyView so the bound views are not held after the view is gone.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The consent state is read once each time the view is created; the public hideShowTV lets
        // a caller change it later.
        privacySetting.setOnClickListener(v -> ((MainActivity) getActivity()).showPrivacyOptionsForm());
        hideShowTV(((MainActivity) getActivity()).getGoogleMobileAdsConsentManager().isPrivacyOptionsRequired());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        activity.hideActionBar();
        activity.showAdView(true);
        // This runs on every return to the screen, so a purchase made elsewhere hides the offer
        // here as well.
        showPremium();
    }

    private void showPremium() {
        tvGoPremium.setVisibility(Utility.isPaid(getActivity()) ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.btnCamera, R.id.btnEdit, R.id.collage, R.id.gallery, R.id.tvGoPremium})
    void onClick(View v) {
        MainActivity activity = (MainActivity) getActivity();
        switch (v.getId()) {
            case R.id.btnCamera:
                activity.checkPermission(MainActivity.ACTION_CAMERA);
                break;
            case R.id.btnEdit:
                activity.checkPermission(MainActivity.ACTION_EDIT);
                break;
            case R.id.collage:
                activity.checkPermission(MainActivity.ACTION_COLLAGE);
                break;
            case R.id.gallery:
                startActivity(new Intent(activity, FolderActivity.class));
                break;
            case R.id.tvGoPremium:
                // Started from the activity so its purchase branch hands the result back here.
                Intent intent = new Intent(activity, PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "Watermark");
                activity.startActivityForResult(intent, PURCHASE_REQUEST);
                break;
        }
    }

    /**
     * Shows or hides the privacy options entry.
     */
    public void hideShowTV(boolean show) {
        privacySetting.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fragment has no onBackPressed of its own, so this runs only when the activity calls it, and
     * it hands the back press to the activity's forceClose.
     */
    public void onBackPressed() {
        ((MainActivity) getActivity()).forceClose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MainActivity passes only the purchase result here; once paid, the offer and banner go.
        if (Utility.isPaid(getActivity())) {
            // This runs only once the purchase has taken effect; otherwise the offer and the
            // banner stay as they are.
            showPremium();
            ((MainActivity) getActivity()).showAdView(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
