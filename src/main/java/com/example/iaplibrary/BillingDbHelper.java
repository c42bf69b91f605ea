/*
 * Keeps one SQLite database per application, holding product details through SkuDetailsDao and
 * owned purchases in a table keyed by product id. BillingImpl writes what the billing service
 * answers into it, and purchase checks read it back. replacePurchases swaps all rows of one type
 * inside a transaction, so the table never mixes old and new rows of that type. getAllPurchases
 * returns the rows oldest first.
 */
package com.example.iaplibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.iaplibrary.dao.SkuDetailsDao;
import com.example.iaplibrary.model.PurchaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store of what the billing service last reported: product details and owned
 * purchases. Purchase checks are answered from here, on any thread, without the service.
 */
public class BillingDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "iap_billing.db";
    private static final String TABLE_PURCHASES = "purchases";
    /**
     * Shared across callers; getInstance swaps it when the application context changes.
     */
    private static BillingDbHelper instance;
    private final SkuDetailsDao skuDetailsDao;
    private final Context appContext;

    private BillingDbHelper(Context context) {
        // Schema version 1: the tables are created only when the database file does not exist yet.
        super(context, DB_NAME, null, 1);
        appContext = context;
        skuDetailsDao = new SkuDetailsDao(this);
    }

    public static synchronized BillingDbHelper getInstance(Context context) {
        // One store per application instance (a new process, or a new test application).
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new BillingDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SkuDetailsDao.CREATE_TABLE);
        // sku is the primary key, so the table holds at most one row per product id, whatever its
        // type.
        db.execSQL("CREATE TABLE " + TABLE_PURCHASES + " (sku TEXT PRIMARY KEY, type TEXT, order_id TEXT, purchase_token TEXT, "
                + "purchase_time INTEGER, acknowledged INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SkuDetailsDao getSkuDetailsDao() {
        return skuDetailsDao;
    }

    public void savePurchase(PurchaseModel purchase) {
        ContentValues values = new ContentValues();
        values.put("sku", purchase.getSku());
        values.put("type", purchase.getType());
        values.put("order_id", purchase.getOrderId());
        values.put("purchase_token", purchase.getPurchaseToken());
        values.put("purchase_time", purchase.getPurchaseTime());
        values.put("acknowledged", purchase.isAcknowledged() ? 1 : 0);
        // CONFLICT_REPLACE overwrites an existing row with the same sku, so saving a product again
        // updates it rather than failing.
        getWritableDatabase().insertWithOnConflict(TABLE_PURCHASES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Makes the stored purchases of one type ("inapp" or "subs") exactly those the service reported. */
    public void replacePurchases(String type, List<PurchaseModel> purchases) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts commit together. If an insert throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back, and the stored purchases
        // stay as they were.
        db.beginTransaction();
        try {
            db.delete(TABLE_PURCHASES, "type = ?", new String[]{type});
            // savePurchase asks for the writable database again and gets the same connection, so
            // its inserts join this transaction.
            for (PurchaseModel purchase : purchases) savePurchase(purchase);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean isItemPurchased(String sku) {
        // Any stored row counts, whatever its type or acknowledged flag. An empty table gives
        // false.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_PURCHASES, "sku = ?", new String[]{sku}) > 0;
    }

    public List<PurchaseModel> getAllPurchases() {
        List<PurchaseModel> list = new ArrayList<>();
        // Sorted by purchase_time ascending; try-with-resources closes the cursor even if reading
        // a column throws.
        try (Cursor c = getReadableDatabase().query(TABLE_PURCHASES, null, null, null, null, null, "purchase_time")) {
            while (c.moveToNext()) {
                list.add(new PurchaseModel(c.getString(c.getColumnIndexOrThrow("sku")), c.getString(c.getColumnIndexOrThrow("type")),
                        c.getString(c.getColumnIndexOrThrow("order_id")), c.getString(c.getColumnIndexOrThrow("purchase_token")),
                        c.getLong(c.getColumnIndexOrThrow("purchase_time")), c.getInt(c.getColumnIndexOrThrow("acknowledged")) == 1));
            }
        }
        return list;
    }
}
