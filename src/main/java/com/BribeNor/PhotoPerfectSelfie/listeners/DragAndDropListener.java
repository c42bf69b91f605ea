/*
 * Swaps the content of two ImageViews when one is dragged and dropped onto the other, as a
 * View.OnDragListener set on each drop target. The dragged view travels as the drag's local state.
 * The listening view gets alpha feedback while the drag hovers over it. On drop, the two views
 * trade their tags and the images those tags describe, in the form chosen by TagObject. A
 * per-listener hit flag links the drop to the final ACTION_DRAG_ENDED event, where, under
 * MainActivity, both views are passed to rebuildView after the swap.
 */
package com.BribeNor.PhotoPerfectSelfie.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.ImageData;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.BribeNor.PhotoPerfectSelfie.widgets.AdvancedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class DragAndDropListener implements View.OnDragListener {

    /**
     * Says how each view's tag holds its image, and so how ACTION_DROP reads and swaps it; only
     * BITMAP, BITMAP_PATH, RESOURCE_ID and IMAGE_DATA change the views, while the other values
     * leave them as they are.
     */
    public enum TagObject {
        NONE, DRAWABLE, RESOURCE_ID, BITMAP, COLOR, BITMAP_PATH, IMAGE_DATA
    }

    /**
     * Chooses the hover feedback; only ALPHA changes any view in onDrag, and the other modes pass
     * through every switch without effect.
     */
    public enum EnterExitMode {
        NONE, ALPHA, DRAWABLE, RESOURCE_ID, BITMAP, COLOR
    }

    private EnterExitMode enterExitMode;

    private static final String TAG = "DragAndDropListener";

    private TagObject tagObject;
    private float enterAlpha;
    private float normalAlpha;
    int enterResId;
    int normalResId;

    Bitmap enterBitmap;
    Bitmap normalBitmap;

    /**
     * True only after this listener's view received ACTION_DROP; drag start, enter and exit clear
     * it, so at ACTION_DRAG_ENDED it marks the one listener that took the drop.
     */
    private boolean hit;
    /**
     * Null unless the five-argument constructor is used; IMAGE_DATA needs it for Glide, and the
     * rebuild at drag end runs only when it is a MainActivity.
     */
    private Context context;

    RequestOptions requestOptions;

    public DragAndDropListener(TagObject tagObject, float enterAlpha, float normalAlpha) {
        this.tagObject = tagObject;
        this.enterExitMode = EnterExitMode.ALPHA;
        this.enterAlpha = enterAlpha;
        this.normalAlpha = normalAlpha;
    }

    /**
     * The only constructor that sets the context and the Glide request options, so it is the one
     * to use with TagObject.IMAGE_DATA.
     */
    public DragAndDropListener(Context context, RequestOptions requestOptions, TagObject tagObject, float enterAlpha, float normalAlpha) {
        this.context = context;
        this.requestOptions = requestOptions;
        this.tagObject = tagObject;
        this.enterExitMode = EnterExitMode.ALPHA;
        this.enterAlpha = enterAlpha;
        this.normalAlpha = normalAlpha;
    }

    public DragAndDropListener(TagObject tagObject, int enterResId, int normalResId) {
        this.tagObject = tagObject;
        this.enterExitMode = EnterExitMode.RESOURCE_ID;
        this.enterResId = enterResId;
        this.normalResId = normalResId;
    }

    public DragAndDropListener(TagObject tagObject, Bitmap enterBitmap, Bitmap normalBitmap) {
        this.tagObject = tagObject;
        this.enterExitMode = EnterExitMode.BITMAP;
        this.enterBitmap = enterBitmap;
        this.normalBitmap = normalBitmap;
    }

    /**
     * Called for every drag event on the view this listener is set on; view is that listening
     * target and the local state is the view being dragged, so both must be ImageViews or the
     * casts throw.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        ImageView startImageView, endImageView;
        startImageView = (ImageView) view;
        endImageView = (ImageView) dragEvent.getLocalState();
        // With no local-state view the drag is not one of these swaps; returning false, including
        // on ACTION_DRAG_STARTED, tells Android this view wants no more events for that drag.
        if (startImageView != null && endImageView != null) {
            int action = dragEvent.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    Log.d(TAG, "onDrag: ACTION_DRAG_STARTED");
                    // Every listening view gets this event, so the dragged view is made visible
                    // and the hit flag is cleared before the new drag can see a stale true.
                    endImageView.setVisibility(View.VISIBLE);
                    hit = false;
                    return true;
                case DragEvent.ACTION_DRAG_ENTERED:
                    hit = false;
                    Log.d(TAG, "onDrag: ACTION_DRAG_ENTERED");
                    switch (enterExitMode) {
                        case ALPHA:
                            startImageView.setAlpha(enterAlpha);
                            break;
                        case DRAWABLE:
                            break;
                        case RESOURCE_ID:
                            break;
                        case BITMAP:
                            break;
                        case COLOR:
                            break;
                        case NONE:
                            break;
                    }
                    return true;
                case DragEvent.ACTION_DRAG_EXITED:
                    hit = false;
                    Log.d(TAG, "onDrag: ACTION_DRAG_EXITED");
                    switch (enterExitMode) {
                        case ALPHA:
                            startImageView.setAlpha(normalAlpha);
                            break;
                        case DRAWABLE:
                            break;
                        case RESOURCE_ID:
                            break;
                        case BITMAP:
                            break;
                        case COLOR:
                            break;
                        case NONE:
                            break;
                    }
                    return true;
                case DragEvent.ACTION_DROP:
                    Log.d(TAG, "onDrag: ACTION_DROP");
                    hit = true;
                    switch (enterExitMode) {
                        case ALPHA:
                            // Both the target and the dragged view return to normal opacity,
                            // undoing the enter alpha set on the target.
                            startImageView.setAlpha(normalAlpha);
                            endImageView.setAlpha(normalAlpha);
                            break;
                        case DRAWABLE:
                            break;
                        case RESOURCE_ID:
                            break;
                        case BITMAP:
                            break;
                        case COLOR:
                            break;
                        case NONE:
                            break;
                    }
                    switch (tagObject) {
                        case NONE:
                            break;
                        case DRAWABLE:
                            break;
                        case BITMAP:
                            // The dragged view's tag is saved first because it is overwritten
                            // next; e.g. target tag A and dragged tag B end as target B and
                            // dragged A, each view showing the bitmap of its new tag.
                            Bitmap endBitmap = (Bitmap) endImageView.getTag();
                            endImageView.setImageBitmap((Bitmap) startImageView.getTag());
                            endImageView.setTag(startImageView.getTag());
                            startImageView.setImageBitmap(endBitmap);
                            startImageView.setTag(endBitmap);
                            break;
                        case BITMAP_PATH:
                            String endPath = (String) endImageView.getTag();
                            // Both images are rebuilt from their paths through ImageUtility with
                            // 1080 by 1080 arguments, the dragged one before its tag is replaced
                            // by the target's path.
                            Bitmap endBmp = ImageUtility.getInstance().checkExifAndManageRotation(endPath, 1080, 1080);
                            endImageView.setImageBitmap(ImageUtility.getInstance().checkExifAndManageRotation((String) startImageView.getTag(), 1080, 1080));
                            endImageView.setTag(startImageView.getTag());
                            startImageView.setImageBitmap(endBmp);
                            startImageView.setTag(endPath);
                            break;
                        case RESOURCE_ID:
                            // The tags must be Integer resource ids; the (int) casts unbox them,
                            // so a null or non-Integer tag throws here.
                            int endResourceId = (int) endImageView.getTag();
                            endImageView.setImageResource((int) startImageView.getTag());
                            endImageView.setTag(startImageView.getTag());
                            startImageView.setImageResource(endResourceId);
                            startImageView.setTag(endResourceId);
                            break;
                        case COLOR:
                            break;
                        case IMAGE_DATA:
                            // The image data lives under the R.string.imageview_key tag, not the
                            // plain tag; both views must hold non-null ImageData or getPath
                            // throws.
                            ImageData endImageData = (ImageData) endImageView.getTag(R.string.imageview_key);
                            ImageData startImageData = (ImageData) startImageView.getTag(R.string.imageview_key);
                            String endImagePath = endImageData.getPath();
                            String startImagePath = startImageData.getPath();
                            // Glide loads asynchronously while the tags are swapped at once, so
                            // each tag already describes the new image before it appears.
                            Glide.with(context)
                                    .load(startImagePath)
                                    .apply(requestOptions)
                                    .into(endImageView);
                            endImageView.setTag(R.string.imageview_key, startImageData);
                            Glide.with(context)
                                    .load(endImagePath)
                                    .apply(requestOptions)
                                    .into(startImageView);
                            startImageView.setTag(R.string.imageview_key, endImageData);
                            break;
                    }
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    Log.d(TAG, "onDrag: ACTION_DRAG_ENDED");
                    // ACTION_DRAG_ENDED reaches every listening view; the result is true only for
                    // the listener that took the drop, and only when that view's id differs from
                    // the dragged one, so a view dropped back onto itself is not rebuilt.
                    boolean didItHitTarget = startImageView.getId() != endImageView.getId() && hit;
                    // Only the listener whose view took the drop rebuilds both views, so each is
                    // rebuilt once; only MainActivity rebuilds them.
                    if (didItHitTarget && context instanceof MainActivity && endImageView instanceof AdvancedImageView && startImageView instanceof AdvancedImageView) {
                        // Each view is rebuilt with the ImageData it holds after the swap, skipped
                        // when its keyed tag is missing or of another type.
                        if (endImageView.getTag(R.string.imageview_key) != null && endImageView.getTag(R.string.imageview_key) instanceof ImageData) {
                            ((MainActivity) context).rebuildView((ImageData) endImageView.getTag(R.string.imageview_key), (AdvancedImageView) endImageView, didItHitTarget);
                        }
                        if (startImageView.getTag(R.string.imageview_key) != null && startImageView.getTag(R.string.imageview_key) instanceof ImageData) {
                            ((MainActivity) context).rebuildView((ImageData) startImageView.getTag(R.string.imageview_key), (AdvancedImageView) startImageView, didItHitTarget);
                        }
                    }
                    return true;
                default:
                    // Other events such as ACTION_DRAG_LOCATION are accepted so the view keeps
                    // receiving this drag.
                    return true;
            }

        }
        return false;
    }
}
