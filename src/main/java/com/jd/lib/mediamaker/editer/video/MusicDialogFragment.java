/*
 * Shows a bottom-anchored dialog for choosing background music from grouped lists, clearing it,
 * and setting video and music volume on two 0–100 seek bars. A caller configures the fields
 * through newInstance and the listener setter before showing it. onCreate seeds one placeholder
 * group so the views can bind at once. loadMusicList later delivers real groups through
 * onCompleted, and updateMusicSelected then finds the preset group and music again by mGroupId and
 * mMusicId. User actions are reported through OnSoundListener, and a picked track is also passed
 * to the history manager.
 */
package com.jd.lib.mediamaker.editer.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.music.picker.MusicListAdapter;
import com.jd.lib.mediamaker.music.picker.MusicHistoryManager;
import com.jd.lib.mediamaker.music.picker.MusicTitleAdapter;
import com.jd.lib.mediamaker.editer.video.model.MusicInfo;
import com.jd.lib.mediamaker.editer.video.model.MusicRecord;
import com.jd.lib.mediamaker.editer.video.view.LinearLayoutManagerWrap;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;

/**
 * 音乐及视频声音选择的弹窗
 */
public class MusicDialogFragment extends DialogFragment implements MusicHistoryManager.HistoryCallback {
    public RecyclerView mRcvMusic;
    public MusicListAdapter mMusicInfoAdapter;
    public MusicTitleAdapter mMusicTitleAdapter;
    public ImageView mIvClearMusic;

    public Context mContext;
    // 音乐列表记录，默认只有一个热门音乐分组
    public ArrayList<MusicRecord> mMusicRecords = new ArrayList<>();
    /**
     * Index into mMusicRecords of the group whose music is listed; set by title taps and reset by
     * updateMusicSelected.
     */
    public int mTitleIndex = 0;

    public MusicHistoryManager mMusicPresenter;

    public boolean isVideoSuportAudio = false;
    public float mVideoVolume = 1.0f;
    public boolean isAdjustMusicVolume = false; // 未调整过且音乐音量为0时，选择音乐默认使用0.5的音量
    /**
     * Volumes are on a 0–1 scale, and each seek bar shows volume times 100.
     */
    public float mMusicVolume = 0.0f;
    public TextView mTvVideoSoundV;
    public TextView mTvMusicSoundV;
    public SeekBar mSbVideoSoundV;
    public SeekBar mSbMusicSoundV;
    /**
     * Both null and the literal string "null" count as no music selected when the view is built.
     */
    public String mMusicId;
    public String mGroupId;

    public OnSoundListener mOnSoundListener;

    /**
     * 弹窗回调接口
     */
    public interface OnSoundListener {
        /**
         * 音频选择回调
         *
         * @param groupId
         * @param musicInfo
         * @param musicPath
         * @param videoVolume
         * @param musicVolume
         */
        void onMusicSelected(String groupId, MusicInfo musicInfo, String musicPath, float videoVolume, float musicVolume);

        /**
         * 音频清除回调
         */
        void onMusicCleared();

        /**
         * 声音变化回调
         *
         * @param videoVolume
         * @param musicVolume
         */
        void onVolumeChanged(float videoVolume, float musicVolume);

        /**
         * 确认，销毁弹窗
         */
        void onConfirm();

    }


    public MusicDialogFragment() {
        // Passes this fragment as the callback, so the manager reports back through onCompleted
        // and showToastInCenterNoImage.
        mMusicPresenter = new MusicHistoryManager(this);

    }

    /**
     * Values are written straight into fields rather than into an arguments Bundle, so they hold
     * only for this instance. A system-recreated instance has them and the listener lost, so it
     * dismisses itself.
     */
    public static MusicDialogFragment newInstance(boolean supportAudio, String groupId, String musicId, float videoVolume, float musicVolume, boolean adjustMusicVolume) {
        MusicDialogFragment fragment = new MusicDialogFragment();
        fragment.setVideoSuportAudio(supportAudio);
        fragment.setGroupId(groupId);
        fragment.setMusicId(musicId);
        fragment.setVideoVolume(videoVolume);
        fragment.setMusicVolume(musicVolume);
        fragment.setAdjustMusicVolume(adjustMusicVolume);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        mContext = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Must run before onViewCreated, which reads mMusicRecords.get(mTitleIndex); with an empty
        // list that call would throw.
        initDefaultData();
        if (mOnSoundListener == null && savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.dialog_botton_anim;
            // Assignment replaces every existing window flag with FLAG_NOT_FOCUSABLE rather than
            // adding it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(params);
        }
        return inflater.inflate(R.layout.layout_music_view, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Sets the size once the dialog window is shown: full screen width, with the height
            // wrapping the layout.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //音乐列表
        mRcvMusic = view.findViewById(R.id.rv_music);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWrap(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRcvMusic.setLayoutManager(linearLayoutManager);
        mMusicInfoAdapter = new MusicListAdapter(mContext);
        mMusicInfoAdapter.setMusicSelectedListener(new MusicListAdapter.OnMusicSelectedListener() {
            @Override
            public void onMusicSelected(int position) {
                selectMusic(position);
            }
        });

        // On first display this is the empty placeholder group from initDefaultData.
        mMusicInfoAdapter.setMusicList(mMusicRecords.get(mTitleIndex).mMusicInfos);
        mRcvMusic.setAdapter(mMusicInfoAdapter);
        view.findViewById(R.id.mTvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener hears onConfirm.
                dismissAllowingStateLoss();
                if (mOnSoundListener != null)
                    mOnSoundListener.onConfirm();
            }
        });
        //屏蔽音乐
        mIvClearMusic = view.findViewById(R.id.iv_clear_music);
        mIvClearMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the music id is cleared; mGroupId and mMusicVolume stay, so a later pick
                // keeps the previous music volume.
                mMusicId = null;
                if (mMusicInfoAdapter != null) {
                    mMusicInfoAdapter.updateSelection(-1);
                }
                mSbMusicSoundV.setEnabled(false);
                mTvMusicSoundV.setAlpha(0.6f);
                if (mOnSoundListener != null)
                    mOnSoundListener.onMusicCleared();
            }
        });
        //音乐来源列表
        RecyclerView rcvTitle = view.findViewById(R.id.rv_music_title);
        LinearLayoutManager titleLayoutManager = new LinearLayoutManagerWrap(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvTitle.setLayoutManager(titleLayoutManager);
        mMusicTitleAdapter = new MusicTitleAdapter(mContext);
        mMusicTitleAdapter.setTitleSelectedListener(new MusicTitleAdapter.OnTitleSelectedListener() {

            @Override
            public void onTitleSelected(int position) {
                mTitleIndex = position;
                mGroupId = mMusicRecords.get(mTitleIndex).mGroupId;
                // Picking the local history title asks the manager to refresh that group.
                // Selection is then recomputed against the newly set mGroupId.
                if ("mm_music_local_history".equals(mGroupId)) {
                    mMusicPresenter.refreshMusicInfos();
                }
                updateMusicSelected();
            }
        });
        mMusicTitleAdapter.setTitles(mMusicRecords);
        rcvTitle.setAdapter(mMusicTitleAdapter);

        //原音声音
        mTvVideoSoundV = view.findViewById(R.id.tv_sound_v);
        mTvVideoSoundV.setAlpha(isVideoSuportAudio ? 1.0f : 0.6f);
        mSbVideoSoundV = view.findViewById(R.id.mVideoSound_v);
        mSbVideoSoundV.setMax(100);
        // Maps the 0–1 volume to progress, for example 0.75 → 75. It is set before the listener is
        // attached, so opening the dialog reports nothing.
        mSbVideoSoundV.setProgress((int) (mVideoVolume / 1.0f * 100));
        mSbVideoSoundV.setEnabled(isVideoSuportAudio);
        mSbVideoSoundV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made from code also land here (fromUser false). The other
                // volume is read from its bar, not from its field.
                mVideoVolume = progress / 100f;
                if (mOnSoundListener != null)
                    mOnSoundListener.onVolumeChanged(mVideoVolume, mSbMusicSoundV.getProgress() / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //选中的音乐声音
        boolean musicSelected = !TextUtils.isEmpty(mMusicId) && (!"null".equals(mMusicId));
        mTvMusicSoundV = view.findViewById(R.id.tv_music_v);
        mTvMusicSoundV.setAlpha(musicSelected ? 1.0f : 0.6f);
        mSbMusicSoundV = view.findViewById(R.id.mMusicSound_v);
        mSbMusicSoundV.setMax(100);
        mSbMusicSoundV.setEnabled(musicSelected);
        mSbMusicSoundV.setProgress((int) (mMusicVolume / 1.0f * 100));
        mSbMusicSoundV.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mMusicVolume = progress / 100f;
                if (mOnSoundListener != null)
                    mOnSoundListener.onVolumeChanged(mSbVideoSoundV.getProgress() / 100f, mMusicVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //加载音乐列表
        mMusicPresenter.loadMusicList();

    }

    @Override
    public void onCompleted(final ArrayList<MusicRecord> musicRecords) {
        // Results may arrive off the main thread. They are marshalled to it and dropped if the
        // activity is gone or finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMusicRecords = musicRecords;
                updateMusicSelected();
            }
        });
    }

    private void runOnUiThread(Runnable run) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(run);
        }
    }

    /**
     * 选中的音乐项及其所属的标题
     */
    private void updateMusicSelected() {
        // Defaults are the first group and no highlighted music. They stay that way when mGroupId
        // is empty.
        int groupIndex = 0, selectedMusicIndex = -1;
        if (!TextUtils.isEmpty(mGroupId)) {
            //寻找选中项所在的标题
            for (int i = 0; i < mMusicRecords.size(); i++) {
                if (mGroupId.equals(mMusicRecords.get(i).mGroupId)) {
                    groupIndex = i;
                    break;
                }
            }
            //从该标题下寻找选中的音乐
            ArrayList<MusicInfo> mMusicInfos = mMusicRecords.get(groupIndex).mMusicInfos;
            if (mMusicInfos != null && !TextUtils.isEmpty(mMusicId)) {
                for (int idx = 0; idx < mMusicInfos.size(); idx++) {
                    if (mMusicId.equals(mMusicInfos.get(idx).mMusicId)) {
                        selectedMusicIndex = idx;
                        break;
                    }
                }
            }
        }

        mTitleIndex = groupIndex;
        // The title list is rebound on every call, because mMusicRecords may have been replaced by
        // onCompleted.
        mMusicTitleAdapter.setTitles(mMusicRecords);
        mMusicTitleAdapter.setSelectedPosition(groupIndex);
        mMusicTitleAdapter.notifyDataSetChanged();

        mMusicInfoAdapter.setMusicList(mMusicRecords.get(groupIndex).mMusicInfos);
        mMusicInfoAdapter.updateSelection(selectedMusicIndex);
        mMusicInfoAdapter.notifyDataSetChanged();

        mRcvMusic.scrollToPosition(selectedMusicIndex);

    }

    private void initDefaultData() {
        MusicRecord record = new MusicRecord();
        // The placeholder group gets only a name and an empty list, with no group id.
        record.mGroupName = getString(R.string.mm_music_hot);
        record.mMusicInfos = new ArrayList<>();
        mMusicRecords.add(record);

    }


    /**
     * 选择音乐,如果用户未调整过音量且音乐音量为0，则默认音量为0.5
     *
     * @param position
     */
    private void selectMusic(int position) {
        // Guards against a stale title index after the records were replaced by a shorter list.
        if (mTitleIndex >= mMusicRecords.size()) {
            return;
        }

        // A negative position behaves like the clear button: the id is reset, the music bar
        // disabled and onMusicCleared sent.
        if (position < 0) {
            mMusicId = null;
            mSbMusicSoundV.setEnabled(false);
            mTvMusicSoundV.setAlpha(0.6f);
            if (mOnSoundListener != null)
                mOnSoundListener.onMusicCleared();
            return;
        }

        ArrayList<MusicInfo> mMusicInfos = mMusicRecords.get(mTitleIndex).mMusicInfos;
        if (mMusicInfos == null || position >= mMusicInfos.size()) {
            return;
        }

        MusicInfo musicInfo = mMusicRecords.get(mTitleIndex).mMusicInfos.get(position);
        //音乐文件已存在时才选中
        String musicPath = FileUtils.getMusicFilePath(musicInfo.mMusicId);
        // A tap on a track whose file is not on disk is ignored here and selects nothing.
        if (FileUtils.isFileExist(musicPath)) {
            mMusicId = musicInfo.mMusicId;
            //未手动调整过音量时，默认音量0.5
            if (!isAdjustMusicVolume && mMusicVolume <= 0) {
                isAdjustMusicVolume = true;
                mMusicVolume = 0.5f;
                // This setProgress triggers the music bar listener, so onVolumeChanged fires
                // before onMusicSelected.
                mSbMusicSoundV.setProgress((int) 50.0f);
            }
            mSbMusicSoundV.setEnabled(true);
            mTvMusicSoundV.setAlpha(1.0f);
            if (mOnSoundListener != null)
                mOnSoundListener.onMusicSelected(mMusicRecords.get(mTitleIndex).mGroupId, musicInfo, musicPath, mVideoVolume, mMusicVolume);
            // The second argument tells the manager whether the track was picked from the local
            // history group.
            mMusicPresenter.addToHistory(musicInfo, "mm_music_local_history".equals(mMusicRecords.get(mTitleIndex).mGroupId));
        }
    }

    /**
     * Each instance needs this set before showing. onCreate dismisses a restored instance that
     * lacks it.
     */
    public void setOnSouSounndListener(OnSoundListener onSoundListener) {
        mOnSoundListener = onSoundListener;
    }

    public void setMusicVolume(float volume) {
        mMusicVolume = volume;
    }

    public void setVideoSuportAudio(boolean videoSupportAudio) {
        isVideoSuportAudio = videoSupportAudio;
    }

    public void setVideoVolume(float volume) {
        mVideoVolume = volume;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMusicInfoAdapter != null) {
            mMusicInfoAdapter.release();
        }
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public void setMusicId(String musicId) {
        this.mMusicId = musicId;
    }

    @Override
    public void showToastInCenterNoImage(final int msgId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // msgId is a string resource id, resolved at run time on the UI thread.
                ToastUtil.showCenterToast(getActivity(), getString(msgId));
            }
        });

    }

    public void setAdjustMusicVolume(boolean adjustMusicVolume) {
        this.isAdjustMusicVolume = adjustMusicVolume;
    }
}
