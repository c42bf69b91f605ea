/*
 * A FlexibleAdapter over a mixed list of HeaderItem and FileImageWithHeader entries. The
 * constructor passes the callback to the base class and also keeps it for onClick, which forwards
 * only non-header items. It supplies the fast-scroll bubble text from each item's header id or
 * creation date. It also replaces the base handler with one on the main looper whose callback
 * decides which message codes report as handled.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImage;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImageWithHeader;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

public class CustomImageSelectAdapter1 extends FlexibleAdapter<AbstractFlexibleItem> {
    private int lastPosition = -1;
    protected Context mContext;
    public ArrayList<FileImage> paths;
    public boolean stopAnimation;
    public List<AbstractFlexibleItem> fileInMemories;
    protected int size;
    protected ICallBack callBack;
    private Utils utils;
    private int padding;
    private boolean isMultiSelect;

    public CustomImageSelectAdapter1(Context context, List<AbstractFlexibleItem> items, ICallBack callBack, boolean isMultiSelect) {
        super(items, callBack, true);
        // Replaces the base mHandler, so messages to the base class pass through MyHandlerCallback
        // on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
        this.callBack = callBack;
    }

    @Override
    public void updateDataSet(List<AbstractFlexibleItem> items, boolean notify) {
        super.updateDataSet(items, notify);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public String onCreateBubbleText(int position) {
        // Positions inside the scrollable headers show "Top" and positions in the trailing
        // scrollable footers show "Bottom". These checks run before the casts below. Example: with
        // one scrollable header, position 0 shows "Top".
        if(position < getScrollableHeaders().size())
            return "Top";
        else if(position >= getItemCount() - getScrollableFooters().size())
            return "Bottom";

        if(isHeader(getCurrentItems().get(position))){
            return ((HeaderItem) getCurrentItems().get(position)).getId();
        }

        // Every non-header item is assumed to be a FileImageWithHeader. Its creation date is
        // formatted by Utils.getDate.
        FileImageWithHeader fileImageWithHeader = (FileImageWithHeader) getCurrentItems().get(position);
        return Utils.getInstance().getDate(fileImageWithHeader.fileImage.createdDate);
    }

    private class MyHandlerCallback extends HandlerCallback {

        @Override
        public boolean handleMessage(Message message) {
            // The base handling always runs first. Codes UPDATE, FILTER, 3 and LOAD_MORE_COMPLETE
            // return its result, and every code not listed returns false whatever the base did.
            boolean returnVal = super.handleMessage(message);
            switch (message.what) {
                case UPDATE:
                case FILTER:
                case 3:
                case LOAD_MORE_COMPLETE:
                    return returnVal;
                // These messages are always reported as handled
                case 10:
                case 11:
                    return true;
            }
            return false;
        }
    }

    /**
     * The position indexes getCurrentItems. A header row does nothing on click.
     */
    public void onClick(int position){
        if(!isHeader(getCurrentItems().get(position))){
            FileImageWithHeader fileImageWithHeader = (FileImageWithHeader) getCurrentItems().get(position);
            callBack.onComplete(fileImageWithHeader);
        }
    }
}
