/*
 * Builds a photo collage inside frameLayoutCollage from a layout definition. onCreate picks the
 * definition from the first category of the saved frame list, and onViewCreated waits for the
 * first global layout to learn the available size. setLayoutDef then creates one clipped child
 * view per frame, scaled from definition units to pixels. Blur frames get a prebuilt masked
 * bitmap, while other frames load through Glide as a background fetch caches a bitmap on the
 * Frame. A tapped non-blur frame becomes selectedFrame, which the changeImage overloads and
 * deselectFrame act on; setMargin and setRadius restyle the frames of oldSelectedLayoutDefinition,
 * so setLayoutDef must have run first.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.component.BlurBuilder;
import com.BribeNor.PhotoPerfectSelfie.component.CustomClipView;
import com.BribeNor.PhotoPerfectSelfie.model.Frame;
import com.BribeNor.PhotoPerfectSelfie.model.LayoutDefinitionCamera;
import com.BribeNor.PhotoPerfectSelfie.model.SaveSerializable;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class MainFragParent extends BaseMainFragment {

    /**
     * Only "ACTION_EDIT" is acted on: changeImage(Bitmap) then marks the selected frame edited and
     * clears this field, so the flag covers one change.
     */
    private String action;
    /**
     * When nonzero, blur frames are built hidden; onCreate resets it to 0.
     */
    private int bgRes;
    /**
     * Multiplier on the decode size requested in setImageParams; at 1 it leaves the size as
     * computed.
     */
    private final float extraScale = 1f;
    /**
     * Pixels per definition unit along x, set by setLayoutDef and used by setImageParams for both
     * dimensions of the decode size.
     */
    private float scale = 1.0f;

    /**
     * Margin in pixels around each non-blur frame's clip view; setLayoutDef reapplies it after
     * every rebuild.
     */
    private int padding = 3;
    private int radius = 0;

    /**
     * Set true only when the fragment has no arguments or no "id" argument.
     */
    protected boolean goToEditDirect;
    /**
     * Set when a non-blur frame's image is tapped; the changeImage overloads do nothing while it
     * is null.
     */
    private Frame selectedFrame, oldSelectedFrame;
    private LayoutDefinitionCamera selectedLayoutDefinition;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getFrameList is given the number of images; only the first category is used, and its
        // first definition is the default, so an empty list throws here.
        ArrayList<LayoutDefinitionCamera> layoutDefinitions = SaveSerializable.getInstance()
                .getFrameList(getActivity(), imagesPaths.size())
                .categories
                .get(0)
                .layoutDefinitions;

        { // default layout selection
            selectedLayoutDefinition = layoutDefinitions.get(0);
            bgRes = 0;

            float width = 100, height = 100;
            // The first photo is decoded only to read its dimensions, then recycled; if decoding
            // fails the 100x100 defaults count as square.
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagesPaths.get(0), 100, 100);

            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                bitmap.recycle();
            }

            if (null != getArguments() && getArguments().containsKey("id")) {

                int layoutId = getArguments().getInt("id");

                // A single square photo with id 0 switches to layout 2: a 100x100 decode becomes
                // layout 2, while 100x80 keeps layout 0.
                if (imagesPaths.size() == 1 && layoutId == 0 && width == height) {
                    layoutId = 2;
                }

                // An id with no match keeps the first definition chosen above.
                for (LayoutDefinitionCamera layoutDefinition :
                        layoutDefinitions) {
                    if (layoutDefinition.layoutID == layoutId) {
                        selectedLayoutDefinition = layoutDefinition;
                        break;
                    }
                }
            } else {
                goToEditDirect = true;
            }

            // Layout 0 takes the photo's own proportions by resizing the shared definition and its
            // first frame to the decoded size, so later scaling keeps the photo's aspect.
            if (selectedLayoutDefinition.layoutID == 0) {
                selectedLayoutDefinition.width = width;
                selectedLayoutDefinition.height = height;
                selectedLayoutDefinition.frames.get(0).width = width;
                selectedLayoutDefinition.frames.get(0).height = height;
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The size is unknown until layout, so building the collage is deferred to the first
        // global layout pass.
        setWidthHeight(frameLayoutCollage);

        frameLayoutCollage.setBackgroundResource(R.color.white);
    }

    private void setWidthHeight(final View view) {

        if (null == view) {
            return;
        }

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // The listener removes itself on its first call, so the collage is built once per
            // view.
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {

                            // removeOnGlobalLayoutListener exists from API 16; older versions need
                            // the deprecated name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            int barHeight = appUtilityMethods.getActionBarHeight(getActivity());
                            // The usable height excludes the action bar height.
                            pointView = new Point(view.getWidth(), view.getHeight() - barHeight);

                            // On first layout the chosen definition is shown; if one was already
                            // shown, it is rebuilt with forceRefresh so the new view gets fresh
                            // children.
                            if (null == oldSelectedLayoutDefinition) {
                                setLayoutDef(selectedLayoutDefinition, false);
                            } else {
                                setLayoutDef(oldSelectedLayoutDefinition, true);
                            }
                        }
                    });
        }
    }

    protected void setLayoutDef(LayoutDefinitionCamera newLayoutDefinition, boolean forceRefresh) {
        // Showing the same definition again is a no-op unless forced.
        if (newLayoutDefinition == oldSelectedLayoutDefinition && !forceRefresh) {
            return;
        }

        destroyBitmaps();
        // Must be set before setMargin and setRadius below, which iterate this definition's
        // frames.
        oldSelectedLayoutDefinition = newLayoutDefinition;

        frameLayoutCollage.removeAllViews();

        // setting collage parent params (w h))
        ViewGroup.LayoutParams params = setLayoutParams(newLayoutDefinition);

        //child
        frameLayoutChild = new FrameLayout(getActivity());
        ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutChild.setLayoutParams(childParams);

        Drawable drawableForeground = newLayoutDefinition.getForegroundDrawable(getResources());
        if (drawableForeground != null) {
            frameLayoutChild.setForeground(drawableForeground);
        }
        frameLayoutCollage.addView(frameLayoutChild);

        // Converts definition units to pixels; float width makes this float division, e.g.
        // params.width 1080 over width 360 gives 3.0.
        float xScale = params.width / newLayoutDefinition.width;
        float yScale = params.height / newLayoutDefinition.height;

        // Only the x factor is kept for setImageParams.
        scale = xScale;

        Frame frame;
        for (int i = 0; i < newLayoutDefinition.frames.size(); i++) {
            frame = newLayoutDefinition.frames.get(i);
            String imagePath;
            // Frames beyond the number of images reuse the first one: with 3 frames and 2 paths,
            // frame 2 gets path 0.
            if (imagesPaths.size() - 1 < i)
                imagePath = imagesPaths.get(0);
            else
                imagePath = imagesPaths.get(i);
            // image
            addImageView(frame, xScale, yScale, imagePath, frameLayoutChild);
            if (null == frame.path) {
                if (frame.isBlur) {
                }
            }
        }

        frameLayoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Reapplies the current margin and radius to the freshly built clip views.
        setMargin(padding);
        setRadius(radius);
    }

    /**
     * The path is in definition units because the shape's standard size is the frame's width and
     * height, so it stretches to the drawable bounds; the SRC_IN filter paints it solid red.
     */
    private Drawable createShapeDrawable(Frame frame, Path path) {
        PathShape pathShape = new PathShape(path, frame.width, frame.height);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(pathShape);
        shapeDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        return shapeDrawable;
    }


    /**
     * Each frame becomes a positioned FrameLayout holding a CustomClipView holding the ImageView;
     * setMargin, setRadius and deselectFrame cast the image's parent relying on this nesting.
     */
    private void addImageView(final Frame frame, float xScale, float yScale, String imagePath, FrameLayout parent) {

        // Frame size and position are scaled and truncated to ints, e.g. 120x200 at scales 3 and
        // 2.5 gives 360x500 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (frame.width * xScale),
                (int) (frame.height * yScale));

        FrameLayout layout = new FrameLayout(getActivity());
        layout.setX(frame.x * xScale);
        layout.setY(frame.y * yScale);

        layout.setLayoutParams(params);
        FrameLayout.LayoutParams clipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        CustomClipView clipView = new CustomClipView(frame, getActivity());
        clipView.setLayoutParams(clipParams);

        final ImageView iv;
        if (frame.isBlur) {
            iv = new ImageView(getActivity());

            Bitmap src = null;
            src = imageUtility.checkExifAndManageRotation(imagePath, params.width, params.height);
            // A photo that cannot be decoded leaves the blur layer empty.
            if (src == null)
                src = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
            float blurWidth = 0;
            float blurHeight = 0;
            src = BlurBuilder.blur(getActivity(), src);
            // Cover fit: the blurred image is scaled so it fills the box in both dimensions, e.g.
            // box 360x500 with a 400x300 source (ratio 1.333) gives height 500 and width 666.7,
            // which already exceeds 360.
            float ratio = (float) src.getWidth() / (float) src.getHeight();
            if (src.getWidth() > src.getHeight()) {
                blurHeight = params.height;
                blurWidth = blurHeight * ratio;
                if (blurWidth < params.width) {
                    blurWidth = params.width;
                    blurHeight = blurWidth / ratio;
                }
            } else {
                blurWidth = params.width;
                blurHeight = blurWidth / ratio;
                if (blurHeight < params.height) {
                    blurHeight = params.height;
                    blurWidth = blurHeight * ratio;
                }

            }

            // Enlarges the cover size by a further 20%; continuing the example, 666.7x500 becomes
            // 800x600.
            float scale = 1.2f;
            blurWidth = blurWidth * scale;
            blurHeight = blurHeight * scale;

            // Centres the oversized image, so the offsets are negative: (360-800)/2 = -220 and
            // (500-600)/2 = -50.
            float x = (params.width - blurWidth) / 2.0f;
            float y = (params.height - blurHeight) / 2.0f;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(src, (int) blurWidth, (int) blurHeight, true);

            // The white bitmap ends up exactly box-sized after rescaling and fully opaque.
            Bitmap whiteBg = Bitmap.createBitmap((int) blurWidth, (int) blurHeight,
                    Bitmap.Config.ARGB_8888);
            whiteBg.eraseColor(Color.WHITE);
            whiteBg = Bitmap.createScaledBitmap(whiteBg, params.width, params.height, true);

            // Mask out the cropping portion
            Bitmap scaledWhiteBg = whiteBg.copy(whiteBg.getConfig(), true);

            Canvas canvas = new Canvas(scaledWhiteBg);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With SRC_IN the blurred image is kept only where the opaque white box exists, so it
            // is cropped to the box.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // Draw the scaled bitmap with mask
            canvas.drawBitmap(scaledBitmap, x, y, paint);

            // Only the intermediate scaled copy is recycled; the masked result stays alive as the
            // view's image and frame.bitmap.
            scaledBitmap.recycle();
            iv.setImageBitmap(scaledWhiteBg);
            frame.setDetails(imagePath, iv);
            frame.bitmap = scaledWhiteBg;

            if (bgRes != 0) {
                iv.setVisibility(View.GONE);
            }

        } else {
            iv = new ImageView(getActivity());
            // CENTER_CROP fills the clip view; the box-sized params are replaced by MATCH_PARENT
            // so the image fills its clip.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.setDetails(imagePath, iv);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params);
            setImageParams(frame);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFrame = frame;
                }
            });

        }

        clipView.addView(iv);

        layout.addView(clipView);

        parent.addView(layout);
    }

    private void setImageParams(Frame frame) {
        //mainImageView
        String imagePath = frame.imagePath;
        // A fetch still running for the frame's earlier image must not overwrite the new one.
        if (frame.asyncTask != null)
            frame.asyncTask.cancel(true);
        // A live cached bitmap is shown directly; otherwise Glide displays the file while a
        // background fetch fills frame.bitmap for later reuse.
        if (null != frame.bitmap && !frame.bitmap.isRecycled()) {
            frame.imageView.setImageBitmap(frame.bitmap);
        } else {
            // Decode size follows on-screen size, e.g. frame width 120 at scale 3 requests 360 px.
            frame.reqWidth = (int) (frame.width * scale * extraScale);
            frame.reqHeight = (int) (frame.height * scale * extraScale);
            float maxSize = Math.max(frame.reqWidth, frame.reqHeight);

            // The black placeholder shows until loading finishes; the disk cache is off, so each
            // reload decodes the file again.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(R.color.black)
                    .override(frame.reqWidth, frame.reqHeight)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(getActivity())
                    .load(frame.imagePath)
                    .apply(options)
                    .into(frame.imageView);

            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // A result arriving after the fragment has left its activity is dropped.
                    if (null != object && null != getActivity()) {
                        frame.bitmap = (Bitmap) object;
                    }
                }
            }, imagePath, frame.reqWidth, frame.reqHeight);
        }
    }

    /**
     * Replaces the selected frame's photo with the list's first path; an empty list throws.
     */
    public void changeImage(ArrayList<String> imagePath) {
        if (null == selectedFrame) {
            return;
        }

        // The old bitmap is recycled and cleared so setImageParams reloads from the new path
        // rather than reusing it.
        if (null != selectedFrame.bitmap && !selectedFrame.bitmap.isRecycled()) {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;
        }

        // Only the first entry equal to the frame's current path is replaced; if none matches,
        // imagesPaths is unchanged.
        for (int i = 0; i < imagesPaths.size(); i++) {
            if (imagesPaths.get(i).equals(selectedFrame.imagePath)) {
                imagesPaths.remove(i);
                imagesPaths.add(i, imagePath.get(0));
                break;
            }
        }
        selectedFrame.imagePath = imagePath.get(0);
        setImageParams(selectedFrame);
    }

    public void changeImage(String imagePath) {
        if (null == selectedFrame) {
            return;
        }
        selectedFrame.imagePath = imagePath;
        // Decodes at the size last requested for this frame, then goes through
        // changeImage(Bitmap).
        Bitmap bitmap = imageUtility.getExactSizeBitmap(imagePath, selectedFrame.reqWidth, selectedFrame.reqHeight);

        changeImage(bitmap);

        // A MainFrag also runs imageSaveProcess after the swap.
        if (this instanceof MainFrag)
            ((MainFrag) this).imageSaveProcess();
    }

    /**
     * Sets the path before showing the bitmap; unlike the public overloads, it dereferences
     * selectedFrame before any null check.
     */
    private void changeImage(Bitmap bitmap, String imagePath) {
        selectedFrame.imagePath = imagePath;
        changeImage(bitmap);
    }

    public void changeImage(Bitmap bitmap) {
        if (null == selectedFrame) {
            return;
        }

        // setImageParams shows a non-null bitmap directly; a null one makes it load from imagePath
        // instead.
        selectedFrame.bitmap = bitmap;
        if (action != null) {

            if (action.equals("ACTION_EDIT")) {
                selectedFrame.isEdited = true;
                action = null;
            }
        }
        setImageParams(selectedFrame);
    }

    public void setMargin(int margin) {
        padding = margin;
        // Margins go on the clip view inside each frame's container, so the photo shrinks inward;
        // blur frames are skipped.
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {

            if (oldSelectedLayoutDefinition.frames.get(i).isBlur)
                continue;

            CustomClipView v = (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            layoutParams.setMargins(padding, padding, padding, padding);
            v.setLayoutParams(layoutParams);
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;

        // Blur frames are skipped; each other clip view gets the new corner radius and is redrawn.
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);
            if (frame.isBlur)
                continue;
            CustomClipView v = (CustomClipView) frame.imageView.getParent();
            v.setClipChildren(true);
            v.RADIUS_IN_PIXELS = radius;
            v.invalidate();
        }
    }

    public void deselectFrame() {
        if (null != selectedFrame) {
            // Clears the selection mark on the selected frame's clip view before forgetting it.
            CustomClipView parent = (CustomClipView) selectedFrame.imageView.getParent();
            parent.isSelected(false);
        }
        selectedFrame = null;
    }
}
