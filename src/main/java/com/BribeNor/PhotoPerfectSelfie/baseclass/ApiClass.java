package com.BribeNor.PhotoPerfectSelfie.baseclass;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;
import com.BribeNor.PhotoPerfectSelfie.api.ApiFetch;
import com.BribeNor.PhotoPerfectSelfie.model.Sticker;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallbackResult;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base activity holding the sticker list. It reads the list from the private cache file when it
 * can and otherwise from the network.
 */
public class ApiClass extends AppCompatActivity {

    protected AppUtilityMethods appUtilityMethods;
    public ArrayList<Sticker> layoutDefinitionForStickers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
    }


    /**
     * Writes the list the Response carries to the private file "jsonFile", replacing earlier contents. An
     * IOException is only logged, and the caller is not told.
     */
    public synchronized void saveStickerList(Context context, Response<ArrayList<Sticker>> response) {
        try (FileOutputStream fos = context.openFileOutput("jsonFile", context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(response.body());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or cannot be read back; callers treat null as no
     * cache.
     */
    public synchronized  Response<ArrayList<Sticker>> getStickerList(Context context) {
        Response<ArrayList<Sticker>> restoredData = null;
        try (FileInputStream fis = context.openFileInput("jsonFile");
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // Unchecked cast; the list's element type is not verified here.
            restoredData = Response.success((ArrayList<Sticker>) is.readObject());
        }catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
            return restoredData;

    }



    /******************** API CALL FOR STICKERS **********************/


    public void getStickers(final ProgressBar progressBar, final ICallbackResult callBack) {

        // A readable cache wins whether online or not. The network is asked only when online with
        // no cache. The callback gets onSuccess with the list or onFailure with a message.
        if( appUtilityMethods.isNetworkOnline( ApiClass.this ) ) {

            // start showing progressbar if there is any
            if( progressBar != null ) {
                progressBar.setVisibility( View.VISIBLE );
            }

            // Checked first even when online, so once the cache exists this method does not
            // refresh it from the network.
            Response<ArrayList<Sticker>> cachedList = getStickerList(SelfieCameraApp.getContext());
            if(cachedList !=null)
            {


                /**************************** HIDE PROGRESSBAR **********************/
                if( progressBar != null ) {
                    progressBar.setVisibility( View.GONE );
                }

                // A cached response can have a null body; that case goes to onFailure.
                layoutDefinitionForStickers = cachedList.body();

                if (callBack != null && layoutDefinitionForStickers != null) {
                    callBack.onSuccess(layoutDefinitionForStickers);
                } else if (callBack != null) {
                    callBack.onFailure(getResources().getString(R.string.fetch_data_error));
                }
            }
            else {
                Call<ArrayList<Sticker>> call = ApiFetch.getClient().getStickers();

            call.enqueue(new Callback<ArrayList<Sticker>>() {
                @Override
                public void onResponse(Call<ArrayList<Sticker>> call, Response<ArrayList<Sticker>> response) {

                    /**************************** HIDE PROGRESSBAR **********************/
                    if( progressBar != null ) {
                        progressBar.setVisibility( View.GONE );
                    }

                    if (response == null) {
                        return;
                    }

                    if (response.body() != null) {
                        saveStickerList(SelfieCameraApp.getContext(), response);
                        layoutDefinitionForStickers = response.body();

                        if (callBack != null) {
                            callBack.onSuccess(layoutDefinitionForStickers);
                        }
                    } else if (callBack != null) {
                        callBack.onFailure(getResources().getString(R.string.fetch_data_error));
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<Sticker>> call, Throwable t) {

                    Toast.makeText(ApiClass.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                    /**************************** HIDE PROGRESSBAR **********************/
                    if( progressBar != null ) {
                        progressBar.setVisibility( View.GONE );
                    }

                    if (callBack != null) {
                        // t.getMessage() can be null, so the callback must accept a null message.
                        callBack.onFailure(t.getMessage());
                    }

                    t.printStackTrace();
                }
            });
        }
    } else {
            // Offline path: the cache is tried, and the no-network toast shows whether or not it
            // hit.
            if( progressBar != null ) {
                progressBar.setVisibility( View.VISIBLE );
            }
            Response<ArrayList<Sticker>> cachedList = getStickerList(SelfieCameraApp.getContext());
            if(cachedList !=null)
            {
                /**************************** HIDE PROGRESSBAR **********************/
                if( progressBar != null ) {
                    progressBar.setVisibility( View.GONE );
                }

                layoutDefinitionForStickers = cachedList.body();
                if (callBack != null && layoutDefinitionForStickers != null) {
                    callBack.onSuccess(layoutDefinitionForStickers);
                } else if (callBack != null) {
                    callBack.onFailure(getResources().getString(R.string.fetch_data_error));
                }
            }else{
                if( progressBar != null ) {
                    progressBar.setVisibility( View.GONE );
                }
            }
            Toast.makeText(this,  getResources().getString( R.string.no_network ), Toast.LENGTH_SHORT).show();
        }
    }
}
