/*
 * Shows each media as a thumbnail with a delete button and keeps one selected index. setMedia
 * picks the first selection by matching paths and reports it through the listener. A tap moves the
 * selection and reports it with changeUI false. A delete removes the item from the caller's list,
 * deletes its temp directory, clamps the selection and reports with changeUI true.
 */
package com.jd.lib.mediamaker.photo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 顶部缩略图的适配器
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    public interface ThumbnailListener {
        void onMediaSelected(LocalMedia media, int position, boolean changeUI);

        //最后一个图片删除了
        void onLastItemDelete();

        //即将删除某个图片
        void onBeforeDelete();
    }

    /**
     * An index into mediaList; deletion handling keeps it within 0..size-1.
     */
    public int selectedPosition = 0;

    public List<LocalMedia> mediaList;

    public final ThumbnailListener listener;

    public final LayoutInflater inflater;

    /**
     * Shared by all thumbnails: a tap within 500 ms of the last accepted tap is ignored.
     */
    public long lastClickTime = 0;

    public ThumbnailAdapter(Context context, @NonNull ThumbnailListener listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setMedia(List<LocalMedia> mediaList, LocalMedia activeMedia) {
        // A null or empty list is ignored, and the previous list and selection are kept.
        if (mediaList == null || mediaList.size() <= 0) return;
        this.mediaList = mediaList;
        notifyDataSetChanged();
        if (activeMedia == null) {
            selectedPosition = 0;
            notifySelected(mediaList.get(selectedPosition), selectedPosition, true);
        } else {
            // Falls back to 0 when no path matches; for example, an active media found at index 2
            // gives selectedPosition 2. finally reports the selection even when a null path makes
            // equals throw.
            selectedPosition = 0;
            try {
                for (int i = 0; i < mediaList.size(); i++) {
                    if (mediaList.get(i).getPath().equals(activeMedia.getPath())) {
                        selectedPosition = i;
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                notifySelected(mediaList.get(selectedPosition), selectedPosition, true);
            }
        }
    }

    //切换到某个位置
    public void selectItem(int position) {
        // Moves the highlight only; the listener is not notified, and out-of-range positions are
        // ignored.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(selectedPosition, false);
            selectedPosition = position;
            notifyItemChanged(position, false);
        }
    }

    @Override
    public int getItemCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mm_edit_item, parent, false);
        return new ThumbnailHolder(view);
    }

    public final void notifySelected(LocalMedia media, int position, boolean changeUI) {
        if (listener != null) {
            listener.onMediaSelected(media, position, changeUI);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailHolder holder, int index) {
        // NO_POSITION (-1) is rejected here; both click listeners capture this position until the
        // next bind.
        int position = holder.getAdapterPosition();
        if (mediaList == null || position < 0 || position >= getItemCount()) return;
        final LocalMedia media = mediaList.get(position);
        AmImage.displayImage("file://" + media.getPath(), holder.image, android.R.color.transparent);
        //判断选中
        holder.image.setBackgroundResource(position == selectedPosition ? R.drawable.mm_photo_b : android.R.color.transparent);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Math.abs also blocks taps when the clock has moved backwards.
                if (Math.abs(System.currentTimeMillis() - lastClickTime) < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (selectedPosition != position) {
                    // Rechecked because the list may have shrunk since this holder was bound.
                    if (position < getItemCount()) {
                        notifyItemChanged(selectedPosition, false);//取消之前的选中
                        selectedPosition = position;
                        notifyItemChanged(selectedPosition, false);//重新选中当前的
                        notifySelected(media, selectedPosition, false);
                    }
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one item left, the list is not touched, and the listener decides what
                // happens through onLastItemDelete.
                if (getItemCount() <= 1) {
                    if (listener != null) {
                        listener.onLastItemDelete();
                    }
                } else {
                    if (listener != null) {
                        listener.onBeforeDelete();
                    }
                    LocalMedia media = mediaList.remove(position);
                    if (media != null) {
                        if (!TextUtils.isEmpty(media.getTempPath())) {
                            //删除临时文件
                            FileUtils.deleteDir(new File(media.getTempPath()));
                            media.setTempPath(null);
                        }
                    }
                    // Example: with 4 items and 3 selected, deleting 1 gives a selection of 2;
                    // deleting 3 leaves 3 items, so the check below clamps the selection to 2.
                    if (position < selectedPosition) {
                        selectedPosition--;
                        if (selectedPosition < 0) selectedPosition = 0;
                    }
                    if (selectedPosition >= getItemCount()) {
                        selectedPosition = getItemCount() - 1;
                    }
                    notifySelected(mediaList.get(selectedPosition), selectedPosition, true);
                    // A full rebind refreshes the positions captured by the click listeners after
                    // the removal.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public static class ThumbnailHolder extends RecyclerView.ViewHolder {

        /**
         * image shows both the thumbnail and the selected-state background.
         */
        public ImageView image, deleteButton;

        public ThumbnailHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mImageView);
            deleteButton = itemView.findViewById(R.id.mDelete);
        }
    }

}
