/*
 * Loads device images from MediaStore, shows them as a date-sectioned grid with a fast scroller,
 * and hands the user's picks back to the host GalleryActivity. fetchFromCursor fills photos
 * newest-first and rebuilds mItems with date headers. fetchCompleted then builds the image adapter
 * and a bucket adapter, whose buckets come from refreshItems. The grid adapter's paths list is the
 * selection; the horizontal strip adapter shows it, and onDoneClick returns it as the activity
 * result. The host must be a GalleryActivity, because every callback casts getActivity() to it.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectAdapter1;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectBucketAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectSelectedAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.HeaderItem;
import com.BribeNor.PhotoPerfectSelfie.gallery.component.CustomFastScroller;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImage;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImageWithHeader;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.GalleryBucket;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.ICallBack;

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PicturesFragment extends FilesBaseFragment {

    /**
     * The column order is relied on by fetchFromCursor, which reads each value through
     * projection[0] to projection[8]; reordering this array changes which column feeds which
     * FileImage argument.
     */
    private final String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_ID};
    @BindView(R.id.fast_scroller)
    CustomFastScroller fastScroller;
    /**
     * Full filtered list, kept newest-first; it is passed whole to PhotoViewFragment, and getPos
     * finds the tapped image's index in it.
     */
    public ArrayList<FileImage> photos;
    /**
     * The 3-span manager serves the image grid and the 2-span manager serves the bucket adapter;
     * both are rebuilt in each onViewCreated.
     */
    private StaggeredGridLayoutManager gridLayoutManager2Span, gridLayoutManager3Span;
    private CustomImageSelectAdapter1 fileImageAdapter;
    private CustomImageSelectSelectedAdapter selectedAdapter;
    /**
     * Blocks a second tap from pushing PhotoViewFragment twice before the first opens; onResume
     * clears it.
     */
    private boolean clicked;
    private ArrayList<GalleryBucket> galleryBuckets;

    private boolean isMultiSelect;
    private int maxSelectionPhotos;
    /**
     * Header-wrapped items shown by the image grid; the list is cleared and refilled in place, so
     * the adapter keeps the same instance.
     */
    private List<AbstractFlexibleItem> mItems = new ArrayList<>();//Array list all images

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation, so later changes to these activity fields do not reach this
        // fragment.
        isMultiSelect = ((GalleryActivity) getActivity()).isMultiSelect;
        maxSelectionPhotos = ((GalleryActivity) getActivity()).maxSelectionPhotos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        // ButterKnife binds fastScroller after the base view exists, so it must not be used before
        // this call returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridLayoutManager2Span = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager3Span = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        gridLayoutManager2Span.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        gridLayoutManager3Span.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        recyclerView.setLayoutManager(gridLayoutManager3Span);

        // The selected strip is one item tall, sized from the screen width: a 1080 px wide display
        // gives 1080 / 4.5 = 240 px.
        int itemWidth = (int) (utils.getDisplayMatrics(getActivity()).widthPixels / 4.5f);

        recyclerViewSelected.getLayoutParams().height = itemWidth;

        recyclerViewSelected.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        recyclerViewSelected.setVisibility(View.GONE);

        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerViewSelected, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // Adapters are fields and outlive the view, so a recreated view is reattached to them; the
        // image grid wins if both exist.
        if (fileImageAdapter != null) {
            this.recyclerView.setLayoutManager(gridLayoutManager3Span);
            setImagesAdapter(photos);
        } else if (adapter != null) {
            this.recyclerView.setLayoutManager(gridLayoutManager2Span);
            recyclerView.setAdapter(adapter);
        }

        if (selectedAdapter != null) {
            recyclerViewSelected.setAdapter(selectedAdapter);
        }

    }

    /**
     * Matches by path, not by object identity; when nothing matches it returns 0, so the viewer
     * opens at the first photo.
     */
    private int getPos(ArrayList<FileImage> photos, FileImage photo) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).path.equals(photo.path))
                return i;
        }
        return 0;
    }

    private void setSelectedAdapter() {
        // The strip exists only when several photos may be picked; with a limit of 1 a tap
        // finishes straight away in the grid callback.
        if (isMultiSelect && maxSelectionPhotos != 1) {
            ArrayList<FileImage> arrayList = fileImageAdapter.paths;
            if (arrayList == null || arrayList.size() == 0) {
                recyclerViewSelected.setVisibility(View.GONE);
            } else {
                recyclerViewSelected.setVisibility(View.VISIBLE);
            }

            if (arrayList != null) {

                if (selectedAdapter == null) {
                    // Called when an item is removed from the strip: the photo is unmarked and
                    // dropped from the shared selection, then this method runs again to hide or
                    // refresh the strip.
                    selectedAdapter = new CustomImageSelectSelectedAdapter(getActivity(), arrayList, new ICallBack() {
                        @Override
                        public void onComplete(Object result) {
                            FileImage fileImage = (FileImage) result;
                            fileImage.isSelected = false;
                            fileImageAdapter.paths.remove(fileImage);

                            setSelectedAdapter();
                            if (fileImageAdapter.paths.size() == 0)
                                ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.gallery);
                            else
                                ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(String.format(getString(R.string.selected_count), fileImageAdapter.paths.size()));

                            fileImageAdapter.stopAnimation = true;
                            fileImageAdapter.notifyDataSetChanged();

                        }
                    });

                    recyclerViewSelected.setAdapter(selectedAdapter);
                } else {
                    // The existing adapter is pointed at the current selection list and redrawn
                    // instead of being recreated.
                    selectedAdapter.fileInMemories = arrayList;
                    selectedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        clicked = false;

    }

    /**
     * The parameter decides only whether the grid or the empty text is shown; the grid content
     * always comes from mItems.
     */
    private void setImagesAdapter(ArrayList<FileImage> photos) {

        if (photos != null && photos.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(gridLayoutManager3Span);

            if (fileImageAdapter == null) {
                (fileImageAdapter = new CustomImageSelectAdapter1(getActivity(), mItems, new ICallBack() {
                    @Override
                    public void onComplete(Object result) {

                        // Grid items are FileImageWithHeader, so the tapped photo is unwrapped
                        // before being looked up in photos.
                        FileImage fileImage = ((FileImageWithHeader) result).fileImage;

                        setSelectedAdapter();

                        if (fileImageAdapter.paths != null && fileImageAdapter.paths.size() != 0)
                            ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(String.format(getString(R.string.selected_count), fileImageAdapter.paths.size()));
                        else
                            ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.gallery);

                        // Multi-select with a limit of 1 completes on the first tap; single-select
                        // mode opens the full-screen viewer instead.
                        if (isMultiSelect) {
                            if (maxSelectionPhotos == 1)
                                onDoneClick();
                        } else {
                            if (!clicked) {
                                clicked = true;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("fromPrivateGallery", false);
                                // Position and list go together so the viewer can page through the
                                // same photos, starting at the tapped one.
                                bundle.putInt("pos", getPos(PicturesFragment.this.photos, fileImage));
                                bundle.putParcelableArrayList("list", PicturesFragment.this.photos);
                                ((GalleryActivity) getActivity()).replaceFragment(PhotoViewFragment.class.getName(), PicturesFragment.class.getName(), bundle);
                            }
                        }

                    }
                }, isMultiSelect)).setNotifyMoveOfFilteredItems(true).setAnimationOnForwardScrolling(true);

                this.fastScroller.addOnScrollStateChangeListener(new FastScroller.OnScrollStateChangeListener() {
                    @Override
                    public void onFastScrollerStateChange(boolean scrolling) {
                    }
                });

            } else {
                // A reused adapter just gets the current mItems; selection and settings already on
                // it are kept.
                fileImageAdapter.fileInMemories = mItems;
            }

            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Zero offsets for the image row layout with edge handling on, so cells sit flush
            // against each other and the screen edges.
            recyclerView.addItemDecoration(new FlexibleItemDecoration(getActivity()).addItemViewType(R.layout.row_image_select, 0, 0, 0, 0).
                    /* with custom spacing (dp) */
                    withSectionGapOffset(0)
                    .withEdge(true));
            recyclerView.setAdapter(fileImageAdapter);

            fileImageAdapter.setFastScroller(fastScroller);

            fileImageAdapter
                    .setLongPressDragEnabled(false)
                    .setHandleDragEnabled(false)
                    .setSwipeEnabled(false)
                    .setStickyHeaderElevation(0)
                    .setUnlinkAllItemsOnRemoveHeaders(true)
                    .setDisplayHeadersAtStartUp(true)
                    .setStickyHeaders(false);

            fastScroller.setTextSize();
            // Cleared here after a strip removal set it, so normal item animation resumes once the
            // grid is rebuilt.
            fileImageAdapter.stopAnimation = false;

        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Runs after a fetch: with photos present the grid is built, and the bucket adapter is created
     * or given the current galleryBuckets, but it is only attached to the list in onViewCreated
     * when no image adapter exists.
     */
    @Override
    protected void fetchCompleted() {

        if (photos != null && photos.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            setImagesAdapter(photos);

            if (adapter == null) {
                adapter = new CustomImageSelectBucketAdapter(getActivity(), galleryBuckets, new ICallBack() {
                    @Override
                    public void onComplete(Object result) {
                        GalleryBucket galleryBucket = (GalleryBucket) result;
                        // A bucket tap shows the grid only if that bucket has files; the items
                        // displayed are still mItems.
                        setImagesAdapter(galleryBucket.files);
                    }
                });
            } else {
                adapter.galleryBuckets = galleryBuckets;
            }
        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Groups runs of adjacent items with the same folderName, so a folder split by another gets
     * several buckets: folders A, A, B, A give buckets A(2), B(1), A(1). An empty list leaves
     * galleryBuckets empty.
     */
    public void refreshItems(ArrayList<FileImage> items) {
        if (galleryBuckets == null)
            galleryBuckets = new ArrayList<>();
        else
            galleryBuckets.clear();

        int count = 0;
        GalleryBucket bucket = null;
        String bucketName = "";
        ArrayList<FileImage> tempItems = null;

        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).folderName;
            if (!TextUtils.equals(bucketName, name)) {
                if (bucket != null) {
                    //set previous created bucket data before proceeding on new one
                    bucket.files = tempItems;
                    bucket.countItem = count;
                }
                bucket = new GalleryBucket(name, items.get(i).path);
                galleryBuckets.add(bucket);//create new bucket and set name
                tempItems = new ArrayList<>();
                bucketName = name;
                count = 0;//reset count for new bucket
            }
            count++;//update image count as per current bucket name wise
            tempItems.add(items.get(i));
        }
        //special case for last object add as it don't have distinct name to proceed with
        if (bucket != null) {
            bucket.files = tempItems;
            bucket.countItem = count;
        }

        // Newest first: the bucket whose first file has the larger createdDate sorts earlier;
        // equal dates keep their relative order because Collections.sort is stable.
        Collections.sort(galleryBuckets, new Comparator<GalleryBucket>() {
            @Override
            public int compare(GalleryBucket o1, GalleryBucket o2) {
                if (o1.files.get(0).createdDate > o2.files.get(0).createdDate)
                    return -1;
                if (o1.files.get(0).createdDate < o2.files.get(0).createdDate)
                    return 1;
                return 0;
            }
        });
    }

    @Override
    protected void fetchFromCursor() {
        // Rows come sorted by DATE_TAKEN ascending, and the loop walks from the last row back, so
        // originalItems ends up newest-first.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_TAKEN);

        if (cursor == null) {
            return;
        }

        final ArrayList<FileImage> originalItems = new ArrayList<>(cursor.getCount());

        if (cursor.moveToLast()) {

            do {

                // Thread.interrupted also clears the flag; an interrupted fetch returns before
                // touching photos, leaving the previous list intact.
                if (Thread.interrupted()) {
                    cursor.close();
                    return;
                }

                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                long date = cursor.getLong(cursor.getColumnIndex(projection[2]));
                String path = cursor.getString(cursor.getColumnIndex(projection[3]));
                String folderName = cursor.getString(cursor.getColumnIndex(projection[4]));
                long size = cursor.getLong(cursor.getColumnIndex(projection[5]));
                int width = cursor.getInt(cursor.getColumnIndex(projection[6]));
                int height = cursor.getInt(cursor.getColumnIndex(projection[7]));
                int bucket_id = cursor.getInt(cursor.getColumnIndex(projection[8]));

                File file = new File(path);

                // true unless the file has a "gif" extension
                boolean notGif = true;

                try {

                    // With no dot, lastIndexOf gives -1 and the whole path is compared to "gif",
                    // so such files are kept.
                    String extension = path.substring(path.lastIndexOf(".") + 1, path.length());

                    notGif = !extension.equalsIgnoreCase("gif");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only files that exist on disk, have a non-zero size and are not GIFs reach the
                // list.
                if (notGif && file.exists() && size != 0) {

                    String group = "TYPE_PHOTO";

                    originalItems.add(new FileImage(group, id, name, date, path, folderName, 0, size, width, height, bucket_id));
                }

            } while (cursor.moveToPrevious());
        }
        cursor.close();

        if (photos == null)
            photos = new ArrayList<>();

        // The existing list is refilled rather than replaced, so any holder of this reference sees
        // the new contents.
        this.photos.clear();
        this.photos.addAll(originalItems);

        createHeadersSectionsDatabase();
    }

    /**
     * Starts a new header each time utils.getDate changes between neighbours; since photos are
     * newest-first, same-date photos are adjacent and share one header.
     */
    public void createHeadersSectionsDatabase() {
        mItems.clear();
        HeaderItem headerItem = null;
        String compareHeader = "";

        for (int j = 0; j < photos.size(); j++) {
            FileImage fileImage = photos.get(j);

            String header = utils.getDate(fileImage.createdDate);

            if (!TextUtils.equals(compareHeader, header)) {
                compareHeader = header;
                headerItem = newHeader(header);
            }


            // Ids are the index plus a "1" suffix, e.g. index 12 gives "121"; distinct indexes
            // always give distinct ids.
            mItems.add(new FileImageWithHeader((j) + "1", headerItem, fileImage));
        }

        if (fileImageAdapter != null) {
            // The fetch may run off the main thread, so the adapter update is posted to the UI
            // thread while mItems is rebuilt here directly.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fileImageAdapter.updateDataSet(mItems, false);
                }
            });
        }
    }

    public static HeaderItem newHeader(String letter) {
        HeaderItem header = new HeaderItem(letter);
        header.setTitle(letter);
        return header;
    }

    /**
     * Does anything only in multi-select; it needs at least one pick and at least the host's
     * exactSelectionPhotos before returning paths.
     */
    public void onDoneClick() {
        if (isMultiSelect) {
            if (fileImageAdapter != null && fileImageAdapter.paths != null && fileImageAdapter.paths.size() != 0) {

                //send path to caller
                if (fileImageAdapter != null && fileImageAdapter.paths != null && fileImageAdapter.paths.size() >= ((GalleryActivity) getActivity()).exactSelectionPhotos) {

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < fileImageAdapter.paths.size(); i++)
                        images.add(fileImageAdapter.paths.get(i).path);

                    // The caller reads the picked file paths under "selected_images", in selection
                    // order, with RESULT_OK.
                    bundle.putStringArrayList("selected_images", images);
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().supportFinishAfterTransition();
                } else {
                    utils.showSnakeBar(recyclerView, String.format(getString(R.string.select_count_images), ((GalleryActivity) getActivity()).exactSelectionPhotos));
                }
            } else {
                utils.showSnakeBar(recyclerView, getString(R.string.select_images));
            }
        }

    }

    /**
     * From the photo grid, the screen closes. From the bucket list with a selection, the first
     * back press clears the selection. Otherwise the screen closes.
     */
    public void onBackPressed() {
        if (recyclerView.getAdapter() == fileImageAdapter)
            getActivity().supportFinishAfterTransition();
        else if (recyclerView.getAdapter() == adapter && fileImageAdapter != null && fileImageAdapter.paths != null && fileImageAdapter.paths.size() > 0) {
            // Flags are reset before the list is cleared, so no grid cell stays marked once the
            // selection is gone.
            for (int i = 0; i < fileImageAdapter.paths.size(); i++) {
                fileImageAdapter.paths.get(i).isSelected = false;
            }
            fileImageAdapter.paths.clear();
            setSelectedAdapter();

            ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.gallery);

        } else {
            getActivity().supportFinishAfterTransition();
        }

    }
}
