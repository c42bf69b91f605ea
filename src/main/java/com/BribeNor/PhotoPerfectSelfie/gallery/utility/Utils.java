/*
 * Stateless helper singleton that formats durations, sizes and dates, converts dp to pixels, and
 * starts share, edit and set-as intents through a FileProvider whose authority is the package name
 * plus ".fileProvider". It also moves and deletes files while keeping MediaStore in step, decodes
 * images at reduced size with EXIF rotation, and finds or creates the app's hidden folder on
 * external storage. moveFile runs copy, then deleteFile, then deleteFileFromMediaStore, then
 * updateGallery, in that order. checkExifAndManageRotation chooses a rotation and passes it to
 * decodeAndScaleBitmap, which sizes the decode with calculateInSampleSize.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.utility;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utils {
    /**
     * Folder name that getFileDirectory creates directly under the external storage root.
     */
    public static final String rootDirName = ".PhotoGalleryPrivate";
    private static Utils utility;

    private Utils() {
    }

    /**
     * Creates the instance on the first call; the class holds no other state.
     */
    public static Utils getInstance() {
        if (utility == null) {
            utility = new Utils();
        }
        return utility;
    }


    /**
     * A null view is skipped without showing anything.
     */
    public void showSnakeBar(View view, String msg) {
        if (view != null) {
            Snackbar mSnackBar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
            mSnackBar.show();
        }
    }

    /**
     * The context is cast to AppCompatActivity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public DisplayMetrics getDisplayMatrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }


    /**
     * Example: 3,723,000 ms is 3723 s, which becomes 62 min 3 s and then 1 h 2 min, giving
     * "01:02:03". Anything under one second returns "--:--:--". Hours are not capped, so 100 hours
     * prints as "100:".
     */
    public String convertMillisecondsToHours(long milliseconds) {
        long seconds = milliseconds / 1000;
        long minutes = 0;

        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
        }

        long hours = 0;

        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }

        StringBuffer buffer = new StringBuffer()
                .append(roundWithoutDecimal(hours)).append(":")
                .append(roundWithoutDecimal(minutes)).append(":")
                .append(roundWithoutDecimal(seconds));

        final String time = new String(buffer);

        if (time.equals("00:00:00")) {
            return "--:--:--";
        }

        return time;
    }

    /**
     * Pads a single digit with a leading zero, so 5 becomes "05" while 12 and 100 stay as they
     * are.
     */
    private String roundWithoutDecimal(long seconds) {

        String s = String.valueOf(seconds);
        if (s.length() == 1) {
            return "0" + seconds;
        }
        return s;
    }

    /**
     * Example: 1536 bytes is 1536/1024, printed as "1.5 KB". String.format uses the default
     * locale, so the decimal separator can be a comma.
     */
    public String getHumanReadableSize(long data) {
        if (data < 1024) {
            return String.format("%1$.1f B", (double) data);
        }
        if (data < Math.pow(1024, 2)) {
            return String.format("%1$.1f KB", (double) data / 1024);
        } else if (data < Math.pow(1024, 3)) {
            return String.format("%1$.1f MB", (double) data / Math.pow(1024, 2));
        } else {
            return String.format("%1$.1f GB", (double) data / Math.pow(1024, 3));
        }
    }

    /**
     * Same result as dpToPx, but it takes the density from the resources rather than from an
     * Activity window, so any Context works.
     */
    public int dipToPixels(Context context, float dipValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,context.getResources().getDisplayMetrics()));
    }
    /**
     * Both ends are inclusive. For min 1 and max 6, nextInt(6) gives 0 to 5, and adding 1 gives 1
     * to 6. If max is less than min, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }


    /**
     * Every exception is printed and swallowed. That includes the IllegalArgumentException
     * FileProvider throws for a path outside its configured roots.
     */
    public void setAs(Context context, String filePath) {

        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            File myFile = new File(filePath);

            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", myFile);

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("jpg", "image/*");
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.set_as)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void editImage(Context context, String filePath) {
        try {
            Intent edit = new Intent(Intent.ACTION_EDIT);
            File myFile = new File(filePath);
            Uri uri = null;
            // Before Android N a plain file URI is used; from N on, handing a file URI to another
            // app throws, so a content URI from FileProvider is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(myFile);
            } else {
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", myFile);
            }
            edit.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            edit.setDataAndType(uri, "image/*");
            edit = Intent.createChooser(edit, context.getString(R.string.editWith));
            context.startActivity(edit);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null packageName sends the intent straight to that app with no chooser. Only
     * ActivityNotFoundException is caught here, so a FileProvider path error reaches the caller.
     */
    public void shareImage(Context context, String filePath, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            File myFile = new File(filePath);
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", myFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, "");
            if (packageName != null) {
                intent.setPackage(packageName);
                context.startActivity(intent);
                return;
            }
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks and then deletes the source, so it also works between storage
     * volumes where a rename would not. It returns true once the copy is complete, even if the
     * delete fails, and false on any exception or when the target already holds that file name.
     */
    public boolean moveFile(Context ctx,String externalFilePath, String fileName, String moveToDirectory) {
        boolean isSaved;
        // Adding a trailing separator makes plain concatenation give a valid path, for example
        // "/a" plus "x.jpg" becomes "/a/x.jpg".
        if (!moveToDirectory.endsWith(File.separator))
            moveToDirectory = moveToDirectory + File.separator;
        if (!externalFilePath.endsWith(File.separator))
            externalFilePath = externalFilePath + File.separator;

        String inputFile = externalFilePath + fileName;
        String outputFile = moveToDirectory + fileName;
        try {
            //create output directory if it doesn't exist
            File dir = new File(moveToDirectory);
            if (!dir.exists()) {
                // The mkdirs result is not checked; if it fails, opening the output stream below
                // throws and the method returns false.
                dir.mkdirs();
            }

            // A file of the same name already there is kept, not overwritten.
            if (new File(outputFile).exists()) return false;

            try (InputStream in = new FileInputStream(inputFile);
                 OutputStream out = new FileOutputStream(outputFile)) {
                int read;
                byte[] buffer = new byte[1024];
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                // write the output file
                out.flush();
            }
            isSaved = true;

            // delete the original file
            File fileToMove = new File(inputFile);
            // The source is deleted only after the streams have closed, so a partial copy never
            // loses the original.
            deleteFile(fileToMove);

            // The MediaStore row is removed by the old path first, and then the new path is
            // scanned, so the gallery lists the file only at its new location.
            deleteFileFromMediaStore(ctx.getContentResolver(), fileToMove);
            updateGallery(ctx, outputFile);

        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            isSaved = false;
        }
        return isSaved;
    }

    /**
     * Returns false both when the file is missing and when deletion fails; it does not tell these
     * two cases apart.
     */
    public boolean deleteFile(File file) {
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Null-tolerant variant taking a path string; a null path gives false.
     */
    public boolean deleteFile(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists())
                return file.delete();
        }
        return false;
    }

    /**
     * Asks the media scanner, by broadcast, to index the file at this path.
     */
    public void updateGallery(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * MediaStore stores file paths in the DATA column, and the stored form can differ from the
     * given path. The canonical path is tried first and falls back to the absolute path if
     * canonicalization fails. When nothing was deleted and the absolute path differs, for example
     * through a symlink, the delete is retried with the absolute path.
     */
    public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Goes through getDisplayMatrics, so the context must be an AppCompatActivity.
     */
    public int dpToPx(Context context, float dp) {
        return Math.round(dp * getDisplayMatrics(context).density);
    }

    /**
     * Both dates are formatted in the default time zone and the strings are compared, so any time
     * on the current calendar day returns "Today". Other days look like "Mar 05,2024".
     */
    public String getDate(long milliSeconds) {
        Date date = new Date(milliSeconds);
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.US);
        String formattedDate = mSimpleDateFormat.format(date);
        String currentDate = mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
        if (currentDate.equals(formattedDate))
            return "Today";

        return formattedDate;
    }

    public String getDateTimeFromMilliSec(long milliSeconds) {
        // Zero is treated as "no time" and shown as "#". The hh field uses the 12-hour clock.
        if (milliSeconds == 0) return "#";
        Date date = new Date(milliSeconds);
        SimpleDateFormat simple = new SimpleDateFormat("MMM dd,yyyy  hh:mm:ss", Locale.US);
        return simple.format(date);
    }

    /**
     * Returns null in three cases: EXIF cannot be read, the file has no orientation value, or the
     * orientation is one this switch does not list, such as a flip or transpose. In those cases
     * rotation stays -1 and nothing is decoded. A missing orientation tag reads as NORMAL, so such
     * files are decoded unrotated.
     */
    public Bitmap checkExifAndManageRotation(String filePath, int reqWidth, int reqHeight){
        int rotation = -1;
        Bitmap rotatedBitmap = null;

        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    rotation = 0;
                    break;
            }

            if (rotation != -1) {
                rotatedBitmap = decodeAndScaleBitmap(filePath, reqWidth, reqHeight, rotation);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotatedBitmap;
    }

    public Bitmap decodeAndScaleBitmap(String filePath, int reqWidth, int reqHeight, int rotation) {
        try {

            File file = new File(filePath);
            BitmapFactory.Options bitmapDecodingOptions = new BitmapFactory.Options();
            bitmapDecodingOptions.inDither = false; // Disable Dithering mode
            bitmapDecodingOptions.inPurgeable = true;
            bitmapDecodingOptions.inInputShareable = true;
            bitmapDecodingOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The first pass reads only outWidth and outHeight, without allocating pixels, so
            // calculateInSampleSize can size the real decode.
            bitmapDecodingOptions.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, bitmapDecodingOptions);
            }

            int scale = calculateInSampleSize(bitmapDecodingOptions, reqWidth, reqHeight);
            // A fresh Options object is made so that inJustDecodeBounds and the out fields from
            // the first pass do not carry over into the real decode.
            bitmapDecodingOptions = new BitmapFactory.Options();
            bitmapDecodingOptions.inSampleSize = scale;
            bitmapDecodingOptions.inPurgeable = true;
            bitmapDecodingOptions.inJustDecodeBounds = false;
            bitmapDecodingOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmapDecodingOptions.inMutable = true;
            if (rotation != 0) {
                Bitmap originalBitmap;
                try (FileInputStream in = new FileInputStream(file)) {
                    originalBitmap = BitmapFactory.decodeStream(in, null, bitmapDecodingOptions);
                }
                // A file that cannot be decoded gives null, as in the unrotated case.
                if (originalBitmap == null) return null;
                Matrix m = new Matrix();
                m.preRotate(rotation);
                // Rotating by 90 or 270 swaps width and height. createBitmap can return the source
                // itself, so the original is recycled only when it is a different object from the
                // result.
                Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), m, true);
                if (rotatedBitmap != originalBitmap) {
                    originalBitmap.recycle();
                }
                return rotatedBitmap;

            } else {
                try (FileInputStream in = new FileInputStream(file)) {
                    return BitmapFactory.decodeStream(in, null, bitmapDecodingOptions);
                }
            }


        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Doubles the factor while either half-dimension divided by it is still larger than requested,
     * so the decoded image stays at least the requested size. Example: 4000x3000 with a request of
     * 1000x1000 has halves of 2000x1500. With a factor of 1, 2000 is greater than 1000, so the
     * factor becomes 2. Then 1000 and 750 both stop the loop, so the result is 2 and the decode is
     * 2000x1500. An image already within bounds gives 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {

            // Calculate ratios of height and width to requested height and width
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * True only for 90 and 270 degree orientations, where the displayed width and height are
     * swapped. Any exception, including an unreadable file, gives false.
     */
    public boolean isExif(String path){
       try {
           ExifInterface exif = new ExifInterface(path);
           int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
           if ((orientation == ExifInterface.ORIENTATION_ROTATE_90)
                   || (orientation == ExifInterface.ORIENTATION_ROTATE_270))
               return true;

       }catch (Exception e){
           e.printStackTrace();
       }
        return false;
    }
    /**
     * Creates the folder if it is absent; gives null when it is absent and cannot be created.
     */
    private File getFileDirectory() {
        File file = new File(Environment.getExternalStorageDirectory(), rootDirName);
        if (!file.exists())
            if (!file.mkdirs()) return null;
        return file;
    }

    /**
     * Gives null when the folder could not be created, and that null becomes the save-directory
     * default in SharedPrefUtils.
     */
    public String getFileDirectoryPath() {
        File dirFile = getFileDirectory();
        return dirFile != null ? dirFile.getPath() : null;
    }
}
