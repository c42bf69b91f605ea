/*
 * Single-method callback that hands back an untyped result when work completes.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

public interface ICallBack {
    void onComplete(Object data);
}
