/*
 * An Android Service that downloads stickers one at a time from a static queue. Each start intent
 * appends the Sticker found under "def", and the first entry added to an empty queue starts
 * processing. The head of the queue is skipped if the device is offline or the sticker is already
 * saved. Otherwise an AsyncTask downloads it into the app's files directory and records it through
 * SaveSerializableFile. Every path then posts the runnable, which drops the head and moves on; an
 * empty queue stops the service. Progress is sent as a local broadcast carrying the sticker, and a
 * connectivity receiver abandons the current item when the network drops.
 */
package com.BribeNor.PhotoPerfectSelfie.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.BribeNor.PhotoPerfectSelfie.model.SaveSerializableFile;
import com.BribeNor.PhotoPerfectSelfie.model.Sticker;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class StickerDownloadService extends Service {

    public static final String PROGRESS_BROADCAST_ACTION = "PROGRESS_BROADCAST_ACTION";
    /**
     * The element at index 0 is always the item being handled. Entries leave only through the
     * runnable or through finishService.
     */
    public static ArrayList<Sticker> stickers = new ArrayList<>();
    private Handler handler;
    private ImageUtility imageUtility;
    private SaveSerializableFile saveSerializableFile;
    private DownloadFileFromURL downloadFileFromURL;
    /**
     * The size check keeps remove(0) from throwing if finishService has already cleared the queue.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            if (stickers.size() > 0)
                stickers.remove(0);
            startNextDownload();

        }
    };
    private BroadcastReceiver internetCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (!AppUtilityMethods.getInstance().isNetworkOnline(context)) {
                System.out.println("Disconnected");
                // Going offline marks the current sticker as not downloading and reports 0 so
                // listeners can reset it.
                if (stickers != null && stickers.size() > 0) {
                    Sticker sticker = stickers.get(0);
                    sticker.isDownloading = false;
                    updateProgress(0, sticker);
                    if (handler != null) {
                        // cancel(false) does not interrupt a read already in progress, but a
                        // cancelled AsyncTask skips onPostExecute, so the runnable posted here is
                        // what advances the queue.
                        if (downloadFileFromURL != null)
                            downloadFileFromURL.cancel(false);
                        // Removing any pending runnable first stops the head from being dropped
                        // twice.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 100);
                    }
                }
            } else {
                System.out.println("Connected");
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler();
        imageUtility = ImageUtility.getInstance();
        saveSerializableFile = SaveSerializableFile.getInstance();

        // Registered once per service instance and unregistered in onDestroy.
        registerReceiver(internetCheckReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(internetCheckReceiver);
        handler.removeCallbacks(runnable);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        if (intent != null) {
            Bundle bundle = intent.getExtras();
            Sticker definition = (Sticker) bundle.getSerializable("def");
            stickers.add(definition);
            // Only the entry added to an empty queue starts work; later entries wait until the
            // current item's runnable reaches them.
            if (stickers.size() == 1) {
                startNextDownload();
            }
        }
        // Asks the system to redeliver the last intent if the process is killed before the service
        // stops.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startNextDownload() {

        if (stickers.size() == 0) {
            finishService();
        } else {
            Sticker definition = stickers.get(0);
            if (AppUtilityMethods.getInstance().isNetworkOnline(this)) {
                // A sticker that is already saved is reported as not downloading and skipped
                // through the runnable.
                if (!saveSerializableFile.isDownloadedSticker(this, definition.id)) {
                    updateProgress(0, definition);
                    downloadFile();

                } else {
                    definition.isDownloading = false;
                    updateProgress(0, definition);
                    handler.post(runnable);
                }
            } else {
                definition.isDownloading = false;
                updateProgress(0, definition);
                handler.post(runnable);
            }
        }
    }

    private void downloadFile() {

        downloadFileFromURL = new DownloadFileFromURL(stickers.get(0));
        downloadFileFromURL.execute();

    }

    /**
     * Clears the queue before stopping so no stale entries remain in the static list.
     */
    private void finishService() {
        stickers.clear();
        stopSelf();
    }

    /**
     * Builds the file path under the app's files directory in "Perfect Selfie/Images" and returns
     * null when that directory cannot be created.
     */
    private String getOutputMediaFileForDownload(String filename) {
        File mediaStorageDir = new File(getFilesDir(), "Perfect Selfie" + File.separator + "Images");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("PhotoPerfectSelfie", "Failed to create directory");
                return null;
            }
        }

        return new File(mediaStorageDir.getPath() + File.separator + filename).getPath();
    }

    /**
     * This is called from the background thread in doInBackground as well as from the main thread.
     */
    private void updateProgress(int progress, Sticker definition) {

        definition.progress = progress;
        Intent localIntent = new Intent(PROGRESS_BROADCAST_ACTION);
        localIntent.putExtra("def", definition);
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        System.out.println("downloaded: " + progress);

    }

    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        private Sticker definition;
        private String progressTotal = "";

        public DownloadFileFromURL(Sticker definition) {
            this.definition = definition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            String localPath = null;
            Boolean isSomeError = false;
            // When the sticker has no path, nothing is downloaded and the sticker is still saved,
            // with its path set to null.
            if (definition.path != null) {
                localPath = download(definition.path);
                if (localPath == null)
                    isSomeError = true;
            }

            // On success the remote path is replaced with the local file path before the sticker
            // is stored.
            if (!isSomeError) {
                definition.path = localPath;
                definition.isDownloading = false;
                saveSerializableFile.addSticker(StickerDownloadService.this, definition);
            }

            definition.isDownloading = false;
            // Reports 100 whether or not the download succeeded.
            updateProgress(100,definition);
            return null;
        }

        /**
         * Logs the download progress whenever it changes
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // Logs only when the percentage text changes; many reads at "42" produce one log line.
            if (!progressTotal.equals(progress[0])) {
                progressTotal = progress[0];
                Log.e("Progress:- ", progress[0]);
            }
        }

        /**
         * Schedules the next queued download
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            Log.e("Progress ", "async complete");
            // Waits 100 ms before dropping the head and starting the next download.
            handler.postDelayed(runnable, 100);
        }

        private String download(String url) {
            int count;
            // The file name is the text after the last '/', so ".../stickers/cat.png" saves as
            // "cat.png".
            String localpath = getOutputMediaFileForDownload(url.substring(url.lastIndexOf("/") + 1));
            try {
                java.net.URL url2 = new URL(url);
                URLConnection connection = url2.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url2.openStream(), 8192);

                // Output stream
                OutputStream output = new FileOutputStream(localpath);

                // The file is copied in chunks of up to 1024 bytes.
                byte data[] = new byte[1024];

                long total = 0;

                // Each chunk reports the percentage done: 512 of 2048 bytes gives 25. A content
                // length of 0 makes this long division throw an ArithmeticException, which is
                // caught below.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                return localpath;

            } catch (Exception e) {
                // On any exception the partial file is deleted and null is returned, which
                // doInBackground treats as an error.
                Log.e("Error: ", "" + e.getMessage());
                imageUtility.deleteFile(localpath);
            }

            return null;
        }
    }
}
