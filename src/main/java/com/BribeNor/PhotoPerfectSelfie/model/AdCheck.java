package com.BribeNor.PhotoPerfectSelfie.model;

/**
 * Process-wide ad flag kept in SelfieCameraApp.adCheck (set to false at start).
 */
public class AdCheck {
    public boolean isAdShowing;

    public AdCheck(boolean isAdShowing) {
        this.isAdShowing = isAdShowing;
    }
}
