/*
 * Lists the font asset paths from FontsHelper.fonts, each row showing the file's base name drawn
 * in that font, with the selected font in the accent colour. Unlike the colour list, a click does
 * not rebind: it recolours the previously selected TextView and the tapped one directly, and
 * selectedTextView tracks which one that is.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.FontsHelper;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> fonts;
    private int selectedItem = 0;
    private ICallBack iCallBack;
    private TextView selectedTextView;

    public FontListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        // Keeps a reference to the shared list, and getItemCount reads its size on each call.
        fonts = FontsHelper.fonts;
        this.iCallBack = iCallBack;
    }

    @Override
    public FontListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false);
        FontListAdapter.ViewHolder vh = new FontListAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Takes the text between the last '/' and the last '.'. For example, "fonts/Lobster.ttf"
        // gives "Lobster". A path with no '.' makes lastIndexOf return -1, and substring then
        // throws.
        String txt = fonts.get(position).substring(fonts.get(position).lastIndexOf("/") + 1, fonts.get(position).lastIndexOf("."));

        holder.txt.setText(txt);
        // Creates the Typeface from the assets path on every bind.
        Typeface face = Typeface.createFromAsset(context.getAssets(),
                fonts.get(position));
        holder.txt.setTypeface(face);
        if (selectedItem == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            // Remembers the selected row's TextView so the next click can turn it back to black.
            selectedTextView = holder.txt;
        } else
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.black));


        holder.cont.setTag(fonts.get(position));
        // The path goes in the plain tag for the callback, and the position goes in the keyed tag
        // for selectedItem.
        holder.cont.setTag(R.string.action_settings, position);
    }


    @Override
    public int getItemCount() {
        return fonts.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cont)
        View cont;

        @BindView(R.id.txt)
        TextView txt;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {

            // The callback receives the font's asset path before the colours change.
            iCallBack.onComplete(v.getTag());
            if (selectedTextView != null)
                selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
            selectedItem = (int) v.getTag(R.string.action_settings);
            // txt belongs to this holder, so only the tapped row turns accent-coloured, and no
            // rebind happens.
            txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedTextView = txt;
        }
    }

}
