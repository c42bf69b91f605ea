/*
 * Hosts a StickerView on which the user places image stickers and text stickers, styles the
 * selected text sticker, and saves the finished bitmap before opening a share screen.
 * setUpTextTools connects the font, colour, texture and shadow lists and the text opacity slider.
 * Their callbacks act on whichever TextSticker is selected at tap time, then call replace so the
 * view redraws it. Most text edits follow a two-step path: a setter stores the chosen value in a
 * field, then calls createTextSticker with an EDIT_TEXT_STICKER kind, and that method reads the
 * matching field. setStickerAdapter fills a tabbed pager whose picks reach addDrawableSticker, and
 * saveFinalImage writes the output bitmap off the main thread before moving to ShareActivity.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;
import com.BribeNor.PhotoPerfectSelfie.adapter.ColorsListAdapter;
import com.BribeNor.PhotoPerfectSelfie.adapter.FontListAdapter;
import com.BribeNor.PhotoPerfectSelfie.adapter.StickersListPagerAdapter;
import com.BribeNor.PhotoPerfectSelfie.adapter.TexturesListAdapter;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.model.FontsHelper;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.FileUtil;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.BribeNor.PhotoPerfectSelfie.widgets.StartPointSeekBar;
import com.example.smarttablayout.Demo;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.util.Arrays;

public class StickerParentFragment extends Fragment {
    /**
     * Tells createTextSticker what to do. NEW_STICKER adds a sticker, while every other kind
     * changes the selected TextSticker. The switch has no NEW_STICKER case, so that kind with
     * empty text only resizes and redraws the selected sticker.
     */
    public enum EDIT_TEXT_STICKER {
        SHADOW,
        FONT,
        SIZE,
        ALIGNMENT,
        TEXT_COLOR,
        OPACITY,
        EDIT_TEXT, NEW_STICKER
    }
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.cont_text)
    LinearLayout cont_text;
    /**
     * createTextSticker takes a parameter with the same name, which hides this field inside that
     * method.
     */
    EDIT_TEXT_STICKER edit_text_sticker = EDIT_TEXT_STICKER.NEW_STICKER;
    @BindView(R.id.text_tool_font)
    RelativeLayout text_tool_font;
    @BindView(R.id.text_tool_color)
    RelativeLayout text_tool_color;
    @BindView(R.id.text_tool_opacity)
    RelativeLayout text_tool_opacity;
    @BindView(R.id.text_tool_alignment)
    RelativeLayout text_tool_alignment;
    @BindView(R.id.text_tool_text_config)
    RelativeLayout text_tool_text_config;
    @BindView(R.id.text_tool_textures)
    RelativeLayout text_tool_textures;
    @BindView(R.id.text_tool_shadow_color)
    RelativeLayout text_tool_shadow_color;
    @BindView(R.id.btn_shadow_color)
    ImageView btn_shadow_color;
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.rvTextures)
    RecyclerView rvTextures;
    @BindView(R.id.rvShadowColors)
    RecyclerView rvShadowColors;
    @BindView(R.id.sb_drawable_opacity)
    StartPointSeekBar sb_drawable_opacity;

    @BindView(R.id.loading_indicator_view)
    RelativeLayout loading_indicator_view;
    @BindView(R.id.sb_text_opacity)
    StartPointSeekBar sb_text_opacity;
    Sticker backup;
    TextSticker currentTextSticker;
    DrawableSticker currentDrawableSticker;
    @BindView(R.id.cont_stickers)
    ViewGroup cont_stickers;
    @BindView(R.id.cv_font)
    RelativeLayout cv_font;
    @BindView(R.id.cv_aligment)
    RelativeLayout cv_aligment;
    /**
     * Pending style values. Each setter below writes one of these fields, then calls
     * createTextSticker, whose switch reads only the field that matches the kind passed in.
     */
    Typeface typeface;
    int maxTextSize = 40;
    Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    int text_color = Color.BLACK;
    /**
     * Kept as a float because the seek bar reports floats. The OPACITY case casts it to int, so
     * 200.7 becomes 200.
     */
    float alpha = 255;
    /**
     * Zero is the fully transparent colour int, the same value as Color.TRANSPARENT.
     */
    int shadow_color = 0;
    @BindView(R.id.cv_texture)
    RelativeLayout cv_texture;
    @BindView(R.id.cv_text_color)
    RelativeLayout cv_text_color;
    @BindView(R.id.cv_shadow_color)
    RelativeLayout cv_shadow_color;
    @BindView(R.id.cv_text_opacity)
    RelativeLayout cv_text_opacity;

    @BindView(R.id.btn_centre_align)
    ImageButton btn_centre_align;
    @BindView(R.id.btn_right_align)
    ImageButton btn_right_align;
    @BindView(R.id.btn_left_align)
    ImageButton btn_left_align;
    @BindView(R.id.progress1)
    ProgressBar progress1;
    protected boolean isStickerLayout;
    StickersListPagerAdapter stickersListPagerAdapter;
    private boolean isNewText;
    private ImageView selectedTab;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both singletons are fetched here, so methods such as addTextSticker and
        // createTextSticker, which call appUtilityMethods, must not run before onCreate.
        imageUtility = ImageUtility.getInstance();
        appUtilityMethods =  AppUtilityMethods.getInstance();

    }

    /**
     * Assigned in onCreate and null before it.
     */
    protected ImageUtility imageUtility;
    protected AppUtilityMethods appUtilityMethods;

    /**
     * Needs the recycler views and the text opacity slider to be bound. Run it once the view
     * exists, or the first setLayoutManager call throws a NullPointerException.
     */
    public void setUpTextTools() {


        // A span count of 1 with HORIZONTAL orientation gives a single scrolling row of choices.
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        FontListAdapter fontListAdapter = new FontListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {

                // The selection is read when the user taps rather than stored earlier. With
                // nothing selected, or with a DrawableSticker selected, the tap does nothing.
                Sticker currentSticker = stickerView.getCurrentSticker();

                if (currentSticker != null && currentSticker instanceof TextSticker) {
                    // The adapter reports an asset path. This local typeface is applied directly
                    // and does not update the typeface field, which FONT edits read.
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), (String) object);
                    ((TextSticker) currentSticker).setTypeface(typeface);
                    stickerView.replace(currentSticker);

                }
            }
        });
        rvFonts.setAdapter(fontListAdapter);


        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), ColorsListAdapter.ColorViewType.CIRCLE_WITH_MARGIN, getActivity().getResources().getIntArray(R.array.rainbow), new ICallBack() {
            @Override
            public void onComplete(Object object) {

                Sticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker != null && currentSticker instanceof TextSticker) {
                    // Unboxes the Integer the adapter reports, one of the colours from
                    // R.array.rainbow.
                    int color = (int) object;
                    ((TextSticker) currentSticker).setTextColor(color);
                    stickerView.replace(currentSticker);

                }


            }
        });

        rvColors.setAdapter(colorsListAdapter);


        rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        TexturesListAdapter texturesListAdapter = new TexturesListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {

                Sticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker != null && currentSticker instanceof TextSticker) {
                    // The int the adapter reports is handed to setTextPattern together with the
                    // app resources.
                    int texture = (int) object;
                    ((TextSticker) currentSticker).setTextPattern(getResources(), texture);
                    stickerView.replace(currentSticker);
                }
            }
        });
        rvTextures.setAdapter(texturesListAdapter);


        rvShadowColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        ColorsListAdapter shadowColorsListAdapter = new ColorsListAdapter(getActivity(), ColorsListAdapter.ColorViewType.CIRCLE_WITH_MARGIN, getActivity().getResources().getIntArray(R.array.rainbow), new ICallBack() {
            @Override
            public void onComplete(Object object) {


                Sticker currentSticker = stickerView.getCurrentSticker();

                if (currentSticker != null && currentSticker instanceof TextSticker) {
                    int shadowColor = (int) object;
                    ((TextSticker) currentSticker).setTextShadow(shadowColor);
                    stickerView.replace(currentSticker);

                }

            }
        });
        rvShadowColors.setAdapter(shadowColorsListAdapter);

        sb_text_opacity.setThumbColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));
        // The slider runs from 40 to 255, so text opacity set through it never drops below 40 out
        // of 255.
        sb_text_opacity.setAbsoluteMinMaxValue(40, 255, 0);
        sb_text_opacity.setProgress(255);
        sb_text_opacity.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {

                // Each movement goes through createTextSticker, so dragging also hides the
                // keyboard and clears textSelected on every value change.
                setOpacityToTextSticker(value);

            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar bar, float value) {


            }


        });

    }

    protected void setStickerAdapter() {

        // A detached fragment has no activity, so the pager is not built and
        // stickersListPagerAdapter stays null.
        if (getActivity() == null) {
            return;
        }
        // The activity is cast to BaseActivity to read its layoutDefinitionForStickers.
        stickersListPagerAdapter = new StickersListPagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), ((BaseActivity) getActivity()).layoutDefinitionForStickers, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // The pick arrives as a path string in the form that addDrawableSticker parses.
                addDrawableSticker((String) object);
            }
        });
        viewpager.setAdapter(stickersListPagerAdapter);

        sliding_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Ties the tabs to the pager so that selecting a tab and swiping pages stay in step.
        sliding_tabs.setupWithViewPager(viewpager);


    }

    public void updateAdapter(com.BribeNor.PhotoPerfectSelfie.model.Sticker sticker) {
        // Returns when setStickerAdapter has not built the pager yet or returned early.
        if (stickersListPagerAdapter == null)
            return;
        // Only pages that are visible right now get the updated sticker. The cast assumes every
        // page fragment is a StickersLibFrag.
        for (int i = 0; i < stickersListPagerAdapter.fragments.size(); i++) {
            StickersLibFrag fragment = (StickersLibFrag) stickersListPagerAdapter.fragments.get(i);
            if (fragment.isVisible()) {
                fragment.updateAdapter(sticker);
            }
        }
    }

    public void setStickerIconsOfBorder() {
        // positions: 0 = left top, 1 = right top, 3 = right bottom
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_cross),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_zoom),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_flip),
                1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        stickerView.setConstrained(true);
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setLocked(false);

    }


    private Demo getDemo() {
        return Demo.valueOf("STICKER_TABS");
    }

    public void addDrawableSticker(String path) {

        // Both tool panels are hidden before the sticker is added, so the canvas is uncovered.
        cont_stickers.setVisibility(View.GONE);
        cont_text.setVisibility(View.GONE);


        Drawable drawable;
        // bundled stickers come as "drawable.../<resource id>", others as file paths
        if (path.startsWith("drawable")) {
            // The resource id is read from the text after the last slash: "drawable/123" gives
            // 123. A tail that is not digits makes parseInt throw a NumberFormatException.
            int id = Integer.parseInt(path.substring(path.lastIndexOf("/") + 1));
            drawable = ContextCompat.getDrawable(getActivity(), id);

        } else {
            // Drawable.createFromPath returns null when the file cannot be opened or decoded, and
            // then no sticker is added.
            drawable = Drawable.createFromPath(path);
        }
        if (drawable != null) {
            DrawableSticker drawableSticker = new DrawableSticker(drawable);
            drawableSticker.setTag("sticker");
            stickerView.addSticker(drawableSticker);
        }


    }

    /**
     * Empty or null text adds nothing. The new sticker is white with a black shadow, in contrast
     * to the black text with a transparent shadow that createTextSticker uses, and it takes the
     * first font in FontsHelper.fonts, so that list must not be empty.
     */
    private void addTextSticker(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextSticker sticker = new TextSticker(getActivity());
            sticker.setText(text);
            sticker.setTextColor(Color.WHITE);
            sticker.setTextShadow(Color.BLACK);
            sticker.resizeText();
            sticker.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontsHelper.fonts.get(0)));
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            stickerView.addSticker(sticker);
        }
    }

    protected void addTextSticker() {
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);

        // The input is trimmed, so "   " counts as empty.
        String text = textSelected.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // Empty input leaves through the back action instead of adding a sticker.
            getActivity().onBackPressed();
        } else if (!(isNewText)) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker sticker = ((TextSticker) currentSticker);
                sticker.setText(text);
                sticker.resizeText();
                stickerView.replace(sticker);
                stickerView.invalidate();
            }
        } else addTextSticker(text);

    }

    /**
     * Adds a sticker or edits the selected one. text must not be null, because equals() is
     * called on it.
     */
    public void createTextSticker(String text, EDIT_TEXT_STICKER edit_text_sticker) {


        // Runs on every call, including style changes fired by the opacity slider.
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);


        // NEW_STICKER needs non-empty text. For example, addNewTextSticker("  ") trims to "",
        // falls into the else branch, matches no case, and only resizes and replaces the selected
        // text sticker.
        if (edit_text_sticker == EDIT_TEXT_STICKER.NEW_STICKER && !text.equals("")) {
            TextSticker sticker = new TextSticker(getActivity());
            sticker.setText(text);
            sticker.setTextColor(Color.BLACK);
            sticker.setTextShadow(Color.TRANSPARENT);
            sticker.resizeText();
            // This call also overwrites the typeface field with the first font, so a later FONT
            // edit without setFontToSticker applies that font.
            typeface = Typeface.createFromAsset(getActivity().getAssets(), FontsHelper.fonts.get(0));
            sticker.setTypeface(typeface);
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);


            stickerView.addSticker(sticker);
            // Sets the text opacity slider back to full for the new sticker.
            sb_text_opacity.setProgress(255);
        } else {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker sticker = ((TextSticker) currentSticker);


                switch (edit_text_sticker) {
                    case EDIT_TEXT: {
                        // An emptied text removes the sticker rather than leaving a blank one. The
                        // break exits only the switch.
                        if (text.equals("")) {
                            stickerView.remove(sticker);
                            break;
                        }
                        sticker.setText(text);
                        break;
                    }
                    case FONT: {

                        sticker.setTypeface(typeface);
                        break;
                    }

                    case SIZE:
                        sticker.setMaxTextSize(maxTextSize);
                        break;
                    case ALIGNMENT:
                        sticker.setTextAlign(alignment);
                        break;

                    case TEXT_COLOR:
                        sticker.setTextColor(text_color);
                        break;
                    case OPACITY:
                        sticker.setAlpha((int) alpha);
                        break;
                    case SHADOW:
                        sticker.setTextShadow(shadow_color);
                        break;
                }
                // Font, text and size all change the text bounds, so the sticker is refitted after
                // each edit before replace redraws it.
                sticker.resizeText();
                stickerView.replace(sticker);


                stickerView.invalidate();
            }

        }
        // The input box is cleared after every call, whether a sticker was added, edited or not
        // touched.
        textSelected.setText("");
    }

    /**
     * Each setter from here on follows the same order: store the value in its field first, because
     * createTextSticker reads that field rather than a parameter.
     */
    public void setFontToSticker(Typeface typeface) {
        this.typeface = typeface;
        createTextSticker("", EDIT_TEXT_STICKER.FONT);
    }

    public void addNewTextSticker(String newText) {
        // The text is trimmed before the NEW_STICKER check, so whitespace-only input adds nothing.
        createTextSticker(newText.trim(), EDIT_TEXT_STICKER.NEW_STICKER);
    }

    public void setTextToOldSticker(String oldText) {
        // Trimming first means that "  " becomes "" and removes the selected sticker.
        createTextSticker(oldText.trim(), EDIT_TEXT_STICKER.EDIT_TEXT);

    }

    public void setSizeToSticker(int size) {
        // Sets the upper text size limit, and the resizeText call in createTextSticker then fits
        // the text within it.
        this.maxTextSize = size;
        createTextSticker("", EDIT_TEXT_STICKER.SIZE);
    }

    public void setAlignmentToSticker(Layout.Alignment align) {
        this.alignment = align;
        createTextSticker("", EDIT_TEXT_STICKER.ALIGNMENT);
    }


    public void setTextColorToSticker(int color) {
        this.text_color = color;
        createTextSticker("", EDIT_TEXT_STICKER.TEXT_COLOR);
    }

    public void setShadowColorToSticker(int shadow_color) {
        this.shadow_color = shadow_color;
        createTextSticker("", EDIT_TEXT_STICKER.SHADOW);
    }

    /**
     * Receives the raw slider value, from 40 to 255.
     */
    public void setOpacityToTextSticker(float opacity) {
        this.alpha = opacity;
        createTextSticker("", EDIT_TEXT_STICKER.OPACITY);

    }

    /**
     * ALIGN_NORMAL is the text's start edge, which is the left for left-to-right text.
     */
    public void alignNormal() {
        alignment = Layout.Alignment.ALIGN_NORMAL;
        createTextSticker("", EDIT_TEXT_STICKER.ALIGNMENT);
    }

    /**
     * ALIGN_OPPOSITE is the end edge, which is the right for left-to-right text.
     */
    public void alignOpposite() {
        alignment = Layout.Alignment.ALIGN_OPPOSITE;
        createTextSticker("", EDIT_TEXT_STICKER.ALIGNMENT);
    }

    public void alignCentre() {
        alignment = Layout.Alignment.ALIGN_CENTER;
        createTextSticker("", EDIT_TEXT_STICKER.ALIGNMENT);
    }

    /**
     * Listener for the image sticker opacity slider, installed by setUpDrawOpacitySeekBar.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {
            setOpacityToDrawSticker(value);
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar bar, float value) {

        }
    };

    /**
     * Acts only when a DrawableSticker is selected. With a text sticker selected, the slider does
     * nothing.
     */
    public void setOpacityToDrawSticker(float opacity) {
        Sticker currentSticker = stickerView.getCurrentSticker();
        if (currentSticker != null && currentSticker instanceof DrawableSticker) {
            (((DrawableSticker) currentSticker)).setAlpha((int) opacity);

            stickerView.replace(currentSticker);

        }
    }

    private void moveToSharePage(String path) {

        Intent intent = new Intent(getActivity(), ShareActivity.class);
        // The receiving activity reads the saved image path under the "frameLayout" key.
        intent.putExtra("frameLayout", path);
        intent.putExtra("isOpen", true);
        startActivity(intent);


    }
    public String saveImageToTempStorage(Bitmap outputBitmap) {
        // The file goes into the hidden ".temp" folder. Returns null when no file could be
        // created or written.
        File outputFile = FileUtil.getNewFile(getActivity(), "Perfect Selfie/.temp");
        if (outputFile != null) {
            // The file returned here replaces the first one. The system gallery is told about it
            // only when the write succeeds.
            outputFile = FileUtil.saveImageToGallery(outputFile, outputBitmap);
            if (outputFile != null)
                FileUtil.notifySystemGallery(getActivity(), outputFile);
        }
        return outputFile != null ? outputFile.getPath() : null;
    }
    /**
     * Uses the same 40 to 255 range as the text slider, and starts at full opacity.
     */
    public void setUpDrawOpacitySeekBar() {
        sb_drawable_opacity.setOnSeekBarChangeListener(seekBarChangeListener);
        sb_drawable_opacity.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_drawable_opacity.setAbsoluteMinMaxValue(40, 255, 0);
        sb_drawable_opacity.setProgress(255);
    }
    /**
     * Run with execute(bitmap). onPreExecute and onPostExecute run on the main thread, and
     * doInBackground runs on a worker thread.
     */
    public class saveFinalImage extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Bitmap... param) {
            // A null or already recycled bitmap returns null. No file is written and no share
            // screen opens, but the interstitial and the loader still run through onPostExecute.
            if (param[0] != null && !param[0].isRecycled()) {
                // Saves to a new .jpg path from getOutputMediaFile, then passes the resulting path
                // to updateGallery.
                String path = imageUtility.saveBitmapToPath(param[0], ImageUtility.getInstance().getOutputMediaFile(getActivity(), ".jpg").getPath());
                ImageUtility.getInstance().updateGallery(SelfieCameraApp.getContext(), path);
                // The bitmap is recycled here, so the caller must not draw or reuse it after
                // starting the task.
                param[0].recycle();
                return path;
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(Void... progress) {

        }

        @Override
        protected void onPostExecute(final String result) {
            // The fragment may have been detached while the image was saved.
            if (getActivity() == null)
                return;

            if (result != null) {
                // The share screen opens only when a path came back.
                moveToSharePage(result);
            }
            // The interstitial is shown whether or not the save succeeded. If the cast or call
            // throws, the stack trace is printed and the call is tried once more, only when the
            // activity is a BaseActivity.
            try {
                ((BaseActivity) getActivity()).showInterstitial();
            } catch (Exception e) {
                e.printStackTrace();
                if (getActivity() instanceof BaseActivity && getActivity() != null) {
                    ((BaseActivity) getActivity()).showInterstitial();

                }
            }
            // Hides the loader shown in onPreExecute. This step is skipped only when the fragment
            // has lost its activity.
            loading_indicator_view.setVisibility(View.INVISIBLE);

        }

    }


    public class HelloIconEvent implements StickerIconEvent {
        @Override
        public void onActionDown(StickerView stickerView, MotionEvent event) {

        }

        @Override
        public void onActionUp(StickerView stickerView, MotionEvent event) {
            stickerView.getCurrentSticker();
        }

        @Override
        public void onActionMove(StickerView stickerView, MotionEvent event) {

        }
    }



}
