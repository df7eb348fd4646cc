/*
 * Binds a list of local media folders to album rows, each showing the folder name, its media count
 * and a thumbnail loaded from the folder's first image path. setFolders replaces the rows and
 * redraws the whole list. Tapping a row passes that folder's name, photo list and video list to
 * the OnAlbumSelectListener. The listener is read at click time, so one set after binding still
 * gets the clicks.
 */
package com.jd.lib.mediamaker.picker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.picker.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**@Description 系统相册列表Adapter
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    /**
     * setFolders copies entries into this adapter-owned list, so later changes to the caller's
     * list do not show until setFolders is called again.
     */
    public List<LocalMediaFolder> folders = new ArrayList<>();
    public OnAlbumSelectListener clickListener;

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_album_view, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        // The holder's current adapter position is used instead of the passed one; if it is out of
        // range, for example -1 for a holder no longer in the adapter, the row is left unbound.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= getItemCount()) {
            return;
        }
        final LocalMediaFolder folder = folders.get(adapterPosition);
        holder.nameText.setText(folder.getName());
        holder.countText.setText(String.valueOf(folder.getImageNum()));
        AmImage.displayImage("file://" + folder.getFirstImagePath(), holder.thumbnail,android.R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAlbumSelected(folder.getName(), folder.getPhotoList(), folder.getVideoList());
                }
            }
        });
    }

    /**
     * Clearing first keeps folders from an earlier call from staying in the list; the full redraw
     * follows because any row may have changed.
     */
    public void setFolders(@NonNull List<LocalMediaFolder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    public void setClickListener(OnAlbumSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView countText;
        public SimpleDraweeView thumbnail;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_album_name);
            countText = itemView.findViewById(R.id.tv_album_media_count);
            thumbnail = itemView.findViewById(R.id.iv_album_thumbnail);
        }
    }

    public interface OnAlbumSelectListener{
        void onAlbumSelected(String name, ArrayList<LocalMedia> mediaList, ArrayList<LocalMedia> videoList);
    }
}
