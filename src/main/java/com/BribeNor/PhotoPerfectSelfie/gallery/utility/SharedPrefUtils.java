/*
 * Wraps one private SharedPreferences file named SHARED_PREF in a singleton that has paired
 * setters and getters for three boolean flags and three strings. Every setter uses apply(), which
 * updates the in-memory values at once and writes to disk in the background. Each getter supplies
 * its own default: true for first launch and stay shooting, false for touch click, null for
 * password and pin. The save directory falls back to Utils.getFileDirectoryPath(), which ties this
 * class to Utils for the default storage location.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    /**
     * Private, so instances come only from getInstance.
     */
    private SharedPrefUtils() {
    }

    private static SharedPrefUtils sharedPrefUtils;
    private final String SHARED_PREF = "SHARED_PREF";
    private final String IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH";
    private final String STAY_SHOOTING = "STAY_SHOOTING";
    private final String TOUCH_CLICK = "TOUCH_CLICK";
    private final String SAVE_DIRECTORY_PATH = "SAVE_DIRECTORY_PATH";
    private final String PASSWORD = "PASSWORD";
    private final String PIN = "PIN";


    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SharedPrefUtils getInstance() {
        if (sharedPrefUtils == null) {
            sharedPrefUtils = new SharedPrefUtils();
        }
        return sharedPrefUtils;
    }

    /**
     * Fetches the preferences by name on every access rather than caching them, so any Context
     * from the app resolves to the same file.
     */
    private SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
    }


    /**
     * The value is visible to reads in this process as soon as apply() returns, even before it
     * reaches disk.
     */
    public void setFirstLaunch(Context context, boolean b) {
        SharedPreferences sharedPref = getSharedPref(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_FIRST_LAUNCH, b);
        editor.apply();
    }

    public boolean isFirstLaunch(Context context) {
        SharedPreferences sharedPref = getSharedPref(context);
        // Reads true until something stores false, so a fresh install counts as a first launch.
        return sharedPref.getBoolean(IS_FIRST_LAUNCH, true);
    }

    public void setStayShooting(Context context, boolean b) {
        SharedPreferences sharedPref = getSharedPref(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(STAY_SHOOTING, b);
        editor.apply();
    }

    public boolean isStayShooting(Context context) {
        SharedPreferences sharedPref = getSharedPref(context);
        // Defaults to on when never set.
        return sharedPref.getBoolean(STAY_SHOOTING, true);
    }

    public void setTouchClick(Context context, boolean b) {
        SharedPreferences sharedPref = getSharedPref(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(TOUCH_CLICK, b);
        editor.apply();
    }

    public boolean isTouchClick(Context context) {
        SharedPreferences sharedPref = getSharedPref(context);
        // Unlike the other two flags, this one defaults to off.
        return sharedPref.getBoolean(TOUCH_CLICK, false);
    }

    public void setSaveDirectoryPath(Context context, String path) {
        SharedPreferences sharedPref = getSharedPref(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(SAVE_DIRECTORY_PATH, path);
        editor.apply();
    }

    /**
     * The default is computed on every call in which no path is stored. Computing it creates the
     * hidden folder on external storage as a side effect, and it gives null if that folder cannot
     * be made.
     */
    public String getSaveDirectoryPath(Context context) {
        SharedPreferences sharedPref = getSharedPref(context);
        return sharedPref.getString(SAVE_DIRECTORY_PATH, Utils.getInstance().getFileDirectoryPath());
    }


    /**
     * Stores the string exactly as passed, with no transformation in this class.
     */
    public void setPassword(Context context, String password) {
        SharedPreferences sharedPref = getSharedPref(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PASSWORD, password);
        editor.apply();
    }

    public String getPassword(Context context) {
        SharedPreferences sharedPref = getSharedPref(context);
        // Gives null when no password was ever stored, which lets callers tell "unset" from any
        // stored value.
        return sharedPref.getString(PASSWORD, null);
    }


    public void setPin(Context context, String pin) {
        SharedPreferences sharedPref = getSharedPref(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PIN, pin);
        editor.apply();
    }

    public String getPin(Context context) {
        SharedPreferences sharedPref = getSharedPref(context);
        // Gives null when no pin was ever stored.
        return sharedPref.getString(PIN, null);
    }

}
