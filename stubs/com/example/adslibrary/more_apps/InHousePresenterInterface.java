// Stand-in for the maker's in-house ads library (more apps, in-house interstitials): no ad server here.
package com.example.adslibrary.more_apps;

import android.view.View;

public interface InHousePresenterInterface {
    interface InHouseViewListener {
        void onInHouseAdsError();
    }

    void loadMoreAppAds();

    void loadInterstitialAds();

    View getView();

    boolean getMoreNewtorkCallStatus();
}
