/*
 * Shows the device's photos as a grid of albums and, after an album is tapped, as a grid of that
 * album's photos, so the user can pick one or several images. A background loader from the base
 * class calls fetchFromCursor, which reads MediaStore image rows, filters them and passes them to
 * refreshItems. refreshItems groups them into buckets and hands those to the UI thread, after
 * which fetchCompleted shows the album grid. Tapping an album calls setImagesAdapter. Photo taps
 * then either open a viewer or update a shared selection list that drives the selected strip, the
 * title and onDoneClick's result.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectBucketAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectSelectedAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImage;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.GalleryBucket;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.ICallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class  AlbumsFragment extends FilesBaseFragment {

    /**
     * Image rows kept by the last completed fetch. fetchFromCursor clears and refills this list in
     * place, and fetchCompleted shows the no-items text while it is null or empty.
     */
    public ArrayList<FileImage> photos;
    /**
     * fetchFromCursor reads these columns by their index in this array, so the order here fixes
     * which value fills which field. Reordering it means changing the indexes there too.
     */
    private final String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT, MediaStore.Files.FileColumns.BUCKET_ID};

    /**
     * Album list built by refreshItems. It is replaced as a whole on the UI thread and never
     * edited in place.
     */
    private ArrayList<GalleryBucket> galleryBuckets;

    /**
     * Photo grid for the tapped album, created on the first album tap and reused afterward. Its
     * paths list is the current selection, shared with the strip, the title and onDoneClick.
     */
    private CustomImageSelectAdapter fileImageAdapter;
    private CustomImageSelectSelectedAdapter selectedAdapter;
    /**
     * Albums use two columns and photos use three. Both managers are kept so that switching grids
     * only swaps the manager.
     */
    private StaggeredGridLayoutManager gridLayoutManager2Span;
    private StaggeredGridLayoutManager gridLayoutManager3Span;


    /**
     * Stops a second photo tap from opening the viewer again in single-select mode; onResume
     * resets it.
     */
    private boolean clicked;
    /**
     * A value of 1 makes the first photo tap finish the pick through onDoneClick and keeps the
     * selected strip hidden.
     */
    private int maxSelectionPhotos;
    private boolean isMultiSelect;
    /**
     * True while the album grid is shown. setActionBar sets it, and onViewCreated reads it to
     * restore the same grid when the view is rebuilt.
     */
    private boolean isAlbumAdapter = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both settings come from the host, so this fragment must live in a GalleryActivity or the
        // cast fails.
        this.isMultiSelect = ((GalleryActivity) getActivity()).isMultiSelect;
        this.maxSelectionPhotos = ((GalleryActivity) getActivity()).maxSelectionPhotos;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridLayoutManager2Span = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager3Span = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager2Span.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        gridLayoutManager3Span.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(gridLayoutManager2Span);

        int width = utils.getDisplayMatrics(getActivity()).widthPixels;
        // The strip height is a fixed share of the screen width; for example, a 1080 px wide
        // screen gives 1080 / 4.5 = 240 px.
        int stripHeight = (int) (width / 4.5f);

        recyclerViewSelected.getLayoutParams().height = stripHeight;
        recyclerViewSelected.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The strip stays hidden until setSelectedAdapter finds a non-empty selection.
        recyclerViewSelected.setVisibility(View.GONE);

        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerViewSelected, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);


        // Adapters outlive the view, so a rebuilt view reattaches the grid last shown. That is the
        // photo grid when isAlbumAdapter is false, otherwise the album grid if one exists; with
        // neither, the grid waits for fetchCompleted.
        if (fileImageAdapter != null && !isAlbumAdapter) {

            recyclerView.setLayoutManager(gridLayoutManager3Span);
            recyclerView.setAdapter(fileImageAdapter);
            setActionBar();
        } else if (adapter != null) {
            recyclerView.setLayoutManager(gridLayoutManager2Span);
            recyclerView.setAdapter(adapter);
            setActionBar();
        }

        // This only reattaches the strip's adapter; the strip stays gone until setSelectedAdapter
        // runs again.
        if (selectedAdapter != null)
            recyclerViewSelected.setAdapter(selectedAdapter);


    }

    /**
     * Picks the action bar state from whichever adapter the grid currently holds, so callers must
     * set the adapter first. The photo grid gets an up arrow and hides the parent's tabs; anything
     * else shows the tabs and no arrow.
     */
    public void setActionBar() {

        if (recyclerView.getAdapter() == fileImageAdapter) {
            isAlbumAdapter = false;
            ((GalleryActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((GalleryTabFragment) getParentFragment()).showHideTabLayout(false);
        } else {
            isAlbumAdapter = true;
            ((GalleryActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((GalleryTabFragment) getParentFragment()).showHideTabLayout(true);
        }
    }

    /**
     * Finds a photo's index by matching paths, and a path not in the list gives 0, so the viewer
     * opens at the first photo. Example: paths [a, b, c] searched for b give 1.
     */
    private int getPos(ArrayList<FileImage> fileInMemories, FileImage fileImage) {
        for (int i = 0; i < fileInMemories.size(); i++) {
            if (fileInMemories.get(i).path.equals(fileImage.path))
                return i;
        }

        return 0;
    }

    /**
     * Syncs the strip with fileImageAdapter.paths, so it must only run once that adapter exists.
     * In single-select mode, or with a one-photo limit, it returns without touching the strip.
     */
    private void setSelectedAdapter() {

        if (!isMultiSelect || maxSelectionPhotos == 1)
            return;

        ArrayList<FileImage> list = fileImageAdapter.paths;

        // Example: two selected photos show the strip, and an empty list hides it.
        if (list != null && list.size() != 0)
            recyclerViewSelected.setVisibility(View.VISIBLE);
        else
            recyclerViewSelected.setVisibility(View.GONE);

        if (list != null) {
            if (selectedAdapter == null) {
                // The strip adapter is created once. Its callback handles a tap on a strip item:
                // it clears that photo's selected flag and removes it from the shared list. It
                // then resyncs the strip, sets the title to the count or the plain gallery title,
                // and redraws the photo grid.
                selectedAdapter = new CustomImageSelectSelectedAdapter(getActivity(), list, new ICallBack() {
                    @Override
                    public void onComplete(Object message) {
                        FileImage fileImage = (FileImage) message;
                        fileImage.isSelected = false;
                        fileImageAdapter.paths.remove(fileImage);
                        setSelectedAdapter();

                        if (fileImageAdapter.paths.size() == 0)
                            ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.gallery);
                        else
                            ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(String.format(getString(R.string.selected_count), fileImageAdapter.paths.size()));

                        // The flag is set before this redraw and cleared again by
                        // setImagesAdapter.
                        fileImageAdapter.stopAnimation = true;
                        fileImageAdapter.notifyDataSetChanged();
                    }
                });
                recyclerViewSelected.setAdapter(selectedAdapter);
            } else {

                // Later calls point the existing strip adapter at the current selection list and
                // redraw it.
                selectedAdapter.fileInMemories = list;
                selectedAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-arms single-select photo taps each time the fragment resumes.
        clicked = false;
    }


    /**
     * Switches the grid to one album's photos in three columns. The photo adapter is created on
     * the first album tap, and later taps only swap its list. A null or empty list shows the
     * no-items text instead.
     */
    private void setImagesAdapter(ArrayList<FileImage> fileInMemories) {
        if (fileInMemories != null && fileInMemories.size() > 0) {

            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(gridLayoutManager3Span);

            if (fileImageAdapter == null) {
                fileImageAdapter = new CustomImageSelectAdapter(getActivity(), fileInMemories, new ICallBack() {
                    @Override
                    public void onComplete(final Object message) {

                        FileImage imageFile = (FileImage) message;

                        // Every photo tap rebuilds the strip and the title from the adapter's
                        // current paths.
                        setSelectedAdapter();

                        if (fileImageAdapter.paths != null && fileImageAdapter.paths.size() != 0)
                            ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(String.format(getString(R.string.selected_count), fileImageAdapter.paths.size()));
                        else
                            ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.gallery);


                        // In multi-select mode, a limit of 1 ends the pick on the first tap, while
                        // larger limits only update the selection. Single-select mode opens the
                        // viewer instead.
                        if (isMultiSelect) {
                            if (maxSelectionPhotos == 1) {
                                onDoneClick();
                            }
                        } else {
                            // Click from album single select mode
                            if (clicked) return;

                            clicked = true;

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("fromPrivateGallery", false);
                            // The viewer gets the whole album list and the tapped photo's index
                            // within it, found by path.
                            bundle.putInt("pos", getPos(fileImageAdapter.fileInMemories, imageFile));
                            bundle.putParcelableArrayList("list", fileImageAdapter.fileInMemories);
                            ((GalleryActivity) getActivity()).replaceFragment(PhotoViewFragment.class.getName(), AlbumsFragment.class.getName(), bundle);
                        }
                    }
                }, isMultiSelect);
            } else {
                // The existing adapter keeps its callback and its selection; only its album list
                // changes.
                fileImageAdapter.fileInMemories = fileInMemories;
            }
            fileImageAdapter.stopAnimation = false;
            // The adapter is set before setActionBar because setActionBar reads it to choose the
            // action bar state.
            recyclerView.setAdapter(fileImageAdapter);
            setActionBar();
        } else {

            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the album grid in two columns, creating the bucket adapter on first use and otherwise
     * giving it the latest galleryBuckets. The base handler calls this when the grid has no
     * adapter yet, and onBackPressed calls it to leave the photo grid.
     */
    @Override
    protected void fetchCompleted() {
        if (photos != null && photos.size() > 0) {

            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(gridLayoutManager2Span);

            if (adapter == null) {
                adapter = new CustomImageSelectBucketAdapter(getActivity(), galleryBuckets, new ICallBack() {
                    @Override
                    public void onComplete(Object message) {

                        // Ignores album taps that arrive after the grid has already switched to
                        // photos.
                        if (recyclerView.getAdapter() == adapter) {

                            GalleryBucket galleryBucket = (GalleryBucket) message;
                            setImagesAdapter(galleryBucket.files);
                        }
                    }
                });
            } else {
                adapter.galleryBuckets = galleryBuckets;
            }

            recyclerView.setAdapter(adapter);
            setActionBar();

        } else {

            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Groups files into albums by runs of equal folder names, so each folder's files must be
     * adjacent; fetchFromCursor orders rows by bucket ID. Example: folders [A, A, B] give A with 2
     * files and B with 1.
     */
    public void refreshItems(ArrayList<FileImage> files) {

        // A new list each time: the album grid keeps reading the current one on the UI thread
        // until the new one is handed over there.
        final ArrayList<GalleryBucket> buckets = new ArrayList<>();

        String oldBucketName = "";
        GalleryBucket galleryBucket = null;
        ArrayList<FileImage> items = null;
        int countItems = 0;

        for (int i = 0; i < files.size(); i++) {

            String bucketName = files.get(i).folderName;

            // TextUtils.equals compares without throwing on a null folder name.
            if (!TextUtils.equals(oldBucketName, bucketName)) {
                // Closes the previous album before starting the next one; the last album is closed
                // after the loop.
                if (galleryBucket != null) {

                    galleryBucket.files = items;
                    galleryBucket.countItem = countItems;
                }

                // Each album's cover path is its first file's path. Every album holds at least one
                // file, which the sort below relies on.
                galleryBucket = new GalleryBucket(bucketName, files.get(i).path);
                buckets.add(galleryBucket);
                items = new ArrayList<>();
                oldBucketName = bucketName;
                countItems = 0;
            }

            countItems++;
            items.add(files.get(i));
        }

        if (galleryBucket != null) {

            galleryBucket.files = items;
            galleryBucket.countItem = countItems;
        }

        // Albums are ordered by the date taken of their first file, later dates first; for
        // example, first-file dates 200 and 500 put the 500 album ahead. The dates are compared
        // directly rather than subtracted, so long values cannot overflow the int result.
        Collections.sort(buckets, new Comparator<GalleryBucket>() {
            @Override
            public int compare(GalleryBucket lhs, GalleryBucket rhs) {

                if (lhs.files.get(0).createdDate > rhs.files.get(0).createdDate)
                    return -1;
                else if (lhs.files.get(0).createdDate < rhs.files.get(0).createdDate)
                    return 1;
                else return 0;
            }
        });

        // This runs on the loader thread, so the new list and adapter refreshes are posted to the
        // UI thread, ahead of the completion message that may build the adapter.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is assigned here, on the UI thread. When no bucket adapter exists yet,
                // only the field is set, and fetchCompleted later builds the adapter from it.
                galleryBuckets = buckets;
                if (adapter != null) {
                    adapter.galleryBuckets = buckets;
                    adapter.notifyDataSetChanged();
                    // The photo grid's lists are not replaced here, only redrawn.
                    if (fileImageAdapter != null)
                        fileImageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs on the loader thread. It queries all external images ordered by bucket ID and walks the
     * rows from last to first. It keeps non-GIF files that exist on disk with a non-zero size,
     * then stores them in photos and regroups them. A null cursor or an interrupt returns without
     * touching photos.
     */
    @Override
    protected void fetchFromCursor() {
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.BUCKET_ID);

        if (cursor == null) return;
        ArrayList<FileImage> files = new ArrayList<>(cursor.getCount());

        // Reading backward reverses the query order, so files reach refreshItems by descending
        // bucket ID before the albums are sorted by date.
        if (cursor.moveToLast()) {
            do {
                // Checked on every row so a newer loader or onStop can end a long scan early; the
                // cursor is closed on this path too.
                if (Thread.interrupted()) {
                    cursor.close();
                    return;
                }

                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                String displayName = cursor.getString(cursor.getColumnIndex(projection[1]));
                long createdDate = cursor.getLong(cursor.getColumnIndex(projection[2]));
                String path = cursor.getString(cursor.getColumnIndex(projection[3]));

                String bucketName = cursor.getString(cursor.getColumnIndex(projection[4]));
                long size = cursor.getLong(cursor.getColumnIndex(projection[5]));
                int width = cursor.getInt(cursor.getColumnIndex(projection[6]));
                int height = cursor.getInt(cursor.getColumnIndex(projection[7]));
                int bucketId = cursor.getInt(cursor.getColumnIndex(projection[8]));

                File file = new File(path);

                // GIF images are skipped
                boolean notGif = true;
                try {
                    // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the
                    // whole path is compared.
                    notGif = !path.substring(path.lastIndexOf(".") + 1, path.length()).equalsIgnoreCase("gif");
                } catch (Exception e) {
                    // If this throws, notGif stays true and the file is judged only by the checks
                    // below.
                    e.printStackTrace();
                }

                if (notGif && file.exists() && size != 0) {
                    FileImage imageFile = new FileImage("TYPE_PHOTO", id, displayName, createdDate, path, bucketName, 0, size, width, height, bucketId);
                    files.add(imageFile);
                }
            } while (cursor.moveToPrevious());
        }

        cursor.close();

        // The list is refilled in place rather than replaced.
        if (photos == null) photos = new ArrayList<>();
        photos.clear();
        photos.addAll(files);

        refreshItems(photos);
    }


    /**
     * Finishes a multi-select pick. Once at least exactSelectionPhotos are chosen, it returns the
     * selected paths under selected_images with RESULT_OK; otherwise it shows a snackbar. Example:
     * with exactSelectionPhotos at 3, two picks show the count message, and three or more return
     * the result and close the activity.
     */
    public void onDoneClick() {

        // Single-select mode returns no result here; its taps open the viewer instead.
        if (!isMultiSelect) return;

        if (fileImageAdapter == null || fileImageAdapter.paths == null || fileImageAdapter.paths.size() == 0) {

            utils.showSnakeBar(recyclerView, getString(R.string.select_images));
            return;

        }

        if (fileImageAdapter != null && fileImageAdapter.paths != null && fileImageAdapter.paths.size() >= ((GalleryActivity) getActivity()).exactSelectionPhotos) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            ArrayList<String> selectedImages = new ArrayList<>();
            for (int i = 0; i < fileImageAdapter.paths.size(); i++) {
                selectedImages.add(fileImageAdapter.paths.get(i).path);
            }

            bundle.putStringArrayList("selected_images", selectedImages);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().supportFinishAfterTransition();
        } else {

            utils.showSnakeBar(recyclerView, String.format(getString(R.string.select_count_images), ((GalleryActivity) getActivity()).exactSelectionPhotos));
        }
    }


    // Photos back to albums, otherwise clears the selection or closes the gallery
    public void onBackPressed() {

        // From the photo grid, back returns to the album grid and keeps the selection. Before any
        // grid or photo adapter exists, both sides are null, so this branch runs as well.
        if (recyclerView.getAdapter() == fileImageAdapter) {

            fetchCompleted();
        } else {

            // In the album grid, the first back press clears a non-empty selection and keeps the
            // gallery open. With nothing selected, back closes the gallery.
            if (recyclerView.getAdapter() == adapter) {
                if (fileImageAdapter != null && fileImageAdapter.paths != null && fileImageAdapter.paths.size() > 0) {
                    for (int i = 0; i < fileImageAdapter.paths.size(); i++) {
                        // The flags are reset before the list is cleared; clearing the list alone
                        // would leave the photo objects marked as selected.
                        fileImageAdapter.paths.get(i).isSelected = false;
                    }

                    fileImageAdapter.paths.clear();
                    setSelectedAdapter();
                    ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.gallery);
                    return;
                }
            }

            getActivity().supportFinishAfterTransition();
        }
    }
}
