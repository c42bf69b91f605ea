/*
 * Routes the lifecycle's ON_START event to AppOpenManager.onStart and ignores every other event
 * and the onAny pass.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

public class AppOpenManager_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {

    final AppOpenManager owner;

    AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event, boolean onAny, androidx.lifecycle.MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

            if (event==androidx.lifecycle.Lifecycle.Event.ON_START) {
            // With no logger, onStart runs directly; with one, it runs only when the logger
            // approves the call.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.owner.onStart();
                return;
            }
        }
    }
}
