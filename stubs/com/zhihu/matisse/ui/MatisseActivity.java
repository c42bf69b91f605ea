// Stand-in for Matisse's picker screen: a grid of the device's images (MediaStore), tap to select up to
// maxSelectable, Done returns the chosen Uris (read back by Matisse.obtainResult).
package com.zhihu.matisse.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends AppCompatActivity {
    private final List<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private SelectionCreator spec;
    private Button done;
    private int cellSize;
    private Drawable placeholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Matisse's own activity cancels and finishes when no picker settings were made; this stub
        // instead opens with default settings for all image types.
        spec = SelectionCreator.current != null ? SelectionCreator.current
                : Matisse.from(this).choose(MimeType.ofImage());
        if (spec.themeId != 0)
            setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        if (spec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            setRequestedOrientation(spec.orientation);
        setContentView(R.layout.matisse_activity);
        setTitle(R.string.select_images);
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{R.attr.album_thumbnail_placeholder});
        placeholder = a.getDrawable(0);
        a.recycle();

        loadImages();
        int width = getResources().getDisplayMetrics().widthPixels;
        int span = Math.max(1, spec.gridExpectedSize > 0 ? width / spec.gridExpectedSize : 3);
        cellSize = width / span;
        RecyclerView grid = findViewById(R.id.matisse_grid);
        grid.setLayoutManager(new GridLayoutManager(this, span));
        grid.setAdapter(new GridAdapter());
        findViewById(R.id.matisse_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        done = findViewById(R.id.matisse_done);
        done.setOnClickListener(v -> {
            Intent data = new Intent();
            // Only the Uri list is returned here, while Matisse's activity also puts the selected
            // file paths and the original-size flag in the result.
            data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, selected);
            setResult(RESULT_OK, data);
            finish();
        });
        updateDone();
    }

    /** The newest images first, limited to the chosen MIME types. */
    private void loadImages() {
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(MediaStore.Images.Media.MIME_TYPE + " IN (");
        for (MimeType type : spec.mimeTypes) {
            where.append(args.isEmpty() ? "?" : ",?");
            args.add(type.mimeTypeName);
        }
        where.append(")");
        try (Cursor cursor = getContentResolver().query(base, new String[]{MediaStore.Images.Media._ID},
                where.toString(), args.toArray(new String[0]), MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext())
                images.add(ContentUris.withAppendedId(base, cursor.getLong(0)));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void updateDone() {
        done.setEnabled(!selected.isEmpty());
        done.setText(getString(R.string.edit_picker_done, selected.size()));
    }

    private void toggle(Uri uri) {
        if (selected.contains(uri)) {
            selected.remove(uri);
        } else if (spec.maxSelectable == 1) {
            selected.clear();
            selected.add(uri);
        } else if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, getString(R.string.you_cannot_select_more_than_this, spec.maxSelectable), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(uri);
        }
        updateDone();
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matisse_grid_item, parent, false);
            view.getLayoutParams().width = cellSize;
            view.getLayoutParams().height = cellSize;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Uri uri = images.get(position);
            ImageView thumb = holder.itemView.findViewById(R.id.matisse_thumb);
            TextView check = holder.itemView.findViewById(R.id.matisse_check);
            // Matisse defaults its image engine to Glide, so a null engine does not occur there;
            // here a null engine makes the cell load the full image from its Uri.
            if (spec.imageEngine != null)
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cellSize * spec.thumbnailScale), placeholder, thumb, uri);
            else
                thumb.setImageURI(uri);
            int index = selected.indexOf(uri);
            check.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
            check.setText(spec.countable ? String.valueOf(index + 1) : "\u2713");
            holder.itemView.setOnClickListener(v -> {
                toggle(uri);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
