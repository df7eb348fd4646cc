/*
 * Shows local images or videos as a grid of thumbnails with checkboxes, masks and video durations.
 * A row whose media type is -1 is drawn as an add tile instead. Selection is not stored here: each
 * bind asks MediaSelectListener for the selected list and index and writes the picked flag onto
 * the LocalMedia. Durations missing at bind time are read by DurationLoader on a lazily created
 * pool, which then triggers a rebind of that row. Item and add-tile taps go to MediaClickListener,
 * and checkbox taps go to MediaSelectListener.
 */
package com.jd.lib.mediamaker.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.picker.MediaPickerParam;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.media.util.MediaChecker;
import com.jd.lib.mediamaker.media.util.MediaTimeUtils;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    /**
     * setMediaList copies into this list; the list itself is also what onPictureItemClick hands to
     * the click listener.
     */
    public ArrayList<LocalMedia> mediaList = new ArrayList<>();
    public boolean showCheckbox = true;
    public boolean selectable = true;
    public boolean showMask;
    /**
     * Pixel width and height given to the thumbnail and both masks when greater than 0; the add
     * tile is always sized to this value, including 0 when never set.
     */
    public int itemSize;
    public MmType.ALBUM albumType = MmType.ALBUM.IMAGE;
    public MediaPickerParam pickerParam;
    public MediaClickListener clickListener;
    public MediaSelectListener selectListener;
    public ExecutorService executor;
    public LayoutInflater inflater;

    public MediaAdapter(Context context, MediaPickerParam pickerParam, MmType.ALBUM albumType) {
        this.pickerParam = pickerParam;
        this.albumType = albumType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            // Created on first request, so an adapter that never meets a video without a known
            // duration never creates the pool.
            executor = ThreadPoolUtil.newDiscardOldestPool(5, 5);
        }
        return executor;
    }

    public boolean isShowMask() {
        return showMask;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public void setMediaList(ArrayList<LocalMedia> mediaList) {
        // A null argument is ignored and the current rows stay as they are.
        if (mediaList != null) {
            this.mediaList.clear();
            this.mediaList.addAll(mediaList);
            notifyDataSetChanged();
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.picker_item_media_view, null);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {
        // The holder's current adapter position is used and checked against the list; the same
        // value is later captured for the loader and the item click.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= getItemCount()) {
            return;
        }
        // Resizing happens only when all three views use FrameLayout params; the same params
        // object is then set on both masks so they match the thumbnail exactly.
        if (itemSize > 0 && holder.thumbnail.getLayoutParams() instanceof FrameLayout.LayoutParams
                && holder.disabledMask.getLayoutParams() instanceof FrameLayout.LayoutParams
                && holder.usableMask.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.thumbnail.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            holder.thumbnail.setLayoutParams(params);

            holder.disabledMask.setLayoutParams(params);
            holder.usableMask.setLayoutParams(params);
        }
        final LocalMedia media = mediaList.get(adapterPosition);
        boolean isSupported = false;//是否是支持的格式
        // Type -1 marks the add tile: it gets a square of itemSize and a photo or video label
        // depending on the album type.
        if (media.getType() == -1) {
            int layoutHeight = itemSize;
            holder.addContainer.getLayoutParams().width = layoutHeight;
            holder.addContainer.getLayoutParams().height = layoutHeight;
            holder.addText.setText(albumType == MmType.ALBUM.IMAGE ? R.string.mm_add_photo : R.string.mm_add_video);
        }
        // For a video album, support is decided by the video check; otherwise both the file
        // extension and the picture type must be supported image kinds.
        if (albumType == MmType.ALBUM.VIDEO) {
            isSupported = MediaChecker.isSupportedVideo(media.getPath(), media.getPictureType(), true);
        } else {
            boolean isExtensionSupport = MediaChecker.hasImageExtension(media.getPath());
            //文件后缀名及图片类型是否支持
            isSupported = isExtensionSupport && MediaChecker.isSupportedImageType(media.getPictureType());
        }
        if (media.getType() != -1) {
            // The picked flag is re-synced from the listener's list on every bind; a null or empty
            // list clears it, and with no select listener the flag is left as it was.
            if (selectListener != null) {
                List<LocalMedia> checkedList = selectListener.getSelectedMediaDataList();
                if (checkedList != null && checkedList.size() > 0) {
                    if (checkedList.contains(media)) {
                        media.setPicked(true);
                    } else {
                        media.setPicked(false);
                    }
                }else {
                    media.setPicked(false);
                }
            }
            // Whether the item is a video is checked per item, not from albumType, so the duration
            // label and the time-limit rules follow each file.
            boolean isVideo = MediaChecker.isSupportedVideo(media.getPath(), media.getPictureType(), false);
            if (isVideo) {
                holder.durationText.setVisibility(View.VISIBLE);
                // A loader is queued only when no duration is known and none has been tried; after
                // the loader runs, the checked flag stops further queuing even if it found
                // nothing.
                if (media.getDuration() <= 0 && !media.isCheckedDuration()) {
                    getExecutor().execute(new DurationLoader(MediaAdapter.this, media, holder, adapterPosition));
                }
                holder.durationText.setText(MediaTimeUtils.formatTime(media.getDuration()));
                // The millisecond duration becomes whole seconds for the limit check, for example
                // 12999 ms gives 12.
                long duration = (long) Math.floor(media.getDuration() / 1000);
                long min = pickerParam.videoMinTime;
                long max = pickerParam.videoMaxTime;
                holder.checkedLayout.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
                int maxSize = pickerParam.maxVideoFileSizeMB;
                // The video stays usable when both limits are 0 or less, when its seconds lie
                // within [min, max], or when a file size limit above 0 is set. Example: min 3, max
                // 60 and size limit 0 with a 2 s video takes the else branch, which masks it and
                // hides its checkbox.
                if (min <= 0 && max <= 0 || min <= duration && duration <= max || maxSize > 0) {
                    holder.disabledMask.setVisibility(showMask ? View.VISIBLE : View.GONE);
                } else {
                    holder.disabledMask.setVisibility(View.VISIBLE);
                    holder.checkedLayout.setVisibility(View.GONE);
                }
            } else {
                holder.durationText.setVisibility(View.GONE);
                // With a selection count of 1 the checkbox is hidden, so an image is picked by
                // tapping the item instead.
                holder.checkedLayout.setVisibility(pickerParam.canSelectMediaCount == 1 || !showCheckbox ? View.GONE : View.VISIBLE);
                holder.checkedText.setVisibility(pickerParam.canSelectMediaCount == 1 || !showCheckbox ? View.GONE : View.VISIBLE);
                // Parsed as (!showMask && isSupported) || picked: a picked image is never masked,
                // and an unpicked one is masked when showMask is on or its format is unsupported.
                holder.disabledMask.setVisibility(!showMask && isSupported || media.isPicked() ? View.GONE : View.VISIBLE);
            }
            AmImage.displayImage("file://" + media.getPath(), holder.thumbnail,android.R.color.transparent);
            // When not selectable, every real item is masked and has no checkbox, whatever was
            // decided above.
            if (selectable) {
                holder.checkedText.setSelected(media.isPicked());
                holder.usableMask.setVisibility(media.isPicked() ? View.VISIBLE : View.GONE);
                if (selectListener != null) {
                    // The listener's 0-based index is shown 1-based, for example index 0 shows
                    // "1"; a negative index clears the number and overrides the picked-based
                    // selected state set just above.
                    if (selectListener.getSelectedIndex(media) >= 0) {
                        holder.checkedText.setText(String.valueOf(selectListener.getSelectedIndex(media) + 1));
                        holder.checkedText.setSelected(true);
                    } else {
                        holder.checkedText.setText("");
                        holder.checkedText.setSelected(false);
                    }
                }
                // Copied to a final local so the click handler reports the support result computed
                // for this bind.
                final boolean finalIsSupported = isSupported;
                holder.checkedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null && media.getType() != -1) {
                            selectListener.onSelectChange(finalIsSupported, media);
                        }
                    }
                });
            }else {
                holder.usableMask.setVisibility(View.GONE);
                holder.disabledMask.setVisibility(View.VISIBLE);
                holder.checkedLayout.setVisibility(View.GONE);
            }
        }
        // Every row gets the add-tile click handler, but it can only be tapped on type -1 rows,
        // where the tile is visible.
        holder.addContainer.setVisibility(media.getType() == -1 ? View.VISIBLE : View.GONE);
        holder.addContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onGoSystemAlbumClick(media);
                }
            }
        });
        // The item tap reports the whole list and this bind's position, plus the thumbnail view.
        final boolean finalSupported = isSupported;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPictureItemClick(finalSupported, mediaList, adapterPosition, holder.thumbnail);
                }
            }
        });

    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setClickListener(MediaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectListener(MediaSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Holds the row views looked up once per inflated row; the masks are only drawn over the
     * thumbnail and carry no state.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public View addContainer;
        public View disabledMask;//样式显示用
        public View usableMask;//样式显示用
        public TextView checkedText;
        public TextView addText;
        public TextView durationText;
        public SimpleDraweeView thumbnail;
        public LinearLayout checkedLayout;

        public MediaViewHolder(View itemView) {
            super(itemView);
            addContainer = itemView.findViewById(R.id.mll_add);
            addText = itemView.findViewById(R.id.tv_add);
            thumbnail = itemView.findViewById(R.id.lib_ec_photo_album_image);
            disabledMask = itemView.findViewById(R.id.select_disabled_float_view);
            usableMask = itemView.findViewById(R.id.select_usable_float_view);
            checkedText = itemView.findViewById(R.id.lib_ec_photo_album_checked);
            checkedLayout = itemView.findViewById(R.id.lib_ec_photo_album_checked_layout);
            durationText = itemView.findViewById(R.id.lib_ec_tv_duration);
        }

    }

    /**
     * onGoSystemAlbumClick comes from the add tile, and onPictureItemClick from any tap on the row
     * itself.
     */
    public interface MediaClickListener {
        void onGoSystemAlbumClick(LocalMedia media);

        void onPictureItemClick(boolean isSupported, ArrayList<LocalMedia> mediaList, int position, View view);
    }

    /**
     * Both queries run on every bind of a real item; getSelectedIndex returns a negative value for
     * unselected media and otherwise a 0-based order.
     */
    public interface MediaSelectListener {
        void onSelectChange(boolean isSupported, LocalMedia media);

        List<LocalMedia> getSelectedMediaDataList();

        int getSelectedIndex(LocalMedia currentMedia);
    }
}
