/*
 * Shows one sticker category as a five-column grid and sends a tapped sticker to whichever editing
 * screen is visible. getInstance packs the category into the fragment arguments, and onCreate
 * unpacks it. onCreateView inflates the layout and binds the views, then onViewCreated shows
 * either the grid or the empty-state text. On a tap, a remote sticker that is not yet stored is
 * flagged as downloading and handed to StickerDownloadService. Any other sticker's path goes to
 * the first visible screen among EditFrag, CameraFrag and GridCollageFragment.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.adapter.StickerListAdapter;
import com.BribeNor.PhotoPerfectSelfie.model.SaveSerializableFile;
import com.BribeNor.PhotoPerfectSelfie.model.Sticker;
import com.BribeNor.PhotoPerfectSelfie.model.StickerCategory;
import com.BribeNor.PhotoPerfectSelfie.service.StickerDownloadService;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;

import java.util.ArrayList;

public class StickersLibFrag extends Fragment {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.txtNoItems)
    protected TextView txtNoItems;
    /**
     * Created only when the category has at least one sticker, so it stays null for an empty
     * category.
     */
    protected StickerListAdapter adapter;
    protected SaveSerializableFile saveSerializableFile;
    protected AppUtilityMethods appUtilityMethods;
    /**
     * Records the path of the most recent sticker passed to an editing screen. It stays null until
     * such a tap happens.
     */
    public String pathOfSticker = null;

    private StickerCategory stickerCategory;
    private ArrayList<Sticker> stickers;
    ICallBack callBack;

    /**
     * The category is stored as a Serializable under the key "list", and onCreate reads that same
     * key, so the two must stay in step. onCreate reads getArguments() directly, so create the
     * fragment through this method.
     */
    public static StickersLibFrag getInstance(StickerCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", category);
        StickersLibFrag frag = new StickersLibFrag();
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        // stickers may come out null if the category holds no list; onViewCreated treats null the
        // same as empty.
        stickerCategory=(StickerCategory) getArguments().getSerializable("list");
        stickers=stickerCategory.stickers;
        saveSerializableFile = SaveSerializableFile.getInstance();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frag_photos1 layout must contain the recyclerView, progressBar and txtNoItems ids.
        // bind() fills the @BindView fields from it.
        View view = inflater.inflate(R.layout.frag_photos1, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A null or empty list shows only txtNoItems. No adapter is built in that case.
        if (stickers!=null&&stickers.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter = new StickerListAdapter(getActivity(), stickers, new ICallBack() {
                @Override
                public void onComplete(Object object) {

                    Sticker sticker= (Sticker) object;

                    // Stays empty unless the tapped sticker is already downloading. The check at
                    // the end shows a snackbar only for non-empty text.
                    CharSequence errorMessage="";


                    // A path beginning with "http" marks a remote sticker that has to be stored
                    // locally first. Every other path, including null, goes straight to the
                    // editing screen.
                    if (sticker.path!=null&&sticker.path.startsWith("http")) {

                        if(!sticker.isDownloading) {
                            if (!saveSerializableFile.isDownloadedSticker(getActivity(), sticker.id)) {
                                // The flag is set before the service starts. A second tap during
                                // the download then takes the else branch and shows the
                                // in-progress message instead of starting another download.
                                sticker.isDownloading=true;
                                updateAdapter(sticker);
                                downloadImage(getActivity(), sticker);
                            } else {
                                // The sticker is already stored, looked up by its id. The list is
                                // refreshed and the same path is handed on, just as in the local
                                // branch.
                                updateAdapter(sticker);
                                pathOfSticker = sticker.path;
                                EditFrag editFrag=  (EditFrag) getActivity().getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
                                CameraFrag   cameraFrag= (CameraFrag) getActivity().getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
                                GridCollageFragment  gridCollageFragment = (GridCollageFragment) getActivity().getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());

                                // Only the first visible screen, checked in the order edit,
                                // camera, collage, receives the sticker. If none is visible, the
                                // tap only records pathOfSticker.
                                if(editFrag!=null&&editFrag.isVisible())
                                {
                                    editFrag.addDrawableSticker(sticker.path);
                                }else if(cameraFrag!=null&&cameraFrag.isVisible())
                                {
                                    cameraFrag.addDrawableSticker(sticker.path);
                                }else if(gridCollageFragment!=null&&gridCollageFragment.isVisible())
                                {
                                    gridCollageFragment.addDrawableSticker(sticker.path);
                                }

                            }
                        }else
                        {
                            errorMessage= getString(R.string.downloading_in_progress);
                        }
                    } else {
                        pathOfSticker =sticker.path;
                        EditFrag editFrag=  (EditFrag) getActivity().getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
                        CameraFrag   cameraFrag= (CameraFrag) getActivity().getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
                        GridCollageFragment  gridCollageFragment = (GridCollageFragment) getActivity().getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());

                        if(editFrag!=null&&editFrag.isVisible())
                        {
                            editFrag.addDrawableSticker(sticker.path);
                        }else if(cameraFrag!=null&&cameraFrag.isVisible())
                        {
                            cameraFrag.addDrawableSticker(sticker.path);
                        }else if(gridCollageFragment!=null&&gridCollageFragment.isVisible())
                        {
                            gridCollageFragment.addDrawableSticker(sticker.path);
                        }

                    }

                    if (errorMessage!=null&&!TextUtils.isEmpty(errorMessage)) {
                        appUtilityMethods.showSnakeBar(recyclerView, errorMessage);
                    }
                }

            });
            // Five columns per row: for example, 12 stickers fill two full rows plus a third row
            // of 2.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            recyclerView.setAdapter(adapter);

        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * Redraws the whole list. The sticker argument is not used to pick out a single row.
     */
    public void updateAdapter(Sticker sticker) {
        adapter.notifyDataSetChanged();

    }
    /**
     * The sticker travels under the extra key "def", which the service has to read with the same
     * key.
     */
    private void downloadImage(Context context, Sticker sticker) {
        Intent i = new Intent(context, StickerDownloadService.class);
        i.putExtra("def", sticker);
        context.startService(i);

    }
}
