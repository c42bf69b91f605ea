package com.example.iaplibrary.viewPresenterImpl;

import android.view.View;

/**
 * Presenter of the premium screen: builds the view, takes its clicks, and reports to the screen's
 * PremiumPresenterListener.
 */
public interface PremiumPresenterInterface {

    /** Fills the premium view from the local store and returns it. */
    View createView();

    View getView();

    void onInAppItemClicked();

    void onMonthlySubsClicked();

    void onYearlySubsClicked();

    void onCloseButtonClicked();

    void onRestoreButtonClicked();

    void onDestroy();

    interface PremiumPresenterListener {
        void onCloseButtonClicked();

        void onItemPurchasedSuccessfully();
    }
}
