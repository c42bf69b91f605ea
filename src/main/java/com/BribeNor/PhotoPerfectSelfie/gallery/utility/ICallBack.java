/*
 * Single-method callback interface whose onComplete receives its result as a plain Object.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.utility;

public interface ICallBack {
    void onComplete(Object object);
}
