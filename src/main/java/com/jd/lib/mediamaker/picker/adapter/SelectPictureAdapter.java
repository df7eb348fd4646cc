/*
 * Shows the currently selected media as thumbnails, each with a delete area; taps on either pass
 * that row's LocalMedia to OnSelectPictureListener. The adapter keeps a reference to the caller's
 * list instead of copying it. Changes to that list reach the next bind but need a notify call to
 * be redrawn.
 */
package com.jd.lib.mediamaker.picker.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import java.util.ArrayList;

/**
 * FileName: SelectPictureAdapter
 * Description: 已选多媒体文件列表
 */
public class SelectPictureAdapter extends RecyclerView.Adapter<SelectPictureAdapter.SelectPictureViewHolder> {

    /**
     * Used to get the inflater for new rows.
     */
    public final Context context;

    /**
     * This empty list is replaced by the constructor argument, after which the adapter works on
     * the caller's own list.
     */
    public ArrayList<LocalMedia> mediaList = new ArrayList<>();

    public SelectPictureAdapter(Context context, ArrayList<LocalMedia> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public OnSelectPictureListener clickListener;

    public void setClickListener(OnSelectPictureListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMediaList(ArrayList<LocalMedia> mediaList) {
        // Swaps in the caller's list by reference and redraws every row.
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    /**
     * 创建View
     */
    @NonNull
    @Override
    public SelectPictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_item_select_picture, null);
        return new SelectPictureViewHolder(view);
    }

    /**
     * 绑定View
     */
    @Override
    public void onBindViewHolder(@NonNull SelectPictureViewHolder holder, int index) {
        int position = holder.getAdapterPosition();
        // Only the upper bound is checked; a row whose position has run past the end of the list
        // is left as it was.
        if (position >= getItemCount()) {
            return;
        }
        final LocalMedia media = mediaList.get(position);
        // A null entry or an empty path gets no image load and no click listeners for that row;
        // whatever an earlier bind left on the recycled row is cleared first.
        holder.thumbnail.setImageURI((Uri) null);
        holder.deleteContainer.setOnClickListener(null);
        holder.itemView.setOnClickListener(null);
        if (media != null) {
            String path = media.getPath();
            if (!TextUtils.isEmpty(path)) {
                AmImage.displayImage("file://" + path, holder.thumbnail,android.R.color.transparent);
                // The delete and item handlers capture the media from this bind, so a click
                // reports that item until the row is bound again.
                holder.deleteContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after binding still gets
                        // the callback.
                        if (clickListener != null){
                            clickListener.onDeleteClick(media);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null){
                            clickListener.onPictureClick(media);
                        }
                    }
                });
            }
        }
    }



    /**
     * Holds the thumbnail and the delete area for one selected item.
     */
    public static class SelectPictureViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView thumbnail;
        public RelativeLayout deleteContainer;

        public SelectPictureViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.lib_ec_select_picture);
            deleteContainer = itemView.findViewById(R.id.lib_ec_delete_icon_container);
            ImageView border = itemView.findViewById(R.id.lib_ec_select_picture_border);
        }
    }

    public interface OnSelectPictureListener{
        void onPictureClick(LocalMedia media);//图片点击回调
        void onDeleteClick(LocalMedia media);//图片删除回调
    }
}
