/*
 * Callback that receives an untyped payload for click and long-click events.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

public interface ICallBackClick {

    public void onClick(Object data);

    public void onLongClick(Object data);

}
