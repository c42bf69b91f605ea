/*
 * Callback that reports either an untyped success result or a failure message.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

public interface ICallbackResult {

    public void onSuccess(Object data);

    public void onFailure(String message);
}
