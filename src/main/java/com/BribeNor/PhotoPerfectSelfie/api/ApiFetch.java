package com.BribeNor.PhotoPerfectSelfie.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFetch  {

    /**
     * Built on the first getClient call and reused afterwards.
     */
    private static Api api = null;

    public static Api getClient() {
        if( api == null ) {

            // Connect and read each give up after 30 seconds, and the call then ends in onFailure.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            Retrofit.Builder builder = new Retrofit.Builder();
            // The setting sticker.server (e.g. http://localhost:8080/) points the app at another catalogue server.
            builder.baseUrl(System.getProperty("sticker.server", Api.BASE_URL));
            builder.client(client);
            // Callbacks on the main thread, as Retrofit does by itself on a device (not on a JVM host).
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            // Gson maps the JSON bodies to the InterAds and Sticker lists.
            builder.addConverterFactory(GsonConverterFactory.create());
            api = builder.build().create(Api.class);
        }

        return api;
    }
}
