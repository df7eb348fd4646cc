/*
 * Previews the picked video and lets the user set a filter, background music and volumes, a
 * trimmed range and a cover, then exports the result. onCreate reads an EditVideoParam from the
 * Intent, rejects bad or oversized input and loads the paths into VideoPreviewView. Each tool
 * button opens a dialog whose callbacks write shared fields (currentFilter, musicId, volumes,
 * clipStart/clipEnd, coverPath) and push them to the preview. The finish button checks storage
 * permission, then startExport hands clips, music and a computed encoder size to a
 * MediaMuxerRunnable whose ExportListener ends in returnResult.
 */
package com.jd.lib.mediamaker.editer.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.arvrlib.download.FileDownloaderQueue;
import com.jd.lib.mediamaker.JdmmBaseActivity;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.api.ApiCallback;
import com.jd.lib.mediamaker.api.MediaApi;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.editer.video.media.VideoInfo;
import com.jd.lib.mediamaker.editer.video.mediacodec.MediaMuxerRunnable;
import com.jd.lib.mediamaker.editer.video.mediacodec.data.MediaCodecInfo;
import com.jd.lib.mediamaker.editer.video.mediacodec.data.VideoCodecInfo;
import com.jd.lib.mediamaker.editer.video.model.MusicInfo;
import com.jd.lib.mediamaker.editer.video.view.RangeCutView;
import com.jd.lib.mediamaker.editer.video.view.VideoPreviewView;
import com.jd.lib.mediamaker.fade.FadeType;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.jack.permission.AmPermissionHelper;
import com.jd.lib.mediamaker.jack.utils.AmJDMtaUtil;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.media.util.MediaChecker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.player.VideoPlaylistPlayer;
import com.jd.lib.mediamaker.pub.JustDialog;
import com.jd.lib.mediamaker.pub.JustDialogUtils;
import com.jd.lib.mediamaker.pub.LoadingDialogFragment;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.filter.FilterDialogFragment;
import com.jd.lib.mediamaker.pub.filter.FilterPresenter;
import com.jd.lib.mediamaker.utils.FileUtils;
import com.jd.lib.mediamaker.util.LogUtil;

import common.ui.bar.status.util.StatusBarUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JdmmVideoEditActivity
        extends JdmmBaseActivity
        implements VideoPlaylistPlayer.PlaybackListener,
        FilterDialogFragment.Listener, RangeCutView.RangeChangeListener {

    private static final String TAG = "JdmmVideoEditActivity";
    public VideoPreviewView previewView;
    public TextView musicBarText;
    public SimpleDraweeView musicImageView;
    public SimpleDraweeView coverBarImage;
    public LoadingDialogFragment loadingDialog;
    public EditVideoParam editParam;
    public String coverPath;
    public CoverDialogFragment coverDialog;
    public ImageView coverImageView;
    /**
     * Marks the duration-limit check as pending. checkMaxDuration clears it on its first run, so
     * the clip prompt shows at most once. onCreate sets it false for recorded input, so that input
     * skips the check.
     */
    public boolean needDurationCheck = true;
    public ReBean currentFilter = null;
    public final FilterPresenter filterPresenter = new FilterPresenter();
    /**
     * Original-audio volume sent to the preview and the muxer. checkAudioSupport forces it to 0
     * when the audio is unusable, and any value below 1 makes isUnmodified return false.
     */
    public float videoVolume = 1f;
    public float bgmVolume = 0;
    /**
     * Set once a volume callback reports background music above 0, and never cleared here. It is
     * handed back to MusicDialogFragment each time the dialog opens.
     */
    public boolean bgmEnabled = false;
    /**
     * Result of checkAudioSupport. It stays true if that check throws before reaching a decision.
     */
    public boolean audioSupported = true;
    public String musicGroupId;
    public String musicId;
    /**
     * Set when a clip range is confirmed. It is exported as "1" or "0" in the cut info and in the
     * VideoIsEditCrop extra.
     */
    public boolean cropEdited = false;
    /**
     * Clip range snapshot taken when the clip dialog opens. Confirm overwrites it with the new
     * range, and cancel writes it back onto the current clip.
     */
    public long clipStart;
    public long clipEnd;
    /**
     * Stays false until the first onResume, so that first resume does not reset the freshly loaded
     * preview.
     */
    public boolean hasResumed;

    @SuppressLint("HandlerLeak")
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Routes taps by view id. The finish button reports whether the edit changed anything before
     * it starts the export.
     */
    public final OnClickLimitListener clickListener = new OnClickLimitListener() {

        @Override
        public void onClickLimit(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                showExitDialog();
            } else if (id == R.id.ll_filter) {
                showFilterDialog();
            } else if (id == R.id.ll_music) {
                showMusicDialog();
            } else if (id == R.id.ll_cut) {
                showClipDialog(false);
            } else if (id == R.id.ll_cover) {
                showCoverDialog();
            } else if (id == R.id.btn_finish) {
                // The report value is "0" when nothing was changed and "1" otherwise, with the
                // follow video id appended when present, e.g. "1_abc".
                if (isUnmodified()) {
                    String reportData = "0";
                    if (!TextUtils.isEmpty(editParam.followVideoId)) {
                        reportData = reportData + "_" + editParam.followVideoId;
                    }
                    AmJDMtaUtil.onClickWithPageId(JdmmVideoEditActivity.this, "video_complete", TAG, reportData, "video_edit");
                } else {
                    String reportData = "1";
                    if (!TextUtils.isEmpty(editParam.followVideoId)) {
                        reportData = reportData + "_" + editParam.followVideoId;
                    }
                    AmJDMtaUtil.onClickWithPageId(JdmmVideoEditActivity.this, "video_complete", TAG, reportData, "video_edit");
                }
                // Exports immediately only when storage permission is already granted. Otherwise
                // the permission callback's onGranted starts the export later.
                if (checkStoragePermission()) {
                    startExport();
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_video);

        Intent intent = getIntent();
        AmJDMtaUtil.sendPagePv(this, TAG, "video_edit");
        // Uses the same key that launch() writes. A missing or invalid param ends the screen with
        // a toast.
        editParam = intent.getParcelableExtra("KEY_PARAM");
        if (editParam == null || !editParam.isValid()) {
            ToastUtil.showBottomToast(JdmmVideoEditActivity.this, "数据异常");
            finish();
            return;
        }
        needDurationCheck = !editParam.isFromRecord;
        initViews();

        // Collects plain file paths from the picked media. A null or empty list ends the screen
        // before any video is loaded.
        List<String> realPath = null;
        ArrayList<LocalMedia> mPaths = editParam.mPaths;
        if (mPaths != null) {
            realPath = new ArrayList<>();
            for (LocalMedia media : mPaths) {
                realPath.add(media.getPath());
            }
        }
        if (realPath == null || realPath.size() <= 0) {
            // The toast is shown only when AmApp.getAp() is available, but the screen finishes
            // either way.
            if (AmApp.getAp() != null) {
                ToastUtil.showBottomToast(JdmmVideoEditActivity.this, "数据异常");
            }
            finish();
            return;
        }

        // 超过4K的视频不支持编辑
        if (MediaChecker.isMediaOversized(mPaths.get(0))) {
            ToastUtil.showCenterToast(this, getString(R.string.mm_video_over_4k));
            finish();
            return;
        }

        loadVideoPaths(realPath);
        // The status bar colour follows the light or dark status bar mode: white when light, dark
        // gray otherwise.
        if (StatusBarUtil.isLightStatusBar(this)) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.gray_33));
        }
        // Filter groups for the configured channel are loaded ahead of the filter dialog. Only the
        // first path's audio is checked.
        filterPresenter.loadGroupData(editParam.mChannel);
        checkAudioSupport(realPath.get(0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending delayed toast and duration check from running against a destroyed
        // screen.
        mainHandler.removeCallbacksAndMessages(null);
        if (previewView != null) {
            previewView.stop();
        }
    }

    /**
     * Starts the screen for a result only when param passes isValid, the same check onCreate
     * makes. Otherwise it returns false and starts nothing.
     */
    public static boolean launch(@NonNull Activity activity, EditVideoParam param, int reqCode) {
        if (param != null && param.isValid()) {
            Intent intent = new Intent(activity, JdmmVideoEditActivity.class);
            intent.putExtra("KEY_PARAM", param);
            activity.startActivityForResult(intent, reqCode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * MediaChecker returns a status in arr[0]. "1" means supported, and any other value mutes the
     * original audio. Only "0" also schedules a toast naming the codec from arr[1], or a generic
     * phrase when arr[1] is empty. Any exception is logged and leaves the previous state in place.
     */
    public final void checkAudioSupport(String path) {
        try {
            long start = System.currentTimeMillis();
            // 检查音频文是否正常
            String[] arr = MediaChecker.checkAudioCodec(path);
            audioSupported = "1".equals(arr[0]);
            if (!audioSupported) {
                videoVolume = 0f;
            }
            if ("0".equals(arr[0])) {
                String audioCodec = arr[1];
                String audioType;
                if (!TextUtils.isEmpty(audioCodec)) {
                    audioType = audioCodec;
                } else {
                    audioType = getString(R.string.mm_audio_this);
                }
                final String message = String.format(getString(R.string.mm_audio_not_support), audioType);
                // The toast is delayed 2000 ms on the static handler. The run-time isFinishing
                // check and the clearing in onDestroy keep it from showing on a closing screen.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = JdmmVideoEditActivity.this;
                        if (activity != null && !activity.isFinishing()) {
                            ToastUtil.showCenterToast(activity, message);
                        }
                    }
                }, 2000);
            }
            LogUtil.logDebug(TAG, "isAudioSupport" + (System.currentTimeMillis() - start));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart2() {
    }

    /**
     * True only for a single clip with no background music whose file is at most 50 MB (52,428,800
     * bytes). That clip must carry no filter, transition, caption or sticker, be untrimmed (start
     * 0, end equal to duration) and keep videoVolume at 1 or more. An empty first path also counts
     * as unmodified. The result drives the finish report and whether leaving asks for
     * confirmation.
     */
    public final boolean isUnmodified() {
        // 单个视频且没有背景音乐时才可能是原片
        if (previewView.getVideoListSize() <= 1
                && TextUtils.isEmpty(previewView.getBackgroundMusic())) {
            String videoPath = previewView.getVideoListInfo().get(0).path;
            if (TextUtils.isEmpty(videoPath)) {
                return true;
            }
            // 大于50M的视频标记为非原片
            File videoFile = new File(videoPath);
            // File.length() is 0 for a missing file, so a missing path passes this size test.
            if (videoFile.length() > 50 * 1024 * 1024L) {
                return false;
            }

            VideoInfo videoInfo = previewView.getVideoListInfo().get(0);
            // 如果有滤镜、转场、字幕或贴纸 标记为非原片
            if (!TextUtils.isEmpty(videoInfo.getFilterPath())
                    || videoInfo.transInType != FadeType.NONE
                    || videoInfo.transOutType != FadeType.NONE
                    || !TextUtils.isEmpty(videoInfo.caption)
                    || !TextUtils.isEmpty(videoInfo.sticker)) {
                return false;
            }
            // A muted original track (videoVolume 0 after checkAudioSupport) therefore always
            // counts as modified.
            if (videoInfo.start != 0 || videoVolume < 1 || videoInfo.end != videoInfo.duration) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onVideoChanged(VideoInfo videoInfo) {
    }

    @Override
    public void onPause2() {
    }

    /**
     * Reports the code and message. runOnUiThread then keeps the toast and finish on the main
     * thread, whichever thread reported the error.
     */
    @Override
    public void onError(int code, String msg) {
        if (msg == null) {
            msg = "";
        }
        LogUtil.logDebug(TAG, code + "_" + msg);
        String reportData = code + "_" + msg;
        AmJDMtaUtil.onClickWithPageId(JdmmVideoEditActivity.this, "error_report_play", TAG, reportData, "video_edit");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showCenterToast(JdmmVideoEditActivity.this, getString(R.string.mm_play_video_failed));
                finish();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Writes the clipStart/clipEnd snapshot back onto the current clip, pausing and resuming
     * around the change, then restarts the current index. It is used when the clip dialog is
     * cancelled.
     */
    public final void applyCurrentClip() {
        if (previewView.getCurrentInfo() != null) {
            previewView.pause();
            previewView.getCurrentInfo().start = clipStart;
            previewView.getCurrentInfo().end = clipEnd;
            previewView.play();
        }
        refreshPreview();
    }

    /**
     * Stores a confirmed range and applies it to the current clip without the pause/play step that
     * applyCurrentClip uses. refreshPreview still expects previewView to be set.
     */
    public final void setClipRange(long start, long end) {
        clipStart = start;
        clipEnd = end;
        if (previewView != null && previewView.getCurrentInfo() != null) {
            previewView.getCurrentInfo().start = clipStart;
            previewView.getCurrentInfo().end = clipEnd;
        }
        refreshPreview();
    }

    @Override
    public void onRangeChange(RangeCutView view, long start, long end) {
        // Seek the preview to the start of the range
        if (previewView != null) {
            // Only seeks the preview. The clip's start and end are changed by the dialog's confirm
            // or cancel callbacks.
            previewView.seekTo3((int) start);
        }
    }

    /**
     * Sends one usage event in the form id_滤镜_group_version_视频编辑页, with "NULL" for a missing group
     * or version. It then clears rFilterBean so the same media is not reported twice.
     */
    public final void reportFilterUsage(LocalMedia media) {
        if (media != null) {
            try {
                if (media.rFilterBean != null) {
                    ReBean reBean = media.rFilterBean;
                    AmJDMtaUtil.onClickWithPageId(
                            this,
                            "content_use",
                            TAG,
                            reBean.id + "_" + "滤镜" + "_" + (reBean.group == null ? "NULL" : reBean.group.name) + "_" + (!TextUtils.isEmpty(reBean.version) ? reBean.version : "NULL") + "_视频编辑页",
                            "video_edit"
                    );
                    media.rFilterBean = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onResume uses this to leave the preview alone while the cover picker is open.
     */
    public final boolean isCoverDialogShowing() {
        return coverDialog != null
                && coverDialog.getDialog() != null
                && coverDialog.getDialog().isShowing();
    }

    /**
     * Must run after editParam is set, because the show* flags decide which tool buttons are
     * hidden. Hidden buttons still get the click listener.
     */
    public final void initViews() {
        previewView = findViewById(R.id.videoView);
        coverImageView = findViewById(R.id.coverImageView);
        ImageView backButton = findViewById(R.id.btn_back);
        LinearLayout fiterButton = findViewById(R.id.ll_filter);
        LinearLayout musicButton = findViewById(R.id.ll_music);
        LinearLayout clipButton = findViewById(R.id.ll_cut);
        LinearLayout coverButton = findViewById(R.id.ll_cover);
        View doneButton = findViewById(R.id.btn_finish);
        //根据开关控制展示隐藏
        if (!editParam.showClipVideo && clipButton != null) {
            clipButton.setVisibility(View.GONE);
        }
        if (!editParam.showFilter && fiterButton != null) {
            fiterButton.setVisibility(View.GONE);
        }
        if (!editParam.showMusic && musicButton != null) {
            musicButton.setVisibility(View.GONE);
        }
        if (!editParam.showCover && coverButton != null) {
            coverButton.setVisibility(View.GONE);
        }
        musicBarText = findViewById(R.id.tv_music_bar);
        musicBarText.setSelected(true);
        musicImageView = findViewById(R.id.sd_bar_music_image);
        coverBarImage = findViewById(R.id.sd_bar_cover_image);
        // The bar shows the music and cover placeholders until a choice is made.
        showMusicPlaceholder();
        showCover((String) null);
        previewView.initView();
        backButton.setOnClickListener(clickListener);
        fiterButton.setOnClickListener(clickListener);
        musicButton.setOnClickListener(clickListener);
        clipButton.setOnClickListener(clickListener);
        coverButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);
    }

    /**
     * Leaves straight away when isUnmodified is true. Otherwise it asks first: the left button
     * keeps editing and the right one finishes the screen.
     */
    public final void showExitDialog() {
        AmJDMtaUtil.onClickWithPageId(this, "video_return", TAG, "", "video_edit");

        if (!isUnmodified()) {
            final JustDialog dialog = JustDialogUtils.createDialogWithStyle2(this,
                    getString(R.string.mm_quit_edit_dialog),
                    getString(R.string.mm_quit_continue_edit),
                    getString(R.string.media_dialog_ok));
            if (dialog != null) {
                dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            finish();
        }
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted, so the caller exports at once.
     * If the user grants it later, onGranted calls startExport itself. The other outcomes only
     * defer to the base callback.
     */
    public boolean checkStoragePermission() {
        final AmPermissionHelper.AbstractPermissionResultCallBack permissionResultCallBack = new AmPermissionHelper.AbstractPermissionResultCallBack() {

            @Override
            public void onGranted() {
                super.onGranted();
                startExport();
            }

            @Override
            public void onCanceled() {
                super.onCanceled();
            }

            @Override
            public void onDenied() {
                super.onDenied();
            }

            @Override
            public void onIgnored() {
                super.onIgnored();
            }

            @Override
            public void onOpenSetting() {
                super.onOpenSetting();
            }
        };

        // The Bundle describes the request to AmPermissionHelper, including the permission name
        // and tip strings.
        Bundle bundle = new Bundle();
        bundle.putString("methodName", "getPermission");
        bundle.putString("className", TAG);
        bundle.putString("moduleName", "mediaPicker");
        bundle.putStringArray("permissionNames", new String[]{getString(R.string.p_storage)});
        bundle.putStringArray("permissionTips", new String[]{getString(R.string.p_storage_tip)});
        bundle.putBoolean("isInitiative", true);
        boolean grant = AmPermissionHelper.hasGrantedPermissions(this, bundle, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, permissionResultCallBack);
        return grant;
    }

    /**
     * ExportListener.onFailed sets this from the muxer callback, and each export start resets it.
     * volatile makes the write visible across threads, so one run shows one failure dialog.
     */
    public volatile boolean failureNotified = false;

    /**
     * Taken first thing in startExport. ExportListener.onFinish reports the time elapsed since
     * this value.
     */
    public long makeStartTime;

    /**
     * Order matters here. Timing starts and downloads stop first. Then failureNotified and
     * isMaking are set before the preview pauses, so onResume and setBackgroundMusic stay inert
     * for the whole export. An empty clip list returns before the flags are set. A missing first
     * file shows a toast and finishes instead of exporting.
     */
    public void startExport() {
        makeStartTime = System.currentTimeMillis();
        stopDownloads();

        if (previewView.getVideoListSize() == 0) {
            return;
        }
        failureNotified = false;
        isMaking = true;
        try {
            // A pause failure is only logged, so the export still proceeds.
            previewView.pause();
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "exception=" + e.getMessage());
        }

        final String path = previewView.getVideoListInfo().get(0).path;
        if (!TextUtils.isEmpty(path) && FileUtils.isFileExist(path)) {
            showLoadingDialog();

            final long startTime = System.currentTimeMillis();
            // The output goes into the same "record" media folder that isRecordedFile matches,
            // named jd_<millis>.mp4.
            final String outputPath = FileUtils.getMediaPath("record", "jd_" + System.currentTimeMillis() + ".mp4");
            MediaMuxerRunnable runnable = new MediaMuxerRunnable(videoVolume);
            runnable.setVideoInfo(previewView.getVideoListInfo(), outputPath);
            String bgmPath = previewView.getBackgroundMusic();
            int audioStartTime = previewView.getBackgroundMusicStartTime();
            // Background music is mixed in only when a path is set. It starts at the preview's
            // chosen offset, runs for the preview's music duration and plays at bgmVolume.
            if (!TextUtils.isEmpty(bgmPath)) {
                MediaCodecInfo mediaCodecInfo = new MediaCodecInfo();
                mediaCodecInfo.path = bgmPath;
                mediaCodecInfo.cutPointMs = audioStartTime;
                mediaCodecInfo.durationMs = previewView.getBackgroundMusicDuration();
                runnable.setBgmInfo(mediaCodecInfo, this.bgmVolume);
            }
            VideoInfo videoInfo = previewView.getVideoListInfo().get(0);
            VideoCodecInfo videoCodecInfo = new VideoCodecInfo();
            // The first clip alone sizes the export. Its short side is capped at the resolution
            // size, then the long side is scaled to keep the aspect ratio. For example, 1920x1080
            // at rotation 0 with size 720 gives height 720 and width 1920*720/1080 = 1280, so
            // 1280x720. With rotation 90 or 270 the axes swap to 720x1280, and a square 1080x1080
            // gives 720x720.
            int height = Math.min(Math.min(videoInfo.width, videoInfo.height), editParam.resolution.getSize());
            if (videoInfo.width == videoInfo.height) {
                videoCodecInfo.width = height;
                videoCodecInfo.height = height;
            } else {
                if (videoInfo.rotation == 0 || videoInfo.rotation == 180) {
                    if (videoInfo.width > videoInfo.height) {
                        videoCodecInfo.width = Math.max(videoInfo.width, videoInfo.height) * height / Math.min(videoInfo.width, videoInfo.height);
                        videoCodecInfo.height = height;
                    } else {
                        videoCodecInfo.width = height;
                        videoCodecInfo.height = Math.max(videoInfo.width, videoInfo.height) * height / Math.min(videoInfo.width, videoInfo.height);
                    }
                } else {
                    if (videoInfo.width > videoInfo.height) {
                        videoCodecInfo.width = height;
                        videoCodecInfo.height = Math.max(videoInfo.width, videoInfo.height) * height / Math.min(videoInfo.width, videoInfo.height);
                    } else {
                        videoCodecInfo.width = Math.max(videoInfo.width, videoInfo.height) * height / Math.min(videoInfo.width, videoInfo.height);
                        videoCodecInfo.height = height;
                    }
                }
            }

            // 宽高需要被2整除
            if (videoCodecInfo.width % 2 == 1) {
                videoCodecInfo.width = videoCodecInfo.width - 1;
            }
            if (videoCodecInfo.height % 2 == 1) {
                videoCodecInfo.height = videoCodecInfo.height - 1;
            }

            // Bit rate comes from the chosen resolution. Frame rate is fixed at 25 and the key
            // frame interval at 1.
            videoCodecInfo.bitRate = editParam.resolution.getBitRate();
            videoCodecInfo.frameRate = 25;
            videoCodecInfo.iframeInterval = 1;
            runnable.setVideoEncoderParam(videoCodecInfo);
            // The listener keeps the source path for error reports and both timestamps for the
            // timing logs.
            runnable.addMuxerListener(new ExportListener(this, path, startTime, outputPath));

            // Results come back through the ExportListener callbacks.
            runnable.start();
        } else {
            ToastUtil.showBottomToast(this, getString(R.string.mm_file_empty));
            finish();
        }
    }

    /**
     * True from startExport until ExportFinishRunnable or ExportFailedRunnable clears it. While
     * set, it blocks the preview reset in onResume and any music changes.
     */
    public boolean isMaking = false;

    /**
     * Reuses one dialog instance and shows it only if it is neither added nor already present
     * under its tag, so repeated exports don't stack dialogs.
     */
    public final void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance(getResources().getString(R.string.mm_make_video));
        }
        if (!(loadingDialog.isAdded() || getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment") != null)) {
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
        }
    }

    /**
     * The left button dismisses, reports a retry and runs startExport again, which resets
     * failureNotified. The right button only dismisses and leaves the user on the screen.
     */
    public final void showMakeFailedDialog() {
        if (isFinishing()) {
            return;
        }
        final JustDialog dialog = JustDialogUtils.createDialogWithStyle2(this,
                getString(R.string.mm_make_video_failed),
                getString(R.string.mm_make_video_retry),
                getString(R.string.media_dialog_ok));
        if (dialog != null) {
            dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AmJDMtaUtil.onClickWithPageId(
                            JdmmVideoEditActivity.this,
                            "hecheng_repeat",
                            TAG,
                            "",
                            "video_edit");
                    startExport();
                }
            });
            dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Substring test against the "record" media folder path; an empty path never counts as
     * recorded. Exported files also live there, so an earlier output counts as recorded too.
     */
    public final boolean isRecordedFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String recordPath = FileUtils.getMediaPath("record", "");
        return path.contains(recordPath);
    }

    /**
     * dismissAllowingStateLoss lets this run even after state is saved. The field is then dropped,
     * so the next export builds a fresh dialog. A hidden dialog is left untouched and kept.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isHidden()) {
            if (loadingDialog.getFragmentManager() != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Builds the single result item. The first input's extras are copied if present, then path,
     * cover, video type and edit flags are set. The item goes back under KEY_PARAM with RESULT_OK
     * before the screen finishes.
     */
    public final void returnResult(boolean isEditVideo, String outputPath) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        LocalMedia mediaInfo = new LocalMedia();
        try {
            LocalMedia originMedia = editParam.mPaths.get(0);
            if (originMedia.getExtraMap() != null) {
                mediaInfo.setExtraMap(originMedia.getExtraMap());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        mediaInfo.setPath(outputPath);
        mediaInfo.setCoverPath(coverPath);
        mediaInfo.setType(2);
        mediaInfo.setPictureType("video/mp4");
        // "0" stands for no filter, the same placeholder getMusicIdOrDefault uses for no music.
        String filterName = currentFilter == null ? "0" : currentFilter.name;
        mediaInfo.setFilterInfo(filterName);
        mediaInfo.setCutInfo(cropEdited ? "1" : "0");
        mediaInfo.setMusicId(getMusicIdOrDefault());
        mediaInfo.addExtra("VideoEditFilterId", filterName);
        mediaInfo.addExtra("VideoMusicId", getMusicIdOrDefault());
        mediaInfo.addExtra("VideoIsEditCrop", cropEdited ? "1" : "0");
        mediaInfo.addExtra("VideoIsEditCover", TextUtils.isEmpty(coverPath) ? "0" : "1");
        mediaInfo.rFilterBean = currentFilter;
        result.add(mediaInfo);
        //滤镜使用上报
        reportFilterUsage(mediaInfo);

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("KEY_PARAM", result);
        intent.putExtra("KEY_EDIT_VIDEO", isEditVideo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void loadVideoPaths(List<String> paths) {
        previewView.setVideoPath(paths);
        previewView.setIMediaCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (previewView != null) {
            previewView.pause();
        }
    }

    /**
     * The first resume only marks hasResumed. Later ones reset the preview unless an export is
     * running or the cover picker is open.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (previewView != null && hasResumed && !isMaking && !isCoverDialogShowing()) {
            previewView.reset();
        }
        hasResumed = true;
    }

    /**
     * Restarts playback at the current clip index so a changed range takes effect.
     */
    public final void refreshPreview() {
        previewView.playVideoAt(previewView.getCurVideoIndex(), true);
    }

    /**
     * Keeps the fields that export reads in step with what the preview plays.
     */
    public final void setVolumes(float videoVolume, float bgmVolume) {
        this.videoVolume = videoVolume;
        this.bgmVolume = bgmVolume;
        if (previewView != null) {
            previewView.setVideoVolume(videoVolume);
            previewView.setBackgroundMusicVolume(bgmVolume);
        }
    }

    /**
     * Ignored during export or while finishing. A null musicInfo clears the id and shows the
     * placeholder but still passes musicPath on. isPlay picks the variant that restarts the video.
     * The music offset is reset to 0 on every change.
     */
    public final void setBackgroundMusic(String groupId, MusicInfo musicInfo, String musicPath, boolean isPlay) {
        if (isMaking || isFinishing()) {
            return;
        }
        if (musicInfo == null) {
            this.musicId = null;
            showMusicPlaceholder();
        } else {
            this.musicId = musicInfo.mMusicId;
            showMusicInfo(musicInfo);
        }
        this.musicGroupId = groupId;
        if (isPlay) {
            previewView.setBackgroundMusicRestartVideo(musicPath);
        } else {
            previewView.setBackgroundMusic(musicPath);
        }
        previewView.setBackgroundMusicStartTime(0);
        requestMusicInfo(musicInfo, groupId, musicPath);
        AmJDMtaUtil.onClickWithPageId(JdmmVideoEditActivity.this, "music_choice", TAG, getMusicIdOrDefault(), "video_edit");
    }

    /**
     * Sends a usage report only for a known track whose file exists. The duration is
     * integer-divided by 1000, e.g. 185400 becomes 185. The server result is only logged.
     */
    public final void requestMusicInfo(MusicInfo musicInfo, String groupId, String musicPath) {
        if (musicInfo != null && FileUtils.isFileExist(musicPath)) {
            int duration = MediaChecker.getVideoDuration(musicPath) / 1000;
            MediaApi.getInstance().reportMusicData(musicInfo.mMusicId, groupId, duration, new ApiCallback() {

                @Override
                public void onSuccess(String result) {
                    LogUtil.logInfo(TAG, result);
                }

                @Override
                public void onFailure(String message) {
                    LogUtil.logDebug(TAG, message);
                }
            });
        }
    }

    public final void reportMusicConfirm() {
        AmJDMtaUtil.onClickWithPageId(JdmmVideoEditActivity.this, "music_confirm", TAG, getMusicIdOrDefault(), "video_edit");
    }

    public final void showMusicInfo(MusicInfo musicInfo) {
        AmImage.displayImage(musicInfo.mMusicImage, musicImageView, R.drawable.mm_music);
        musicBarText.setText(musicInfo.mMusicName + " " + musicInfo.mArtistsName);
    }

    public final void showMusicPlaceholder() {
        AmImage.displayImage("res://" + getPackageName() + "/" + R.drawable.mm_music, musicImageView, R.drawable.mm_music);
        musicBarText.setText(R.string.mm_maker_music);
    }

    /**
     * Returns "0" when no track is selected. The value is used in reports and in the result
     * extras.
     */
    public final String getMusicIdOrDefault() {
        return TextUtils.isEmpty(musicId) ? "0" : musicId;
    }

    /**
     * Stops the shared FileDownloaderQueue if it is busy. It is called before export and before
     * the music picker opens.
     */
    public final void stopDownloads() {
        FileDownloaderQueue queue = FileDownloaderQueue.getInstance();
        if (queue.isDownloading()) {
            queue.stop();
        }
    }

    /**
     * 视频时长校验
     */
    public final void checkMaxDuration() {
        // Runs once: the flag is cleared before the lookup, so even a thrown exception does not
        // retry. With mMaxVideoDuration 60 the threshold is (60 + 1) * 1000 = 61000, so 60999
        // passes and 61000 opens the clip dialog with readonly set.
        if (needDurationCheck) {
            VideoInfo videoInfo;
            needDurationCheck = false;
            try {
                videoInfo = previewView.getCurrentInfo();
                if (videoInfo != null) {
                    if (videoInfo.duration >= (editParam.mMaxVideoDuration + 1L) * 1000L) {
                        ToastUtil.showCenterToast(this, getString(R.string.mm_maker_video_need_clip, Long.valueOf(editParam.mMaxVideoDuration)));
                        showClipDialog(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a diagnostic text of the file's metadata for error reports. Empty or missing paths
     * return a fixed message, and an exception is appended to whatever was collected. The
     * retriever is released in finally.
     */
    public final String getMediaInfoText(String videopath) {
        if (TextUtils.isEmpty(videopath)) {
            return "path is null";
        }
        if (!FileUtils.isFileExist(videopath)) {
            return "path file not Exist";
        }
        StringBuilder mediaInfo = new StringBuilder();
        MediaMetadataRetriever mMediaMetadataRetriever = null;
        try {
            mMediaMetadataRetriever = new MediaMetadataRetriever();
            mMediaMetadataRetriever.setDataSource(videopath);
            mediaInfo.append("path:").append(videopath);
            String mimeType = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            mediaInfo.append("\n MIMETYPE:").append(mimeType);
            String DURATION = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaInfo.append("\n DURATION:").append(DURATION);
            String noAudio = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            mediaInfo.append("\n HAS_AUDIO:").append(noAudio);
            String noVideo = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            mediaInfo.append("\n HAS_VIDEO:").append(noVideo);

            String videoWidth = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            mediaInfo.append("\n VIDEO_WIDTH:").append(videoWidth);

            String videoHeight = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            mediaInfo.append("\n VIDEO_HEIGHT:").append(videoHeight);

            String keyVideoRotation = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            mediaInfo.append("\n VIDEO_ROTATION:").append(keyVideoRotation);

            String bitrate = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            mediaInfo.append("\n BITRATE:").append(bitrate);

            String numTracks = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS);
            mediaInfo.append("\n NUM_TRACKS:").append(numTracks);
        } catch (Throwable err) {
            err.printStackTrace();
            mediaInfo.append("\nException:").append(err.toString());
        } finally {
            if (mMediaMetadataRetriever != null) {
                try {
                    mMediaMetadataRetriever.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return mediaInfo.toString();
    }

    /**
     * onDestroy drops the post if the screen closes first, and checkMaxDuration itself only acts
     * once.
     */
    @Override
    public void onPrepared2() {
        // Check the video duration after a short delay
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkMaxDuration();
            }
        }, 50);
    }

    /**
     * Reports the stored filter's name, not the reBean passed in. Only selectedFilter changes
     * currentFilter.
     */
    @Override
    public void confirmFilter(ReBean reBean, float value, boolean flag) {
        AmJDMtaUtil.onClickWithPageId(this, "Filter_confirm_2", TAG,
                currentFilter != null && !TextUtils.isEmpty(currentFilter.name) ? currentFilter.name : "",
                "video_edit");
    }

    /**
     * Stores the choice, which may be null for no filter (reported as an empty name), and applies
     * it to the preview at once.
     */
    @Override
    public void selectedFilter(ReBean reBean, float value, boolean flag, boolean otherFlag) {
        currentFilter = reBean;
        AmJDMtaUtil.onClickWithPageId(this, "video_Filter_1", TAG,
                currentFilter != null && !TextUtils.isEmpty(currentFilter.name) ? currentFilter.name : "",
                "video_edit");
        if (previewView != null) {
            previewView.applyEffect(currentFilter);
        }
    }

    /**
     * Copies the max duration into the clip, snapshots its range into clipStart/clipEnd for
     * cancel, and shows the dialog once per tag. Confirm marks the crop as edited and applies the
     * range. Cancel either leaves the screen or restores the snapshot.
     */
    public final void showClipDialog(final boolean readonly) {
        if (isFinishing()) {
            return;
        }
        final VideoInfo videoInfo = previewView.getCurrentInfo();
        if (videoInfo == null) {
            return;
        }
        videoInfo.maxEditVideoTime = editParam.mMaxVideoDuration;
        ClipDialogFragment clipDialog = ClipDialogFragment.newInstance(videoInfo, readonly);
        clipDialog.setOnRangeChangeListener(this);
        clipDialog.setOnClickButtonListener(new ClipDialogFragment.ClipConfirmListener() {
            @Override
            public void onConfirm(long start, long end) {
                cropEdited = true;
                setClipRange(start, end);
            }

            @Override
            public void onCancel(boolean leaveNow) {
                if (leaveNow) {
                    finish();
                } else {
                    applyCurrentClip();
                }
            }
        });
        // The snapshot must be taken before showing, because applyCurrentClip restores it on
        // cancel.
        clipStart = videoInfo.start;
        clipEnd = videoInfo.end;
        if (!(clipDialog.isAdded() || getSupportFragmentManager().findFragmentByTag("ClipDialogFragment") != null)) {
            clipDialog.show(getSupportFragmentManager(), "ClipDialogFragment");
        }
        AmJDMtaUtil.onClickWithPageId(JdmmVideoEditActivity.this, "video_edit", TAG, "", "video_edit");
    }

    //展示滤镜面板
    public final void showFilterDialog() {
        if (isFinishing()) {
            return;
        }
        // Opens with the current filter preselected. Choices come back through selectedFilter and
        // confirmFilter on this activity.
        FilterDialogFragment.newInstance(filterPresenter, currentFilter, false, false, false, 1.0f, this).show(getSupportFragmentManager(), "FilterDialogFragment");
        AmJDMtaUtil.onClickWithPageId(JdmmVideoEditActivity.this, "video_Filter", TAG, "", "video_edit");
    }

    /**
     * The picker is kept in coverDialog for isCoverDialogShowing. Preview shows the chosen frame
     * in coverImageView over a paused video. Confirm saves it as JPEG into coverPath, hides the
     * overlay, resumes playback and refreshes the bar thumbnail. Cancel hides the overlay and
     * resumes.
     */
    public final void showCoverDialog() {
        if (isFinishing()) {
            return;
        }
        if (previewView == null || previewView.getCurrentInfo() == null) {
            return;
        }
        coverDialog = CoverDialogFragment.newInstance(previewView.getCurrentInfo());
        coverDialog.setOnClickButtonListener(new CoverDialogFragment.OnCoverButtonListener() {
            @Override
            public void onConfirm(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The current coverPath is passed in and replaced by the path saveBitmap
                    // returns, which returnResult later reports.
                    coverPath = FileUtils.saveBitmap(bitmap, coverPath, Bitmap.CompressFormat.JPEG);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (coverImageView != null) {
                                coverImageView.setVisibility(View.GONE);
                            }
                            if (previewView != null) {
                                previewView.play();
                            }
                            showCover(coverPath);
                        }
                    });
                }
            }

            @Override
            public void onPreview(final Bitmap previewBitmap) {
                if (previewBitmap != null && !previewBitmap.isRecycled()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (coverImageView != null) {
                                coverImageView.setVisibility(View.VISIBLE);
                                coverImageView.setImageBitmap(previewBitmap);
                            }
                            if (previewView != null) {
                                previewView.pause();
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                if (coverImageView != null) {
                    coverImageView.setVisibility(View.GONE);
                }
                if (previewView != null) {
                    previewView.play();
                }
            }
        });
        // Pauses the preview only when the dialog is actually shown.
        if (!(coverDialog.isAdded() || getSupportFragmentManager().findFragmentByTag("CoverDialogFragment") != null)) {
            coverDialog.show(getSupportFragmentManager(), "CoverDialogFragment");
            previewView.pause();
        }
        AmJDMtaUtil.onClickWithPageId(JdmmVideoEditActivity.this, "video_face", TAG, "", "video_edit");
    }

    /**
     * An empty path shows the bundled placeholder. Otherwise the file URI is evicted from Fresco's
     * cache first, so a cover rewritten at the same path is not shown from the cache.
     */
    public final void showCover(String coverPath) {
        if (TextUtils.isEmpty(coverPath)) {
            AmImage.displayImage("res://" + getPackageName() + "/" + R.drawable.mm_cover, coverBarImage, R.drawable.mm_cover);
        } else {
            String coverUri = "file://" + coverPath;
            ImagePipeline pipeline = Fresco.getImagePipeline();
            if (pipeline != null) {
                pipeline.evictFromCache(Uri.parse(coverUri));
            }
            AmImage.displayImage(coverUri, coverBarImage, 0);
        }
    }

    /**
     * 展示音乐选择面板
     */
    public final void showMusicDialog() {
        // Downloads are stopped even when the screen is finishing, because this runs before the
        // finishing check. The dialog starts from the current ids, volumes and bgmEnabled flag.
        stopDownloads();
        if (isFinishing()) {
            return;
        }
        final MusicDialogFragment fragment = MusicDialogFragment.newInstance(audioSupported, musicGroupId, musicId, videoVolume, bgmVolume, bgmEnabled);
        fragment.setOnSouSounndListener(new MusicDialogFragment.OnSoundListener() {

            @Override
            public void onMusicSelected(String groupId, MusicInfo musicInfo, String musicPath, float videoVolume, float bgmVolume) {
                //设置背景音乐
                setBackgroundMusic(groupId, musicInfo, musicPath, true);
                // Runs even when setBackgroundMusic returned early during an export, since
                // setVolumes has no such guard.
                setVolumes(videoVolume, bgmVolume);
            }

            @Override
            public void onConfirm() {
                reportMusicConfirm();
            }

            @Override
            public void onVolumeChanged(float videoVolume, float bgmVolume) {
                setVolumes(videoVolume, bgmVolume);
                // Only ever switches bgmEnabled on; nothing shown here turns it off.
                if (!bgmEnabled && bgmVolume > 0) {
                    bgmEnabled = true;
                }
            }

            @Override
            public void onMusicCleared() {
                // Clears the ids and resets the bar to the placeholder, then releases the preview.
                musicGroupId = null;
                musicId = null;
                showMusicPlaceholder();
                if (previewView != null) {
                    previewView.release();
                }
            }
        });
        // Shown only if no MusicDialogFragment is already attached.
        if (!(fragment.isAdded() || getSupportFragmentManager().findFragmentByTag("MusicDialogFragment") != null)) {
            fragment.show(getSupportFragmentManager(), "MusicDialogFragment");
        }
        AmJDMtaUtil.onClickWithPageId(JdmmVideoEditActivity.this, "video_music", TAG, "", "video_edit");
    }

}
