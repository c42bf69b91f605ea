/*
 * Connects lazily to the Play Billing client and keeps the local store in step with it. whenReady
 * is the single gate: it builds the client once, connects if needed, then runs the given task.
 * Building with product ids starts refresh, which stores their details and the owned purchases of
 * both types. launchPurchaseFlow looks up one product, records its type in purchaseType, and opens
 * the purchase screen; onPurchasesUpdated then saves each owned purchase under that type and tells
 * the listener. Failures are always logged, but only those of user-started flows reach the
 * listener.
 */
package com.example.iaplibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.example.iaplibrary.model.PurchaseModel;
import com.example.iaplibrary.model.SkuDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing over Play Billing's client with the local BillingDbHelper store. Building with product
 * ids (withInApp / withSubs) refreshes their details and the owned purchases into the store;
 * purchase checks read only the store, so they answer at once on any thread. The service is
 * connected only when something needs it.
 */
public class BillingImpl implements Billing, PurchasesUpdatedListener {
    private static final String TAG = "BillingImpl";
    private final Context context;
    private final BillingDbHelper dbHelper;
    private final List<String> inAppSkus, subsSkus;
    private BillingClient billingClient;
    private BillingListener billingListener;
    /**
     * Type of the most recently launched flow, used to tag every purchase onPurchasesUpdated
     * receives.
     */
    private String purchaseType = BillingClient.SkuType.INAPP;

    private BillingImpl(Builder builder) {
        context = builder.context;
        dbHelper = BillingDbHelper.getInstance(context);
        inAppSkus = builder.inAppSkus;
        subsSkus = builder.subsSkus;
        // With no ids given, nothing connects here; the first purchase or query creates the
        // client.
        if (!inAppSkus.isEmpty() || !subsSkus.isEmpty()) {
            // Failures during this start-up refresh are only logged, never sent to the listener.
            whenReady(this::refresh, false);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Runs only inside whenReady, because querySkuDetails uses billingClient directly. The two
     * queryPurchases calls pass through whenReady again and run at once, since the client is ready
     * by then.
     */
    private void refresh() {
        querySkuDetails(inAppSkus, BillingClient.SkuType.INAPP);
        querySkuDetails(subsSkus, BillingClient.SkuType.SUBS);
        queryPurchases(BillingClient.SkuType.INAPP);
        queryPurchases(BillingClient.SkuType.SUBS);
    }

    // Runs task once the service is connected; otherwise logs the failure and, if asked, tells the listener.
    private void whenReady(final Runnable task, final boolean notifyFailure) {
        if (billingClient == null) {
            // Built once and reused; this object receives purchase updates for every flow this
            // client launches.
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        }
        if (billingClient.isReady()) {
            // When already connected, the task runs synchronously on the caller's thread.
            task.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    task.run();
                } else {
                    failed(billingResult, notifyFailure);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; a later whenReady call starts a new connection if the client
                // reports it is not ready.
                Log.w(TAG, "billing service disconnected");
            }
        });
    }

    private void failed(BillingResult result, boolean notify) {
        Log.w(TAG, "billing response " + result.getResponseCode() + ": " + result.getDebugMessage());
        // The listener gets the debug message, which is the only detail passed on.
        if (notify && billingListener != null) {
            billingListener.onPurchaseRequestResult(result.getDebugMessage());
        }
    }

    private void querySkuDetails(List<String> skus, final String type) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            // On failure nothing is written, so details stored earlier are kept.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                failed(result, false);
                return;
            }
            for (SkuDetails details : list) {
                // The type comes from the query, not from the details object.
                dbHelper.getSkuDetailsDao().insert(toModel(details, type));
            }
        });
    }

    private static SkuDetailsModel toModel(SkuDetails d, String type) {
        return new SkuDetailsModel(d.getSku(), type, d.getPriceAmountMicros(), d.getPriceCurrencyCode(), d.getFreeTrialPeriod(),
                d.getIntroductoryPriceAmountMicros(), d.getIntroductoryPricePeriod(), d.getIntroductoryPriceCycles());
    }

    @Override
    public boolean isItemPurchased(String sku) {
        // Reads the store only: it is true only after a refresh or a completed flow has saved a
        // row for this sku.
        return dbHelper.isItemPurchased(sku);
    }

    @Override
    public void launchPurchaseFlow(final String sku, final String skuType) {
        // Passes notifyFailure as true because the user started this, so a failed connection
        // reaches onPurchaseRequestResult.
        whenReady(() -> {
            List<String> skus = new ArrayList<>();
            skus.add(sku);
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
            billingClient.querySkuDetailsAsync(params, (result, list) -> {
                // An empty list means the service knows no product with this id for this type.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                    failed(result, true);
                    return;
                }
                // Set before the flow starts, so the update that follows is stored under this
                // type.
                purchaseType = skuType;
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                // context must be an Activity for this cast; the builder's context is used as is.
                BillingResult flow = billingClient.launchBillingFlow((Activity) context, flowParams);
                if (flow.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    failed(flow, true);
                }
            });
        }, true);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Covers a cancelled or failed flow, which is reported to the listener and saves nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            failed(billingResult, true);
            return;
        }
        // Each owned purchase is saved before the listener hears of it, so isItemPurchased is
        // already true inside onPurchase. Pending purchases are skipped by toModels and neither
        // saved nor reported.
        for (PurchaseModel model : toModels(purchases, purchaseType)) {
            dbHelper.savePurchase(model);
            if (billingListener != null) billingListener.onPurchase(model);
        }
    }

    // Owned purchases only (not pending); unacknowledged ones are acknowledged.
    private List<PurchaseModel> toModels(List<Purchase> purchases, String type) {
        List<PurchaseModel> models = new ArrayList<>();
        for (Purchase p : purchases) {
            if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            if (!p.isAcknowledged()) {
                // The request is sent and its result only logged; the model below is stored as
                // acknowledged either way.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
                        result -> Log.d(TAG, "acknowledge: " + result.getResponseCode()));
            }
            // One model per product in the purchase, all sharing its order id and token; a
            // purchase of two products gives two rows.
            for (String sku : p.getSkus()) {
                models.add(new PurchaseModel(sku, type, p.getOrderId(), p.getPurchaseToken(), p.getPurchaseTime(), true));
            }
        }
        return models;
    }

    @Override
    public void queryPurchases(final String skuType) {
        whenReady(() -> billingClient.queryPurchasesAsync(skuType, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // replacePurchases drops stored rows of this type that the service no longer
                // reports. A failed query leaves the store untouched.
                dbHelper.replacePurchases(skuType, toModels(purchases, skuType));
            } else {
                failed(result, false);
            }
        }), false);
    }

    @Override
    public List<PurchaseModel> getAllPurchases() {
        return dbHelper.getAllPurchases();
    }

    @Override
    public void setBillingListener(BillingListener billingListener) {
        this.billingListener = billingListener;
    }

    public static class Builder {
        private final Context context;
        /**
         * Both lists default to empty, so leaving one out queries that type with no ids.
         */
        private List<String> inAppSkus = new ArrayList<>(), subsSkus = new ArrayList<>();

        private Builder(Context context) {
            this.context = context;
        }

        public Builder withInApp(List<String> inAppSkus) {
            this.inAppSkus = inAppSkus;
            return this;
        }

        public Builder withSubs(List<String> subsSkus) {
            this.subsSkus = subsSkus;
            return this;
        }

        public BillingImpl build() {
            // Building with any ids starts the refresh at once, from the constructor.
            return new BillingImpl(this);
        }
    }
}
