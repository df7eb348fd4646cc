/*
 * Runs on MediaAdapter's executor to read a video's duration from its file path. It marks the
 * media as checked so later binds stop queuing it. When the duration is positive, it posts an
 * ItemChangeNotifier through the duration view to refresh the row at the saved position.
 */
package com.jd.lib.mediamaker.picker.adapter;

import com.jd.lib.mediamaker.media.util.MediaTimeUtils;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;

/**@Description 设置设备的视频时长
 */
public class DurationLoader implements Runnable{

    public final LocalMedia media;
    public final MediaAdapter.MediaViewHolder holder;
    public final int position;
    public final MediaAdapter adapter;

    public DurationLoader(MediaAdapter adapter, LocalMedia media, MediaAdapter.MediaViewHolder holder, int position) {
        this.adapter = adapter;
        this.media = media;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        long duration = MediaTimeUtils.getVideoDuration(media.getPath());
        // Set even when no duration is found, so a file whose duration reads as zero or less is
        // not queued again on every bind.
        media.setCheckedDuration(true);
        if (duration > 0) {
            media.setDuration(duration);
            if (holder != null && holder.durationText != null) {
                ItemChangeNotifier notifier = new ItemChangeNotifier(this);
                // Posting through a view runs the notifier on the UI thread, where RecyclerView
                // change notifications must be made.
                holder.durationText.post(notifier);
            }
        }
    }
}
