package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.media.ExifInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImage;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.SaveSerializableFile;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.SharedPrefUtils;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * This is PrivateGallery fragment. This will show all the images in the private gallery folder.
 */
public class PrivateGalleryFragment extends Fragment {

    //recycler view
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    //recycler adapter
    private CustomImageSelectAdapter adapter;

    //empty textView
    @BindView(R.id.txtNoItems)
    TextView txtEmpty;

    //avi loading progressRoot
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;

    //utility class object
    private Utils utils;

    //to prevent multiple click
    private boolean clicked;

    //list of items in the folder
    private ArrayList<FileImage> galleryList;

    /**
     * life cycle method. check description
     * <p>
     * to view description :
     * hover over the method and press "ctr+q" for windows
     * or "Cmd+J" for mac
     *
     * @param savedInstanceState instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = Utils.getInstance();
    }

    /**
     * life cycle method. check description
     * <p>
     * to view description :
     * hover over the method and press "ctr+q" for windows
     * or "Cmd+J" for mac
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).showMenuForgetPassword(false);
        ((BaseActivity) getActivity()).showMenuPrivacyPolicy(false);
        View view = inflater.inflate(R.layout.frag_photos, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * life cycle method. check description
     * <p>
     * to view description :
     * hover over the method and press "ctr+q" for windows
     * or "Cmd+J" for mac
     *
     * @param view               view of the fragment
     * @param savedInstanceState instance state
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        progressBar.setVisibility(View.VISIBLE);
        Thread thread = new Thread(fetchFiles);
        thread.start();
    }

    /**
     * this is background thread, which runs in background to fetch the images from the folder
     */
    private Runnable fetchFiles = new Runnable() {
        @Override
        public void run() {
            File files = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(getActivity()));
            File[] listFile = files.listFiles();
            // folder missing or unreadable: treat as empty
            if (listFile == null) listFile = new File[0];
            if (galleryList == null) galleryList = new ArrayList<>();
            else galleryList.clear();
            for (int i = 0; i < listFile.length; i++) {
                FileImage fileImage;
                File child = listFile[i];
                String type = "TYPE_PHOTO";
                int filePosition = i;
                String filePath = child.getPath();
                if (SaveSerializableFile.getInstance().getFilePath(getActivity()).equals(filePath)) {
                    continue;
                }
                long date = child.lastModified();
                long size = child.length();
                String name = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                ExifInterface exifInterface;
                int width = 1, height = 1;
                try {
                    exifInterface = new ExifInterface(filePath);
                    width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
                    height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileImage = new FileImage(type, filePosition, name, date, filePath, ".PhotoGalleryPrivate", 0, size, width, height, 0);
                galleryList.add(fileImage);
            }
            Collections.sort(galleryList, new DateComparator());
            if (getActivity() != null)
                getActivity().runOnUiThread(updateUi);
        }
    };

    //to order the item we set comparator
    private class DateComparator implements Comparator<FileImage> {
        @Override
        public int compare(FileImage left, FileImage right) {
            long diff = left.createdDate - right.createdDate;
            if (diff > 0) return -1;
            else if (diff < 0) return 1;
            else return 0;
        }
    }

    /**
     * once the fetch items thread is completed. it call this method
     */
    private Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            setAdapter();
        }
    };

    /**
     * set adapter in recycler view
     */
    private void setAdapter() {
        if (galleryList != null && galleryList.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new CustomImageSelectAdapter(getActivity(), galleryList, itemClick, false);
            }
            if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(adapter);
            else
                adapter.notifyDataSetChanged();
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * this is listener listents the click for the items
     */
    private ICallBack itemClick = new ICallBack() {
        @Override
        public void onComplete(Object object) {
            if (!clicked) {
                clicked = true;
                FileImage fileImage = (FileImage) object;
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromPrivateGallery", true);
                bundle.putInt("pos", getPos(fileImage));
                bundle.putParcelableArrayList("list", galleryList);
                ((BaseActivity) getActivity()).replaceFragment(PhotoViewFragment.class.getName(), PrivateGalleryFragment.class.getName(), bundle);
            }
        }
    };

    /**
     * get the position of the item in the list, 0 if not found
     */
    private int getPos(FileImage fileImage) {
        for (int i = 0; i < galleryList.size(); i++) {
            if (galleryList.get(i).path.equals(fileImage.path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * life cycle method. check description
     * <p>
     * to view description :
     * hover over the method and press "ctr+q" for windows
     * or "Cmd+J" for mac
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        clicked = false;
    }
}
