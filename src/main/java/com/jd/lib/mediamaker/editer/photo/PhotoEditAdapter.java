/*
 * Shows the photos being edited as a strip of thumbnails in a RecyclerView and keeps one selected
 * item, marked with the mm_photo_b background. updateData replaces the list and chooses the
 * selection by matching file paths, and tapping a thumbnail moves it. Each selection change goes
 * to the OnMediaSelectListener. Items are matched by getPath, while thumbnails load from
 * getEditPath.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import java.util.List;

public class PhotoEditAdapter extends RecyclerView.Adapter {
    private List<LocalMedia> photos;
    private OnMediaSelectListener listener;
    private int selectedPosition = 0;
    private LayoutInflater inflater;

    public PhotoEditAdapter(Context context, @NonNull OnMediaSelectListener listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the selected index. With a model, the first photo whose path equals the model's is
     * selected and reported; if none matches, selectedPosition keeps its old value and the
     * listener isn't called. With a null model, index 0 is selected and reported, so the list must
     * hold at least one photo. A null list returns 0 and changes nothing.
     */
    public int updateData(List<LocalMedia> photos, LocalMedia model) {
        if (photos == null) {
            return 0;
        }

        this.photos = photos;
        notifyDataSetChanged();
        if (model != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getPath().equals(model.getPath())) {
                    selectedPosition = i;
                    notifySelected(photos.get(selectedPosition));
                    break;
                }
            }
        } else {
            selectedPosition = 0;
            notifySelected(photos.get(selectedPosition));
        }
        return selectedPosition;
    }

    /**
     * Redraws only the first item whose path matches media; does nothing when no path matches or
     * no list is set.
     */
    public void refreshItem(LocalMedia media){
        if(media == null || photos == null) return;
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getPath().equals(media.getPath())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindItem((PhotoEditViewHolder) holder, position);
    }

    @NonNull
    public PhotoEditViewHolder inflateItemView(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mm_edit_item, parent, false);
        return new PhotoEditViewHolder(view);
    }

    public void bindItem(@NonNull final PhotoEditViewHolder holder, final int position) {
        // Positions past the end of the list are skipped.
        if (photos != null && position >= photos.size()) {
            return;
        }

        // The thumbnail is the edited file, not the original path, with a transparent placeholder.
        AmImage.displayImage("file://" + photos.get(position).getEditPath(), holder.imageView, android.R.color.transparent);
        holder.imageView.setBackgroundResource(position == selectedPosition ? R.drawable.mm_photo_b : android.R.color.transparent);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the selected item does nothing. Otherwise both the old and new items
                // are redrawn so the highlight moves, for example from 0 to 2, and then the new
                // photo is reported.
                if (selectedPosition == position) return;
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                final LocalMedia media = photos.get(selectedPosition);
                notifySelected(media);
            }
        });
    }

    private void notifySelected(LocalMedia entity) {
        if (listener != null) {
            listener.onMediaSelected(entity);
        }
    }

    @Override
    public int getItemCount() {
        return this.photos == null ? 0 : photos.size();
    }

    interface OnMediaSelectListener {
        void onMediaSelected(LocalMedia entity);
    }

    /**
     * Holds the one ImageView of mm_edit_item, which shows both the thumbnail and the selection
     * background.
     */
    public static class PhotoEditViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PhotoEditViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.mImageView);
        }
    }
}
