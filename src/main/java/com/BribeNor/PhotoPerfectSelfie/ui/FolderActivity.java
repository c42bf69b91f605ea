/*
 * Shows the JPEG photos found in the device's Pictures/Perfect Selfie folder in a grid, newest
 * first, and lets the user open one for sharing or delete it. onCreate sets up the ad banner and
 * starts LoadingDataOperationAsync, whose background step fills the shared uris list through
 * getFromSdcard and whose UI step hands that list to ImageAdapter or shows the empty layout.
 * Tapping a cell opens ShareActivity with that file's path, and its delete icon either confirms
 * and deletes the file directly (API 29 and below) or asks the media store for a delete request
 * (later APIs). After a successful delete on either path, uris is cleared and a new load task runs
 * so grid positions match the folder again.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FolderActivity extends BaseActivity {
    AdView adView;
    ImageView back;
    GridView listView;
    ImageAdapter adapter;
    RelativeLayout mainLayout, subLayout;
    LinearLayout parent;
    private LoadingDataOperationAsync loadingImage;
    private ArrayList<Uri> uris;
    /**
     * Suffixes matched case-sensitively by getFromSdcard; a mixed-case name such as photo.Jpg
     * matches none of them and is skipped.
     */
    String[] extensions = {".jpg", ".JPG", ".jpeg", ".JPEG"};
    private ProgressBar progress_bar = null;
    /**
     * A failed network check forces the banner hidden even when visible is true, so callers only
     * need to decide the paid or unpaid case.
     */
    public void showAdView(boolean visible) {

        if (!AppUtilityMethods.getInstance().isNetworkOnline(this)) {
            visible = false;
        }   if (visible) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on views inflated by
        // this activity.
        super.attachBaseContext ( ViewPumpContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView ( R.layout.folder_actibity );
        ButterKnife.bind ( FolderActivity.this );
        adView = findViewById ( R.id.adView );
        // Unpaid users get an ad request and a visible banner; paid users get the banner hidden
        // without any ad being loaded.
        if(!Utility.isPaid(this)) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            showAdView(true);
        }else{
            showAdView(false);
        }


        listView = findViewById ( R.id.gridView1 );
        parent = findViewById ( R.id.parent );
        mainLayout = findViewById ( R.id.mainLayout );
        subLayout = findViewById ( R.id.subLayout );

        adView = new AdView ( this );
        back = findViewById ( R.id.back );
        back.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish ();
            }
        } );


        progress_bar = findViewById ( R.id.progress_bar );
        // Kept hidden here; the load task's onPreExecute shows it and onPostExecute hides it
        // again.
        progress_bar.setVisibility ( View.GONE );
        loadingImage = new LoadingDataOperationAsync ();
        // The argument is ignored by doInBackground; the task reads the folder and writes uris
        // itself.
        loadingImage.execute ( "" );
        listView.setOnItemClickListener ( new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        } );
        // Returning true marks the long press as consumed, so the normal item click is not
        // delivered after it.
        listView.setOnItemLongClickListener ( new AdapterView.OnItemLongClickListener () {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                return true;
            }
        } );
    }


    /**
     * Scans the folder without recursing, keys each matching file by its last-modified time, then
     * emits the URIs in descending time order. Files sharing a timestamp share one key, so only
     * the last one put survives; a.jpg and b.jpg both modified at 1000 ms give a single entry.
     */
    private ArrayList<Uri> getFromSdcard()
    {
        ArrayList<Uri> uris=new ArrayList<>();
        HashMap<Long, Uri> myHashMap = new HashMap<Long, Uri>();
        String path = Environment.getExternalStorageDirectory().toString();

        File directory = new File(path+ "/Pictures/Perfect Selfie");
        // A missing folder or a null listFiles result leaves the map empty, so an empty list is
        // returned and onPostExecute shows the empty layout.
        if (directory.isDirectory())
        {
            File[] files = directory.listFiles();
            if (files!=null && files.length>0) {


                for (File file : files) {
                    if (!file.isDirectory()) {
                        // The suffixes are distinct endings, so at most one of them can match a
                        // given path and each file is put at most once.
                        for (int i = 0; i < extensions.length; i++) {
                            if (file.getAbsolutePath().endsWith(extensions[i])) {
                                myHashMap.put(file.lastModified(), Uri.fromFile(file));
                            }
                        }

                    }
                }
            }
        }


        List<Long> keyList = new ArrayList<Long> ( myHashMap.keySet() );
        // Sorting ascending and walking from the last index down gives newest first; keys 100,
        // 300, 200 come out as 300, 200, 100.
        Collections.sort ( keyList );

        int i;
        for ( i = keyList.size () - 1; i >= 0; i-- ) {

            // Retrieve each Uri corresponding to the sorted keys, newest first
            uris.add ( myHashMap.get ( keyList.get ( i ) ) );
        }
        return uris;



    }
    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so uris is written off the main thread and read back in onPostExecute.
     */
    public class LoadingDataOperationAsync extends AsyncTask<String, Void, String>


    {
        public LoadingDataOperationAsync()
        {

        }

        @Override
        protected void onPreExecute()
        {
            if(progress_bar != null) {
                progress_bar.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected String doInBackground(final String... args)
        {

            try{
                // If the scan throws, uris keeps its previous value; on the first load that is
                // null, and the resulting exception in onPostExecute is caught there.
                uris= getFromSdcard();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            // onPostExecute does not inspect this result string.
            return "yes";
        }
        @Override
        protected void onPostExecute(final String result)
        {
            try {
                if (progress_bar != null) {
                    progress_bar.setVisibility ( View.GONE );
                }
                // A non-empty list gets a fresh adapter and the grid layout; an empty list shows
                // subLayout instead.
                if (uris.size () > 0) {
                    adapter = new ImageAdapter ( FolderActivity.this, uris );
                    listView.setAdapter ( adapter );

                    mainLayout.setVisibility ( View.VISIBLE );
                    subLayout.setVisibility ( View.GONE );
                } else {
                    mainLayout.setVisibility ( View.GONE );
                    subLayout.setVisibility ( View.VISIBLE );
                }
            }catch (Error | Exception e){
                e.printStackTrace();
            }
        }
    }



    View.OnClickListener shareclick = new View.OnClickListener ()
    {
        @Override
        public void onClick(View v)
        {

            // getPositionForView maps the clicked cell back to its adapter position, which indexes
            // the same uris list the adapter was built from.
            final int position = listView.getPositionForView ( (View) v.getParent () );
            try {
                Intent intent = new Intent(FolderActivity.this, ShareActivity.class);
                intent.putExtra("frameLayout", uris.get(position).getPath());
                intent.putExtra("isOpen",false);
                startActivity(intent);
                // The interstitial is shown only for unpaid users, after ShareActivity has been
                // started.
                if (!Utility.isPaid(FolderActivity.this)) {
                    showInterstitial();
                }
            }catch (Exception e){
            }

        }
    };

    /**
     * Adapter over the photo URI list; getItem and getItemId both return the position itself
     * rather than the URI.
     */
    public class ImageAdapter extends BaseAdapter
    {
        Context mContext;
        ArrayList<Uri> uriArrayList;
        BitmapFactory.Options options;

        public ImageAdapter(Context c, ArrayList<Uri> uris)
        {
            this.uriArrayList = uris;
            mContext = c;
            options = new BitmapFactory.Options ();
            options.inSampleSize = 5;
        }

        public int getCount()
        {
            return uriArrayList.size ();
        }

        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from ( mContext );
                convertView = inflater.inflate ( R.layout.inflate, parent, false );
            }

            final ImageView slide = convertView.findViewById ( R.id.slide );
            // The Glide request is queued on the view's message queue instead of started inline,
            // and it reads the URI through the captured final position.
            slide.post(new Runnable() {
                @Override
                public void run() {


                    // 300 dp converted to pixels; at density 2.0 this is 600, so each thumbnail is
                    // requested at 600×600, and with disk caching off every bind decodes from the
                    // file again.
                    int size = (int)convertDpToPx(mContext,300);

                    Glide.with(FolderActivity.this)
                            .load(uris.get(position).toString())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.ic_loading)
                            .error(R.drawable.ic_loaderror)
                            .override(size, size)
                            .into(slide);
                }
            });
            RelativeLayout layout_item=convertView
                    .findViewById ( R.id.layout_item );

            ImageView delete=convertView.findViewById(R.id.delete);
            // Every cell shares the single shareclick listener, which recovers the position from
            // the view hierarchy instead of capturing it.
            layout_item.setOnClickListener ( shareclick );

            delete.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View v) {


                    // Up to API 29 the file is deleted directly after an in-app confirmation; on
                    // later APIs the media store's delete request asks the user through a system
                    // dialog, and the answer arrives in onActivityResult under request code 111.
                    if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.Q) {
                        showDilaog ( position );
                    }else {
                        requestPermission ( position );
                    }


                }
            });

            return convertView;
        }
    }

    AlertDialog deleteDialog = null;

    private void requestPermission(int position){


        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        List<Uri> uris = new ArrayList<>();
        // The file path is turned into a media store content URI, the form createDeleteRequest
        // takes.
        uris.add(getImageContentUri(this,new File(this.uris.get(position).getPath())));
        PendingIntent pi = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pi = MediaStore.createDeleteRequest(contentResolver, uris);
        }
        try {
            startIntentSenderForResult(pi.getIntentSender(), 111, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the image row whose DATA column equals the absolute path and appends its id to the
     * base media URI, so id 42 gives a URI ending in /42. With no row but an existing file it
     * inserts a new row and returns that URI; otherwise it returns null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { BaseColumns._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed media store delete (code 111 with RESULT_OK) triggers a reload; a
        // declined request leaves the grid unchanged.
        if(requestCode == 111 && resultCode==RESULT_OK) {
            // Clearing and reloading rebuilds the list so later clicks index positions of the
            // current folder contents.
            uris.clear();
            loadingImage = new LoadingDataOperationAsync ();
            loadingImage.execute("");
        }
    }

    public void showDilaog(final int position) {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The back key does not dismiss the dialog; it closes only through the yes or cancel
        // button.
        builder.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.dialog_delete, null);
        builder.setView(dialogView);
        CardView yes = dialogView.findViewById(R.id.yes);
        CardView cancel = dialogView.findViewById(R.id.cancel);
        ((TextView)dialogView.findViewById(R.id.tvBackDilaogTitle)).setText ( getResources ().getString ( R.string.do_you_want_to_delete ) );

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteDialog is assigned before show(), so it is set by the time either
                // button can be pressed.
                deleteDialog.dismiss ();
                // The list is reloaded only when deleteFile reports success; a failed delete keeps
                // the current list and positions.
                if(deleteFile(uris.get(position))){
                    uris.clear();
                    loadingImage = new LoadingDataOperationAsync ();
                    loadingImage.execute("");
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss ();
            }
        });

        deleteDialog = builder.create();
        deleteDialog.show();
    }

    /**
     * Tries deletion in up to three steps: the path itself, then its canonical form, then a file
     * of that name in the app's private files directory, with deleted holding the last attempt's
     * result. A media scan broadcast follows for the path. If an exception is thrown, a toast is
     * shown and the method returns whatever deleted held at that moment.
     */
    private boolean deleteFile(Uri uri){
        boolean deleted = false;
        try{
            File file = new File(uri.getPath());
            deleted = file.delete();
            if (file.exists()) {
                try {
                    deleted=file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()){
                    // Context.deleteFile only removes a file with this name inside the app's
                    // private files directory, not the file at the original path.
                    deleted=getApplicationContext().deleteFile(file.getName());
                }
            }
            // The scan broadcast is sent whether or not any delete attempt succeeded.
            sendBroadcast ( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile ( file ) ));

        }catch (Exception e){
            Toast.makeText(FolderActivity.this,getResources().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
        }

        return deleted;
    }

    /**
     * Multiplies by the display density; 300 dp at density 3.0 gives 900 px.
     */
    public float convertDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDestroy() {
        // Requests garbage collection and finalization before the normal teardown; the runtime
        // treats these calls as hints.
        System.gc ();
        Runtime.getRuntime ().runFinalization ();
        System.runFinalization ();
        super.onDestroy ();
    }
}
