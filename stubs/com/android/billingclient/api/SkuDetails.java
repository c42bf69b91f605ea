// Stand-in for Google Play Billing's SkuDetails: a product as the store service describes it (the stand-in
// client never sends one).
package com.android.billingclient.api;

public abstract class SkuDetails {
    public abstract String getSku();

    public abstract long getPriceAmountMicros();

    public abstract String getPriceCurrencyCode();

    public abstract String getFreeTrialPeriod();

    public abstract long getIntroductoryPriceAmountMicros();

    public abstract String getIntroductoryPricePeriod();

    public abstract int getIntroductoryPriceCycles();
}
