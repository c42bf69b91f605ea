/*
 * Holds one product's details; the constructor sets all eight fields and the getters only read
 * them. SkuDetailsDao writes each getter's value to its own column and rebuilds the model through
 * this constructor.
 */
package com.example.iaplibrary.model;

/**
 * Product details as the billing service reported them (prices in micros, periods like "P7D"),
 * kept in the local store so the premium screen can show them without the service.
 */
public class SkuDetailsModel {
    private String sku;
    private String type;
    /**
     * Price in millionths of the currency unit: 1,990,000 with a price_currency_code of USD means
     * 1.99 USD.
     */
    private long price_amount_micros;
    private String price_currency_code;
    private String freeTrialPeriod;
    private long introductoryPriceAmountMicros;
    private String introductoryPricePeriod;
    private int introductoryPriceCycles;

    /**
     * The two String periods could be swapped without a compiler error, and so could the two long
     * amounts. Callers must keep this order, as SkuDetailsDao does.
     */
    public SkuDetailsModel(String sku, String type, long price_amount_micros, String price_currency_code, String freeTrialPeriod,
                           long introductoryPriceAmountMicros, String introductoryPricePeriod, int introductoryPriceCycles) {
        this.sku = sku;
        this.type = type;
        this.price_amount_micros = price_amount_micros;
        this.price_currency_code = price_currency_code;
        this.freeTrialPeriod = freeTrialPeriod;
        this.introductoryPriceAmountMicros = introductoryPriceAmountMicros;
        this.introductoryPricePeriod = introductoryPricePeriod;
        this.introductoryPriceCycles = introductoryPriceCycles;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public long getPrice_amount_micros() {
        return price_amount_micros;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public long getIntroductoryPriceAmountMicros() {
        return introductoryPriceAmountMicros;
    }

    public String getIntroductoryPricePeriod() {
        return introductoryPricePeriod;
    }

    public int getIntroductoryPriceCycles() {
        return introductoryPriceCycles;
    }
}
