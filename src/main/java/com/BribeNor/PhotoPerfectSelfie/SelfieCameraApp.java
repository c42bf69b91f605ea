/*
 * Sets up process-wide state at startup: a font interceptor for inflated views, Glide cache
 * clearing split between the main thread and a worker thread, the orientation sensor, and a static
 * context that other code can fetch. It wraps the default SharedPreferences as a store for
 * purchase flags and displayed prices, with fallback defaults on read and one shared editor on
 * write. A static flag tracks file selection, and a random index picks an ad position within a
 * stored count. An inner task can preload the images linked from allData into Glide's disk cache.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.BribeNor.PhotoPerfectSelfie.model.AdCheck;
import com.BribeNor.PhotoPerfectSelfie.model.InterAds;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.utility.OrientationSensor;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

public class SelfieCameraApp extends Application {
    public static String TAG = "Selfie Camera InApp";

    public static final int RC_REQUEST = 20121;
    public static AdCheck adCheck;
    public static List<InterAds> allData;
    public static final int AC_REQUEST = 20122;
    public String SKU_ADFREE = "com.bribenor.photoperfectselfie.adfree";
    public String SKU_FILTERS = "com.bribenor.photoperfectselfie.filters";
    public String SKU_COLLAGE = "com.bribenor.photoperfectselfie.collage";
    public String SKU_ONETIME = "com.bribenor.photoperfectselfie.onetime";
    public boolean reinitiate=false;

    String value ="Subscription";

    Activity activity;
    ICallBack callback;
    int adsLength = 0;
    int currentAdPosition = 0;
    private static Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    /**
     * The field is static, so the instance getter and setter read and write one value shared by
     * every instance and by any code that uses the field directly.
     */
    public static boolean isSelectingFile;
    public boolean isIsSelectingFile() {
        return isSelectingFile;
    }
    public void setIsSelectingFile(boolean selectingFile) {
        isSelectingFile = selectingFile;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The prefs and edit fields must be set before any getter or setter below runs. Android
        // calls Application.onCreate before any activity or service starts.
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        edit=prefs.edit();
        // Until this line runs, getContext returns null.
        context = getApplicationContext();
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/HelveticaNeueLTStd-Lt.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // the disk clear is handed to a new thread instead of running here.
        Glide.get(this).clearMemory();
        Thread thread = new Thread(runnable);
        thread.start();
        OrientationSensor.initSensor(getApplicationContext());

        adCheck = new AdCheck(false);
    }

    public void setCurrentAdPosition() {
        // nextInt(adsLength + 1) yields 0 to adsLength inclusive. With adsLength 3 the result is
        // 0, 1, 2 or 3, and with 0 it is always 0. A negative adsLength makes nextInt throw
        // IllegalArgumentException.
        currentAdPosition = new Random().nextInt((adsLength - 0) + 1) + 0;
    }

    public void setAdsLength(int adsLength) {
        this.adsLength = adsLength;
    }

    public int getCurrentAdPosition() {
        return currentAdPosition;
    }

    public static Context getContext() {
        return context;
    }

    public boolean getOneTimeValid()
    {
        // Purchase flags read false until a matching setter stores true; nothing sets them, so a
        // purchase in the billing store (Utility.isPaid) counts as the one-time flag.
        return prefs.getBoolean("onetime",false) || Utility.isPaid(this);
    }

    /**
     * This and the next two flag getters return false until the matching setter (setAdFree,
     * setFilterFree or setCollageFree) has stored true.
     */
    public boolean getAdFreeValid()
    {
        return prefs.getBoolean("adfree",false);
    }

    public boolean getFilterValid()
    {
        return prefs.getBoolean("filter",false);
    }

    public boolean getCollageValid()
    {
        return prefs.getBoolean("collage",false);
    }

    public String getAdfreePrice()
    {
        // The fixed default is shown only until a setter stores a price string. The one-time price
        // falls back to $1.99 and the others to $0.99.
        return prefs.getString("adfreeprice","$0.99");
    }

    public void setAdfreePrice(String price)
    {
        // All setters reuse the single editor created in onCreate. apply updates the in-memory
        // preferences at once and writes them to disk in the background.
        edit.putString("adfreeprice",price);
        edit.apply();
    }


    public String getFilterPrice()
    {
        return prefs.getString("filterprice","$0.99");
    }

    public void setFilterPrice(String price)
    {
        edit.putString("filterprice",price);
        edit.apply();
    }

    public String getCollagePrice()
    {
        return prefs.getString("collageprice","$0.99");
    }

    public void setCollagePrice(String price)
    {
        edit.putString("collageprice",price);
        edit.apply();
    }


    public String getOneTimePrice()
    {
        return prefs.getString("onetimeprice","$1.99");
    }

    public void setOneTimePrice(String price)
    {
        edit.putString("onetimeprice",price);
        edit.apply();
    }

    public void setOneTime(boolean value)
    {
        edit.putBoolean("onetime",value);
        edit.apply();
    }

    public void setAdFree(boolean value)
    {
        edit.putBoolean("adfree",value);
        edit.apply();
    }
    public void setFilterFree(boolean value)
    {
        edit.putBoolean("filter",value);
        edit.apply();
    }
    public void setCollageFree(boolean value)
    {
        edit.putBoolean("collage",value);
        edit.apply();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // gc and runFinalization are only requests to the runtime and may free nothing.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    // Clears Glide's disk cache off the main thread.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Glide.get(SelfieCameraApp.this).clearDiskCache();
        }
    };

    // Preloads the ad images into Glide's disk cache.
    private class async extends AsyncTask<Void, Void, Void> {

        FutureTarget<Drawable> futureTarget;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // allData must be assigned before the task runs, because a null list throws
            // NullPointerException here.
            for (InterAds data : allData) {
                futureTarget = Glide.with(SelfieCameraApp.this)
                        .load(Uri.parse(data.getLink()))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .submit();
                try {
                    // get blocks this background thread until the image is cached, so images load
                    // one at a time. A failed or interrupted load is printed, and the loop moves
                    // on to the next link.
                    futureTarget.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
        }
    }
}
