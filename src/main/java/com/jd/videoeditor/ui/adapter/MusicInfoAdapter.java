/*
 * Lists music choices with their download state and reports each tap to an
 * OnMusicInfoSelectedListener according to that state. Row 0 is always treated as the no-music
 * choice. Other rows show a download tag or a progress bar; once downloaded, they show either
 * their name or, when selected, a config view. The selection is held in selectMusicName as the
 * chosen row's name plus ".mp3". Download progress arrives through MusicInfoEventBus: the adapter
 * registers on construction and release unregisters it, and each event updates the matching row's
 * progress and rebinds that row.
 */
package com.jd.videoeditor.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.adapter.manager.CommonRes;
import com.jd.videoeditor.ui.event.MusicInfoEventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicInfoAdapter extends RecyclerView.Adapter<MusicInfoAdapter.MusicInfoViewHolder> implements
        MusicInfoEventBus.IMusicInfoProgressReceiver {
    /**
     * Each entry's download progress is -1 when not downloaded, 0 to 99 while downloading and 100
     * when done.
     */
    private List<CommonRes<String>> musicInfos = new ArrayList<>();
    private OnMusicInfoSelectedListener listener;
    /**
     * null before any choice and "" after row 0 is chosen. Otherwise it is a name with ".mp3"
     * appended, for example "Song.mp3".
     */
    private String selectMusicName = null;
    private final String strNoMusic = "原音";
    private Drawable selectedDrawable;
    private Drawable normalDrawable;

    public MusicInfoAdapter(Context context) {
        selectedDrawable = context.getResources().getDrawable(R.drawable.music_selected_bg);
        normalDrawable = context.getResources().getDrawable(R.drawable.music_normal_bg);

        // Registration lasts until release is called, so owners should call release when this list
        // is discarded.
        MusicInfoEventBus.getDefault().register(this);
    }

    public void release() {
        MusicInfoEventBus.getDefault().unregister(this);
    }

    public void setMusicInfos(List<CommonRes<String>> musicInfos) {
        this.musicInfos = musicInfos;
        // The caller's list is kept, not copied. An empty list is changed in place to hold a
        // single no-music entry with id "-1". No rebind is requested here.
        if (musicInfos.isEmpty()) {
            CommonRes<String> _item = new CommonRes<>();
            _item.setName(strNoMusic);
            _item.setId("-1");
            this.musicInfos.add(0, _item);
        }
    }

    public void setSelectMusicName(String selectMusicName) {
        this.selectMusicName = selectMusicName;
    }

    @Override
    public MusicInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_info, parent, false);
        MusicInfoViewHolder vh = new MusicInfoViewHolder(root);
        return vh;
    }

    @Override
    public void onBindViewHolder(MusicInfoViewHolder holder, int position) {
        CommonRes<String> musicInfo = musicInfos.get(position);
        String musicName = musicInfo.getName();
        String musicUrl = musicInfo.getMusicUrl();
        holder.musicNameTv.setText(musicName);
        String musicFileName = musicName + ".mp3";
        // The tag joins the file name and the URL with a colon, for example Song.mp3, a colon,
        // then the URL.
        holder.itemView.setTag(musicFileName + ":" + musicUrl);
        int download_progress = musicInfo.getDownloadProgress();

        // Row 0 has no download state. It is highlighted while selectMusicName is null or empty,
        // that is, before any choice or after row 0 is chosen.
        if (position == 0) {
            holder.musicConfigView.setVisibility(View.GONE);
            holder.musicDownloadTagView.setVisibility(View.GONE);
            holder.musicDownloadProgressBar.setVisibility(View.GONE);
            holder.itemView.setBackground(TextUtils.isEmpty(selectMusicName) ? selectedDrawable : normalDrawable);
        } else {
            updateUi(holder, musicFileName, download_progress);
        }

        // Rows named strNoMusic always show their name. This undoes a GONE that updateUi may have
        // left on a recycled holder.
        if (TextUtils.equals(musicName, strNoMusic)) {
            holder.musicNameTv.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind, but it reads the holder's current adapter
        // position at click time.
        bindListener(holder);
    }

    // 通用处理
    private void updateUi(MusicInfoViewHolder holder, String musicName, int download_progress) {
        // musicName here already ends in ".mp3", matching the form kept in selectMusicName.
        holder.musicDownloadProgressBar.setProgress(download_progress);
        Log.d("MusicInfoAdapter", "musicName:" + musicName + ":" + selectMusicName + ":" + download_progress);
        // 下载结束
        if (download_progress == 100) {
            if (selectMusicName != null && selectMusicName.equals(musicName)) {
                // 如果选中某个音频，要隐藏音频名字
                holder.itemView.setBackground(selectedDrawable);
                holder.musicNameTv.setVisibility(View.GONE);
                holder.musicConfigView.setVisibility(View.VISIBLE);
                holder.musicDownloadTagView.setVisibility(View.GONE);
                holder.musicDownloadProgressBar.setVisibility(View.GONE);
            } else {
                holder.itemView.setBackground(normalDrawable);
                holder.musicNameTv.setVisibility(View.VISIBLE);
                holder.musicConfigView.setVisibility(View.GONE);
                holder.musicDownloadTagView.setVisibility(View.GONE);
                holder.musicDownloadProgressBar.setVisibility(View.GONE);
            }
        }
        // 未下载或正在下载
        else {
            holder.itemView.setBackground(normalDrawable);
            holder.musicNameTv.setVisibility(View.VISIBLE);
            holder.musicConfigView.setVisibility(View.GONE);
            // -1 shows the download tag; any other value that is not 100 shows the progress bar.
            if (download_progress == -1) {
                holder.musicDownloadTagView.setVisibility(View.VISIBLE);
                holder.musicDownloadProgressBar.setVisibility(View.GONE);
            } else {
                holder.musicDownloadTagView.setVisibility(View.GONE);
                holder.musicDownloadProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindListener(final MusicInfoViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(holder);
            }
        });
    }

    private void notifyListener(MusicInfoViewHolder holder) {
        // Read at click time so the right row is found even if items moved since binding. The
        // selection is recorded after the callback in every state, so tapping an undownloaded row
        // makes it the pending choice.
        int position = holder.getAdapterPosition();
        CommonRes<String> musicInfo = musicInfos.get(position);
        String musicName = musicInfo.getName();
        musicName = musicName + ".mp3";
        int download_progress = musicInfo.getDownloadProgress();

        // 原音选中
        if (position == 0) {
            if (listener != null) {
                listener.onMusicClear(this);
            }
        } else {
            // 还未下载
            if (download_progress == -1) {
                if (listener != null) {
                    listener.onMusicUnDownLoad(this, musicInfo);
                }
            }
            // 正在下载
            else if (download_progress >= 0 && download_progress < 100) {
                if (listener != null) {
                    listener.onMusicDownLoading(this, musicInfo);
                }
            } else if (download_progress == 100) {
                // 用户已经选择音频了，需要重新配置一下，同时能够切换音频
                if (selectMusicName != null && selectMusicName.equals(musicName)) {
                    if (listener != null) {
                        listener.onMusicConfig(this, musicInfo);
                    }
                }
                // 下载好了，但是之前用户没有选择
                else {
                    if (listener != null) {
                        listener.onMusicFinish(this, musicInfo);
                    }
                }
            }
        }
        // 记录当前选中的音频
        selectMusicName = position == 0 ? "" : musicName;
    }

    @Override
    public int getItemCount() {
        return musicInfos.size();
    }

    public void setListener(OnMusicInfoSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMusicProgressUpdate(MusicInfoEventBus.MusicInfoEvent event) {
        // event.name may carry the ".mp3" suffix or not; findMusicInfoIndex strips it before
        // matching.
        String key = event.name;
        int process = event.progress;
        int index = findMusicInfoIndex(key);
        if (index >= 0) {
            CommonRes<String> musicInfo = musicInfos.get(index);
            musicInfo.setDownloadProgress(process);
            notifyItemChanged(index);
            // key is compared unstripped, so the finish callback fires only when the event name
            // ends in ".mp3" as selectMusicName does. For example, an event for "Song.mp3" at 100
            // triggers it if Song was tapped while downloading.
            if (process == 100 && listener != null && key.equals(selectMusicName)) {
                listener.onMusicFinish(this, musicInfo);
            }
        }
    }

    private CommonRes<String> findMusicInfo(String key) {
        if (musicInfos != null && !musicInfos.isEmpty()) {
            Iterator<CommonRes<String>> iterator = musicInfos.iterator();
            while (iterator.hasNext()) {
                CommonRes<String> musicInfo = iterator.next();
                String name = musicInfo.getName() + ".mp3";
                if (name.equals(key)) {
                    return musicInfo;
                }
            }
        }
        return null;
    }

    private int findMusicInfoIndex(String key) {
        // Null or empty keys match nothing.
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        if (musicInfos != null && !musicInfos.isEmpty()) {
            // Only the last ".mp3" is removed, so "a.mp3.mp3" becomes "a.mp3". When names repeat,
            // the first matching row wins.
            int postfixIndex = key.lastIndexOf(".mp3");
            if (postfixIndex != -1) {
                key = key.substring(0, postfixIndex);
            }
            for (int i = 0; i < musicInfos.size(); i++) {
                CommonRes<String> musicInfo = musicInfos.get(i);
                String name = musicInfo.getName();
                if (key.equals(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public class MusicInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView musicNameTv;
        public View musicDownloadTagView;
        public View musicConfigView;
        public ProgressBar musicDownloadProgressBar;

        public MusicInfoViewHolder(View itemView) {
            super(itemView);
            musicNameTv = (TextView) itemView.findViewById(R.id.music_name_tv);
            musicDownloadTagView = itemView.findViewById(R.id.music_download_tag_view);
            musicConfigView = itemView.findViewById(R.id.music_config_iv);
            musicDownloadProgressBar = (ProgressBar) itemView.findViewById(R.id.music_download_progress_bar);
        }
    }

    /**
     * At most one of these is called per tap. Row 0 gives onMusicClear; other rows choose by
     * progress. At 100, a row that is already selected gives onMusicConfig and any other gives
     * onMusicFinish. onMusicFinish also fires when a selected row finishes downloading.
     */
    public interface OnMusicInfoSelectedListener {
        void onMusicClear(MusicInfoAdapter adapter);

        void onMusicUnDownLoad(MusicInfoAdapter adapter, CommonRes<String> music);

        void onMusicDownLoading(MusicInfoAdapter adapter, CommonRes<String> music);

        void onMusicFinish(MusicInfoAdapter adapter, CommonRes<String> music);

        void onMusicConfig(MusicInfoAdapter adapter, CommonRes<String> music);
    }
}
