/*
 * Builds the bottom-bar panels the editor shows for stickers, music, subtitles and cropping. The
 * list bars share one pattern: a CommonBottomBar sized from the sticker_bar_height dimension, with
 * its list shown and its cancel and subtitle areas hidden, and an adapter filled from a manager
 * singleton's current list. When that manager reports its request unfinished, a request is started
 * with arguments 0 and 100, and its observer refreshes the adapter. The subtitle bar instead shows
 * a text field with a live character count and forwards the trimmed text to the caller's listener.
 */
package com.jd.videoeditor.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.videoeditor.media.VideoInfo;
import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.adapter.MusicInfoAdapter;
import com.jd.videoeditor.ui.adapter.StringAdapter;
import com.jd.videoeditor.ui.adapter.manager.MusicManager;
import com.jd.videoeditor.ui.adapter.manager.StickerManager;
import com.jd.videoeditor.ui.widget.CommonBottomBar;
import com.jd.videoeditor.ui.widget.VideoClipBottomBar;

import java.util.Observable;
import java.util.Observer;

public class BottomBarUtils {

    /**
     * The position marks the preselected row, and taps go to clickListener through the bar.
     */
    public static CommonBottomBar createStickerBar(Context context, OnItemClickListener clickListener, int position) {
        final CommonBottomBar stickerBottomBar = new CommonBottomBar(context);
        stickerBottomBar.setTitle("贴纸");
        stickerBottomBar.setHeight(context.getResources().getDimension(R.dimen.sticker_bar_height));
        stickerBottomBar.findViewById(R.id.list).setVisibility(View.VISIBLE);
        stickerBottomBar.findViewById(R.id.cancel_view).setVisibility(View.GONE);
        stickerBottomBar.findViewById(R.id.subtitle_rl).setVisibility(View.GONE);
        // The sticker bar passes 0 here and the music bar passes 1.
        StringAdapter adapter = new StringAdapter().setHideElement(0);
        // The adapter keeps the list it is given now, and the observer below only calls
        // notifyDataSetChanged, so new data shows up only if it lands in that same list.
        adapter.setList(StickerManager.getInstance(context).getList());
        adapter.setSelectedPosition(position);
        stickerBottomBar.setMenuAdapter(adapter, clickListener);
        // If the request has already finished, the cached list is shown as it is and no request is
        // made.
        if (!StickerManager.getInstance(context).isRequestFinish()) {
            StickerManager.getInstance(context).requestStickerData(0, 100, new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        return stickerBottomBar;
    }

    /**
     * The caller's listener gets the trimmed text on every edit.
     */
    public static CommonBottomBar createSubtitleBar(final Context context, OnSubtitleListener listener) {
        final CommonBottomBar stickerBottomBar = new CommonBottomBar(context);
        stickerBottomBar.setTitle("字幕");
        stickerBottomBar.setHeight(context.getResources().getDimension(R.dimen.sticker_bar_height));
        stickerBottomBar.findViewById(R.id.list).setVisibility(View.GONE);
        stickerBottomBar.findViewById(R.id.subtitle_rl).setVisibility(View.VISIBLE);
        final TextView tips = (TextView) stickerBottomBar.findViewById(R.id.text_num_tips);
        // The starting count of 10 matches maxSize below, so change the two together.
        tips.setText(String.format(context.getResources().getString(R.string.text_num_tips), "10"));
        EditText editText = (EditText) stickerBottomBar.findViewById(R.id.subtitle_et);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            @SuppressLint("ResourceType")
            public void afterTextChanged(Editable editable) {
                // The listener gets the trimmed text, while the count below uses the untrimmed
                // length. For example, "  ab " sends "ab" but leaves 10 - 5 = 5.
                String keyword = editable.toString().trim();
                final int maxSize = 10;
                String content = editable.toString();
                // Nothing here clamps this value, so 12 typed characters give -2.
                int remain = maxSize - content.length();
                tips.setText(String.format(context.getResources().getString(R.string.text_num_tips), remain + ""));
                // Uses the listener passed when this bar was built. It must be non-null by the
                // first edit.
                listener.textChanged(keyword);
            }
        });
        return stickerBottomBar;
    }

    /**
     * No manager or adapter is used here: the crop bar just receives the video info along with
     * View.GONE as its second argument.
     */
    public static VideoClipBottomBar createVideoClipBar(Context context, VideoInfo videoInfo) {
        VideoClipBottomBar videoClipBottomBar = new VideoClipBottomBar(context);
        videoClipBottomBar.setTitle("裁剪");
        videoClipBottomBar.setHeight(context.getResources().getDimension(R.dimen.sticker_bar_height));
        videoClipBottomBar.setVideoInfo(videoInfo, View.GONE);
        return videoClipBottomBar;
    }

    public static CommonBottomBar createMusicBar(Context context, OnItemClickListener clickListener, int position) {
        final CommonBottomBar musicBottomBar = new CommonBottomBar(context);
        musicBottomBar.setTitle("音乐");
        musicBottomBar.setHeight(context.getResources().getDimension(R.dimen.sticker_bar_height));
        musicBottomBar.findViewById(R.id.list).setVisibility(View.VISIBLE);
        musicBottomBar.findViewById(R.id.cancel_view).setVisibility(View.GONE);
        musicBottomBar.findViewById(R.id.subtitle_rl).setVisibility(View.GONE);
        // The same list setup as the sticker bar, but fed from MusicManager.
        StringAdapter adapter = new StringAdapter().setHideElement(1);
        adapter.setList(MusicManager.getInstance(context).getList());
        adapter.setSelectedPosition(position);
        musicBottomBar.setMenuAdapter(adapter, clickListener);
        if (!MusicManager.getInstance(context).isRequestFinish()) {
            MusicManager.getInstance(context).requestMusicData(0, 100, new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        return musicBottomBar;
    }


    /**
     * The path is passed to setSelectMusicName, so the preselected entry is matched by that value,
     * not by a row index.
     */
    public static CommonBottomBar createMusicBarInfo(Context context, MusicInfoAdapter.OnMusicInfoSelectedListener clickListener, String path) {
        final CommonBottomBar musicBottomBar = new CommonBottomBar(context);
        musicBottomBar.setTitle("音乐");
        musicBottomBar.setHeight(context.getResources().getDimension(R.dimen.sticker_bar_height));
        musicBottomBar.findViewById(R.id.list).setVisibility(View.VISIBLE);
        musicBottomBar.findViewById(R.id.cancel_view).setVisibility(View.GONE);
        musicBottomBar.findViewById(R.id.subtitle_rl).setVisibility(View.GONE);

        MusicInfoAdapter adapter = new MusicInfoAdapter(context);
        adapter.setMusicInfos(MusicManager.getInstance(context).getList());
        adapter.setSelectMusicName(path);
        musicBottomBar.setMusicInfoAdapter(adapter, clickListener);
        // Even after the request has finished, this bar refreshes the manager's download cache
        // before redrawing, which the plain music bar does not do.
        if (!MusicManager.getInstance(context).isRequestFinish()) {
            MusicManager.getInstance(context).requestMusicData(0, 100, new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // The cache refresh runs before the notify so the redrawn rows reflect the refreshed
            // state.
            MusicManager.getInstance(context).refreshMusicDownLoadCache();
            adapter.notifyDataSetChanged();
        }
        return musicBottomBar;
    }

    /**
     * It is called from afterTextChanged on every change, and gets an empty string once the field
     * is cleared or holds only spaces.
     */
    public interface OnSubtitleListener {
        void textChanged(String content);
    }

}
