/*
 * Stores product details as one row per sku in the sku_details table and reads them back. insert
 * flattens a SkuDetailsModel into eight columns, and findBySku rebuilds the model from those same
 * columns. The column names in CREATE_TABLE, insert and findBySku must therefore stay in step. The
 * table has to exist, built from CREATE_TABLE, before either call.
 */
package com.example.iaplibrary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.iaplibrary.model.SkuDetailsModel;

/**
 * Reads and writes the product details table of the billing store.
 */
public class SkuDetailsDao {
    public static final String TABLE = "sku_details";
    /**
     * sku is the primary key, which is what lets the CONFLICT_REPLACE insert keep a single row per
     * sku.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (sku TEXT PRIMARY KEY, type TEXT, price_amount_micros INTEGER, "
            + "price_currency_code TEXT, free_trial_period TEXT, intro_price_micros INTEGER, intro_price_period TEXT, intro_price_cycles INTEGER)";

    private final SQLiteOpenHelper helper;

    public SkuDetailsDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    // Replaces any stored details of the same sku.
    public void insert(SkuDetailsModel model) {
        ContentValues values = new ContentValues();
        values.put("sku", model.getSku());
        values.put("type", model.getType());
        values.put("price_amount_micros", model.getPrice_amount_micros());
        values.put("price_currency_code", model.getPrice_currency_code());
        values.put("free_trial_period", model.getFreeTrialPeriod());
        values.put("intro_price_micros", model.getIntroductoryPriceAmountMicros());
        values.put("intro_price_period", model.getIntroductoryPricePeriod());
        values.put("intro_price_cycles", model.getIntroductoryPriceCycles());
        // With CONFLICT_REPLACE an existing row with the same sku is removed and the new one
        // inserted, so inserting a sku twice leaves one row holding the later values.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Returns the stored details of the sku, or null when none were fetched yet. */
    public SkuDetailsModel findBySku(String sku) {
        // The sku is bound as a selection argument, and try-with-resources closes the cursor on
        // every return path.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, "sku = ?", new String[]{sku}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            // Arguments follow the model constructor's order; getColumnIndexOrThrow throws if a
            // column is missing from the table.
            return new SkuDetailsModel(c.getString(c.getColumnIndexOrThrow("sku")), c.getString(c.getColumnIndexOrThrow("type")),
                    c.getLong(c.getColumnIndexOrThrow("price_amount_micros")), c.getString(c.getColumnIndexOrThrow("price_currency_code")),
                    c.getString(c.getColumnIndexOrThrow("free_trial_period")), c.getLong(c.getColumnIndexOrThrow("intro_price_micros")),
                    c.getString(c.getColumnIndexOrThrow("intro_price_period")), c.getInt(c.getColumnIndexOrThrow("intro_price_cycles")));
        }
    }
}
