/*
 * Holds one purchase record whose six fields are all set once by the constructor and only read
 * through getters, so an instance does not change after it is built.
 */
package com.example.iaplibrary.model;

/**
 * One owned product as the billing service reported it ("inapp" or "subs"), kept in the local store.
 */
public class PurchaseModel {
    private String sku;
    private String type;
    private String orderId;
    private String purchaseToken;
    private long purchaseTime;
    private boolean acknowledged;

    /**
     * Argument order is sku, type, order id, token, time, acknowledged; the four strings sit next
     * to each other, so swapping two still compiles.
     */
    public PurchaseModel(String sku, String type, String orderId, String purchaseToken, long purchaseTime, boolean acknowledged) {
        this.sku = sku;
        this.type = type;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.acknowledged = acknowledged;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
