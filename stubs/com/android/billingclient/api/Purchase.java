// Stand-in for Google Play Billing's Purchase: an owned product as the store service reports it (the
// stand-in client never reports one).
package com.android.billingclient.api;

import java.util.ArrayList;

public abstract class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public abstract ArrayList<String> getSkus();

    public abstract String getOrderId();

    public abstract String getPurchaseToken();

    public abstract long getPurchaseTime();

    public abstract int getPurchaseState();

    public abstract boolean isAcknowledged();
}
