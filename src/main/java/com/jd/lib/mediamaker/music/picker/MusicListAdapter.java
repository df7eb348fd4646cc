/*
 * A RecyclerView adapter for one music group in which tapping a row selects it and either plays it
 * or first downloads it. A row whose file is already on disk is marked as playing and reported to
 * OnMusicSelectedListener straight away. Otherwise FileDownloadDispatcher fetches the file, and
 * DownloadListener records per-row progress in downloadStates and repaints the row on the
 * activity's UI thread. When the download finishes while that row is still selected, the row
 * becomes the playing one and the listener is notified. A row whose music id is null is an "empty
 * music" choice that is reported without any download. release frees the dispatcher when the
 * screen is done with it.
 */
package com.jd.lib.mediamaker.music.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.arvrlib.download.DownloadItem;
import com.jd.lib.arvrlib.download.FileDownloadDispatcher;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.video.model.MusicInfo;
import com.jd.lib.mediamaker.editer.video.view.ProgressCircle;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

    private Context context;
    private List<MusicInfo> musicList;
    /**
     * Index of the highlighted row, or -1 when none is highlighted.
     */
    private int selectedPosition;
    /**
     * Index of the row whose local file was last reported for playing, or -1 when none; download
     * failures fall back to this row.
     */
    private int playingPosition;
    private OnMusicSelectedListener musicSelectedListener;

    private FileDownloadDispatcher downloadDispatcher;
    /**
     * Keyed by row index, not by music id; setMusicList does not clear it, and only
     * updateSelection(-1) does.
     */
    private ConcurrentHashMap<Integer, DownloadState> downloadStates;

    public MusicListAdapter(Context context) {
        musicList = new ArrayList<>();
        selectedPosition = -1;
        playingPosition = -1;
        this.context = context;
        downloadDispatcher = FileDownloadDispatcher.createInstance();
        downloadDispatcher.registerDownloadListener(this, new DownloadListener());
        downloadStates = new ConcurrentHashMap<>();
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    private void notifySelected(int position) {
        if (musicSelectedListener != null) {
            musicSelectedListener.onMusicSelected(position);
        }
    }

    /**
     * Moves the highlight and redraws every row; -1 also resets playingPosition and forgets all
     * download progress.
     */
    public void updateSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (selectedPosition == -1) playingPosition = selectedPosition;
        notifyDataSetChanged();
        if (selectedPosition == -1) downloadStates.clear();
    }

    public void setMusicSelectedListener(OnMusicSelectedListener musicSelectedListener) {
        this.musicSelectedListener = musicSelectedListener;
    }

    /**
     * Does not notify the view, so the caller must trigger a refresh, for example through
     * updateSelection.
     */
    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_music_item, parent, false);
        return new MusicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, final int position) {
        // Uses the holder's current adapter position, which the click listener below also
        // captures, and skips rows past the end of the list.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition >= getItemCount()) return;

        holder.infoLayout.setBackgroundResource(adapterPosition == selectedPosition ?
                R.drawable.mm_music_b : android.R.color.transparent);

        MusicInfo musicInfo = musicList.get(adapterPosition);

        // A null id marks the "empty music" row, so the tag, download, progress and play icons are
        // all hidden.
        if (musicInfo.mMusicId == null) {
            // 空音乐
            holder.tagText.setVisibility(View.INVISIBLE);
            holder.downloadIcon.setVisibility(View.INVISIBLE);
            holder.progressCircle.setVisibility(View.INVISIBLE);
            holder.playStatusIcon.setVisibility(View.GONE);
        } else {
            //获得音乐路径
            String filePath = FileUtils.getMusicFilePath(musicInfo.mMusicId);
            // A file on disk takes priority, and the download state map is consulted only when the
            // file is missing.
            if (FileUtils.isFileExist(filePath)) {
                // 本地音乐已下载
                holder.nameText.setSelected(adapterPosition == selectedPosition);
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                holder.progressCircle.setVisibility(View.INVISIBLE);
            } else {
                // 本地音乐未下载
                DownloadState downloading = getDownloadState(adapterPosition);
                if (downloading.status == DownloadState.DOWNLOADING) {
                    // 下载中
                    holder.nameText.setSelected(false);
                    holder.downloadIcon.setVisibility(View.INVISIBLE);
                    holder.progressCircle.setVisibility(View.VISIBLE);
                    // Progress is a percentage from 0 to 100, filled in by onDownloading.
                    holder.progressCircle.setProgress(downloading.progress, 100);
                } else if (downloading.status == DownloadState.DOWNLOADED) {
                    // 下载完成
                    holder.nameText.setSelected(adapterPosition == selectedPosition);
                    holder.downloadIcon.setVisibility(View.INVISIBLE);
                    holder.progressCircle.setVisibility(View.INVISIBLE);
                } else {
                    // 未开始下载
                    holder.nameText.setSelected(false);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.progressCircle.setVisibility(View.INVISIBLE);
                }
            }

            holder.tagText.setText(musicInfo.mMood);
            // A selected row that is still downloading gets a visible play icon with a transparent
            // image, because the animation branch below also requires the file to exist.
            holder.playStatusIcon.setVisibility(adapterPosition == selectedPosition ? View.VISIBLE : View.GONE);
            if (selectedPosition == adapterPosition && FileUtils.isFileExist(filePath)) {
                holder.tagText.setVisibility(View.GONE);
                holder.playStatusIcon.setImageResource(R.drawable.mm_music_player);

                Drawable drawable = holder.playStatusIcon.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            } else {
                holder.tagText.setVisibility(View.VISIBLE);

                Drawable drawable = holder.playStatusIcon.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                holder.playStatusIcon.setImageResource(R.color.transparent);
            }
        }

        holder.nameText.setText(musicInfo.mMusicName);
        AmImage.displayImage(musicInfo.mMusicImage, holder.coverImage, R.drawable.mm_default_gray);

        //音频列表点击事件
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 取消上一个选择
                if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
                    notifyItemChanged(selectedPosition, false);
                }

                if (selectedPosition == adapterPosition) {
                    selectedPosition = -1;
                    playingPosition = -1;
                } else {
                    selectedPosition = adapterPosition;
                }

                if (selectedPosition < 0) {
                    // On deselection the listener receives -1.
                    notifySelected(selectedPosition);
                    notifyItemChanged(adapterPosition, false);
                    return;
                }

                if (selectedPosition >= getItemCount()) return;

                notifyItemChanged(selectedPosition, false);

                MusicInfo musicInfo = musicList.get(selectedPosition);

                // 空音乐
                if (musicInfo.mMusicId == null) {
                    notifySelected(selectedPosition);
                    return;
                }

                // A local file plays at once; otherwise the listener waits for onDownloaded, which
                // notifies it only if this row is still selected.
                if (FileUtils.isFileExist(FileUtils.getMusicFilePath(musicInfo.mMusicId))) {
                    playingPosition = selectedPosition;
                    notifySelected(selectedPosition);
                } else { // 本地音乐尚未下载，尝试下载
                    startDownload(musicInfo);
                }
            }
        });
    }

    /**
     * 查找下载项对应的音乐在列表中的位置，找不到时返回 -2
     *
     * @return position 下载音乐在列表中的位置
     */
    private int findPosition(DownloadItem item) {
        int position;
        int length = musicList.size();
        // Returns the first row whose non-empty id equals the download id; e.g. for rows [empty,
        // A, B] and item B the result is 2.
        for (position = 0; position < length; position++) {
            if (musicList.get(position) != null) {
                String downloadId = musicList.get(position).mMusicId;
                if (!TextUtils.isEmpty(downloadId) && downloadId.equals(item.getId()))
                    break;
            }
        }
        if (position == length) position = -2;//没找到对应音乐
        return position;
    }

    private void startDownload(MusicInfo musicInfo) {
        // Skips the request when the dispatcher is already fetching this id, so repeated taps do
        // not queue duplicates.
        if (!downloadDispatcher.isDownloading(musicInfo.mMusicId)) {
            //音频路径
            String localPath = FileUtils.getMusicFilePath(musicInfo.mMusicId);
            // The download id is the music id, which findPosition later matches back to a row.
            DownloadItem item = new DownloadItem(musicInfo.mMusicId, musicInfo.mMusicUrl, localPath);
            downloadDispatcher.addToDownload(item);
        }
    }

    private DownloadState getDownloadState(int position) {
        // A missing entry yields a blank state with status 0, which onBindViewHolder treats like
        // DOWNLOAD_CANCELED and shows with the download icon.
        return downloadStates.get(position) == null ? new DownloadState() : downloadStates.get(position);
    }


    /**
     * 下载音频事件
     */
    private class DownloadListener implements FileDownloadDispatcher.OnDownloadDispatcherListener {
        @Override
        public void onStart(DownloadItem item) {

        }

        @Override
        public void onDownloading(DownloadItem item, final long contentLength, long downloadedLength) {
            final int position = findPosition(item);
            DownloadState downloading = downloadStates.get(new Integer(position));
            // A new or non-downloading state starts fresh with the reported content length as the
            // total; e.g. 300 of 1200 gives 25.
            if (downloading == null || downloading.status != DownloadState.DOWNLOADING) {
                int progress = (int) (100 * downloadedLength / contentLength);
                downloading = new DownloadState(DownloadState.DOWNLOADING, progress, (int) contentLength);
            } else {
                // Later calls use the stored total, and the row is repainted only when the whole
                // percentage rises; e.g. with a total of 1200, going from 300 to 310 still gives
                // 25, so the method returns early.
                int progress = (int) (100 * downloadedLength / downloading.totalSize);
                if (progress <= downloading.progress) return;

                downloading.progress = progress;
            }
            // Unlike the other callbacks, the state is stored directly on the calling thread and
            // only the repaint is posted to the UI thread.
            downloadStates.put(position, downloading);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position, false);
                }
            });

        }

        @Override
        public void onStop(DownloadItem item) {
            final int position = findPosition(item);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A cancelled download is shown like one that never started, with the download
                    // icon.
                    downloadStates.put(position, new DownloadState(DownloadState.DOWNLOAD_CANCELED, 0, 0));
                    notifyItemChanged(position, false);
                }
            });

        }

        @Override
        public void onFailed(DownloadItem item, final String error) {
            final int position = findPosition(item);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadStates.remove(new Integer(position));
                    // Moves the highlight back to the last played row; if nothing was playing this
                    // is -1, which also clears every download state.
                    updateSelection(playingPosition);

                    if (context != null) {
                        if (TextUtils.isEmpty(error)) {
                            ToastUtil.showCenterToast(context, context.getString(R.string.mm_get_music_list_failed));
                        } else {
                            // An error text containing "404" picks a separate message; any other
                            // error shows the generic failure text.
                            ToastUtil.showCenterToast(context, context.getString(error.contains("404") ? R.string.mm_get_music_list_failed_404 : R.string.mm_get_music_list_failed));
                        }
                    }
                }
            });

        }

        @Override
        public void onDownloaded(DownloadItem item) {
            final int position = findPosition(item);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadStates.put(position, new DownloadState(DownloadState.DOWNLOADED, 0, 0));
                    notifyItemChanged(position, false);
                    // Playback starts automatically only if the finished row is still the selected
                    // one.
                    if (position == selectedPosition) {
                        playingPosition = selectedPosition;
                        notifySelected(selectedPosition);
                    }
                }
            });
        }
    }

    /**
     * Status 0 from the no-argument constructor means no download is known; progress is a
     * percentage, and totalSize is the content length reported by the dispatcher, cast to int.
     */
    static class DownloadState {

        public static final int DOWNLOADING = 1;
        public static final int DOWNLOADED = 2;
        public static final int DOWNLOAD_CANCELED = 3;
        public int status;
        public int progress;
        public int totalSize;

        public DownloadState() {
        }

        public DownloadState(int status, int progress, int totalSize) {
            this.status = status;
            this.progress = progress;
            this.totalSize = totalSize;
        }
    }

    /**
     * The runnable runs only on a live Activity context; with any other context, or once the
     * activity is finishing, it is dropped, so rows are not repainted and onDownloaded does not
     * notify the listener.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    public void release() {
        // The null check makes a second call do nothing.
        if (downloadDispatcher != null) {
            downloadDispatcher.release();
            downloadDispatcher = null;
        }
    }

    public interface OnMusicSelectedListener {
        /**
         * Receives the selected row index, or -1 when the selection was cleared.
         */
        void onMusicSelected(int position);
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView coverImage;//列表头像
        RelativeLayout infoLayout;//音乐信息布局
        ImageView playStatusIcon;//音频点击状态下显示正在播放的图标
        ImageView downloadIcon;//下载图标
        TextView nameText;//歌曲名
        TextView tagText;//标签
        ProgressCircle progressCircle;

        MusicViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.sd_music_image);
            infoLayout = itemView.findViewById(R.id.rl_music_info);
            progressCircle = itemView.findViewById(R.id.progress_circle);
            nameText = itemView.findViewById(R.id.tv_music_name);
            playStatusIcon = itemView.findViewById(R.id.tv_play_status);
            tagText = itemView.findViewById(R.id.tv_music_tag);
            downloadIcon = itemView.findViewById(R.id.iv_music_download);
        }
    }

}
