package com.BribeNor.PhotoPerfectSelfie.api;

import com.BribeNor.PhotoPerfectSelfie.model.InterAds;
import com.BribeNor.PhotoPerfectSelfie.model.Sticker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Paths resolve against the base URL that ApiFetch sets, which is BASE_URL, not ROOT_URL.
 */
public interface Api {

    String ROOT_URL="https://apps.example/";
    String BASE_URL="https://stickers.example/";


    @GET("api.php")
    Call<List<InterAds>> getHomeAds();

    @GET("api/sticker")
    Call<ArrayList<Sticker>> getStickers();
}
