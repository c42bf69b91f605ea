/*
 * Shows a swipeable full-screen gallery of the photos passed in the arguments, one ViewPager page
 * per photo, with a position counter, an info panel and toolbar actions. The page listener keeps
 * selectedPhotoPosition in step with the pager, and every action reads that index: set-as, edit,
 * share, delete, move to or from the private folder, and a timed slideshow. Delete and privacy
 * moves remove the entry from the same list the adapter shows and then notify the adapter. Tapping
 * a photo toggles the toolbars. The slideshow runnable reposts itself on the handler until a tap
 * or onPause removes it.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.PhotoViewPagerAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImage;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.PrivateFilesDetails;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.SaveSerializableFile;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.SharedPrefUtils;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoViewFragment extends Fragment {

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.toolbarBottom)
    View toolbarBottom;
    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtWidth)
    TextView txtWidth;
    @BindView(R.id.txtHeight)
    TextView txtHeight;
    @BindView(R.id.txtSize)
    TextView txtSize;
    @BindView(R.id.txtPath)
    TextView txtPath;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.contInfo)
    View contInfo;
    @BindView(R.id.btnPrivacy)
    ImageView btnPrivacy;

    /**
     * Same list object given to the adapter, so removing an item here and calling
     * notifyDataSetChanged is what drops the page from the pager.
     */
    private ArrayList<FileImage> photos;
    private PhotoViewPagerAdapter adapter;
    private Utils utils;
    /**
     * Index the pager opens on; it is read once from the arguments.
     */
    private int pos;
    /**
     * Index of the photo currently treated as shown; the counter, the details and every button
     * handler read it.
     */
    private int selectedPhotoPosition;
    private boolean fromPrivateGallery;

    /**
     * Reused for each counter update: it is cleared and refilled instead of building a new string.
     */
    private StringBuffer buffer;
    /**
     * Chosen once per view creation by utils.randInt(1, 3), and selects which branch of
     * FadePageTransformer runs for every page.
     */
    private int pagerStyle;
    private SaveSerializableFile saveSerializableFile;
    /**
     * Created in onCreate on the main thread, so slideshow steps run on the UI thread and can
     * touch the pager.
     */
    private Handler handler;


    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromPrivateGallery = getArguments().getBoolean("fromPrivateGallery");
        pos = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        utils = Utils.getInstance();
        buffer = new StringBuffer();
        saveSerializableFile = SaveSerializableFile.getInstance();
        handler = new Handler();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_photo_view, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics displayMatrics = utils.getDisplayMatrics(getActivity());
        // Sizes the info panel to half the screen height, for example 960 px on a 1920 px tall
        // display.
        contInfo.getLayoutParams().height = displayMatrics.heightPixels / 2;

        pagerStyle = utils.randInt(1, 3);
        // The adapter outlives the view: onDestroyView only detaches it, so when the view is
        // recreated the existing adapter and its click listener are reused.
        if (adapter == null) {
            adapter = new PhotoViewPagerAdapter(getActivity(), photos, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap on a photo stops a running slideshow before toggling the toolbars.
                    handler.removeCallbacks(runnable);
                    if (contInfo.getTranslationX() == 0 && contInfo.getVisibility() == View.VISIBLE) {
                        hideDetails();
                    }
                    // A top toolbar translationY of 0 means the bars are showing, so they slide
                    // off by their own heights; otherwise both slide back to 0.
                    if (toolbar.getTranslationY() == 0) {
                        toolbar.animate().translationY(-toolbar.getHeight());
                        toolbarBottom.animate().translationY(toolbarBottom.getHeight());
                    } else {
                        toolbar.animate().translationY(0);
                        toolbarBottom.animate().translationY(0);
                    }
                }
            });
        }
        mPager.setAdapter(adapter);

        mPager.addOnPageChangeListener(onPageChangeListener);
        // Keeps three pages on each side of the current one alive, so nearby photos need not be
        // reloaded on a swipe.
        mPager.setOffscreenPageLimit(3);
        mPager.setCurrentItem(pos, false);
        mPager.setPageTransformer(false, new FadePageTransformer());
        // Set directly because setCurrentItem with no animation may not reach the listener
        // registered above.
        selectedPhotoPosition = pos;
        OverScrollDecoratorHelper.setUpOverScroll(mPager);

        // The lock icon shows which way the privacy button will move the photo.
        if (fromPrivateGallery) {
            btnPrivacy.setImageResource(R.mipmap.unlock);
        } else {
            btnPrivacy.setImageResource(R.mipmap.lock);
        }


    }

    /**
     * Makes the panel visible if needed, slides it to translationX 0 and hides both toolbars;
     * onBackPressed and the photo tap treat translationX 0 plus VISIBLE as "panel open".
     */
    private void showDetails() {
        if (contInfo.getVisibility() != View.VISIBLE) {
            contInfo.setVisibility(View.VISIBLE);
        }
        contInfo.animate().translationX(0);
        toolbar.animate().translationY(-toolbar.getHeight());
        toolbarBottom.animate().translationY(toolbarBottom.getHeight());
    }

    private void hideDetails() {
        // Pushes the panel off to the right by its own width without hiding it, and brings the
        // toolbars back.
        contInfo.animate().translationX(contInfo.getWidth());
        toolbar.animate().translationY(0);
        toolbarBottom.animate().translationY(0);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the pager drop its pages while the fragment keeps the adapter
        // for the next onViewCreated.
        mPager.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * position is the page's offset from the centre in page widths: 0 is fully shown, -1 one page
     * to the left, 1 one page to the right.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            switch (pagerStyle) {
                case 1:
                    // Pages more than one width away are hidden; within range alpha is 1 -
                    // |position|, so a page half off screen is at alpha 0.5.
                    if (position < -1 || position > 1) {
                        page.setAlpha(0);
                    } else if (position <= 0 || position <= 1) {
                        page.setAlpha(1 - (position <= 0 ? -position : position));
                    } else if (position == 0) {
                        page.setAlpha(1);
                    }
                    break;
                case 2:
                    // Fades by distance and scrolls the page content by the same fraction of its
                    // width, for example setScrollX(width/2) at position 0.5.
                    page.setAlpha(1 - Math.abs(position));
                    if (position < 0) {
                        page.setScrollX((int) (-(page.getWidth() * -position)));
                    } else if (position > 0) {
                        page.setScrollX((int) (page.getWidth() * position));
                    } else {
                        page.setScrollX(0);
                    }
                    break;
                case 3:
                    // Inside (-1, 1) the page is translated against the swipe direction, e.g.
                    // position 0.25 gives translationX -0.25 * width and alpha 0.75, so pages
                    // cross-fade in place.
                    if (position <= -1 || position >= 1) {
                        page.setTranslationX(page.getWidth() * position);
                        page.setAlpha(0);
                    } else if (position == 0) {
                        page.setTranslationX(page.getWidth() * position);
                        page.setAlpha(1);
                    } else {
                        page.setTranslationX(page.getWidth() * -position);
                        page.setAlpha(1 - Math.abs(position));
                    }
                    break;
            }
        }
    }

    /**
     * Both the selection and scroll callbacks rewrite selectedPhotoPosition and refresh the
     * counter and details.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectedPhotoPosition = position;
            setText();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // During a drag position is the index of the page on the left, so swiping from photo 3
            // toward photo 4 keeps the index at 3 until the scroll passes.
            selectedPhotoPosition = position;
            setText();
        }
    };

    /**
     * Rebuilds the counter as 1-based position over list size, e.g. index 0 of 5 photos gives
     * "1/5", then refreshes the info panel.
     */
    private void setText() {
        if (buffer.length() > 0)
            buffer.delete(0, buffer.length());

        buffer.append(selectedPhotoPosition + 1);
        buffer.append("/");
        buffer.append(photos.size());

        txtPhotoPos.setText(new String(buffer));
        setDetails();
    }

    @OnClick({R.id.btnBack, R.id.btnInfoClose})
    protected void onClickBtnBack(View v) {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btnPlay)
    protected void onClickBtnPlay(View v) {
        toolbar.animate().translationY(-toolbar.getHeight());
        toolbarBottom.animate().translationY(toolbarBottom.getHeight());
        // Removing first prevents a second press from starting a second, parallel posting chain.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);

    }

    /**
     * Milliseconds between slideshow steps.
     */
    final private int delay = 2000;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stops the loop without reposting once the fragment has no activity.
            if (getActivity() == null)
                return;
            // Advances one page and wraps to the first after the last, e.g. with 5 photos index 4
            // goes to 0.
            if (selectedPhotoPosition >= adapter.getCount() - 1) {
                selectedPhotoPosition = 0;
            } else {
                selectedPhotoPosition++;
            }
            mPager.setCurrentItem(selectedPhotoPosition, true);
            // Reposting makes the slideshow run until removeCallbacks is called from a tap, the
            // play button or onPause.
            handler.postDelayed(this, delay);
        }
    };

    @OnClick(R.id.btnInfo)
    protected void onClickBtnInfo(View v) {

        showDetails();
    }

    @OnClick(R.id.btnSetAs)
    protected void onClickBtnSetAs(View v) {
        if (photos.size() == 0) return;
        FileImage f = photos.get(selectedPhotoPosition);
        utils.setAs(getActivity(), f.path);
    }


    @OnClick(R.id.btnEdit)
    protected void onClickBtnEdit(View v) {
        if (photos.size() == 0) return;
        FileImage f = photos.get(selectedPhotoPosition);
        Intent intent = new Intent();
        // The selected photo's path is returned to the caller as the intent action together with
        // RESULT_OK before the activity finishes.
        intent.setAction(f.path);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().supportFinishAfterTransition();

    }


    @OnClick(R.id.btnPrivacy)
    protected void onClickBtnPrivacy(View v) {
        // When photos is null the check falls through to the get call below.
        if (photos != null && photos.size() == 0) {
            Toast.makeText(getActivity(), "Sorry, no image available to move.", Toast.LENGTH_SHORT).show();
            return;
        }
        FileImage f = photos.get(selectedPhotoPosition);
        // Whether the path contains the private save directory decides the direction: outside it,
        // the photo is moved in; inside it, it is moved back out.
        if (!f.path.contains(SharedPrefUtils.getInstance().getSaveDirectoryPath(getActivity()))) {
            // Splits the path at the last separator, e.g. "/sdcard/DCIM/a.jpg" gives
            // "/sdcard/DCIM/" and "a.jpg".
            String fromPath = f.path.substring(0, f.path.lastIndexOf(File.separator) + 1);
            String fromFile = f.path.substring(f.path.lastIndexOf(File.separator) + 1);

            String toPath = SharedPrefUtils.getInstance().getSaveDirectoryPath(getActivity()) + File.separator;

            boolean moveFile = utils.moveFile(getActivity(), fromPath, fromFile, toPath);

            if (moveFile) {
                PrivateFilesDetails list = saveSerializableFile.getFrameList(getActivity());
                if (list == null) {
                    list = new PrivateFilesDetails();
                }
                // Records new full path to original folder, which is the only place the restore
                // branch below can find where to move the file back.
                list.filesMap.put(toPath + fromFile, fromPath);
                saveSerializableFile.saveFrameList(getActivity(), list);
                photos.remove(f);
                mPager.getAdapter().notifyDataSetChanged();
                Toast.makeText(getActivity(), R.string.haveBeedAddedToThePrivatePhotos, Toast.LENGTH_SHORT).show();
            }

        } else {
            PrivateFilesDetails list = saveSerializableFile.getFrameList(getActivity());
            if (list == null) {
                list = new PrivateFilesDetails();
            }
            // Only photos with a recorded origin can be restored; others are left in place with no
            // message.
            if (list.filesMap.containsKey(f.path)) {
                String fromPath = f.path.substring(0, f.path.lastIndexOf(File.separator) + 1);
                String fromFile = f.path.substring(f.path.lastIndexOf(File.separator) + 1);

                String toPath = list.filesMap.get(f.path);

                boolean moveFile = utils.moveFile(getActivity(), fromPath, fromFile, toPath);

                if (moveFile) {
                    list.filesMap.remove(f.path);
                    saveSerializableFile.saveFrameList(getActivity(), list);
                    photos.remove(f);
                    mPager.getAdapter().notifyDataSetChanged();
                    Toast.makeText(getActivity(), R.string.publicSuccessfull, Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    @OnClick(R.id.btnShare)
    protected void onClickBtnShare(View v) {
        if (photos.size() == 0) return;
        FileImage f = photos.get(selectedPhotoPosition);
        utils.shareImage(getActivity(), f.path, null);
    }

    @OnClick(R.id.btnDelete)
    protected void onClickBtnDelete(View v) {
        showDialog();

    }

    private void setDetails() {
        FileImage f = photos.get(selectedPhotoPosition);
        txtDate.setText(utils.getDateTimeFromMilliSec(f.createdDate));
        txtWidth.setText(String.format(getString(R.string.pixels_count), f.width));
        txtHeight.setText(String.format(getString(R.string.pixels_count), f.height));
        txtSize.setText(utils.getHumanReadableSize(f.size));
        String path = f.path;
        txtPath.setText(path.substring(0, path.lastIndexOf("/")));
        txtTitle.setText(f.name);
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (photos != null && photos.size() == 0) {
                    Toast.makeText(getActivity(), "Sorry, no image available to delete.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The file is deleted before the list entry is removed and the media store entry
                // is cleared, so a failed delete still drops the photo from the pager.
                FileImage f = photos.get(selectedPhotoPosition);
                utils.deleteFile(f.path);
                photos.remove(f);
                mPager.getAdapter().notifyDataSetChanged();
                utils.deleteFileFromMediaStore(getActivity().getContentResolver(), new File(f.path));
            }
        });
        builder.show();
    }

    /**
     * Called from outside the fragment: the first back press closes an open info panel, a later
     * one pops the fragment.
     */
    public void onBackPressed() {
        if (contInfo.getTranslationX() == 0 && contInfo.getVisibility() == View.VISIBLE) {
            hideDetails();
        } else {
            getFragmentManager().popBackStack();
        }
    }

}
