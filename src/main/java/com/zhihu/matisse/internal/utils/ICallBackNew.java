/*
 * Callback interface that delivers an untyped result together with an integer code.
 */
package com.zhihu.matisse.internal.utils;

public interface ICallBackNew {
    /**
     * Implementations must cast result themselves, since it arrives as Object.
     */
    void onComplete(Object result,int openWhat);
}
