/*
 * Builds and edits a photo collage or, when exactly one image is passed in, a single-photo editor
 * inside a host activity. Picked image paths become ImageData entries whose index matches their
 * list position. A template chosen from tab-specific lists is turned into nested layouts of
 * AdvancedImageView cells; each cell is tagged with its ImageData, or left as an empty placeholder
 * when no image is left for it. Tool containers drive border width, background, text and stickers,
 * plus per-cell adjust, filter, flip, rotate and delete, several of which launch other screens for
 * a result. Saving hides borders, handles and placeholders, flattens background, cells and
 * stickers into one bitmap on a worker thread, adds the watermark for unpaid users and opens the
 * share screen; onResume then restores the editing look.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;
import com.BribeNor.PhotoPerfectSelfie.adapter.BackgroundAdapter;
import com.BribeNor.PhotoPerfectSelfie.adapter.ColorsListAdapter;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.listeners.DragAndDropListener;
import com.BribeNor.PhotoPerfectSelfie.listeners.RecyclerTouchListener;
import com.BribeNor.PhotoPerfectSelfie.listeners.ResizeViewListeners;
import com.BribeNor.PhotoPerfectSelfie.model.Category;
import com.BribeNor.PhotoPerfectSelfie.model.DataHolder;
import com.BribeNor.PhotoPerfectSelfie.model.DynamicLayoutParams;
import com.BribeNor.PhotoPerfectSelfie.model.FrameStory;
import com.BribeNor.PhotoPerfectSelfie.model.FrameYoutube;
import com.BribeNor.PhotoPerfectSelfie.model.Frames;
import com.BribeNor.PhotoPerfectSelfie.model.FramesRatio4_3;
import com.BribeNor.PhotoPerfectSelfie.model.ImageData;
import com.BribeNor.PhotoPerfectSelfie.model.TopMostLayoutParams;
import com.BribeNor.PhotoPerfectSelfie.utility.AnimUtils;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.AutoResizeTextView;
import com.BribeNor.PhotoPerfectSelfie.utility.FileUtil;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallbackResult;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.BribeNor.PhotoPerfectSelfie.utility.MyViewUtils;
import com.BribeNor.PhotoPerfectSelfie.utility.SvgPathParser;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.BribeNor.PhotoPerfectSelfie.widgets.AdvancedFrameLayout;
import com.BribeNor.PhotoPerfectSelfie.widgets.AdvancedImageView;
import com.BribeNor.PhotoPerfectSelfie.widgets.ResizeView;
import com.BribeNor.PhotoPerfectSelfie.widgets.StartPointSeekBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.smarttablayout.Demo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;

public class GridCollageFragment extends StickerParentFragment {
    /**
     * Request code shared by both purchase-screen launches; onActivityResult acts only on results
     * that carry it.
     */
    private final static int PURCHASE_REQUEST = 1923;
    private AppUtilityMethods appUtilityMethods;
    private int pos;
    private boolean exit;
    /**
     * Template list of the tab chosen last; null until the first layout pass or setVisibleFrames
     * fills it. parentIndex indexes into it, and updateDynamicFrame and positionResizeView both
     * read it.
     */
    ArrayList<DynamicLayoutParams> dynamicLayoutParamsArrayList;
    /**
     * Root of the inflated layout. Every lookup of cells, frames and handles by id goes through
     * it, so ids created at runtime must be unique within it.
     */
    View fragmentView;
    @BindView(R.id.cont_collage)
    ConstraintLayout cont_collage;
    @BindView(R.id.fl_collage)
    FrameLayout fl_collage;
    @BindView(R.id.tvSaved)
    TextView tvSaved;
    @BindView(R.id.cv_adjust)
    LinearLayout cv_adjust;
    @BindView(R.id.cv_delete)
    LinearLayout cv_delete;
    @BindView(R.id.cv_v_flip)
    LinearLayout cv_v_flip;
    @BindView(R.id.cv_h_flip)
    LinearLayout cv_h_flip;
    @BindView(R.id.cv_rotate)
    LinearLayout cv_rotate;
    @BindView(R.id.cv_opacity)
    LinearLayout cv_opacity;
    @BindView(R.id.cv_crop)
    LinearLayout cv_crop;
    @BindView(R.id.cv_filters)
    LinearLayout cv_filters;
    @BindView(R.id.parentL)
    ConstraintLayout parentL;
    @BindView(R.id.fl_dynamic)
    FrameLayout fl_dynamic;
    @BindView(R.id.cv_collage_tool)
    LinearLayout cv_collage_tool;
    @BindView(R.id.cv_edit_tool)
    LinearLayout cv_edit_tool;
    /**
     * Size of the collage in layout pixels, derived from a 1000 by 1000 box and the current aspect
     * ratio. Template coordinates, handle positions and the watermark are all computed in this
     * space, not in on-screen pixels.
     */
    int currentFrameWidth;
    int currentFrameHeight;
    /**
     * Size of fl_collage as first laid out: the on-screen space the scaled collage must fit into.
     * It is set once, by the first global layout callback.
     */
    int initialFrameWidth;
    int initialFrameHeight;
    /**
     * Border width in dp as last set by the seek bar. A value of exactly 0 counts as unset and is
     * replaced by 0.5 in setUpBorderSeekBar.
     */
    float currentProgress;
    /**
     * Id of the selected cell's image view, or 0 when no cell is selected in collage mode. In edit
     * mode it stays singleImageViewId, so the tools always act on the single photo.
     */
    int selectedImageViewId;
    /**
     * True when exactly one image was passed in. It switches the screen to the single-photo
     * editor, which has its own toolbar and no template.
     */
    boolean isEditMode;
    boolean hFlag;
    boolean vFlag;
    /**
     * Ids of the frame containers that hold each cell of the current template, tagged "frame" or
     * "constraint". updateDynamicFrame rebuilds the list and the border seek bar walks it.
     */
    private ArrayList<Integer> dynamicFrameList = new ArrayList<>();
    /**
     * Position of the current template within dynamicLayoutParamsArrayList.
     */
    int parentIndex = 0;
    /**
     * Uniform padding in pixels for "constraint" frames, derived from currentProgress in dp. It is
     * kept in fields so frames built later by setUpEachFrame start with the current border.
     */
    int constraintLeftPadding = 0;
    int constraintRightPadding = 0;
    int constraintTopPadding = 0;
    int constraintBottomPadding = 0;
    /**
     * Ids of every image view in the current layout, used to clear or restore cell borders and
     * placeholders in one pass.
     */
    ArrayList<Integer> subLayoutList = new ArrayList<>();
    DataHolder uiData;
    /**
     * Fixed id given to the single ImageView in edit mode, so the view can be found again after
     * the selection is cleared.
     */
    int singleImageViewId = 10000001;
    private RequestOptions requestOptions;
    private AnimUtils animUtils;
    SvgPathParser svgPathParser;
    /**
     * Set by prepareCollageViewForSave and cleared by resumeViewFromSave, so the editing look is
     * restored only after a save has hidden it.
     */
    boolean isResumeView;
    ImageUtility imageUtility;
    private Handler handler;
    /*
    * for purchase dialog view
    * */
    @BindView(R.id.purchaseFilter)
    TextView purchaseFilter;
    /**
     * Watermark image sized for the current frame width. It is shown on screen and merged into the
     * saved bitmap for unpaid users.
     */
    Bitmap watermarkBitmap;
    /*
     * for flip card
     * */
    private RelativeLayout watermark_rel;
    private ImageView watermark_image;
    private AnimatorSet mSetLeftIn;
    private AnimatorSet mSetRightOut;
    private AutoResizeTextView watermark_text;
    /**
     * Cleared for paid users, after a "watchAds" purchase result, or when the host reports a
     * watched video. The delayed flip checks it, so clearing it ends the watermark animation loop.
     */
    boolean showWatermark = true;
    /**
     * Which face of the watermark card is showing: false for the image, true for the "tap to
     * remove" text. flipCard reads it to pick the outgoing and incoming views.
     */
    private boolean mIsBackVisible = false;


    @BindView(R.id.cont_category1)
    ConstraintLayout cont_category1;
    @BindView(R.id.cont_category2)
    ConstraintLayout cont_category2;
    @BindView(R.id.cont_category3)
    ConstraintLayout cont_category3;
    @BindView(R.id.cont_category4)
    ConstraintLayout cont_category4;
    @BindView(R.id.cont_category5)
    ConstraintLayout cont_category5;

    ViewPager viewPager;
    @BindView(R.id.clg_bg)
    ImageView clg_bg;


    @BindView(R.id.loading_indicator_view)
    RelativeLayout loading_indicator_view;
    @BindView(R.id.iv_bg_color)
    ImageView iv_bg_color;
    @BindView(R.id.iv_bg_texture)
    ImageView iv_bg_texture;
    @BindView(R.id.tv_bg_color)
    TextView tv_bg_color;
    @BindView(R.id.tv_bg_texture)
    TextView tv_bg_texture;

    @BindView(R.id.rv_bg_color)
    RecyclerView rv_bg_color;
    @BindView(R.id.ll_bg)
    RecyclerView ll_bg;

    //sub tool section
    @BindView(R.id.sub_tool_1)
    RelativeLayout sub_tool_1;
    @BindView(R.id.sub_tool_2)
    RelativeLayout sub_tool_2;
    @BindView(R.id.sub_tool_3)
    RelativeLayout sub_tool_3;
    @BindView(R.id.sub_tool_4)
    RelativeLayout sub_tool_4;
    @BindView(R.id.sub_tool_opacity)
    RelativeLayout sub_tool_opacity;

    @BindView(R.id.sb_border_value)
    StartPointSeekBar sb_border_value;
    /**
     * Applies a new border width to every cell while the bar moves. Frames tagged "frame" get
     * per-side padding from ChildFramePadding, based on their own size and the value. Frames
     * tagged "constraint" get the same padding on all four sides. Each value is converted from dp
     * to pixels, so 4 dp at a density of 2.5 gives 10 px, and the int cast drops any fraction.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {

            currentProgress = value;
            if (dynamicFrameList.size() != 0) {
                for (int i = 0; i < dynamicFrameList.size(); i++) {
                    FrameLayout frameLayout = (FrameLayout) fragmentView.findViewById(dynamicFrameList.get(i));
                    if (frameLayout.getTag().equals("frame")) {
                        TopMostLayoutParams.ChildFramePadding childFramePadding = new TopMostLayoutParams.ChildFramePadding(frameLayout.getLayoutParams().width, frameLayout.getLayoutParams().height, value);
                        int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childFramePadding.getLeft(), getResources().getDisplayMetrics());
                        int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childFramePadding.getRight(), getResources().getDisplayMetrics());
                        int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childFramePadding.getTop(), getResources().getDisplayMetrics());
                        int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childFramePadding.getBottom(), getResources().getDisplayMetrics());
                        frameLayout.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                    }
                    // The stored padding is refreshed on every pass so it matches currentProgress
                    // even when no "constraint" frame exists; frames created later by
                    // setUpEachFrame read these fields.
                    constraintLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentProgress, getResources().getDisplayMetrics());
                    constraintTopPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentProgress, getResources().getDisplayMetrics());
                    constraintRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentProgress, getResources().getDisplayMetrics());
                    constraintBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentProgress, getResources().getDisplayMetrics());
                    if (frameLayout.getTag().equals("constraint")) {
                        frameLayout.setPadding(constraintLeftPadding, constraintTopPadding, constraintRightPadding, constraintBottomPadding);
                    }
                }
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar bar, float value) {

        }
    };

    /**
     * Pager adapter with one CollageOptionItemFragment page per collage category. getPage returns
     * null for a page that has not been created yet, so every caller checks for it.
     */
    FragmentPagerItemAdapter layoutAdapter;
    /**
     * Position of the tab clicked last; it picks which layout page is refreshed after a purchase.
     */
    int positionMain = 0;
    /**
     * One entry per picked image. Each entry's index must equal its position in the list, because
     * handlers look entries up with imageData.get(entry.getIndex()).
     */
    private ArrayList<ImageData> imageData = new ArrayList<>();

    /**
     * Discards the typed text and closes the text editor without touching any sticker. On
     * MainActivity it also restores the action bar and the done menu.
     */
    public void textCancel() {
        textSelected.setText("");
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showActionBar();
        cont_text.setVisibility(View.GONE);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showMenuDone(true);
    }

    /**
     * Closes the text editor and applies the text. edit_text_sticker, set by the cv_text or
     * cv_edit_text buttons, decides between changing the current text sticker and adding a new
     * one. Empty text adds nothing, but in EDIT_TEXT mode the empty text is still passed to
     * createTextSticker.
     */
    public void textDone() {
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showActionBar();
        if (!textSelected.getText().toString().equals("")) {
            if (edit_text_sticker == EDIT_TEXT_STICKER.EDIT_TEXT) {
                createTextSticker(textSelected.getText().toString(), EDIT_TEXT_STICKER.EDIT_TEXT);
            } else {
                addNewTextSticker(textSelected.getText().toString());
            }
            // After a non-empty entry the font tools open, so the new text can be styled right
            // away.
            showTexTools(text_tool_font);
            cont_category3.setVisibility(View.VISIBLE);
            cont_category2.setVisibility(View.INVISIBLE);
            cont_category1.setVisibility(View.INVISIBLE);
        } else {
            if (edit_text_sticker == EDIT_TEXT_STICKER.EDIT_TEXT) {
                createTextSticker(textSelected.getText().toString(), EDIT_TEXT_STICKER.EDIT_TEXT);
            }
        }
        cont_text.setVisibility(View.GONE);
        showTextToolSelected(this.cv_font);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showMenuDone(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pos = getArguments().getInt("pos");
        ArrayList<String> mSelectedImages = getArguments().getStringArrayList("SELECTED_IMAGES");
        if (mSelectedImages != null && mSelectedImages.size() > 0) {
            for (int i = 0; i < mSelectedImages.size(); i++) {
                ImageData imageDataObj = new ImageData(i, mSelectedImages.get(i));
                imageData.add(imageDataObj);
            }
        }
        // A single picked image selects the single-photo editor; zero images or several images
        // select the collage.
        if (imageData != null && imageData.size() == 1) {
            isEditMode = true;
        } else {
            isEditMode = false;
        }

        appUtilityMethods = AppUtilityMethods.getInstance();

        // Every Glide load in the class uses these options: images are decoded at most 1000 by
        // 1000, nothing is cached on disk, and a red placeholder shows while loading.
        requestOptions = new RequestOptions()
                .override(1000, 1000)
                .placeholder(com.BribeNor.PhotoPerfectSelfie.R.color.tumblr_red)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        animUtils = AnimUtils.getInstance();
        handler = new Handler();
        imageUtility = ImageUtility.getInstance();
        uiData = DataHolder.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView(true);
        else
            ((SubActivity) getActivity()).showAdView(true);

        View view = inflater.inflate(R.layout.fragment_collage, container, false);
        ButterKnife.bind(this, view);
        fragmentView = view;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
            ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.collage_title));
            ((MainActivity) getActivity()).showMenuDone(true);
        }

        // Paid users get no watermark; the watermark view is hidden further down, once everything
        // else is set up.
        if (Utility.isPaid(getActivity())) {
            showWatermark = false;
        } else {
            showWatermark = true;
        }
        watermark_rel = view.findViewById(R.id.watermark_rel);

        watermark_image = view.findViewById(R.id.watermark_image);
        watermark_text = view.findViewById(R.id.watermark_text);


        svgPathParser = new SvgPathParser();

        setUpColors();
        setUpBackground();
        setUpLayoutTabs(view);
        setUpBorderSeekBar(50);
        setUpTextTools();
        // Stickers are fetched only when the device is online and they are not loaded yet. Success
        // and failure both call setStickerAdapter, so the sticker panel gets its adapter either
        // way.
        if (appUtilityMethods.isNetworkOnline(getActivity()) && ((BaseActivity) getActivity()).layoutDefinitionForStickers == null) {
            ((BaseActivity) getActivity()).getStickers(progress1, new ICallbackResult() {
                @Override
                public void onSuccess(Object object) {
                    setStickerAdapter();
                }

                @Override
                public void onFailure(String errorMessage) {
                    setStickerAdapter();
                }
            });
        } else {
            setStickerAdapter();
        }
        setStickerIconsOfBorder();
        stickerViewListener();


        // Runs once after the first layout, because the listener removes itself. Before that pass
        // getWidth and getHeight return 0 and the collage could not be sized. The pre-Jelly Bean
        // branch uses the older spelling of the same removal call.
        fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                initialFrameHeight = fl_collage.getHeight();
                initialFrameWidth = fl_collage.getWidth();

                if (isEditMode) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.edit));
                    }
                    cv_collage_tool.setVisibility(View.GONE);
                    cv_edit_tool.setVisibility(View.VISIBLE);
                    // The bitmap from checkExifAndManageRotation is used only for its aspect ratio
                    // and is recycled afterwards; the visible image is loaded separately through
                    // Glide. A 3000 by 4000 bitmap gives a ratio of 0.75.
                    Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(imageData.get(0).getPath());
                    if (bitmap != null) {
                        fl_dynamic.removeAllViews();
                        fl_dynamic.setBackgroundResource(R.color.transparent);
                        selectedImageViewId = singleImageViewId;
                        ImageView singleImageView = new ImageView(getActivity());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER;
                        singleImageView.setLayoutParams(params);
                        singleImageView.setId(singleImageViewId);
                        singleImageView.setBackgroundResource(R.color.transparent);
                        singleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // The tag links the view to its ImageData. Adjust, filter and
                        // resumeImageView read it to find the path they replace.
                        if (imageData.size() != 0 && imageData.size() > 0 && imageData.get(0) != null && imageData.get(0).getPath() != null) {
                            Glide.with(getActivity())
                                    .load(imageData.get(0).getPath())
                                    .apply(requestOptions)
                                    .into(singleImageView);
                            singleImageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, imageData.get(0));
                        }
                        subLayoutList.add(singleImageView.getId());
                        fl_dynamic.addView(singleImageView);
                        setUpCollageView((float) bitmap.getWidth() / bitmap.getHeight());
                        fl_dynamic.requestLayout();
                        bitmap.recycle();
                    }
                } else {
                    // Collage mode starts square. The template is built only after fl_dynamic has
                    // been laid out again at that size, in the second one-shot listener.
                    cv_collage_tool.setVisibility(View.VISIBLE);
                    cv_edit_tool.setVisibility(View.GONE);
                    setUpCollageView(1);
                    fl_dynamic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                fl_dynamic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                fl_dynamic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            // A template list that is already set is kept. Otherwise the 1:1 list
                            // is used, and the first template whose cell count equals the image
                            // count is chosen, with template 0 as the fallback.
                            if (dynamicLayoutParamsArrayList != null && dynamicLayoutParamsArrayList.size() != 0) {
                                updateDynamicFrame(parentIndex);
                            } else {
                                dynamicLayoutParamsArrayList = Frames.ratio1_1;
                                if (dynamicLayoutParamsArrayList != null && dynamicLayoutParamsArrayList.size() > parentIndex) {
                                    parentIndex = getParentIndex(0);
                                    updateDynamicFrame(parentIndex);
                                    // The chosen template position is handed to MainActivity
                                    // through scrollRvForFirstTime.
                                    if (getActivity() instanceof MainActivity)
                                        ((MainActivity) getActivity()).scrollRvForFirstTime = parentIndex;
                                    showSubTool(sub_tool_1);
                                }
                            }
                        }
                    });
                }
            }
        });

        // The main toolbar container is shown first; the other four containers stay invisible.
        showContCategory(cont_category1);

        setUpDrawOpacitySeekBar();

        // Hides the watermark card for paid users at once. setUpCollageView, which runs later on
        // the first layout, hides it again in its else branch.
        if (!showWatermark) {
            try {
                watermark_rel.clearAnimation();
                watermark_rel.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return view;
    }

    /**
     * Returns the first template in the tab's list whose count of top-level frames equals the
     * number of images, or 0 when none match or index is outside 0 to 5. Tab positions map as the
     * tabs (DataHolder): 0 1:1, 1 story, 2 4:3, 3 3:4, 4 fb_post, 5 youtube. It also shows the
     * purchase banner whenever there are more than two images and the app is unpaid.
     */
    private int getParentIndex(int index) {
        ArrayList<DynamicLayoutParams> dynamicLayoutParams = null;
        switch (index) {
            case 0:
                dynamicLayoutParams = Frames.ratio1_1;
                break;

            case 1:
                dynamicLayoutParams = FrameStory.story;
                break;

            case 2:
                dynamicLayoutParams = FramesRatio4_3.ratio4_3;
                break;

            case 3:
                dynamicLayoutParams = Frames.ratio3_4;
                break;

            case 4:
                dynamicLayoutParams = FrameStory.fb_post;
                break;

            case 5:
                dynamicLayoutParams = FrameYoutube.youtube;
                break;
        }
        if (imageData.size() > 2 && !Utility.isPaid(getActivity())) {
            showPurchaseValue();
        }
        // Only the first match counts. With 3 images and templates whose cell counts are 1, 2, 3
        // and 3, the result is 2.
        int parentIndex = 0;
        if (dynamicLayoutParams != null) {
            for (int i = 0; i < dynamicLayoutParams.size(); i++) {
                if (dynamicLayoutParams.get(i).getTopMostLayoutParamsArrayList().size() == imageData.size()) {
                    parentIndex = i;
                    return parentIndex;
                }
            }
        }

        return parentIndex;

    }


    /**
     * Sizes the collage for a width-over-height ratio. The layout size comes from fitting the
     * ratio into a 1000 by 1000 box, while setScaleX and setScaleY stretch or shrink it to the
     * size that fits the measured area. If the helper returns 750 by 1000 for the box and 540 by
     * 720 for the screen, both scales are 0.72. The watermark is then rebuilt for the new width,
     * or hidden when the watermark is off.
     */
    public void setUpCollageView(float ratio) {
        Point scaledDim = MyViewUtils.newDimensAccToRatio(ratio, new Point(initialFrameWidth, initialFrameHeight));
        Point potentiallyScaled = MyViewUtils.newDimensAccToRatio(ratio, new Point(1000, 1000));

        currentFrameWidth = potentiallyScaled.x;
        currentFrameHeight = potentiallyScaled.y;
        fl_collage.getLayoutParams().height = currentFrameHeight;
        fl_collage.getLayoutParams().width = currentFrameWidth;
        float scaleX = (float) scaledDim.x / (potentiallyScaled.x);
        float scaleY = (float) scaledDim.y / (potentiallyScaled.y);
        fl_collage.setScaleX(scaleX);
        fl_collage.setScaleY(scaleY);
        fl_collage.requestLayout();
        if (showWatermark) {
            watermarkBitmap = Utility.getWatermarkBitmap(getActivity(), currentFrameWidth, 1.0f);
            if (watermarkBitmap != null) {
                watermark_image.setImageBitmap(watermarkBitmap);
                watermark_rel.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(watermarkBitmap.getWidth(), watermarkBitmap.getHeight());
                watermark_rel.setLayoutParams(layoutParams);
                // Places the watermark card in the bottom-right corner of the unscaled frame,
                // inset by the margin dimension. With a frame width of 1000, a bitmap 200 pixels
                // wide and a 16-pixel margin, x is 784.
                watermark_rel.setX(currentFrameWidth - watermarkBitmap.getWidth() - getResources().getDimension(R.dimen.pir_watermark_margin));
                watermark_rel.setY(currentFrameHeight - watermarkBitmap.getHeight() - getResources().getDimension(R.dimen.pir_watermark_margin));
                watermark_text.setText(getResources().getString(R.string.tap_to_remove));
                // Both animator sets are loaded fresh on every call, so each resize builds a new
                // pair and starts a new flip.
                mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.out_animation);
                mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.in_animation);
                // When the incoming half ends, the card flips again after 1 s, so the watermark
                // keeps alternating between its image and the "tap to remove" text while shown;
                // it stops once the watermark is hidden or the view is destroyed.
                mSetLeftIn.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (showWatermark && getView() != null)
                                    flipCard();
                            }
                        }, 1000);

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                flipCard();
            }
        } else {
            watermark_rel.clearAnimation();
            watermark_rel.setVisibility(View.GONE);
        }

    }

    /**
     * Swaps the faces of the watermark card: the out animation plays on the face now showing and
     * the in animation on the other face, then mIsBackVisible records the new face. Both animator
     * sets must first be loaded by setUpCollageView.
     */
    public void flipCard() {
        if (!mIsBackVisible) {
            mSetRightOut.setTarget(watermark_image);
            mSetLeftIn.setTarget(watermark_text);
            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = true;
        } else {
            mSetRightOut.setTarget(watermark_text);
            mSetLeftIn.setTarget(watermark_image);
            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = false;
        }
    }

    /*for background selection*/
    private int selectedbg;
    /**
     * Created once and kept in a field, so a recreated view reuses the same adapter and its
     * selection.
     */
    BackgroundAdapter backgroundAdapter;

    /**
     * Lists the texture tiles horizontally. A tap passes the chosen drawable and an area 300
     * pixels smaller than the frame in each direction to getBackgroundTiles; a 1000 by 750 frame
     * gives 700 by 450. The result is loaded into the background view and the tile is marked as
     * selected.
     */
    private void setUpBackground() {

        ll_bg.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (backgroundAdapter == null) {
            backgroundAdapter = new BackgroundAdapter(getActivity(), Category.getBackgroundImages());
        }
        ll_bg.setAdapter(backgroundAdapter);
        ll_bg.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), ll_bg, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, int position) {
                selectedbg = position;

                Drawable drawable = getResources().getDrawable(Category.getBackgroundImages().get(selectedbg));
                Glide.with(getActivity())
                        .load(MyViewUtils.getBackgroundTiles(drawable, new Point(currentFrameWidth - 300, currentFrameHeight - 300)))
                        .apply(requestOptions)
                        .into(clg_bg);

                backgroundAdapter.setSelectedFrame(selectedbg);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    /*for color selection*/
    public void setUpColors() {
        // One-row horizontal grid of color circles from the backgroundColors array. Picking a
        // color first clears any background image, so the new color behind it shows.
        rv_bg_color.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));
        ColorsListAdapter cla = new ColorsListAdapter(getActivity(), ColorsListAdapter.ColorViewType.CIRCLE_WITH_MARGIN, getResources().getIntArray(R.array.backgroundColors), new ICallBack() {
            @Override
            public void onComplete(Object result) {
                int color = (int) result;
                clg_bg.setImageBitmap(null);
                clg_bg.setBackgroundColor(color);
            }
        });
        rv_bg_color.setAdapter(cla);
    }

    /**
     * Sets the border bar's range to 0 through maxValue and moves the thumb to currentProgress.
     * When currentProgress is exactly 0 it starts at 0.5 dp and the constraint padding is
     * recomputed; at a density of 3 that is 1.5 px, cast down to 1. It is called with 50 on
     * creation and on template changes, and with 30 when the border tool opens.
     */
    private void setUpBorderSeekBar(float maxValue) {
        sb_border_value.setOnSeekBarChangeListener(seekBarChangeListener);
        sb_border_value.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_border_value.setAbsoluteMinMaxValue(0, maxValue, 0);
        if (currentProgress == 0) {
            currentProgress = 0.5f;
            constraintLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
            constraintTopPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentProgress, getResources().getDisplayMetrics());
            constraintRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentProgress, getResources().getDisplayMetrics());
            constraintBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentProgress, getResources().getDisplayMetrics());
        }
        sb_border_value.setProgress(currentProgress);
    }

    /**
     * Inflates the tab strip layout named by the Demo entry, adds one pager page per collage
     * category in DataHolder, and connects the tabs to the pager. Tapping a tab asks its page to
     * scroll to the template that fits the image count, reusing getParentIndex with the tab
     * position as the list selector; that call can also show the purchase banner.
     */
    private void setUpLayoutTabs(View view) {

        Demo tabDemo = getTab();
        ViewGroup main_tab = view.findViewById(R.id.main_tab);
        View root = LayoutInflater.from(getActivity()).inflate(tabDemo.layoutResId, main_tab, false);
        main_tab.addView(root);
        viewPager = view.findViewById(R.id.main_viewpager);
        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpager_tab);
        viewPagerTab.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        tabDemo.setup(viewPagerTab);
        tabDemo.tabs();

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (Category category : uiData.collageCategorylist)
            pages.add(FragmentPagerItem.of(category.getTitle(), CollageOptionItemFragment.class));
        layoutAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(layoutAdapter);
        viewPagerTab.setViewPager(viewPager);
        viewPager.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        viewPagerTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {

            @Override
            public void onTabClicked(int position) {
                positionMain = position;
                if (layoutAdapter.getPage(positionMain) != null && layoutAdapter.getPage(positionMain) instanceof CollageOptionItemFragment) {
                    CollageOptionItemFragment fragment = (CollageOptionItemFragment) layoutAdapter.getPage(positionMain);
                    fragment.setScrollPosition(getParentIndex(positionMain));
                }
            }
        });
    }

    private Demo getTab() {
        return Demo.valueOf("BASIC");
    }

    /**
     * Highlights either the color option or the texture option in the accent color and resets the
     * other one to the primary text color.
     */
    public void setBgOptionSelected(boolean isColor) {
        if (isColor) {
            iv_bg_color.setColorFilter(getResources().getColor(R.color.colorAccent));
            tv_bg_color.setTextColor(getResources().getColor(R.color.colorAccent));
            iv_bg_texture.setColorFilter(null);
            tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));
        } else {
            iv_bg_color.setColorFilter(null);
            tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
            iv_bg_texture.setColorFilter(getResources().getColor(R.color.colorAccent));
            tv_bg_texture.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }


    /**
     * ButterKnife routes clicks on every id listed here to this method. An id added to the switch
     * in handleClick must also be listed here, or its clicks never arrive.
     */
    @OnClick({com.BribeNor.PhotoPerfectSelfie.R.id.c2_sub_tools, com.BribeNor.PhotoPerfectSelfie.R.id.cont_category2, com.BribeNor.PhotoPerfectSelfie.R.id.cont_category1, com.BribeNor.PhotoPerfectSelfie.R.id.cont_category3, com.BribeNor.PhotoPerfectSelfie.R.id.cont_collage, com.BribeNor.PhotoPerfectSelfie.R.id.cv_adjust, com.BribeNor.PhotoPerfectSelfie.R.id.cv_crop,
            com.BribeNor.PhotoPerfectSelfie.R.id.cv_opacity, com.BribeNor.PhotoPerfectSelfie.R.id.cv_filters, com.BribeNor.PhotoPerfectSelfie.R.id.cv_delete, com.BribeNor.PhotoPerfectSelfie.R.id.cv_v_flip, com.BribeNor.PhotoPerfectSelfie.R.id.cv_h_flip, com.BribeNor.PhotoPerfectSelfie.R.id.cv_rotate,
            com.BribeNor.PhotoPerfectSelfie.R.id.cv_layout, com.BribeNor.PhotoPerfectSelfie.R.id.cv_background, com.BribeNor.PhotoPerfectSelfie.R.id.iv_bg_back, com.BribeNor.PhotoPerfectSelfie.R.id.cv_text, com.BribeNor.PhotoPerfectSelfie.R.id.iv_text_done
            , com.BribeNor.PhotoPerfectSelfie.R.id.iv_text_cancel, com.BribeNor.PhotoPerfectSelfie.R.id.cv_text_color, com.BribeNor.PhotoPerfectSelfie.R.id.cv_text_opacity, com.BribeNor.PhotoPerfectSelfie.R.id.cv_font, com.BribeNor.PhotoPerfectSelfie.R.id.cv_shadow_color
            , com.BribeNor.PhotoPerfectSelfie.R.id.cv_aligment, com.BribeNor.PhotoPerfectSelfie.R.id.cv_texture, com.BribeNor.PhotoPerfectSelfie.R.id.cv_bg_image, com.BribeNor.PhotoPerfectSelfie.R.id.cv_bg_color, com.BribeNor.PhotoPerfectSelfie.R.id.cv_bg_texture,
            com.BribeNor.PhotoPerfectSelfie.R.id.cv_sticker, com.BribeNor.PhotoPerfectSelfie.R.id.btn_left_align, com.BribeNor.PhotoPerfectSelfie.R.id.btn_right_align, com.BribeNor.PhotoPerfectSelfie.R.id.btn_centre_align, com.BribeNor.PhotoPerfectSelfie.R.id.cv_border, com.BribeNor.PhotoPerfectSelfie.R.id.cv_text_config
            , R.id.cv_edit_adjust, R.id.cv_edit_filter, R.id.cv_edit_text
            , R.id.ib_hide_text_tool, R.id.purchaseFilter , R.id.watermark_rel})
    void onClick(View view) {
        handleClick(view);
    }

    /**
     * Dispatches a click by view id. Taps on empty parts of a panel or of the collage clear the
     * cell selection, the current sticker, or both. Tool buttons open their panel or act on the
     * selected cell or the current sticker.
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case com.BribeNor.PhotoPerfectSelfie.R.id.watermark_rel:
                showWatermarkPremiumView();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.purchaseFilter:
                showPremiumView();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.ib_hide_text_tool:
                onBackPressed();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.c2_sub_tools:
                hideResizeViewAndSelection();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cont_category2:
                hideResizeViewAndSelection();
                stickerView.setCurrentSticker(null);
                hideOnOutsideTouch();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cont_category1:
                stickerView.setCurrentSticker(null);
                hideOnOutsideTouch();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cont_category3:
                stickerView.setCurrentSticker(null);
                hideOnOutsideTouch();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cont_collage:
                hideResizeViewAndSelection();
                stickerView.setCurrentSticker(null);
                hideOnOutsideTouch();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_layout:

                showSubTool(sub_tool_1);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_border:
                // The border tool reopens the bar with a range of 0 to 30, narrower than the 50
                // used on creation. The parentIndex check passes for any index of 0 or more.
                showSubTool(sub_tool_2);
                if (parentIndex > -1) {
                    setUpBorderSeekBar(30);
                }
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.iv_bg_back:

                showContCategory(cont_category1);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_background:
                showContCategory(cont_category4);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_bg_image:
                // Clears both option highlights and shows the loading indicator while the gallery
                // is open; onResume hides the indicator again. Request code 27 is used only for
                // this background pick, and the cast expects a MainActivity host.
                iv_bg_color.setColorFilter(null);
                tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
                iv_bg_texture.setColorFilter(null);
                tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));
                loading_indicator_view.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
                ((MainActivity) getActivity()).openGallery("Grid Collage", 1, 27);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_bg_color:
                setBgOptionSelected(true);
                rv_bg_color.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_bg_texture:
                setBgOptionSelected(false);
                rv_bg_color.setVisibility(View.INVISIBLE);
                ll_bg.setVisibility(View.VISIBLE);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_text:
                edit_text_sticker = EDIT_TEXT_STICKER.NEW_STICKER;
                visibleEditTextArea();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_edit_text:
                // Only a text sticker can be edited. Its text is copied into the editor with the
                // cursor at the end, and textDone then sees EDIT_TEXT and changes that sticker
                // instead of adding a new one.
                Sticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker instanceof TextSticker) {
                    textSelected.setText(((TextSticker) currentSticker).getText());
                    textSelected.setSelection(((TextSticker) currentSticker).getText().length());
                    edit_text_sticker = EDIT_TEXT_STICKER.EDIT_TEXT;
                    visibleEditTextArea();
                }
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_text_color:
                showTexTools(text_tool_color);
                showTextToolSelected(view);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_text_opacity:
                showTexTools(text_tool_opacity);
                showTextToolSelected(view);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_font:
                showTexTools(text_tool_font);
                showTextToolSelected(view);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_text_config:
                showTexTools(text_tool_text_config);
                showTextToolSelected(view);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_shadow_color:
                showTexTools(text_tool_shadow_color);
                showTextToolSelected(view);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_aligment:
                showTexTools(text_tool_alignment);
                showTextToolSelected(view);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_texture:
                showTexTools(text_tool_textures);
                showTextToolSelected(view);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_sticker:
                cont_stickers.setVisibility(View.VISIBLE);
                break;
            // Each alignment button tints itself as the selected one and applies its alignment:
            // left, right and centre map to ALIGN_NORMAL, ALIGN_OPPOSITE and ALIGN_CENTER.
            case com.BribeNor.PhotoPerfectSelfie.R.id.btn_left_align:

                showSelectedAlignment(view);


                alignNormal();

                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.btn_right_align:
                showSelectedAlignment(view);

                alignOpposite();


                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.btn_centre_align:
                showSelectedAlignment(view);

                alignCentre();


                break;


            case com.BribeNor.PhotoPerfectSelfie.R.id.iv_text_done:

                textDone();
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.iv_text_cancel:
                textCancel();
                break;

            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_adjust:
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_edit_adjust:

                // A selected drawable sticker not tagged "sticker" is a photo sticker whose tag is
                // its file path, so that path is adjusted under request 31. Otherwise the selected
                // cell's path is looked up in imageData by the index in its tag and adjusted under
                // request 26. With nothing to adjust, the loading indicator is hidden again at
                // once.
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof DrawableSticker && !((DrawableSticker) stickerView.getCurrentSticker()).getTag().equals("sticker")) {
                    startAdjustFragment(stickerView.getCurrentSticker().getTag(), 31);
                } else {
                    ImageView imageView = fragmentView.findViewById(selectedImageViewId);
                    if (imageView != null && imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key) != null) {
                        ImageData currentImageData = (ImageData) imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key);
                        startAdjustFragment(imageData.get(currentImageData.getIndex()).getPath(), 26);
                    } else {
                        loading_indicator_view.setVisibility(View.INVISIBLE);
                    }

                }


                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_opacity:
                sub_tool_opacity.setVisibility(View.VISIBLE);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_filters:
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_edit_filter:

                // Same choice as for adjust, but with request 30 for a photo sticker and request
                // 25 for a cell.
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof DrawableSticker && !((DrawableSticker) stickerView.getCurrentSticker()).getTag().equals("sticker")) {
                    startFilterFragment(stickerView.getCurrentSticker().getTag(), 30);
                } else {
                    ImageView imageView = fragmentView.findViewById(selectedImageViewId);
                    if (imageView != null && imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key) != null) {
                        ImageData currentImageData = (ImageData) imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key);
                        startFilterFragment(imageData.get(currentImageData.getIndex()).getPath(), 25);
                    } else {
                        loading_indicator_view.setVisibility(View.INVISIBLE);
                    }
                }

                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_delete:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                // Deleting turns the cell into an empty placeholder, clears the selection and
                // drops its ImageData, renumbering the remaining entries. The cell itself stays in
                // the template, so tapping it again opens the gallery.
                AdvancedImageView imageView = fragmentView.findViewById(selectedImageViewId);
                if (imageView != null) {
                    ImageData currentImageData = (ImageData) imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key);
                    if (currentImageData != null) {
                        removeImageListeners(imageView);
                        hideResizeViewAndSelection();
                        removeImagedataUpdateIndex(currentImageData);
                    }
                }
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_h_flip:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                // Flips and rotation run off the main thread on the selected cell's id. Each task
                // changes nothing unless a view with that id carries an ImageData tag.
                new hFlip().execute(selectedImageViewId);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_v_flip:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new vFlip().execute(selectedImageViewId);
                break;
            case com.BribeNor.PhotoPerfectSelfie.R.id.cv_rotate:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new rotate().execute(selectedImageViewId);
                break;
        }
    }

    /**
     * Opens the purchase screen with "NoDialog" as the source; the watermark variant below passes
     * "Watermark" instead. Both answer through onActivityResult under PURCHASE_REQUEST.
     */
    private void showPremiumView() {
                                    /*
                                     * Premium Dilog Open
                                     * */
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "NoDialog");
        startActivityForResult(intent, PURCHASE_REQUEST);
    }
    private void showWatermarkPremiumView() {
                                    /*
                                     * Premium Dilog Open
                                     * */
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "Watermark");
        startActivityForResult(intent, PURCHASE_REQUEST);
    }
    /**
     * Replaces the current photo sticker with a new one built from the cropped file and tagged
     * with that path, so later adjust or filter calls use the new file. currentDrawableSticker is
     * updated so the next edit targets the new sticker, and the photo sticker tools are reopened.
     */
    public void replaceStickerAfterCrop(String path) {
        DrawableSticker newSticker = new DrawableSticker(getDrawableFromBitmap(path));
        newSticker.setTag(path);
        stickerView.remove(currentDrawableSticker);
        stickerView.addStickerToAPosition(newSticker, 1);
        currentDrawableSticker = newSticker;
        showContCategory(cont_category2);
        visiblePhotoStickerTool();
    }


    /**
     * The adjusted image goes to a new file under "Perfect Selfie/.temp".
     */
    public void startAdjustFragment(String path, int REQUEST_CODE) {
        File adjustedPath = FileUtil.getNewPicturesFile(getActivity(), "Perfect Selfie/.temp");
        ((BaseActivity) getActivity()).launchSubActivityForResult(AdjustFrag.class.getName(), AdjustFrag.getBundle(path, adjustedPath.getAbsolutePath()), REQUEST_CODE);
    }


    /**
     * Opens the text editor with focus and the keyboard, hiding the action bar on MainActivity;
     * textDone and textCancel close it again.
     */
    public void visibleEditTextArea() {
        textSelected.requestFocus();
        appUtilityMethods.showKeyboard(getActivity(), textSelected);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).hideActionBar();
        cont_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void alignNormal() {
        alignment = Layout.Alignment.ALIGN_NORMAL;
        createTextSticker("", EDIT_TEXT_STICKER.ALIGNMENT);
    }

    @Override
    public void alignOpposite() {
        alignment = Layout.Alignment.ALIGN_OPPOSITE;
        createTextSticker("", EDIT_TEXT_STICKER.ALIGNMENT);
    }

    @Override
    public void alignCentre() {
        alignment = Layout.Alignment.ALIGN_CENTER;
        createTextSticker("", EDIT_TEXT_STICKER.ALIGNMENT);
    }

    /**
     * Clears the tint on all three alignment buttons, then tints the pressed one. The view must be
     * an ImageButton.
     */
    private void showSelectedAlignment(View view) {
        btn_right_align.setColorFilter(null);
        btn_centre_align.setColorFilter(null);
        btn_left_align.setColorFilter(null);
        ((ImageButton) view).setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Shows exactly one of the five tool containers. Passing a view that is not one of them leaves
     * all five hidden.
     */
    public void showContCategory(View view) {
        cont_category1.setVisibility(View.INVISIBLE);
        cont_category2.setVisibility(View.INVISIBLE);
        cont_category3.setVisibility(View.INVISIBLE);
        cont_category4.setVisibility(View.INVISIBLE);
        cont_category5.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the current sticker in backup so onResume can select it again. Borders, handles and
     * empty placeholders are removed before saveOrOpenPremium captures the view.
     */
    public void onActionDone() {
        backup = stickerView.getCurrentSticker();
        prepareCollageViewForSave();
        fl_collage.invalidate();
        saveOrOpenPremium();
    }

    /**
     * Resets every text tool button to its plain look, then tints the icon and label of the given
     * button. The loop runs seven times over six buttons, so the last pass falls to the default
     * and resets cv_font again. Each button must be a RelativeLayout.
     */
    public void showTextToolSelected(View view) {
        View rel = null;
        for (int i = 0; i < 7; i++) {

            switch (i) {
                case 0:
                    rel = cv_font;
                    break;
                case 1:
                    rel = cv_text_opacity;
                    break;
                case 2:
                    rel = cv_aligment;
                    break;
                case 3:
                    rel = cv_text_color;
                    break;

                case 4:
                    rel = cv_texture;
                    break;
                case 5:
                    rel = cv_shadow_color;
                    break;
                default:
                    rel = cv_font;
                    break;

            }
            for (int j = 0; j < ((RelativeLayout) rel).getChildCount(); j++) {
                if ((((RelativeLayout) rel).getChildAt(j) instanceof ImageView)) {
                    ((ImageView) (((RelativeLayout) rel).getChildAt(j)))
                            .setColorFilter(null);
                } else if ((((RelativeLayout) rel).getChildAt(j) instanceof TextView)) {
                    ((TextView) (((RelativeLayout) rel).getChildAt(j)))
                            .setTextColor(getResources().getColor(R.color.textPrimary));

                }
            }
        }
        if (view instanceof RelativeLayout) {
            for (int i = 0; i < ((RelativeLayout) view).getChildCount(); i++) {
                if ((((RelativeLayout) view).getChildAt(i) instanceof ImageView)) {
                    ((ImageView) (((RelativeLayout) view).getChildAt(i)))
                            .setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if ((((RelativeLayout) view).getChildAt(i) instanceof TextView)) {
                    ((TextView) (((RelativeLayout) view).getChildAt(i)))
                            .setTextColor(getResources().getColor(R.color.colorAccent));

                }
            }
        }
    }

    /**
     * Opens the text container and shows only the given panel out of the seven text tool panels.
     */
    public void showTexTools(View view) {
        showContCategory(cont_category3);
        text_tool_font.setVisibility(View.INVISIBLE);
        text_tool_text_config.setVisibility(View.INVISIBLE);
        text_tool_alignment.setVisibility(View.INVISIBLE);
        text_tool_color.setVisibility(View.INVISIBLE);
        text_tool_textures.setVisibility(View.INVISIBLE);
        text_tool_shadow_color.setVisibility(View.INVISIBLE);
        text_tool_opacity.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * Shows one of the four sub tools. The opacity sub tool is not part of this group and keeps
     * its own visibility.
     */
    public void showSubTool(View v) {
        sub_tool_1.setVisibility(View.INVISIBLE);
        sub_tool_2.setVisibility(View.INVISIBLE);
        sub_tool_3.setVisibility(View.INVISIBLE);
        sub_tool_4.setVisibility(View.INVISIBLE);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Removes an entry at its index and renumbers the rest to match their new positions. With
     * entries 0 to 3 and entry 1 removed, the old 2 and 3 become 1 and 2. Cell views keep tags
     * that point at the same ImageData objects, so their indexes change along with the list.
     */
    public void removeImagedataUpdateIndex(ImageData currentImageData) {
        imageData.remove(currentImageData.getIndex());
        for (int i = 0; i < imageData.size(); i++) {
            imageData.get(i).setIndex(i);
        }
    }

    /**
     * Turns a cell into an empty placeholder: no touch, drag or long press, the no_image drawable,
     * and a null tag. Elsewhere a null tag is what marks a cell as empty, so tapping such a cell
     * opens the gallery.
     */
    public void removeImageListeners(AdvancedImageView imageView) {
        imageView.disableTouchListener();
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.no_image);
        imageView.setOnCustomLongClickListener(null);
        imageView.setOnDragListener(null);
        imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, null);
    }

    /**
     * Makes a filled cell interactive. Touch handling is switched on, and of the two scale types
     * set only the last, CENTER_CROP, stays in effect. A long press starts a drag that carries the
     * view itself as local state, and a DragAndDropListener receives drops.
     */
    public void addImageListeners(AdvancedImageView imageView) {
        imageView.enableTouchListener();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnCustomLongClickListener(new AdvancedImageView.OnCustomLongClickListener() {
            @Override
            public void onLongClick(View v) {
                ClipData dragData = ClipData.newPlainText("", "");
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                v.startDrag(dragData, myShadow, v, 0);
            }
        });
        imageView.setOnDragListener(new DragAndDropListener(getActivity(), requestOptions, DragAndDropListener.TagObject.IMAGE_DATA, 0.5f, 255f));
    }

    /**
     * Switches to template positionMain of tab index. The tab picks both the template list and the
     * width-over-height ratio: index 3 gives 0.75, three wide for every four high. An unknown
     * index keeps the previous list with a ratio of 1. The collage is resized before the template
     * is built, because setUpEachFrame scales template coordinates by currentFrameWidth and
     * currentFrameHeight.
     */
    public void setVisibleFrames(int index, int positionMain) {
        float currentRatio = 1;
        switch (index) {
            case 0:
                dynamicLayoutParamsArrayList = Frames.ratio1_1;
                break;

            case 1:
                currentRatio = 0.563330f;
                dynamicLayoutParamsArrayList = FrameStory.story;
                break;

            case 2:
                currentRatio = 1.33330f;
                dynamicLayoutParamsArrayList = FramesRatio4_3.ratio4_3;
                break;

            case 3:
                currentRatio = 0.75f;
                dynamicLayoutParamsArrayList = Frames.ratio3_4;
                break;

            case 4:
                currentRatio = 1.9047619f;
                dynamicLayoutParamsArrayList = FrameStory.fb_post;
                break;

            case 5:
                currentRatio = 1.7751479f;
                dynamicLayoutParamsArrayList = FrameYoutube.youtube;
                break;
        }
        setUpCollageView(currentRatio);
        parentIndex = positionMain;
        // A position past the end of the list leaves the old cells in place.
        if (dynamicLayoutParamsArrayList != null && dynamicLayoutParamsArrayList.size() > parentIndex) {
            updateDynamicFrame( parentIndex);
        }
        setUpBorderSeekBar(50);
        fl_dynamic.setVisibility(View.VISIBLE);
    }


    /**
     * Adds one Guideline per entry to the layout and describes it in the constraint set with its
     * percent and orientation. The guideline's tag holds the id of the frame its handle is pinned
     * to. The entry keeps a reference to the Guideline, so updateDynamicFrame can read its current
     * percent.
     */
    public void setUpGuidlineInFrame(ConstraintLayout constraintLayout, ConstraintSet constraintSet, ArrayList<DynamicLayoutParams.LGuidline> LGuidlineArrayList) {
        for (int i = 0; i < LGuidlineArrayList.size(); i++) {
            int guidlineId = LGuidlineArrayList.get(i).getId();

            Guideline guideline = new Guideline(getActivity());
            guideline.setId(guidlineId);
            guideline.setTag(LGuidlineArrayList.get(i).getPinLayoutWithView());

            constraintLayout.addView(guideline);

            constraintSet.setGuidelinePercent(guidlineId, LGuidlineArrayList.get(i).getPercent());

            switch (LGuidlineArrayList.get(i).getOrientation()) {
                case VERTICAL:
                    constraintSet.create(guidlineId, ConstraintSet.VERTICAL_GUIDELINE);
                    break;
                case HORIZONTAL:
                    constraintSet.create(guidlineId, ConstraintSet.HORIZONTAL_GUIDELINE);
                    break;
            }
            LGuidlineArrayList.get(i).setGuideline(guideline);
        }

    }

    /**
     * Builds one padded AdvancedFrameLayout per top-level entry and constrains its four sides as
     * the entry describes, leaving width and height to the constraints. The entry at position i
     * takes imageData entry i, so two images in a three-cell template fill cells 0 and 1 and leave
     * cell 2 as a placeholder. Frames are tagged "constraint" so the border bar pads them evenly.
     */
    public void setUpEachFrame(ConstraintLayout constraintLayout, ConstraintSet constraintSet, ArrayList<TopMostLayoutParams> layoutParamsArrayList) {
        for (int i = 0; i < layoutParamsArrayList.size(); i++) {
            ArrayList<TopMostLayoutParams.Child> childArrayList = layoutParamsArrayList.get(i).getChildArrayList();
            int id = layoutParamsArrayList.get(i).getFrameId();
            TopMostLayoutParams.ConstraintSetParam cp = layoutParamsArrayList.get(i).getConstraintSetParam();
            TopMostLayoutParams.LinkToConstraintSetParam cl = layoutParamsArrayList.get(i).get_link();

            AdvancedFrameLayout frameLayout = new AdvancedFrameLayout(getActivity());

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
            frameLayout.setLayoutParams(params);
            frameLayout.setId(id);
            frameLayout.setPadding(constraintLeftPadding, constraintTopPadding, constraintRightPadding, constraintBottomPadding);
            frameLayout.setTag("constraint");

            for (int j = 0; j < childArrayList.size(); j++) {
                if (childArrayList.get(j).getChildType() == TopMostLayoutParams.ChildType.IMAGE_VIEW) {
                    AdvancedImageView imageView = new AdvancedImageView(getActivity());
                    FrameLayout.LayoutParams imgLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    imgLayoutParam.gravity = Gravity.CENTER;

                    imageView.setLayoutParams(imgLayoutParam);
                    imageView.setId(childArrayList.get(j).getChildId());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBorderSize(50.0f);
                    imageView.setBorderColor(getResources().getColor(R.color.colorAccent));
                    if (imageData.size() != 0 && i < imageData.size() && imageData.get(i) != null && imageData.get(i).getPath() != null) {
                        Glide.with(getActivity())
                                .load(imageData.get(i).getPath())
                                .apply(requestOptions)
                                .into(imageView);
                        imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, imageData.get(i));
                        addImageListeners(imageView);

                    } else {
                        removeImageListeners(imageView);
                    }
                    imageView.setOnClickListener(subViewClickListener);
                    frameLayout.addView(imageView);
                    subLayoutList.add(imageView.getId());
                    // The frame is added inside the child loop, and only after an image child has
                    // been created for it.
                    constraintLayout.addView(frameLayout);
                    dynamicFrameList.add(frameLayout.getId());
                }

            }

            // An id of 0 is ConstraintSet.PARENT_ID, so a side left at 0 in the entry attaches to
            // the parent. Any other id attaches to that guideline or frame, on the side named by
            // the link entry. Margins are always 0; the gap between cells comes from padding.
            constraintSet.connect(frameLayout.getId(), ConstraintSet.START, cp.getStart() == 0 ? 0 : cp.getStart(), cl.get_linkWithStart(), 0);
            constraintSet.connect(frameLayout.getId(), ConstraintSet.TOP, cp.getTop() == 0 ? 0 : cp.getTop(), cl.get_linkWithTop(), 0);
            constraintSet.connect(frameLayout.getId(), ConstraintSet.BOTTOM, cp.getBottom() == 0 ? 0 : cp.getBottom(), cl.get_linkWithBottom(), 0);
            constraintSet.connect(frameLayout.getId(), ConstraintSet.END, cp.getEnd() == 0 ? 0 : cp.getEnd(), cl.get_linkWithEnd(), 0);
            constraintSet.constrainWidth(frameLayout.getId(), ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainHeight(frameLayout.getId(), ConstraintSet.MATCH_CONSTRAINT);
        }
    }

    /**
     * Handles a tap on a cell. On a filled cell it selects the cell, shows the resize handles and
     * draws the border around that cell only; tapping the same cell again while the photo tools
     * are open clears the selection. On an empty cell in MainActivity it records the cell in
     * selectedImageViewId, which resumeImageView later fills, and opens the gallery under request
     * 24.
     */
    public View.OnClickListener subViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            visiblePhotoTool();
            if (view.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key) != null) {
                if (cont_category1.getVisibility() != View.VISIBLE && selectedImageViewId == view.getId()) {
                    hideResizeViewAndSelection();

                } else {
                    selectedImageViewId = view.getId();
                    cont_category1.setVisibility(View.INVISIBLE);
                    cont_category2.setVisibility(View.VISIBLE);
                    View imageView = view;
                    positionResizeView(parentIndex, true);
                    if (imageView instanceof AdvancedImageView) {
                        // Borders on all cells are turned off first and then on for the tapped
                        // cell, so at most one cell shows a border.
                        if (subLayoutList.size() != 0) {
                            for (int i = 0; i < subLayoutList.size(); i++) {
                                AdvancedImageView advancedImageView = (AdvancedImageView) fragmentView.findViewById(subLayoutList.get(i));
                                advancedImageView.setBorderEnabled(false);
                                advancedImageView.invalidate();
                            }

                        }

                        ((AdvancedImageView) imageView).setBorderEnabled(true);
                        imageView.invalidate();
                    }
                }
            } else if (getActivity() instanceof MainActivity) {
                loading_indicator_view.setVisibility(View.VISIBLE);
                selectedImageViewId = view.getId();
                ((MainActivity) getActivity()).openGallery("Grid Collage", 1, 24);
            }
        }
    };


    /**
     * Builds absolutely positioned cells. Each entry gives its size and position in its own scale
     * space, multiplied by the ratio of the current frame size to that space. With a scale size of
     * 1000 by 1000, a current frame of 750 by 1000 and an entry 500 wide at x 500, scaleFactorX is
     * 0.75, so the width is 375 and x is 375. Frames are tagged "frame" so the border bar pads
     * each side from the frame's size.
     */
    public void setUpEachFrame(FrameLayout frameLayout, ArrayList<TopMostLayoutParams> layoutParamsArrayList) {
        for (int i = 0; i < layoutParamsArrayList.size(); i++) {
            int id = layoutParamsArrayList.get(i).getFrameId();
            float scaleFactorX = ((float) currentFrameWidth) / layoutParamsArrayList.get(i).getScaleSize().x;
            float scaleFactorY = ((float) currentFrameHeight) / layoutParamsArrayList.get(i).getScaleSize().y;

            // Sizes are rounded to whole pixels, while positions keep their fraction.
            int width = Math.round(layoutParamsArrayList.get(i).getFrameWidth() * scaleFactorX);
            int height = Math.round(layoutParamsArrayList.get(i).getFrameHeight() * scaleFactorY);

            float axisX = layoutParamsArrayList.get(i).getAxisX() * scaleFactorX;
            float axisY = layoutParamsArrayList.get(i).getAxisY() * scaleFactorY;

            AdvancedFrameLayout innerFrameLayout = new AdvancedFrameLayout(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            innerFrameLayout.setTag("frame");
            innerFrameLayout.setLayoutParams(params);
            innerFrameLayout.setId(id);
            innerFrameLayout.setX(axisX);
            innerFrameLayout.setY(axisY);
            innerFrameLayout.setBackgroundResource(R.color.transparent);
            TopMostLayoutParams.ChildFramePadding childFramePadding = new TopMostLayoutParams.ChildFramePadding(width, height, currentProgress);
            int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childFramePadding.getLeft(), getResources().getDisplayMetrics());
            int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childFramePadding.getRight(), getResources().getDisplayMetrics());
            int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childFramePadding.getTop(), getResources().getDisplayMetrics());
            int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childFramePadding.getBottom(), getResources().getDisplayMetrics());
            innerFrameLayout.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            ArrayList<TopMostLayoutParams.Child> childArrayList = layoutParamsArrayList.get(i).getChildArrayList();

            for (int j = 0; j < childArrayList.size(); j++) {
                if (childArrayList.get(j).getChildType() == TopMostLayoutParams.ChildType.IMAGE_VIEW) {
                    AdvancedImageView imageView = new AdvancedImageView(getActivity());
                    FrameLayout.LayoutParams imgLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    imgLayoutParam.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(imgLayoutParam);
                    imageView.setId(childArrayList.get(j).getChildId());
                    imageView.setShape(childArrayList.get(j).getChildShape());
                    imageView.setBackgroundResource(R.color.transparent);
                    // Dividing by the scale factor gives the cell size back in the entry's own
                    // space, 375 / 0.75 = 500 in the example above, and setCustomPath receives
                    // that size along with the parsed path.
                    float viewWidth = width / scaleFactorX;
                    float viewHeight = height / scaleFactorY;

                    // Only children with non-empty path data get a custom outline, parsed from SVG
                    // path syntax by PathParser.
                    if (childArrayList.get(j).getPath() != null && !childArrayList.get(j).getPath().isEmpty())
                        imageView.setCustomPath(PathParser.createPathFromPathData(childArrayList.get(j).getPath()), viewWidth, viewHeight);

                    imageView.setBorderSize(50.0f);
                    imageView.setBorderColor(getResources().getColor(R.color.colorAccent));
                    if (imageData.size() != 0 && i < imageData.size() && imageData.get(i) != null && imageData.get(i).getPath() != null) {
                        Glide.with(getActivity())
                                .load(imageData.get(i).getPath())
                                .apply(requestOptions)
                                .into(imageView);
                        imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, imageData.get(i));
                        addImageListeners(imageView);

                    } else {
                        removeImageListeners(imageView);
                    }
                    imageView.setOnClickListener(subViewClickListener);
                    innerFrameLayout.addView(imageView);
                    subLayoutList.add(imageView.getId());
                    frameLayout.addView(innerFrameLayout);
                    dynamicFrameList.add(innerFrameLayout.getId());
                }

            }
        }
    }


    /**
     * Rebuilds the collage for template parentIndex of the current list, after removing all old
     * views and clearing both id lists so they hold only the new cells. Constraint templates get
     * guidelines, side lists, frames and one hidden ResizeView per guideline; frame templates get
     * absolutely placed cells. The list must be set and parentIndex must lie within it.
     */
    public void updateDynamicFrame(int parentIndex) {
        fl_dynamic.removeAllViews();
        fl_dynamic.setBackgroundResource(R.color.transparent);
        subLayoutList.clear();
        dynamicFrameList.clear();
        if (dynamicLayoutParamsArrayList.get(parentIndex).getParentLayoutType() == DynamicLayoutParams.ParentLayoutType.CONSTRAINT) {
            ConstraintLayout constraintLayout = new ConstraintLayout(getActivity());
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning the empty layout starts the set with no constraints; everything added below
            // takes effect at once through applyTo.
            constraintSet.clone(constraintLayout);

            if (dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList() != null && dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().size() != 0) {

                setUpGuidlineInFrame(constraintLayout, constraintSet, dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList());
                setupGuidlineData(dynamicLayoutParamsArrayList.get(parentIndex));

            }
            if (dynamicLayoutParamsArrayList.get(parentIndex).getTopMostLayoutParamsArrayList() != null) {
                setUpEachFrame(constraintLayout, constraintSet, dynamicLayoutParamsArrayList.get(parentIndex).getTopMostLayoutParamsArrayList());
            }
            constraintSet.applyTo(constraintLayout);

            // The guideline list is read here without a null check, so constraint templates need a
            // list, even an empty one.
            for (int i = 0; i < dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().size(); i++) {
                ResizeView resizeView = new ResizeView(getActivity());
                ConstraintLayout.LayoutParams r_params = new ConstraintLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.resize_selector), getResources().getDimensionPixelOffset(R.dimen.resize_selector));
                resizeView.setBackgroundResource(R.drawable.ic_resize_selector);
                resizeView.setLayoutParams(r_params);
                // Each handle gets listeners built over the whole guideline list, and the touch
                // listener is picked by orientation.
                ResizeViewListeners resizeViewListeners = new ResizeViewListeners(dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList());
                Guideline guideline = dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().get(i).getGuideline();
                if (guideline != null) {
                    resizeView.setTag(dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().get(i));
                    constraintLayout.addView(resizeView);
                    dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().get(i).setViewAttachedToGuidline(resizeView);
                    resizeView.setVisibility(View.GONE);
                    guideline = dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().get(i).getGuideline();
                    float guidelinePercent = ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent;

                    switch (dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().get(i).getOrientation()) {

                        case HORIZONTAL:
                            resizeView.setOnTouchListener(resizeViewListeners.horizontal_listener);
                            if (guideline != null) {
                                // A horizontal handle sits centred on the guideline's height. With
                                // a frame height of 1000, a percent of 0.5 and a 40-pixel
                                // selector, y is 500 - 20 = 480; integer division drops the half
                                // pixel for odd selector sizes.
                                resizeView.setY(currentFrameHeight * guidelinePercent - getResources().getDimensionPixelOffset(R.dimen.resize_selector) / 2);

                            }
                            break;

                        case VERTICAL:
                            if (guideline != null) {
                                resizeView.setX(currentFrameWidth * guidelinePercent - getResources().getDimensionPixelOffset(R.dimen.resize_selector) / 2);

                            }
                            resizeView.setOnTouchListener(resizeViewListeners.vertical_listner);
                            break;

                    }
                }
            }
            fl_dynamic.addView(constraintLayout);

            // positionResizeView reads frame positions and sizes, which exist only after a layout
            // pass, so it runs half a second later. The Runnable also stores the index in the
            // field that the parameter shadows, and it does nothing once the fragment is detached.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    GridCollageFragment.this.parentIndex = parentIndex;
                    positionResizeView(parentIndex, false);
                }
            }, 500);

            // A tap on the empty collage area hides the handles and the cell selection.
            fl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positionResizeView(GridCollageFragment.this.parentIndex, false);
                    hideResizeViewAndSelection();
                }
            });

        } else if (dynamicLayoutParamsArrayList.get(parentIndex).getParentLayoutType() == DynamicLayoutParams.ParentLayoutType.FRAME) {
            FrameLayout frameLayout = new FrameLayout(getActivity());
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            frameLayout.setLayoutParams(frameLayoutParams);
            frameLayout.setBackgroundResource(R.color.transparent);
            if (dynamicLayoutParamsArrayList.get(parentIndex).getTopMostLayoutParamsArrayList() != null) {
                setUpEachFrame(frameLayout, dynamicLayoutParamsArrayList.get(parentIndex).getTopMostLayoutParamsArrayList());
            }
            fl_dynamic.addView(frameLayout);
            fl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideResizeViewAndSelection();
                }
            });
        }
    }

    /**
     * Centers each handle on the frame it is pinned to, along the guideline. It then shows the
     * handle when isChanged is true and hides it otherwise. Handles must already exist for
     * parentIndex, made by updateDynamicFrame. If the pinned view is not an AdvancedFrameLayout,
     * only the visibility changes.
     */
    public void positionResizeView(int parentIndex, Boolean isChanged) {
        if (parentIndex != -1 &&
                dynamicLayoutParamsArrayList != null &&
                dynamicLayoutParamsArrayList.size() > parentIndex &&
                dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList() != null &&
                dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().size() != 0) {

            for (int i = 0; i < dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().size(); i++) {
                ResizeView resizeView = dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().get(i).getViewAttachedToGuidline();
                int pin = dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().get(i).getPinLayoutWithView();

                if (fragmentView.findViewById(pin) instanceof AdvancedFrameLayout) {

                    AdvancedFrameLayout frameLayout = fragmentView.findViewById(pin);
                    switch (dynamicLayoutParamsArrayList.get(parentIndex).getGuidlineArrayList().get(i).getOrientation()) {
                        case HORIZONTAL:
                            // A horizontal handle slides along x to the middle of its pinned
                            // frame: a frame at x 0 that is 500 wide, with a 40-pixel handle, puts
                            // the handle at 230. Vertical handles do the same along y.
                            if (frameLayout != null && resizeView != null) {
                                resizeView.setX(frameLayout.getX() + frameLayout.getWidth() / 2 - resizeView.getWidth() / 2);
                            }
                            // The frame gets a reference to its handle: as its bottom handle for a
                            // horizontal guideline and as its right handle for a vertical one.
                            frameLayout.setResizeView_bottom(resizeView);
                            break;

                        case VERTICAL:
                            if (frameLayout != null && resizeView != null) {
                                resizeView.setY(frameLayout.getY() + frameLayout.getHeight() / 2 - resizeView.getHeight() / 2);
                            }
                            frameLayout.setResizeView_right(resizeView);
                            break;

                    }
                    resizeView.invalidate();
                }
                if (isChanged) {
                    resizeView.setVisibility(View.VISIBLE);
                } else {
                    resizeView.setVisibility(View.INVISIBLE);
                }
            }

        }
    }


    /**
     * For each guideline, records which frames lie left of, right of, above or below it, judged by
     * which frame side is linked to the guideline and to which side of it. A frame whose start is
     * linked to the guideline's END lies right of it; one whose bottom is linked to its TOP lies
     * above it. Old lists are cleared and replaced by fresh ones. Because 0 means the parent,
     * sides set to 0 are never matched.
     */
    private void setupGuidlineData(DynamicLayoutParams dynamicLayoutParam) {
        for (int i = 0; i < dynamicLayoutParam.getGuidlineArrayList().size(); i++) {
            ArrayList<Integer> aboveGuidline = new ArrayList<>();
            ArrayList<Integer> belowGuidline = new ArrayList<>();
            ArrayList<Integer> leftOfGuidline = new ArrayList<>();
            ArrayList<Integer> rightOfGuidline = new ArrayList<>();

            if (dynamicLayoutParam.getGuidlineArrayList().get(i).getAboveGuidline() != null) {
                dynamicLayoutParam.getGuidlineArrayList().get(i).getAboveGuidline().clear();
            }
            if (dynamicLayoutParam.getGuidlineArrayList().get(i).getBelowGuidline() != null) {
                dynamicLayoutParam.getGuidlineArrayList().get(i).getBelowGuidline().clear();
            }
            if (dynamicLayoutParam.getGuidlineArrayList().get(i).getLeftOfGuidline() != null) {
                dynamicLayoutParam.getGuidlineArrayList().get(i).getLeftOfGuidline().clear();
            }
            if (dynamicLayoutParam.getGuidlineArrayList().get(i).getRightOfGuidline() != null) {
                dynamicLayoutParam.getGuidlineArrayList().get(i).getRightOfGuidline().clear();
            }


            ArrayList<TopMostLayoutParams> layoutParamsArrayList = dynamicLayoutParam.getTopMostLayoutParamsArrayList();
            for (int j = 0; j < layoutParamsArrayList.size(); j++) {
                TopMostLayoutParams.ConstraintSetParam constraintSetParam = layoutParamsArrayList.get(j).getConstraintSetParam();
                TopMostLayoutParams.LinkToConstraintSetParam linkToConstraintSetParam = layoutParamsArrayList.get(j).get_link();

                if (constraintSetParam.getStart() != 0 && dynamicLayoutParam.getGuidlineArrayList().get(i).getId() == constraintSetParam.getStart()) {
                    if (linkToConstraintSetParam.get_linkWithStart() == ConstraintSet.START) {
                        leftOfGuidline.add(layoutParamsArrayList.get(j).getFrameId());
                    } else if (linkToConstraintSetParam.get_linkWithStart() == ConstraintSet.END) {
                        rightOfGuidline.add(layoutParamsArrayList.get(j).getFrameId());
                    }
                }
                if (constraintSetParam.getEnd() != 0 && dynamicLayoutParam.getGuidlineArrayList().get(i).getId() == constraintSetParam.getEnd()) {
                    if (linkToConstraintSetParam.get_linkWithEnd() == ConstraintSet.END) {
                        rightOfGuidline.add(layoutParamsArrayList.get(j).getFrameId());
                    } else if (linkToConstraintSetParam.get_linkWithEnd() == ConstraintSet.START) {
                        leftOfGuidline.add(layoutParamsArrayList.get(j).getFrameId());
                    }
                }

                if (constraintSetParam.getTop() != 0 && dynamicLayoutParam.getGuidlineArrayList().get(i).getId() == constraintSetParam.getTop()) {
                    if (linkToConstraintSetParam.get_linkWithTop() == ConstraintSet.BOTTOM) {
                        belowGuidline.add(layoutParamsArrayList.get(j).getFrameId());
                    } else if (linkToConstraintSetParam.get_linkWithTop() == ConstraintSet.TOP) {
                        aboveGuidline.add(layoutParamsArrayList.get(j).getFrameId());
                    }
                }
                if (constraintSetParam.getBottom() != 0 && dynamicLayoutParam.getGuidlineArrayList().get(i).getId() == constraintSetParam.getBottom()) {
                    if (linkToConstraintSetParam.get_linkWithBottom() == ConstraintSet.TOP) {
                        aboveGuidline.add(layoutParamsArrayList.get(j).getFrameId());
                    } else if (linkToConstraintSetParam.get_linkWithBottom() == ConstraintSet.BOTTOM) {
                        belowGuidline.add(layoutParamsArrayList.get(j).getFrameId());
                    }
                }
            }
            dynamicLayoutParam.getGuidlineArrayList().get(i).setRightOfGuidline(rightOfGuidline);
            dynamicLayoutParam.getGuidlineArrayList().get(i).setLeftOfGuidline(leftOfGuidline);
            dynamicLayoutParam.getGuidlineArrayList().get(i).setBelowGuidline(belowGuidline);
            dynamicLayoutParam.getGuidlineArrayList().get(i).setAboveGuidline(aboveGuidline);
        }
    }


    /**
     * Clears the cell selection and returns to the main toolbar. In edit mode the single photo
     * stays selected and there are no handles or borders. In collage mode the id becomes 0, the
     * handles are hidden and every cell border is removed.
     */
    public void hideResizeViewAndSelection() {
        if (isEditMode) {
            selectedImageViewId = singleImageViewId;
        } else {
            selectedImageViewId = 0;
            positionResizeView(parentIndex, false);
            if (subLayoutList != null && subLayoutList.size() != 0) {
                for (int i = 0; i < subLayoutList.size(); i++) {
                    // In collage mode every id in subLayoutList belongs to an AdvancedImageView
                    // created by setUpEachFrame, so the cast holds.
                    AdvancedImageView advancedImageView = (AdvancedImageView) fragmentView.findViewById(subLayoutList.get(i));
                    advancedImageView.setBorderEnabled(false);
                    advancedImageView.invalidate();
                }
            }

        }
        cont_category1.setVisibility(View.VISIBLE);
        cont_category2.setVisibility(View.INVISIBLE);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
            ((MainActivity) getActivity()).showMenuDone(true);
        }
    }

    /**
     * Runs on worker threads from rotate and the flips. Returns null when no file could be
     * created or written; the gallery is told about each saved file.
     */
    @Override
    public String saveImageToTempStorage(final Bitmap bitmap) {
        File adjustedPath = FileUtil.getNewPicturesFile(getActivity(), "Perfect Selfie/.temp");
        if (adjustedPath != null) {
            adjustedPath = FileUtil.saveImageToGallery(adjustedPath, bitmap);
            if (adjustedPath != null)
                FileUtil.notifySystemGallery(getActivity(), adjustedPath);
        }
        return adjustedPath != null ? adjustedPath.getPath() : null;
    }

    /**
     * Passes the single path under the "SELECTED_IMAGES" key and launches FilterFragment through
     * the host, with the request code passed through unchanged.
     */
    public void startFilterFragment(String path, int REQUEST_CODE) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", path);
        ((BaseActivity) getActivity()).launchSubActivityForResult(FilterFragment.class.getName(), bundle, REQUEST_CODE);
    }

    /**
     * Path of the last saved collage, read by the delayed step that opens the share screen.
     */
    private String savedPath = null;

    /**
     * Puts an image path into the selected cell. In edit mode it replaces the single photo's path
     * and resizes the frame to the new file's ratio. In collage mode a filled cell has its
     * ImageData path replaced. An empty cell gets a new entry whose index equals the list size, so
     * indexes still match positions. Either way the cell becomes interactive. With no cell
     * selected nothing happens, and any exception is printed and swallowed.
     */
    public void resumeImageView(String path) {
        try {
            String originalPath = path;
            path = path.trim();
            if (path != null && selectedImageViewId != 0 && fl_dynamic != null) {
                if (isEditMode) {

                    ImageView imageView = fragmentView.findViewById(selectedImageViewId);
                    ImageData currentImageData = (ImageData) imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key);
                    imageData.get(currentImageData.getIndex()).setPath(path);
                    imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, imageData.get(currentImageData.getIndex()));
                    Glide.with(getActivity())
                            .load(path)
                            .apply(requestOptions)
                            .into(imageView);
                    Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
                    if (bitmap != null) {
                        setUpCollageView((float) bitmap.getWidth() / bitmap.getHeight());
                    }
                } else {
                    AdvancedImageView imageView = fragmentView.findViewById(selectedImageViewId);
                    if (imageView != null) {
                        Glide.with(getActivity())
                                .load(path)
                                .apply(requestOptions)
                                .into(imageView);
                        if (imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key) != null && imageData != null && imageData.size() > 0) {
                            ImageData currentImageData = (ImageData) imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key);
                            imageData.get(currentImageData.getIndex()).setPath(path);
                            imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, imageData.get(currentImageData.getIndex()));
                        } else {

                            // With two entries already present, the new entry gets index 2 and
                            // lands at position 2.
                            int index = imageData.size();
                            ImageData currentImageData = new ImageData(index, path);
                            imageData.add(currentImageData);
                            imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, imageData.get(index));
                        }
                        addImageListeners(imageView);

                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Replaces the selected view's image with path and resizes the frame to that image's ratio.
     * The view must carry an ImageData tag, and the bitmap decoded for the ratio is recycled right
     * after use.
     */
    public void replaceBgImageWithLayout(String path) {

        if (path != null) {
            ImageView imageView = fragmentView.findViewById(selectedImageViewId);
            ImageData currentImageData = (ImageData) imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key);
            imageData.get(currentImageData.getIndex()).setPath(path);
            imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, imageData.get(currentImageData.getIndex()));
            Glide.with(getActivity())
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);
            Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(path);
            if (bitmap != null && !bitmap.isRecycled()) {
                setUpCollageView((float) bitmap.getWidth() / bitmap.getHeight());
                fl_dynamic.requestLayout();
                bitmap.recycle();
            }
        }

    }

    /**
     * Gives the current photo sticker new pixels from path and retags it, so later adjust or
     * filter calls use the new file. Does nothing when no photo sticker is current.
     */
    public void replacePhotoSticker(String path) {
        if (currentDrawableSticker != null) {
            currentDrawableSticker.setDrawable(getDrawableFromBitmap(path));
            currentDrawableSticker.setTag(path);
            stickerView.replace(currentDrawableSticker);
            stickerView.invalidate();
        }
    }

    /**
     * Replaces a cell's image view with a fresh AdvancedImageView that copies its id, shape,
     * custom path, radius, overlap and border settings, then loads currentImageData into it.
     * Keeping the same id means subLayoutList and selectedImageViewId still find the cell. The
     * parent must be an AdvancedFrameLayout, and a view without a parent is left alone.
     */
    public void rebuildView(ImageData currentImageData, AdvancedImageView imageView, boolean isChanged) {
        AdvancedFrameLayout parent = (AdvancedFrameLayout) imageView.getParent();
        if (parent != null) {
            imageView.getImageMatrix();
            AdvancedImageView newImageView = new AdvancedImageView(getActivity());
            FrameLayout.LayoutParams imgLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imgLayoutParam.gravity = Gravity.CENTER;
            newImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            newImageView.setLayoutParams(imgLayoutParam);
            newImageView.setId(imageView.getId());
            newImageView.setShape(imageView.getShape());
            newImageView.setCustomPath(imageView.getCustomPathData().getCustomPath(), imageView.getCustomPathData().getFrameWidthPath(), imageView.getCustomPathData().getFrameHeightPath());
            newImageView.setRadius(imageView.getRadius());
            newImageView.setOverlap(imageView.getOverlap());
            newImageView.setBorderEnabled(imageView.getBorderEnabled());
            newImageView.setOnClickListener(subViewClickListener);
            newImageView.setBorderSize(imageView.getBorderSize());
            newImageView.setBorderColor(imageView.getBorderColor());
            newImageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, currentImageData);
            addImageListeners(newImageView);
            Glide.with(this)
                    .load(currentImageData.getPath())
                    .apply(requestOptions)
                    .into(newImageView);
            parent.removeView(imageView);
            parent.addView(newImageView);
            parent.invalidate();
        }
    }


    /**
     * Writes the flattened collage to storage off the main thread and then opens the share screen.
     * The input bitmap is recycled afterwards, so the caller must not reuse it.
     */
    private class saveFinalImage extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... params) {
            // A null result leaves savedPath null, so the delayed step skips the share screen.
            if (params[0] == null || params[0].isRecycled()) return null;
            if (!Utility.isPaid(getActivity()) && showWatermark) {
                // For unpaid users with the watermark on, the watermark bitmap is merged into the
                // image before it is saved.
                params[0] = Utility.mergelogo(getActivity(), params[0], watermarkBitmap);
            }
            // A mutable copy is saved, and the gallery is then told about the resulting path.
            String path = ImageUtility.getInstance().saveBitmap(params[0].copy(params[0].getConfig(), true), null);
            ImageUtility.getInstance().updateGallery(SelfieCameraApp.getContext(), path);
            params[0].recycle();
            return path;
        }

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String path) {
            // The fragment may have been detached while the image was saved.
            if (getActivity() == null)
                return;
            if (!Utility.isPaid(getActivity()) && showWatermark) {
                // Brings back the watermark view that saveOrOpenPremium hid before capture.
                watermark_rel.setVisibility(View.VISIBLE);
            }
            savedPath = path;
            tvSaved.setVisibility(View.VISIBLE);
            // Half a second later the share screen opens with the path and an interstitial is
            // shown. If showing the interstitial throws, it is tried once more when the host is a
            // BaseActivity. A detached fragment skips all of this.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    if (savedPath != null) {
                        moveToSharePage(savedPath);

                    }

                    try {

                        ((BaseActivity) getActivity()).showInterstitial();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() instanceof BaseActivity && getActivity() != null) {
                            ((BaseActivity) getActivity()).showInterstitial();
                        }
                    }
                    tvSaved.setVisibility(View.GONE);
                }
            }, 500);

            loading_indicator_view.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    /**
     * Starts ShareActivity with the saved file path under the "frameLayout" key and "isOpen" set
     * to true.
     */
    private void moveToSharePage(String path) {
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("frameLayout", path);
        intent.putExtra("isOpen", true);

        startActivity(intent);
    }

    public Bitmap getBitmapFromView(View view) {
        return ImageUtility.getInstance().loadBitmapFromView(view);
    }

    /**
     * Flattens the collage into one bitmap in layer order: the background view, then each cell
     * frame drawn at its own x and y, then the stickers at the origin. In a template only
     * AdvancedFrameLayout children are drawn, so guidelines and resize handles are skipped; in
     * edit mode the single ImageView is drawn at 0, 0. Each temporary bitmap is recycled after
     * drawing, and the returned bitmap is the background's, now holding every layer.
     */
    public Bitmap getBitmapDynamic() {

        Bitmap image = getBitmapFromView(clg_bg);
        Canvas drawCanvas = new Canvas(image);
        View v = fl_dynamic.getChildAt(0);
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) fl_dynamic.getChildAt(0);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof AdvancedFrameLayout) {
                    AdvancedFrameLayout childlayout = (AdvancedFrameLayout) viewGroup.getChildAt(i);
                    Bitmap img = getBitmapFromView(childlayout);
                    drawCanvas.drawBitmap(img, childlayout.getX(), childlayout.getY(), null);
                    img.recycle();
                }
            }
        } else if (v instanceof ImageView) {
            ImageView childlayout = (ImageView) fl_dynamic.getChildAt(0);
            Bitmap img = getBitmapFromView(childlayout);
            drawCanvas.drawBitmap(img, 0, 0, null);
            img.recycle();
        }
        Bitmap stickerBitmap = stickerView.createBitmap();
        drawCanvas.drawBitmap(stickerBitmap, 0, 0, null);
        if (stickerBitmap != null && !stickerBitmap.isRecycled())
            stickerBitmap.recycle();
        return image;
    }

    /**
     * Touch-down and click both go to onStickerTouched, while deleting a sticker or tapping
     * outside all stickers returns to the main toolbar; other sticker events are ignored.
     */
    public void stickerViewListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                onStickerTouched(sticker);

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                hideOnOutsideTouch();
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                onStickerTouched(sticker);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onClickOutside() {
                hideOnOutsideTouch();
            }
        });

    }

    /**
     * Returns to the main toolbar: only container 1 is visible, the text editor is closed and its
     * text cleared, and MainActivity gets its action bar and done menu back.
     */
    public void hideOnOutsideTouch() {
        cont_category2.setVisibility(View.INVISIBLE);
        cont_category1.setVisibility(View.VISIBLE);
        cont_category3.setVisibility(View.INVISIBLE);
        cont_category4.setVisibility(View.INVISIBLE);
        cont_category5.setVisibility(View.INVISIBLE);
        stickerView.setConstrained(false);
        cont_text.setVisibility(View.GONE);
        stickerView.setConstrained(true);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
            ((MainActivity) getActivity()).showMenuDone(true);
        }
        textSelected.setText("");
    }

    /**
     * Resets the panels and the cell selection, then opens the tools for the touched sticker; both
     * opacity bars take the sticker's alpha. A drawable sticker tagged "sticker" gets only the
     * opacity tool, and any other drawable sticker is treated as a photo sticker. A text sticker
     * opens the text container and hides the done menu on MainActivity.
     */
    public void onStickerTouched(Sticker sticker) {

        hideOnOutsideTouch();
        hideResizeViewAndSelection();

        if (sticker != null) {
            sb_drawable_opacity.setProgress(sticker.getAlpha());
            sb_text_opacity.setProgress(sticker.getAlpha());
            if (sticker instanceof DrawableSticker) {
                currentDrawableSticker = (DrawableSticker) sticker;

                cont_category2.setVisibility(View.VISIBLE);
                cont_category1.setVisibility(View.INVISIBLE);
                if (sticker.getTag().equals("sticker")) {
                    visibleStickerTool();
                } else {
                    visiblePhotoStickerTool();
                }

            } else if (sticker instanceof TextSticker) {
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).showMenuDone(false);
                cont_category3.setVisibility(View.VISIBLE);
                cont_category1.setVisibility(View.INVISIBLE);

            }
        }

    }

    /**
     * Tool set for a grid cell: adjust, filters, both flips, rotate and delete, without crop or
     * opacity.
     */
    public void visiblePhotoTool() {
        sub_tool_opacity.setVisibility(View.INVISIBLE);
        cv_adjust.setVisibility(View.VISIBLE);
        cv_crop.setVisibility(View.GONE);
        cv_filters.setVisibility(View.VISIBLE);
        cv_opacity.setVisibility(View.GONE);
        cv_v_flip.setVisibility(View.VISIBLE);
        cv_h_flip.setVisibility(View.VISIBLE);
        cv_rotate.setVisibility(View.VISIBLE);
        cv_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Tool set for a photo sticker: adjust, crop, filters and opacity, without the flips, rotate
     * or delete that act only on cells.
     */
    public void visiblePhotoStickerTool() {
        sub_tool_opacity.setVisibility(View.INVISIBLE);
        cv_adjust.setVisibility(View.VISIBLE);
        cv_crop.setVisibility(View.VISIBLE);
        cv_filters.setVisibility(View.VISIBLE);
        cv_opacity.setVisibility(View.VISIBLE);
        cv_v_flip.setVisibility(View.GONE);
        cv_h_flip.setVisibility(View.GONE);
        cv_rotate.setVisibility(View.GONE);
        cv_delete.setVisibility(View.GONE);
    }

    /**
     * Tool set for a sticker tagged "sticker": opacity only.
     */
    public void visibleStickerTool() {
        cv_adjust.setVisibility(View.GONE);
        cv_v_flip.setVisibility(View.GONE);
        cv_h_flip.setVisibility(View.GONE);
        cv_rotate.setVisibility(View.GONE);
        cv_delete.setVisibility(View.GONE);
        cv_crop.setVisibility(View.GONE);
        cv_filters.setVisibility(View.GONE);
        cv_opacity.setVisibility(View.VISIBLE);
    }

    public void addImageToBg(String path) {
        Glide.with(getActivity())
                .load(path)
                .apply(requestOptions)
                .into(clg_bg);
    }

    /**
     * Adds a picked image as a photo sticker. Its tag is the file path, which is what later sets
     * it apart from stickers tagged "sticker".
     */
    public void addNewImage(String path) {
        DrawableSticker newSticker = new DrawableSticker(getDrawableFromBitmap(path));
        newSticker.setTag(path);
        stickerView.addSticker(newSticker);

    }

    /**
     * Decodes path at no more than 1000 by 1000 through checkExifAndManageRotation, wraps a
     * mutable copy in a BitmapDrawable and recycles the decoded original, so the drawable holds
     * the only live bitmap.
     */
    public Drawable getDrawableFromBitmap(String path) {
        Bitmap bitmap = ImageUtility.getInstance().checkExifAndManageRotation(path, 1000, 1000);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap.copy(bitmap.getConfig(), true));
        bitmap.recycle();
        return drawable;
    }


    /**
     * Back first collapses any open panel, editor or sticker list to the main toolbar; only when
     * the main toolbar is the only thing open does it ask whether to leave. The current sticker
     * and the typed text are cleared in both cases.
     */
    public void onBackPressed() {
        stickerView.setCurrentSticker(null);
        textSelected.setText("");
        if (cont_category1.getVisibility() == View.VISIBLE && cont_category2.getVisibility() != View.VISIBLE && cont_category3.getVisibility() != View.VISIBLE && cont_category5.getVisibility() != View.VISIBLE && cont_text.getVisibility() != View.VISIBLE && cont_stickers.getVisibility() != View.VISIBLE) {
            showDilaog();
        } else {
            hideResizeViewAndSelection();
            cont_category1.setVisibility(View.VISIBLE);
            cont_category2.setVisibility(View.INVISIBLE);
            cont_category5.setVisibility(View.INVISIBLE);
            cont_text.setVisibility(View.INVISIBLE);
            cont_stickers.setVisibility(View.INVISIBLE);
            showContCategory(cont_category1);
        }

    }

    AlertDialog exitDialog = null;

    /**
     * Shows a yes/cancel dialog that cannot be dismissed by tapping outside; yes pops the fragment
     * back stack. exitDialog is assigned before show, so the button listeners can dismiss it.
     */
    public void showDilaog() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View inflate = View.inflate(getActivity(), R.layout.dialogexit_second, null);
        builder.setView(inflate);
        CardView yesBtn = (CardView) inflate.findViewById(R.id.yes);
        CardView cancelBtn = (CardView) inflate.findViewById(R.id.cancel);
        TextView exitDialogTittle = (TextView) inflate.findViewById(R.id.tvBackDilaogTitle);
        exitDialogTittle.setText(getResources().getString(R.string.are_u_sure_exit));
        yesBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exitDialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        exitDialog = builder.create();
        exitDialog.show();
    }


    /**
     * Rotates the selected cell's image by rotate degrees, saves it as a new temp file and points
     * its ImageData at that file. It returns whether it did so.
     */
    private class rotate extends AsyncTask<Integer, Void, Boolean> {
        String path;
        ImageData currentImageData;
        ImageView imageView;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            imageView = fragmentView.findViewById(integers[0]);
            if (imageView != null && imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key) != null) {
                currentImageData = (ImageData) imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key);
                String path = currentImageData.getPath();
                Bitmap bitmap = imageUtility.checkExifAndManageRotation(path, 1000, 1000);
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The copy is rotated so the decoded bitmap can be recycled on its own. The
                    // rotated result is saved and recycled, and only its new path is kept.
                    Bitmap rotated = imageUtility.rotateBitmap(bitmap.copy(bitmap.getConfig(), true), rotate);
                    bitmap.recycle();
                    this.path = saveImageToTempStorage(rotated);
                    rotated.recycle();
                    currentImageData.setPath(this.path);
                }
            }
            // Success means a file path was produced; onPostExecute then reloads the cell from
            // that file.
            return this.path != null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b && imageView != null) {

                Glide.with(getActivity())
                        .load(path)
                        .apply(requestOptions)
                        .into(imageView);
                imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, currentImageData);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Amount passed to rotateBitmap on every rotate tap. Nothing changes it, so each tap turns the
     * image by the same step.
     */
    int rotate = 90;

    /**
     * Mirrors the selected cell's image, saves the result as a new temp file and points the cell's
     * ImageData at it. The flipped bitmap is shown straight from memory through a copy and then
     * recycled.
     */
    private class hFlip extends AsyncTask<Integer, Void, Boolean> {
        ImageData currentImageData;
        ImageView imageView;
        Bitmap hflip;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            imageView = fragmentView.findViewById(integers[0]);
            if (imageView != null && imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key) != null) {
                currentImageData = (ImageData) imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key);
                String path = currentImageData.getPath();
                Bitmap bitmap = imageUtility.checkExifAndManageRotation(path, 1000, 1000);
                // The flipped bitmap doubles as the success flag: when the view or its tag is
                // missing it stays null and the task returns false.
                hflip = imageUtility.hFlipBitmap(bitmap);
                path = saveImageToTempStorage(hflip);
                currentImageData.setPath(path);
            }
            return hflip != null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b && imageView != null) {
                Glide.with(getActivity())
                        .load(hflip.copy(hflip.getConfig(), true))
                        .apply(requestOptions)
                        .into(imageView);
                hflip.recycle();
                imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, currentImageData);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same steps as hFlip, using vFlipBitmap.
     */
    private class vFlip extends AsyncTask<Integer, Void, Boolean> {
        ImageData currentImageData;
        ImageView imageView;
        Bitmap vflip;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            imageView = fragmentView.findViewById(integers[0]);
            if (imageView != null && imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key) != null) {
                currentImageData = (ImageData) imageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key);
                String path = currentImageData.getPath();
                Bitmap bitmap = imageUtility.checkExifAndManageRotation(path, 1000, 1000);
                vflip = imageUtility.vFlipBitmap(bitmap);
                path = saveImageToTempStorage(vflip);
                currentImageData.setPath(path);
            }
            return vflip != null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b && imageView != null) {
                Glide.with(getActivity())
                        .load(vflip.copy(vflip.getConfig(), true))
                        .apply(requestOptions)
                        .into(imageView);
                vflip.recycle();
                imageView.setTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key, currentImageData);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the screen after returning from another activity: hides the loading indicator,
     * reselects the sticker saved by onActionDone and undoes the save-time cleanup. Paid users
     * lose the watermark, the ads and the purchase banner. A watched video removes only the
     * watermark.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
        }
        // An indicator left visible when another screen was launched is hidden on return.
        if (loading_indicator_view != null) {
            loading_indicator_view.setVisibility(View.GONE);
        }
        if (stickerView != null && backup != null) {
            stickerView.setCurrentSticker(backup);
            backup = null;
        }
        resumeViewFromSave();

        /*
         * for verify subscription or remove it watermark
         * */
        if (Utility.isPaid(getActivity())) {
            watermark_rel.clearAnimation();
            watermark_rel.setVisibility(View.GONE);
            showWatermark = false;
            // The layout page refresh happens once per view, even though onResume repeats on every
            // return.
            updateLayoutPageOnceAndHideBanner();
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).showAdView(false);
            else
                ((SubActivity) getActivity()).showAdView(false);
        }

         /*
         * for remove watermark on play video
         * */
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isVideoWatch()) {
            watermark_rel.clearAnimation();
            watermark_rel.setVisibility(View.GONE);
            showWatermark = false;
        }
    }

    /**
     * Undoes prepareCollageViewForSave once: handles stay hidden, empty cells get the no_image
     * placeholder back, and the main toolbar returns. Does nothing unless a save prepared the
     * view.
     */
    public void resumeViewFromSave() {
        if (isResumeView) {

            positionResizeView(parentIndex, false);
            if (subLayoutList != null && subLayoutList.size() != 0) {
                for (int i = 0; i < subLayoutList.size(); i++) {
                    if (fragmentView.findViewById(subLayoutList.get(i)) instanceof AdvancedImageView) {
                        AdvancedImageView advancedImageView = (AdvancedImageView) fragmentView.findViewById(subLayoutList.get(i));
                        if (advancedImageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key) == null) {
                            advancedImageView.setImageResource(R.drawable.no_image);
                        }

                    }

                }
            }

            if (cont_category1 != null) {
                cont_category1.setVisibility(View.VISIBLE);
            }
            if (cont_category2 != null) {
                cont_category2.setVisibility(View.INVISIBLE);
            }
            isResumeView = false;
        }
    }

    /**
     * Readies the collage for capture. In collage mode it clears the selection, hides the handles,
     * removes every cell border and blanks empty cells so the placeholder drawable is not saved,
     * then sets isResumeView so onResume can put them back. In edit mode it only keeps the single
     * photo selected.
     */
    public void prepareCollageViewForSave() {
        if (isEditMode) {
            selectedImageViewId = singleImageViewId;
        } else {
            selectedImageViewId = 0;
            isResumeView = true;
            positionResizeView(parentIndex, false);
            if (subLayoutList != null && subLayoutList.size() != 0) {
                for (int i = 0; i < subLayoutList.size(); i++) {
                    if (fragmentView.findViewById(subLayoutList.get(i)) instanceof AdvancedImageView) {
                        AdvancedImageView advancedImageView = (AdvancedImageView) fragmentView.findViewById(subLayoutList.get(i));
                        advancedImageView.setBorderEnabled(false);
                        if (advancedImageView.getTag(com.BribeNor.PhotoPerfectSelfie.R.string.imageview_key) == null) {
                            advancedImageView.setImageResource(0);
                        }
                        advancedImageView.invalidate();
                    }
                }
            }

        }
    }

    /**
     * Resets the host's video-watched flag, so the next collage shows the watermark again for
     * unpaid users.
     */
    @Override
    public void onDestroy() {
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setVideoWatch(false);
        super.onDestroy();
    }

    /**
     * Refreshes the current layout page after a purchase and hides the purchase banner. The
     * once-per-view variant below does the same refresh at most once, guarded by isFirstTime.
     */
    private void updateLayoutPageAndHideBanner() {
        if (layoutAdapter.getPage(positionMain) != null && layoutAdapter.getPage(positionMain) instanceof CollageOptionItemFragment) {
            CollageOptionItemFragment fragment = (CollageOptionItemFragment) layoutAdapter.getPage(positionMain);
            fragment.OnUpdate();
        }
        purchaseFilter.setVisibility(View.GONE);
    }

    /**
     * A visible purchase banner, which getParentIndex shows for more than two images when the app
     * is unpaid, sends the user to the purchase screen instead of saving. Otherwise the watermark
     * card is hidden and the flattened collage is saved in the background.
     */
    private void saveOrOpenPremium() {
        if (purchaseFilter.getVisibility() == View.VISIBLE) {
            showPremiumView();
        } else {
            watermark_rel.setVisibility(View.GONE);
            new saveFinalImage().execute(getBitmapDynamic());
        }
    }

    /**
     * Set by the first refresh in updateLayoutPageOnceAndHideBanner and cleared in onDestroyView,
     * so each view refreshes the layout page once however often onResume runs.
     */
    boolean isFirstTime;

    private void updateLayoutPageOnceAndHideBanner() {
        if (!isFirstTime) {
            isFirstTime = true;
            if (layoutAdapter.getPage(positionMain) != null && layoutAdapter.getPage(positionMain) instanceof CollageOptionItemFragment) {
                CollageOptionItemFragment fragment = (CollageOptionItemFragment) layoutAdapter.getPage(positionMain);
                fragment.OnUpdate();
            }
        }
        purchaseFilter.setVisibility(View.GONE);
    }
    public void showPurchaseValue() {
        purchaseFilter.setVisibility(View.VISIBLE);
    }

    public void hidePurchaseValue() {
        purchaseFilter.setVisibility(View.GONE);
    }

    /**
     * Handles only purchase-screen results, and ignores a result without data. A "watchAds" result
     * hides the watermark and, on MainActivity, sets the video-watched flag. After that, if the
     * host reports a watched video, the watermark is hidden; otherwise a paid user loses the
     * watermark, the banner and the ads, and the layout page is refreshed. Other values are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null == data) {
            return;
        }

        if (requestCode == PURCHASE_REQUEST) {
            if( resultCode == Activity.RESULT_OK) {
                String value = "";
                // Without a "value" extra the value stays empty and matches neither branch.
                if (data.hasExtra("value")) {
                    value = data.getStringExtra("value");
                }

                    if (value.equalsIgnoreCase("watchAds") ||
                            value.equalsIgnoreCase("purchase")) {
                        if (value.equalsIgnoreCase("watchAds")) {
                            showWatermark = false;
                            watermark_rel.clearAnimation();
                            watermark_rel.setVisibility(View.GONE);
                            if (getActivity() instanceof MainActivity)
                                ((MainActivity) getActivity()).setVideoWatch(true);
                        }
                        if(getActivity() instanceof MainActivity && ((MainActivity)getActivity()).isVideoWatch()){
                            showWatermark = false;
                            watermark_rel.clearAnimation();
                            watermark_rel.setVisibility(View.GONE);
                        }else
                        if (Utility.isPaid(getActivity())) {
                            showWatermark = false;
                            watermark_rel.clearAnimation();
                            watermark_rel.setVisibility(View.GONE);
                            updateLayoutPageAndHideBanner();
                            if (getActivity() instanceof MainActivity)
                                ((MainActivity) getActivity()).showAdView(false);
                            else
                                ((SubActivity) getActivity()).showAdView(false);
                        }
                    }

            }

        }

    }
    /**
     * Clears the once-per-view refresh flag and removes every child of parentL before the view is
     * torn down.
     */
    @Override
    public void onDestroyView() {
        isFirstTime = false;
        parentL.removeAllViews();
        super.onDestroyView();
    }
}
