package com.example.iaplibrary.viewPresenterImpl;

import android.graphics.Typeface;

/**
 * Contract between the premium screen and its presenter. The presenter decides what to show and
 * pushes it through these setters, while the view reports clicks back through
 * PremiumPresenterInterface. prepareView must run before any setter, because every setter works on
 * views it creates. Visibility arguments are View.VISIBLE, View.INVISIBLE or View.GONE. Color
 * arguments are packed ARGB ints as taken by TextView.setTextColor, so an alpha of zero makes the
 * text invisible. Price, offer and button texts are shown exactly as given, with no formatting or
 * currency handling, so the presenter has to pass ready-made strings. The monthly and yearly
 * subscription blocks have matching setters for price, intro price, button text, button color and
 * visibility. The yearly block also has an approximate price, an offer text and an offer banner.
 */
public interface PremiumViewInterface {

    /**
     * Method called for initializing premium view with layout.
     */
    void prepareView();

    /**
     * Method called for setting app logo.
     *
     * @param res logo resource which is to be set to premium view.
     */
    void setLogo(int res);

    /**
     * Method called for setting visibility of app logo.
     *
     * @param visibility sets the visibility of view @android.view.View<br>
     */
    void setLogoVisibility(int visibility);

    /**
     * Method called for setting primary font to premium view.
     *
     * @param typeface instance of @android.graphics.Typeface to be set to premium view.
     */
    void setPrimaryFont(Typeface typeface);

    /**
     * Method called for setting secondary font to premium view.
     *
     * @param typeface instance of @android.graphics.Typeface to be set to premium view.
     */
    void setSecondaryFont(Typeface typeface);

    /**
     * Method called for setting in-app item price to premium view.
     *
     * @param priceText price text of in-app item to be shown on premium view.
     */
    void setInAppItemPriceText(String priceText);

    /**
     * Method called for setting in-app item purchase button text to premium view.
     *
     * @param text purchase button text of in-app item to be displayed on premium view.
     */
    void setInAppItemPurchaseButtonText(String text);

    /**
     * Method called for setting in-app item purchase button text color to premium view.
     *
     * @param color the RGB value for the color displayed on premium view.
     */
    void setInAppItemPurchaseButtonTextColor(int color);

    /**
     * Method called for setting in-app item purchase layout visibility for premium view.
     *
     * @param visibility sets the visibility of in-app item purchase button and the layout that displays it in premium view.
     */
    void setInAppItemPurchaseLayoutVisibility(int visibility);

    /**
     * Method called for setting monthly Subscriptions price to premium view.
     *
     * @param priceText monthly Subscription price text to be shown on premium view.
     */
    void setMonthlySubsPriceText(String priceText);

    /**
     * Method called for setting monthly Subscriptions intro-price to premium view.
     *
     * @param priceText monthly Subscription introductory price text to be displayed on premium view.
     */
    void setMonthlySubsIntroPriceText(String priceText);

    /**
     * Method called for setting monthly subscription purchase button text to premium view.
     *
     * @param text monthly subscription purchase button text to be displayed on premium view.
     */
    void setMonthlySubsPurchaseButtonText(String text);

    /**
     * Method called for setting monthly subscription purchase button text color to premium view.
     *
     * @param color RGB value for the monthly subscription button text displayed on premium view.
     */
    void setMonthlySubsPurchaseButtonTextColor(int color);

    /**
     * Method called for setting visibility for monthly subscription layout for premium view.
     *
     * @param visibility sets the visibility of monthly subscription layout displayed on premium view.
     */
    void setMonthlySubsLayoutVisibility(int visibility);

    /**
     * Method called for setting visibility for monthly subscription introductory price layout for premium view.
     *
     * @param visibility sets the visibility of monthly subscription introductory price layout displayed on premium view.
     */
    void setMonthlySubsIntroPriceLayoutVisibility(int visibility);

    /**
     * Method called for setting yearly Subscriptions price to premium view.
     *
     * @param priceText yearly Subscription price text to be shown on premium view.
     */
    void setYearlySubsPriceText(String priceText);

    /**
     * Method called for setting yearly Subscriptions intro-price to premium view.
     *
     * @param priceText yearly Subscription introductory price text to be displayed on premium view.
     */
    void setYearlySubsIntroPriceText(String priceText);

    /**
     * Method called for setting yearly Subscriptions approx-price to premium view.
     *
     * @param priceText yearly Subscription approx price text to be displayed on premium view.
     */
    void setYearlySubsApproxPriceText(String priceText);

    /**
     * Method called for setting yearly Subscriptions offer text to premium view.
     *
     * @param offerText yearly Subscription offer text to be shown on premium view.
     */
    void setYearlySubsOfferText(String offerText);

    /**
     * Method called for setting yearly subscription purchase button text to premium view.
     *
     * @param text yearly subscription purchase button text to be displayed on premium view.
     */
    void setYearlySubsPurchaseButtonText(String text);

    /**
     * Method called for setting yearly subscription purchase button text color to premium view.
     *
     * @param color RGB value for the yearly subscription button text displayed on premium view.
     */
    void setYearlySubsPurchaseButtonTextColor(int color);

    /**
     * Method called for setting visibility for yearly subscription layout for premium view.
     *
     * @param visibility sets the visibility of yearly subscription layout displayed on premium view.
     */
    void setYearlySubsLayoutVisibility(int visibility);

    /**
     * Method called for setting visibility for yearly subscription introductory price layout for
     * premium view.
     *
     * @param visibility sets the visibility of yearly subscription introductory price layout displayed on premium view.
     */
    void setYearlySubsIntroPriceLayoutVisibility(int visibility);

    /**
     * Method called for setting visibility for yearly subscription approx price layout for
     * premium view.
     *
     * @param visibility sets the visibility of yearly subscription approx price layout displayed on premium view.
     */
    void setYearlySubsApproxPriceLayoutVisibility(int visibility);

    /**
     * Method called for setting visibility for yearly subscription offer banner layout for
     * premium view.
     *
     * @param visibility sets the visibility of yearly subscription offer banner layout displayed on premium view.
     */
    void setYearlyOfferBannerLayoutVisibility(int visibility);

}
