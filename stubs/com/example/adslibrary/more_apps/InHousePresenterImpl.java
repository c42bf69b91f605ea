// Stand-in for the maker's in-house ads presenter: no ad server here, so nothing loads, each load
// reports an error to the listener, and the view stays empty.
package com.example.adslibrary.more_apps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InHousePresenterImpl implements InHousePresenterInterface {
    private final View view;
    private final InHouseViewListener listener;

    private InHousePresenterImpl(Context context, InHouseViewListener listener) {
        this.view = new View(context);
        this.listener = listener;
    }

    public static Builder newBuilder(Context context, InHouseViewListener listener) {
        return new Builder(context, listener);
    }

    @Override
    public void loadMoreAppAds() {
        reportError();
    }

    @Override
    public void loadInterstitialAds() {
        reportError();
    }

    private void reportError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInHouseAdsError();
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    // No network call has succeeded, so callers keep the in-house area hidden.
    @Override
    public boolean getMoreNewtorkCallStatus() {
        return false;
    }

    public static class Builder {
        private final Context context;
        private final InHouseViewListener listener;

        Builder(Context context, InHouseViewListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public InHousePresenterInterface build() {
            return new InHousePresenterImpl(context, listener);
        }
    }
}
