package com.example.iaplibrary;

import com.example.iaplibrary.model.PurchaseModel;

import java.util.List;

/**
 * In-app billing: buying ("inapp" / "subs"), refreshing purchases, and purchase checks answered
 * from the local store.
 */
public interface Billing {

    boolean isItemPurchased(String sku);

    void launchPurchaseFlow(String sku, String skuType);

    /** Asks the service for the owned purchases of a type and updates the local store. */
    void queryPurchases(String skuType);

    /** Purchases in the local store. */
    List<PurchaseModel> getAllPurchases();

    void setBillingListener(BillingListener billingListener);

    interface BillingListener {
        void onPurchase(PurchaseModel purchaseModel);

        /** A purchase flow that did not end in a purchase (cancelled, failed, service unavailable). */
        void onPurchaseRequestResult(String errorMsg);
    }
}
