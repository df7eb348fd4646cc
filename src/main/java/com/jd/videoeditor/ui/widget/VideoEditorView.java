package com.jd.videoeditor.ui.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.videocore.Constants;
import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videocore.gpufilter.helper.TransFilterType;
import com.jd.lib.mediamaker.utils.FileUtils;
import com.jd.videocore.utils.OnMultiClickListener;
import com.jd.shortvideo.utils.ToastUtils;
import com.jd.videoeditor.media.MediaCodecInfo;
import com.jd.videoeditor.media.MediaPlayerWrapper;
import com.jd.videoeditor.media.VideoCodecInfo;
import com.jd.videoeditor.media.VideoInfo;
import com.jd.videoeditor.mediacodec.MediaMuxerRunnable;
import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.adapter.MusicInfoAdapter;
import com.jd.videoeditor.ui.adapter.manager.CommonRes;
import com.jd.videoeditor.ui.adapter.manager.StickerManager;
import com.jd.videoeditor.ui.bean.MusicEditorState;
import com.jd.videoeditor.ui.bean.TemplateBean;
import com.jd.videoeditor.ui.event.MusicInfoEventBus;
import com.jd.videoeditor.ui.filter.FilterBean;
import com.jd.videoeditor.ui.filter.FilterTypeHelper;
import com.jd.videoeditor.ui.http.TemplateRepository;
import com.jd.videoeditor.ui.util.BottomBarUtils;
import com.jd.videoeditor.ui.util.BottomDialogView;
import com.jd.videoeditor.ui.util.DownloadPage;
import com.jd.videoeditor.ui.util.DownloadProgressUtil;
import com.jd.videoeditor.ui.util.HttpDownLoadUtils;
import com.jd.videoeditor.ui.util.LoadingUtil;
import com.jd.videoeditor.ui.util.MusicDownLoadUtils;
import com.jd.videoeditor.ui.util.OnItemClickListener;
import com.weltetia.common.ui.RoundProgressBar;
import com.jd.videoeditor.ui.view.FilterView;
import com.jd.videoeditor.widget.RangeCutView;
import com.jd.videoeditor.widget.VideoPreviewView;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sticker.DrawableSticker;
import com.weltetia.sticker.SimpleOnStickerOperationListener;
import com.weltetia.sticker.Sticker;
import com.weltetia.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频编辑组件
 */
public class VideoEditorView extends FrameLayout implements MediaPlayerWrapper.IMediaCallback,
        RangeCutView.OnRangeChangeListener {

    private static final String TAG = VideoEditorView.class.getSimpleName();

    /**
     * getActivity casts this to Activity, so the view must be built with an Activity context, not
     * the application context.
     */
    private Context mContext;

    /**
     * Host callbacks. onSaveStart receives the tracking map before saving begins. onSaveFinish or
     * onUpload receives outputPath once saving ends, depending on which save button was pressed.
     */
    public interface VideoEditorListener {
        void onUpload(String video);

        void onBack();

        void onSaveFinish(String video);

        void onConfirm();

        //开始保存之前的回调，HashMap<String, String>参数为埋点相关数据
        void onSaveStart(HashMap<String, String> mta);
    }

    /**
     * Set by initVideoData. The save path calls onSaveStart and onSaveFinish without a null check,
     * so the listener must be set before any save.
     */
    private VideoEditorListener mListener;

    //现在的视频窗口类
    private VideoPreviewView mVideoView;

    //顶部完成按钮
    private ImageView mBtnConfirm;

    //底部滤镜按钮
    private RelativeLayout mBtnFilter;
    //底部背景音乐按钮
    private RelativeLayout mBtnBGM;
    //底部贴纸按钮
    private RelativeLayout mBtnSticker;
    //底部更多按钮
    private RelativeLayout mBtnMore;

    /**
     * Container where showBottomBar adds each panel full size, aligned to the bottom. It also
     * takes clicks through the shared listener.
     */
    private RelativeLayout mVideoPreviewRl;

    //窗口底部用于添加各个功能子窗口
    //滤镜基类窗口
    private ViewGroup mFilterView;
    //贴纸底部弹窗
    private CommonBottomBar mStickerBar;
    /**
     * Touch layer where the current sticker is dragged while unlocked. Once the layer is locked,
     * the sticker is drawn by the video preview from the clip's GL points.
     */
    private StickerView mStickerView;

    //进入更多功能子窗口
    private AdvancedView mAdvancedView;
    //字幕编辑窗口
    private CommonBottomBar mSubtitleBar;
    //视频剪接窗口
    private VideoClipBottomBar mClipBar;

    /**
     * Works both as the on-screen caption preview and as the view that createTextViewBitMap
     * renders into the caption bitmap.
     */
    private TextView mCaptionTv;
    /**
     * Its visibility doubles as the "caption selected" flag, which the caption and delete click
     * branches and showSubtitleBar test.
     */
    private ImageView mTextDelIv;

    // 视频保存窗口
    private BottomDialogView bottomDialogView;

    //背景音乐编辑窗口
    private CommonBottomBar mMusicBar;

    /**
     * Written in the download onEnd callback just before the VIDEO_MUSIC message is sent, then
     * read by the handler to pick the file.
     */
    private String downLoadMusicName;
    /**
     * Ends with a slash, so selected music paths are built as musicFolder + name + ".mp3".
     */
    private String musicFolder;
    private AudioManager mAudioManager;

    /**
     * Scrolled sideways by one screen width for each head tab position, which shows the page for
     * that tab.
     */
    private View mMenuBar;
    private CustomTabLayout mHeadTab;

    private CustomTabLayout mTemplateTab;
    private RecyclerView mTemplateList;

    private RelativeLayout mDownloadLayout;
    private RoundProgressBar mDownloadProgressbar;

    /**
     * Path of the last saved file. It is set by both save branches before VIDEO_EXECUTE_FINISH is
     * handled.
     */
    private String outputPath;

    /**
     * Chosen by the save dialog's two buttons; the handler reads it to decide between upload and a
     * plain save finish.
     */
    private boolean isUpload = false;
    /**
     * Guards the global layout listener so requestStickerLayout runs only on the first layout
     * pass.
     */
    private boolean initLayout = false;

    /**
     * Playback states are written only by the media callbacks below. VIDEO_EXECUTE_FINISH and
     * VIDEO_MUSIC are used as Handler message codes.
     */
    static final int VIDEO_PREPARE = 0;
    static final int VIDEO_START = 1;
    static final int VIDEO_PAUSE = 2;
    static final int VIDEO_COMPLATE = 3;
    static final int VIDEO_CHANGE = 4;
    static final int VIDEO_EXECUTE_FINISH = 5;
    static final int VIDEO_MUSIC = 6;
    private int status = -1;

    /**
     * Stays false until the first onResume has passed, so that first call does not restart
     * playback or the music dialog.
     */
    private boolean resumed;
    /**
     * Passed to the next AdvancedView that is created and then cleared, so the help is handed over
     * only once per setNeedHelp call.
     */
    private boolean mNeedHelp;
    private AdvancedView.AdvancedCloseHelpListener mAdvancedCloseHelpListener;
    /**
     * Set to false while the head tab listener selects template tab 0 itself, so that selection
     * does not reset effects a second time.
     */
    private boolean needResetEffect = true;
    /**
     * Index of the chosen sticker item; -1 means none. It is given to the sticker bar when the bar
     * is created and is reset when a sticker is deleted.
     */
    private int stickerPosition = -1;
    /**
     * Parallel backup lists of sticker path, GL points and screen matrix. In global mode they hold
     * one entry per clip in list order; otherwise they hold at most one entry, for the current
     * clip.
     */
    public List<String> lastSticker = new ArrayList<>();
    public List<float[]> lastStickerGlMatrix = new ArrayList<>();
    public List<float[]> lastStickerMatrix = new ArrayList<>();
    // 全局
    private boolean global = true;

    /**
     * Committed and pending transition per position. initVideoData fills both with clip count plus
     * one NONE entries, and the undo and confirm loops walk that same range.
     */
    public List<TransFilterType> lastTransFilter = new ArrayList<>();
    public List<TransFilterType> editTransFilter = new ArrayList<>();
    /**
     * When true, the top confirm button also opens the save dialog after calling onConfirm.
     */
    private boolean mSaveDlg = false;

    //背景音乐编辑状态等信息
    private MusicEditorState musicEditorState = null;

    //埋点统计
    private HashMap<String, String> mMta = new HashMap<>();
    /**
     * Maps a downloaded sticker's local path to its resource id, so addStickerMta can report ids
     * from the clip sticker paths.
     */
    private HashMap<String, String> mStickerMtaMap = new HashMap<>();
    /**
     * Id of the music picked in the bar; "-1" means none. It is copied into the tracking map only
     * when the music panel is confirmed.
     */
    private String mMusicMtaID = "-1";
    /**
     * Forwarded to every save dialog that showSaveView creates.
     */
    private int venderId = -1;

    public VideoEditorView(Context context) {
        super(context);
        init(context);
    }

    public VideoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters here: mContext must be set before resetMusicConfig, which reaches the Activity
     * through getActivity. The layout must be inflated before initView looks up its children.
     * Tracking starts in the "no template" state.
     */
    private void init(Context cxt) {
        // 解码滤镜帧数
        FilterTypeHelper.initFilterBmp(cxt.getApplicationContext());
        mContext = cxt;
        inflate(cxt, R.layout.view_editor, this);
        initView();
        resetMusicConfig();
        addTemplateMta("-1");
    }

    /**
     * Starts from the device's current music stream volume, with an empty path meaning no
     * background music. The confirmed tier is then copied to selected and edit, so all three tiers
     * start equal.
     */
    private void resetMusicConfig() {
        musicEditorState = new MusicEditorState();
        musicFolder = getActivity().getApplicationContext().getFilesDir() + "/music/";
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        musicEditorState.mConfirmMusicVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        musicEditorState.mConfirmMusicStartTime = 0;
        musicEditorState.mConfirmMusicPath = "";
        musicEditorState.mConfirmMusicName = "";
        musicEditorState.copyConfirmToSelected(musicEditorState);
        musicEditorState.copySelectedToEdit(musicEditorState);
    }

    private void initView() {
        mVideoView = (VideoPreviewView) findViewById(R.id.videoView);
        ImageView ivBack = (ImageView) findViewById(R.id.pre_back);
        mBtnConfirm = (ImageView) findViewById(R.id.pre_confirm);
        mBtnFilter = (RelativeLayout) findViewById(R.id.btn_filter);
        mBtnBGM = (RelativeLayout) findViewById(R.id.btn_bgm);
        mBtnSticker = (RelativeLayout) findViewById(R.id.btn_sticker);
        mBtnMore = (RelativeLayout) findViewById(R.id.btn_more);
        mVideoPreviewRl = (RelativeLayout) findViewById(R.id.video_preview_rl);
        mCaptionTv = (TextView) findViewById(R.id.caption_tv);
        mTextDelIv = (ImageView) findViewById(R.id.text_del_iv);
        mMenuBar = findViewById(R.id.menu_bar);
        mTemplateList = (RecyclerView) findViewById(R.id.template_list);
        mTemplateTab = (CustomTabLayout) findViewById(R.id.template_tab);
        mDownloadLayout = (RelativeLayout) findViewById(R.id.download_layout);
        mDownloadProgressbar = (RoundProgressBar) findViewById(R.id.download_progressbar);

        // Gives the preview the filter table whose indices are used later by changeGpuFilter and
        // by template filter values.
        mVideoView.init(FilterBean.filterTypes);

        mHeadTab = (CustomTabLayout) findViewById(R.id.edit_tab);
        String[] headTabs = getResources().getStringArray(R.array.edit_titles);
        // The two numbers are text sizes passed to the custom tab layout; the template row below
        // uses smaller ones.
        mHeadTab.addTabs(headTabs, 15f, 22.5f);
        mHeadTab.addOnTabSelectedListener(mHeadTabSelectListener);

        String[] tabs = getResources().getStringArray(R.array.template_titles);
        mTemplateTab.addTabs(tabs, 12f, 14.5f);
        mTemplateTab.addOnTabSelectedListener(mTemplateTabSelectListener);

        // Every clickable view shares one listener that dispatches on the view id.
        ivBack.setOnClickListener(onMultiClickListener);
        mBtnConfirm.setOnClickListener(onMultiClickListener);
        mBtnFilter.setOnClickListener(onMultiClickListener);
        mBtnBGM.setOnClickListener(onMultiClickListener);
        mBtnSticker.setOnClickListener(onMultiClickListener);
        mBtnMore.setOnClickListener(onMultiClickListener);
        mVideoPreviewRl.setOnClickListener(onMultiClickListener);
        mCaptionTv.setOnClickListener(onMultiClickListener);
        mTextDelIv.setOnClickListener(onMultiClickListener);

        mStickerView = (StickerView) findViewById(R.id.stickerView);
        mStickerView.setOnStickerOperationListener(stickerOperationListener);
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    /**
     * Call once after construction. It sets the listener and clip paths and registers this view
     * for playback callbacks. It then waits for the first layout, so the sticker layer has
     * measured sizes before it is fitted to the video. Templates are requested in the background,
     * and the transition lists are sized to match the clips.
     */
    public void initVideoData(List<String> srcList, VideoEditorListener listener) {
        mListener = listener;
        mVideoView.setVideoPath(srcList);
        mVideoView.setIMediaCallback(this);

        mStickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The layout listener stays registered and fires on every layout; the flag limits
                // the sticker resize to the first pass.
                if (!initLayout) {
                    initLayout = true;
                    requestStickerLayout();
                }
            }

        });

        TemplateRepository.getInstance()
                .requestTemplates(new TemplateRepository.RequestTemplatesListener() {
                    @Override
                    public void onSuccess(List<TemplateBean.DataBean> templates) {
                        // Adds one template tab per template name, after the static template
                        // titles. The tab change is posted to the UI thread.
                        if (templates != null && templates.size() > 0) {
                            final String[] titles = new String[templates.size()];
                            for (int i = 0; i < templates.size(); i++) {
                                titles[i] = templates.get(i).getTemplateName();
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTemplateTab.addTabs(titles, 12f, 14.5f);
                                }
                            });
                        }
                    }
                });

        // Adds clip count plus one entries; for 3 clips that is indices 0 to 3, 4 entries.
        // undoTransFilterEdit and confirmTransFilter index up to the same bound.
        for (int i = 0; i <= mVideoView.getVideoListSize(); i++) {
            lastTransFilter.add(TransFilterType.NONE);
            editTransFilter.add(TransFilterType.NONE);
        }
    }

    /**
     * Head tabs switch between modes. The menu bar scrolls to position times screen width: tab 1
     * on a 1080 px wide screen scrolls to 1080. Every change ends by clearing music and effects
     * through resetAllVideoEffect.
     */
    TabLayout.OnTabSelectedListener mHeadTabSelectListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int width = getResources().getDisplayMetrics().widthPixels;
            ObjectAnimator.ofInt(
                    mMenuBar, "scrollX", mMenuBar.getScrollX(), width * tab.getPosition())
                    .setDuration(200).start();
            if (tab.getPosition() == 1) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Selects template tab 0 with needResetEffect off, so the template
                        // listener only records the "-1" template and does not reset effects
                        // again.
                        for (int i = 0; i < mTemplateTab.getTabCount(); i++) {
                            final TabLayout.Tab templateTab = mTemplateTab.getTabAt(i);
                            if (templateTab != null
                                    && templateTab.getPosition() == 0) {
                                needResetEffect = false;
                                templateTab.select();
                                needResetEffect = true;
                                // Clearing after the select removes the "template" entry just
                                // written, so notifySaveStart later builds filter, sticker,
                                // transition and music entries instead of sending template mode.
                                mMta.clear();
                                break;
                            }
                        }
                    }
                });
            } else {
                // 智能剪辑页下，直接删除所有效果
                removeAllBottomBar();
                // Any other head tab closes every panel and goes back to the "no template"
                // tracking state.
                addTemplateMta("-1");
            }

            resetAllVideoEffect();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Set when the user leaves the template download page with the manual edit button. The next
     * applyTemplate callback then skips applying the template and clears the flag.
     */
    private boolean isClickManualEdit = false;
    /**
     * Pauses playback on any template choice. Tab 0 means no template; any other tab loads
     * template index position minus one, because position 0 is handled separately.
     */
    TabLayout.OnTabSelectedListener mTemplateTabSelectListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mVideoView.pause();

            if (tab.getPosition() == 0) {
                if (needResetEffect) {
                    resetAllVideoEffect();
                }
                addTemplateMta("-1");
            } else {
                TemplateRepository.getInstance().getTemplate(
                        tab.getPosition() - 1,
                        new TemplateRepository.LoadTemplateCallback() {
                            @Override
                            public void applyTemplate(final TemplateBean.DataBean bean) {
                                // Records the template id, which puts tracking into template mode;
                                // notifySaveStart then sends only this entry.
                                addTemplateMta(bean.getId() + "");
                                if (bean != null && !isClickManualEdit) {

                                    // Posted to the decor view, so clip changes and the restart
                                    // run on the UI thread.
                                    getActivity().getWindow().getDecorView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<VideoInfo> videoList = mVideoView.getVideoListInfo();

                                            for (VideoInfo video : videoList) {
                                                // Clamps template indices to the last table entry.
                                                // With a table of 8 and a template filter of 10, the
                                                // index becomes 7; a value of 3 is used as is.
                                                int filter = bean.getFilter() >= FilterBean
                                                        .filterTypes.length ? FilterBean.filterTypes.length
                                                        - 1 : bean.getFilter();
                                                int trans = bean.getTransitions() >= FilterBean.transTypes.length
                                                        ? FilterBean.transTypes.length - 1
                                                        : bean.getTransitions();

                                                // Each clip gets the same filter, and the same
                                                // transition for entering and leaving.
                                                video.filterType = FilterBean.filterTypes[filter];
                                                video.transInType = FilterBean.transTypes[trans];
                                                video.transOutType = FilterBean.transTypes[trans];
                                            }
                                            mVideoView.setBackgroundMusic(bean.getMusicUrl());
                                            mVideoView.restart();
                                        }
                                    });
                                }

                                // Cleared on every callback, so a manual edit choice skips only
                                // one template application.
                                isClickManualEdit = false;
                            }

                            @Override
                            public void onSrcDownloadStart() {
                                // Shows a progress page while template files download. Its bottom
                                // button switches to manual editing: it marks the skip flag,
                                // closes the page, resets effects and selects head tab 1.
                                DownloadProgressUtil.show(getActivity(),
                                        "智能剪辑中...",
                                        "正在下载云端智能配乐", "手动剪辑",
                                        new DownloadPage.IDownloadPageCallback() {
                                            @Override
                                            public void onBottomBtnClick() {
                                                isClickManualEdit = true;
                                                DownloadProgressUtil.close();
                                                resetAllVideoEffect();
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Walks the head tabs and selects the one at
                                                        // position 1, which runs mHeadTabSelectListener for
                                                        // manual editing.
                                                        for (int i = 0; i < mHeadTab
                                                                .getTabCount(); i++) {
                                                            TabLayout.Tab head = mHeadTab
                                                                    .getTabAt(i);
                                                            if (head
                                                                    .getPosition() == 1) {
                                                                head.select();
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                            @Override
                                            public void onProgressFinish() {
                                                //通知progress执行完毕
                                                DownloadProgressUtil.close();
                                            }
                                        });
                            }

                            @Override
                            public void onSuccess(String template) {
                            }

                            @Override
                            public void onError(HttpError error) {
                                // Closes the progress page and shows a toast on the UI thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DownloadProgressUtil.close();
                                        ToastUtils.showShortToast("模板下载失败");
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int transferred,
                                                   int total) {
                                // Forwards raw transferred and total counts to the progress page.
                                DownloadProgressUtil.updateDownloadProc(
                                        transferred,
                                        total);
                            }
                        });
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Skips the first call and any call while a muxing task runs. Otherwise it restarts preview
     * playback and resumes the music dialog if one exists.
     */
    public void onResume() {
        if (resumed && !isMuxerExecute) {
            mVideoView.start();
            onResumeMusicEdit();
        }
        resumed = true;
    }

    /**
     * Pauses preview playback and any open music dialog.
     */
    public void onPause() {
        mVideoView.pause();
        onPauseMusicEdit();

    }

    private void onResumeMusicEdit() {
        if (bottomDialogView != null) {
            bottomDialogView.onResume();
        }
    }

    private void onPauseMusicEdit() {
        if (bottomDialogView != null) {
            bottomDialogView.onPause();
        }
    }

    /**
     * Drops pending handler messages and posted runnables, so a save or download finishing later
     * is not handled. The sticker backup lists are set to null, so sticker backup and restore must
     * not run after this.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.onDestroy();
        lastSticker = null;
        lastStickerMatrix = null;
        lastStickerGlMatrix = null;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the view. It finishes saving: it uploads, or restarts the preview only when this
     * app's task is on top, then shows a toast and reports the path. VIDEO_MUSIC hides the
     * download overlay and applies the downloaded track by name.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_EXECUTE_FINISH:
                    if (isUpload) {
                        upLoadVideo();
                    } else {
                        if (isForeground(getContext())) {
                            mVideoView.restart();
                        }
                        ToastUtils.showShortToast("保存成功");
                        mListener.onSaveFinish(outputPath);
                    }
                    break;
                case VIDEO_MUSIC:
                    mDownloadLayout.setVisibility(GONE);
                    ToastUtils.showShortToast("下载完成");
                    setBgm(downLoadMusicName, "");
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * When a sticker is deleted from the touch layer, the selection is cleared in the bar. If the
     * layer is unlocked, the sticker path is also removed from every clip in global mode, or from
     * the current clip only.
     */
    SimpleOnStickerOperationListener stickerOperationListener = new SimpleOnStickerOperationListener() {

        @Override
        public void onStickerDeleted(com.weltetia.sticker.Sticker sticker) {
            super.onStickerDeleted(sticker);
            stickerPosition = -1;
            if (mStickerBar != null) {
                mStickerBar.setSelectedPosition(stickerPosition);
            }

            // 非锁定模式清除贴纸效果
            if (!mStickerView.isLocked()) {
                if (global) {
                    for (VideoInfo videoInfo : mVideoView.getVideoListInfo()) {
                        videoInfo.sticker = null;
                    }
                } else {
                    mVideoView.getCurrentInfo().sticker = null;
                }
            }
        }

    };

    // 判断是否存在转场特效
    private boolean isEditedTransFilter() {
        boolean edited = false;
        for (int i = 0; i < lastTransFilter.size(); i++) {
            if (lastTransFilter.get(i) != editTransFilter.get(i)) {
                edited = true;
                break;
            }
        }
        return edited;
    }

    /**
     * Type 0 plays the confirmed tier, 1 the selected tier and 2 the edit tier; any other value
     * does nothing. Each case sets the device music stream volume without showing UI (flag 0),
     * sets the track and start time, and restarts playback.
     */
    private void configMusicEditor(MusicEditorState state, int type) {
        switch (type) {
            case 0:
                //播放已经确认的数据
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, state.mConfirmMusicVolume,
                        0);
                mVideoView.setBackgroundMusic(state.mConfirmMusicPath);
                mVideoView.setBackgroundMusicStartTime(state.mConfirmMusicStartTime);
                mVideoView.restart();
                break;
            case 1:
                //播放已经选中的音乐配置信息
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, state.mSelectedMusicVolume,
                        0);
                mVideoView.setBackgroundMusic(state.mSelectedMusicPath);
                mVideoView.setBackgroundMusicStartTime(state.mSelectedMusicStartTime);
                mVideoView.restart();
                break;
            case 2:
                //播放正在编辑的音乐配置信息，EditMusic
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, state.mEditMusicVolume, 0);
                mVideoView.setBackgroundMusic(state.mEditMusicPath);
                mVideoView.setBackgroundMusicStartTime(state.mEditMusicStartTime);
                mVideoView.restart();
                break;
            default:
                break;
        }
    }

    // 视频剪切
    private void showClipBar() {
        if (mClipBar == null) {
            mClipBar = BottomBarUtils
                    .createVideoClipBar(mContext, mVideoView.getCurrentInfo());
            mClipBar.setOnRangeChangeListener(this);
        }
        showBottomBar(mClipBar);
    }

    /**
     * Selecting shows the current caption on an opaque translucent background with the delete
     * icon, and turns on caption editing in the preview after 200 ms. Deselecting turns editing
     * off at once and hides the text and icon after 200 ms.
     */
    private void setCaptionSelected(boolean select) {
        if (select) {
            mCaptionTv.setText(mVideoView.getCurrentInfo().caption);
            mCaptionTv.setAlpha(1);
            mCaptionTv.setBackgroundColor(getResources().getColor(R.color.translucent_background));
            mTextDelIv.setVisibility(VISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoView.setCaptionEdit(true);
                }
            }, 200);
        } else {
            mVideoView.setCaptionEdit(false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCaptionTv.setAlpha(0f);
                    mCaptionTv.setBackgroundColor(0);
                    mTextDelIv.setVisibility(INVISIBLE);
                    mCaptionTv.setText("");
                }
            }, 200);
        }
    }

    // 删除所有底部子窗口
    private void removeAllBottomBar() {
        setMainButtonEnabled(true);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoPreviewRl.removeView(mFilterView);
                mVideoPreviewRl.removeView(mStickerBar);
                mVideoPreviewRl.removeView(mSubtitleBar);
                mVideoPreviewRl.removeView(mClipBar);
                mVideoPreviewRl.removeView(mAdvancedView);
                mVideoPreviewRl.removeView(mMusicBar);
            }
        });

        mFilterView = null;
        mStickerBar = null;
        mSubtitleBar = null;
        mClipBar = null;
        mAdvancedView = null;
        mMusicBar = null;
        global = true;
    }

    // 重置底部条状态
    private boolean resetBottomBar() {
        boolean ret = true;
        setMainButtonEnabled(true);

        if (mFilterView != null) {
            removeBottomBar(mFilterView);
            mFilterView = null;
        } else if (mStickerBar != null) {
            removeBottomBar(mStickerBar);
            mStickerBar = null;
            if (mAdvancedView != null) {
                mAdvancedView.resetSelected();
                mAdvancedView.setCancelViewVisibility(View.VISIBLE);
            }
        } else if (mSubtitleBar != null) {
            removeBottomBar(mSubtitleBar);
            mSubtitleBar = null;
            if (mAdvancedView != null) {
                mAdvancedView.resetSelected();
                mAdvancedView.setCancelViewVisibility(View.VISIBLE);
            }
        } else if (mClipBar != null) {
            // Selects the current clip again before the clip bar goes away, and tells the advanced
            // list that its selection changed.
            mVideoView.selectVideo(mVideoView.getCurVideoIndex(), true);
            removeBottomBar(mClipBar);
            mClipBar = null;
            if (mAdvancedView != null) {
                mAdvancedView.notifyItemSelected();
                mAdvancedView.resetSelected();
                mAdvancedView.setCancelViewVisibility(View.VISIBLE);
            }
        } else if (mAdvancedView != null) {
            // Leaving the advanced panel restores global mode and restarts playback so the preview
            // reflects the clip edits.
            global = true;
            removeBottomBar(mAdvancedView);
            mVideoView.restart();
            mAdvancedView = null;
        } else if (mMusicBar != null) {
            removeBottomBar(mMusicBar);
            mMusicBar = null;
            // Unregisters all music event listeners and plays the confirmed music again, which
            // drops any preview that was not confirmed.
            MusicInfoEventBus.getDefault().unregisterAll();
            configMusicEditor(musicEditorState, 0);
        } else {
            ret = false;
        }
        return ret;
    }

    //当原来没有过任何操作（仅仅为1个视频)并且背景音乐为空，就让视频为本地视频
    private boolean isOneVideoDoNothing() {
        boolean isOneVideoDoNothing = false;
        if (mVideoView.getVideoListSize() <= 1
                && TextUtils.isEmpty(mVideoView.getBackgroundMusic())
                && new File(mVideoView.getVideoListInfo().get(0).path).length() <= (50 * 1024
                * 1024)
                && ((mVideoView.getVideoListInfo().get(0)).filterType == MagicFilterType.NONE)
                && ((mVideoView.getVideoListInfo().get(0)).transInType
                == TransFilterType.NONE)
                && ((mVideoView.getVideoListInfo().get(0))
                .transOutType == TransFilterType.NONE)
                && TextUtils.isEmpty((mVideoView.getVideoListInfo().get(0)).caption)
                && TextUtils.isEmpty((mVideoView.getVideoListInfo().get(0)).sticker)) {
            isOneVideoDoNothing = true;
        }
        return isOneVideoDoNothing;
    }

    /**
     * Plain substring test of the path against two folder fragments. Files already under these
     * folders are saved in place instead of being copied.
     */
    private boolean isJDEditorVideoFile(String videoPath) {
        return videoPath.contains("jd/record") ||
                videoPath.contains("jd/video/output");
    }

    /**
     * In template mode the map holds only the template id and is sent as is. Otherwise it is
     * filled with filter, sticker and transition codes, plus music "-1" if no music was confirmed,
     * before being sent.
     */
    private void notifySaveStart() {
        if (mMta != null) {
            if (mMta.containsKey("template")) {
                mListener.onSaveStart(mMta);
            } else {
                if (mMta.containsKey("template")) {
                    mMta.remove("template");
                }
                addFilterMta();
                addStickerMta();
                addTranslateMta();
                if (!mMta.containsKey("music")) {
                    mMta.put("music", "-1");
                }
                mListener.onSaveStart(mMta);
            }
        }
    }

    // 保存视频
    public void saveVideo() {
        if (mVideoView.getVideoListSize() == 0) {
            return;
        }

        if (bottomDialogView != null) {
            bottomDialogView.dismiss();
            bottomDialogView = null;
        }
        mVideoView.pause();
        LoadingUtil.showLoading(getActivity(), "视频处理中");
        notifySaveStart();

        if (isOneVideoDoNothing()) {
            // Fast path: a clip outside the editor folders is copied to a timestamped file in the
            // DCIM output folder and announced to the system. The clip's path is switched to the
            // copy, and outputPath ends up as the clip's current path.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isJDEditorVideoFile(mVideoView.getVideoListInfo().get(0).path)) {
                        String localTmpPath = Constants.getDCIMPath("video/output/",
                                "jd_" + System.currentTimeMillis() + ".mp4");
                        FileUtils.copyFile(mVideoView.getVideoListInfo().get(0).path, localTmpPath);
                        Constants.noticeSystemUpdateFile(localTmpPath);
                        mVideoView.getVideoListInfo().get(0).path = localTmpPath;
                        outputPath = localTmpPath;
                    }

                    LoadingUtil.close();
                    outputPath = mVideoView.getVideoListInfo().get(0).path;
                    mHandler.sendEmptyMessage(VIDEO_EXECUTE_FINISH);
                }
            });
        } else {
            // Names the output with the current time in milliseconds, for example
            // jd_1700000000000.mp4 under DCIM video/output.
            outputPath = Constants.getDCIMPath("video/output/",
                    "jd_" + System.currentTimeMillis() + ".mp4");
            MediaMuxerRunnable task = new MediaMuxerRunnable();
            task.setVideoInfo(mVideoView.getVideoListInfo(), outputPath);
            String musicPath = mVideoView.getBackgroundMusic();
            int startTime = mVideoView.getBackgroundMusicStartTime();

            // 添加背景音乐
            if (!TextUtils.isEmpty(musicPath)) {
                MediaCodecInfo audioInfo = new MediaCodecInfo();
                audioInfo.path = musicPath;
                audioInfo.cutPointMS = startTime;
                audioInfo.durationMS = mVideoView.getBackgroundMusicDuration();
                task.setBGMInfo(audioInfo, Constants.AudioExecuteType.AUDIO_MIX);
            }

            // Output size is taken from the first clip. Square clips give 1080x1080. At rotation 0
            // or 180, orientation is kept: landscape gives 1920x1080. Any other rotation swaps it:
            // a stored 1920x1080 clip at rotation 90 gives 1080x1920.
            VideoInfo videoInfo = mVideoView.getVideoListInfo().get(0);
            VideoCodecInfo videoCodecInfo = new VideoCodecInfo();
            if (videoInfo.width == videoInfo.height) {
                videoCodecInfo.width = 1080;
                videoCodecInfo.height = 1080;
            } else if (videoInfo.rotation == 0 || videoInfo.rotation == 180) {
                if (videoInfo.width > videoInfo.height) {
                    videoCodecInfo.width = 1920;
                    videoCodecInfo.height = 1080;
                } else {
                    videoCodecInfo.width = 1080;
                    videoCodecInfo.height = 1920;
                }
            } else {
                if (videoInfo.width > videoInfo.height) {
                    videoCodecInfo.width = 1080;
                    videoCodecInfo.height = 1920;
                } else {
                    videoCodecInfo.width = 1920;
                    videoCodecInfo.height = 1080;
                }
            }
            // Fixed encoder settings: a constant bit rate, 30 frames per second and a key frame
            // interval of 1.
            videoCodecInfo.bitRate = 3670016;
            videoCodecInfo.frameRate = 30;
            videoCodecInfo.iframeInterval = 1;
            task.setVideoEncoderParam(videoCodecInfo);

            task.addMuxerListener(new MediaMuxerRunnable.MuxerListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                    // The finish callback moves to the UI thread. There it announces the file,
                    // closes loading, sends the finish message and clears isMuxerExecute.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Constants.noticeSystemUpdateFile(outputPath);
                            LoadingUtil.close();
                            mHandler.sendEmptyMessage(VIDEO_EXECUTE_FINISH);
                            isMuxerExecute = false;
                        }
                    });

                }
            });
            // Set before the task starts, so back presses and onResume restarts are blocked until
            // onFinish clears it.
            isMuxerExecute = true;
            task.start();
        }
    }

    /**
     * Playback callbacks only record the latest state in status.
     */
    @Override
    public void onVideoPrepare() {
        status = VIDEO_PREPARE;
    }

    @Override
    public void onVideoStart() {
        status = VIDEO_START;
    }

    @Override
    public void onVideoPause() {
        status = VIDEO_PAUSE;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        status = VIDEO_COMPLATE;
    }

    @Override
    public void onVideoChanged(VideoInfo info) {
        status = VIDEO_CHANGE;
        // A clip change runs on the UI thread and deselects the caption, so the caption box never
        // shows the previous clip's text.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCaptionSelected(false);
            }
        });

    }

    /**
     * Filter index at the time the filter panel was created; -1 means nothing to restore.
     */
    int oldCurFilterIdx = -1;// 原始滤镜选择项缓存，用于取消

    // 重置滤镜切换效果
    private void resetSlideFilter() {
        if (oldCurFilterIdx != -1) {
            mVideoView.changeGpuFilter(oldCurFilterIdx);
            oldCurFilterIdx = -1;
        }
    }

    // 确认滤镜切换
    private void confirmSlideFilter() {
        oldCurFilterIdx = -1;
    }

    // 显示滤镜页
    private void showTryBeautyView() {
        if (mFilterView == null || !(mFilterView instanceof FilterView)) {
            mFilterView = new FilterView(mContext, mVideoView.getCurSlideFilterIdx(),
                    FilterBean.filterTypes);

            // 记录原始滤镜选择项
            oldCurFilterIdx = mVideoView.getCurSlideFilterIdx();

            ((FilterView) mFilterView).setFilterClickListener(new FilterView.FilterClickListener() {
                @Override
                public void onClick(int idx) {
                    // Each tap changes the preview filter at once; only close or cancel brings
                    // back the saved index.
                    mVideoView.changeGpuFilter(idx);
                }
            });
        }
        showBottomBar(mFilterView);
    }

    // 贴纸子窗口
    private void showStickerBar() {
        // The sticker bar is created once per open. A tap on an item with a non-empty resource
        // downloads the icon URL into the "sticker" category. On success the local path is stored
        // in the item and in the tracking map, and the sticker is placed on the touch layer.
        if (mStickerBar == null) {
            mStickerBar = BottomBarUtils
                    .createStickerBar(mContext, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int position) {
                            stickerPosition = position;
                            final CommonRes res = StickerManager.getInstance(
                                    view.getContext()).getItem(position);
                            if (TextUtils.isEmpty((CharSequence) res.getResource())) {
                                return;
                            }
                            HttpDownLoadUtils.downLoadFile("sticker",
                                    res.getIcon(),
                                    new HttpDownLoadUtils.SimpleDownloadCallback() {
                                        @Override
                                        public void onSuccess(String path) {
                                            res.setResource(path);
                                            mStickerMtaMap.put(path, res.getId());
                                            // The bar may have been closed while the download ran;
                                            // in that case the sticker is not placed.
                                            if (mStickerBar == null) {
                                                return;
                                            }
                                            mStickerBar.notifyItemChanged(position);
                                            // The last downloaded path is kept here, and
                                            // updateVideoStickerInfo writes it into the clips on
                                            // confirm.
                                            stickerRes = (String) res.getResource();
                                            //重利用res.getResource()代表贴纸地址
                                            setupVideoSticker((String) res.getResource(), null);
                                        }

                                        @Override
                                        public void onError(
                                                com.weltetia.jdsdk.network.toolbox.HttpError error) {
                                            ToastUtils.showShortToast("贴纸下载失败");
                                        }
                                    });
                        }
                    }, stickerPosition);
        }

        // Moves the current clip's sticker from the video layer to the touch layer. It unlocks the
        // layer, places the sticker with its saved screen matrix, and turns on sticker editing in
        // the preview after 200 ms.
        VideoInfo info = mVideoView.getCurrentInfo();

        // 解除锁定
        mStickerView.setLocked(false);
        // 设置触控层贴纸
        setupVideoSticker(info.sticker, info.stickerMatrix);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoView.setStickerEdit(true);
            }
        }, 200);

        // 备份所有状态
        backupVideoStickerInfo();

        // 隐藏gl层贴纸
        removeVideoStickerInfo();

        // 显示贴纸底部栏
        showBottomBar(mStickerBar);
    }

    // 备份所有贴纸
    private void backupVideoStickerInfo() {
        if (global) {
            for (VideoInfo info : mVideoView.getVideoListInfo()) {
                lastSticker.add(info.sticker);
                lastStickerGlMatrix.add(info.stickerGlMatrix);
                lastStickerMatrix.add(info.stickerMatrix);
            }
        } else {
            VideoInfo info = mVideoView.getCurrentInfo();
            if (!TextUtils.isEmpty(info.sticker)) {
                lastSticker.add(info.sticker);
                lastStickerGlMatrix.add(info.stickerGlMatrix);
                lastStickerMatrix.add(info.stickerMatrix);
            }
        }
    }

    // 删贴纸
    private void removeVideoStickerInfo() {
        if (global) {
            for (VideoInfo info : mVideoView.getVideoListInfo()) {
                info.sticker = null;
                info.stickerGlMatrix = null;
                info.stickerMatrix = null;
            }
        } else {
            VideoInfo info = mVideoView.getCurrentInfo();
            info.sticker = null;
            info.stickerGlMatrix = null;
            info.stickerMatrix = null;
        }
    }

    /**
     * Path of the most recent sticker download; written into clips on confirm.
     */
    String stickerRes = "";

    // 更新贴纸
    private void updateVideoStickerInfo() {
        Sticker old = mStickerView.getCurrentSticker();
        if (old != null) {
            if (global) {
                for (VideoInfo info : mVideoView.getVideoListInfo()) {
                    info.sticker = stickerRes;
                    info.stickerMatrix = new float[9];
                    old.getMatrix().getValues(info.stickerMatrix);
                    info.stickerGlMatrix = new float[8];
                    System.arraycopy(mStickerView.getCurrentGlPoints(),
                            0,
                            info.stickerGlMatrix,
                            0,
                            info.stickerGlMatrix.length);
                }
            } else {
                VideoInfo info = mVideoView.getCurrentInfo();
                info.sticker = stickerRes;
                info.stickerMatrix = new float[9];
                old.getMatrix().getValues(info.stickerMatrix);
                info.stickerGlMatrix = new float[8];
                System.arraycopy(mStickerView.getCurrentGlPoints(),
                        0,
                        info.stickerGlMatrix,
                        0,
                        info.stickerGlMatrix.length);
            }
        }

        lastSticker.clear();
        lastStickerMatrix.clear();
        lastStickerGlMatrix.clear();
    }

    /**
     * Rolls back a sticker edit: it locks the touch layer and restores the backups. It then draws
     * the current clip's restored sticker on the video layer, or removes it if there is none, and
     * turns off editing and the touch copy.
     */
    private void cancelStickerEdit() {
        mStickerView.setLocked(true);
        VideoInfo info = mVideoView.getCurrentInfo();
        resetVideoStickerInfo();
        if (TextUtils.isEmpty(info.sticker)) {
            mVideoView.removeSticker();
        } else {
            mVideoView.setSticker(info.sticker, info.stickerGlMatrix);
        }
        mVideoView.setStickerEdit(false);
        mStickerView.remove(mStickerView.getCurrentSticker());
    }

    // 重置贴纸
    private void resetVideoStickerInfo() {
        if (!lastSticker.isEmpty()) {
            if (global) {
                int i = 0;
                for (VideoInfo info : mVideoView.getVideoListInfo()) {
                    info.sticker = lastSticker.get(i);
                    info.stickerMatrix = lastStickerMatrix.get(i);
                    info.stickerGlMatrix = lastStickerGlMatrix.get(i);
                    ++i;
                }
            } else {
                VideoInfo info = mVideoView.getCurrentInfo();
                info.sticker = lastSticker.get(0);
                info.stickerMatrix = lastStickerMatrix.get(0);
                info.stickerGlMatrix = lastStickerGlMatrix.get(0);
            }

            lastSticker.clear();
            lastStickerMatrix.clear();
            lastStickerGlMatrix.clear();
        }
    }

    // 设置自定义触控层贴纸
    private void setupVideoSticker(String text, float[] matrix) {
        if (TextUtils.isEmpty(text)) {
            if (mStickerView.getStickerCount() > 0) {
                mStickerView.removeAllStickers();
            }
        } else {
            Drawable drawable = Drawable.createFromPath(text);
            DrawableSticker sticker = new DrawableSticker(drawable);
            if (mStickerView.getStickerCount() > 0) {
                mStickerView.replace(sticker);
            } else {
                mStickerView.addSticker(sticker);
            }
            if (matrix != null) {
                Matrix m = new Matrix();
                m.setValues(matrix);
                sticker.setMatrix(m);
            }
        }
    }

    // 字幕子窗口
    private void showSubtitleBar() {
        if (mTextDelIv.getVisibility() != VISIBLE
                && mVideoView.getCurrentInfo().overlay != null) {
            setCaptionSelected(true);
        }
        if (mSubtitleBar == null) {
            mSubtitleBar = BottomBarUtils
                    .createSubtitleBar(mContext, new BottomBarUtils.OnSubtitleListener() {
                        @Override
                        public void textChanged(String text) {
                            mCaptionText = text;
                        }
                    });
        }
        showBottomBar(mSubtitleBar);
    }

    private void removeBottomBar(View bottomBar) {
        if (bottomBar != null) {
            mVideoPreviewRl.removeView(bottomBar);
        }
    }

    /**
     * Each view passed here must contain views with ids close_iv, ok_iv and cancel_view. The close
     * and ok buttons go to the shared listener, and the cancel view is hidden.
     */
    private void showBottomBar(View bottomBar) {
        if (bottomBar != null) {
            bottomBar.findViewById(R.id.close_iv).setOnClickListener(onMultiClickListener);
            bottomBar.findViewById(R.id.ok_iv).setOnClickListener(onMultiClickListener);
            // 隐藏取消按钮
            bottomBar.findViewById(R.id.cancel_view).setVisibility(View.GONE);

            // A view that still has a parent cannot be added again; addView would throw
            // IllegalStateException. It is detached first.
            ViewGroup parent = (ViewGroup) bottomBar.getParent();
            if (parent != null) {
                parent.removeView(bottomBar);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mVideoPreviewRl.addView(bottomBar, params);
        }
    }

    // 编辑完成，保存视频窗口
    // function为0时，代表的是保存视频
    private void showSaveView(final int function, final String musicPath, final int musicStart) {
        bottomDialogView = new BottomDialogView(mContext, function, mVideoView, musicPath,
                musicStart
        );
        bottomDialogView.setVenderId(venderId);
        if (bottomDialogView.getWindow() != null) {
            // Dim amount 0 keeps the preview behind the dialog fully visible.
            bottomDialogView.getWindow().setDimAmount(0);
        }
        bottomDialogView.setSaveBoxRlOnClickListener(new BottomDialogView.onSaveBoxClickListener() {
            @Override
            public void onSaveBoxClick() {
                isUpload = false;
                saveVideo();
            }
        });
        bottomDialogView.setSaveUploadClickListener(new BottomDialogView.onSaveUploadClickListener() {
            @Override
            public void onSaveUploadClick() {
                isUpload = true;
                saveVideo();
            }
        });
        bottomDialogView.setCancelClickListener(new BottomDialogView.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                bottomDialogView.dismiss();
                setMainButtonEnabled(true);

                if (function != 0) {
                    //重新播放原始视频声音
                    musicEditorState.copySelectedToEdit(musicEditorState);
                    configMusicEditor(musicEditorState, 1);
                }
            }
        });
        //表示从音乐界面进行
        if (function != 0) {
            bottomDialogView.setMusicClickListener(new BottomDialogView.onMusicClickListener() {
                @Override
                public void onMusicClick(int startTime, int volume, String fileName) {
                    //修改当前视频播放音乐的信息
                    //更新已经选定的音乐信息,EditMusic->SelectedMusic
                    musicEditorState.mEditMusicVolume = volume;
                    musicEditorState.mEditMusicStartTime = startTime;
                    musicEditorState.copyEditToSelected(musicEditorState);
                    configMusicEditor(musicEditorState, 1);
                }
            });
        }
        bottomDialogView.setCanceledOnTouchOutside(true);
        bottomDialogView.show();
    }

    /**
     * Calls onUpload only when a path exists and a listener is set.
     */
    private void upLoadVideo() {
        if (!outputPath.isEmpty() && mListener != null) {
            mListener.onUpload(outputPath);
        }

    }

    // 调整贴纸layout，以匹配视频比例
    public void requestStickerLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStickerView
                .getLayoutParams();

        VideoInfo info = mVideoView.getVideoListInfo().get(0);
        int measuredHeight = mStickerView.getMeasuredHeight();
        int measuredWidth = mStickerView.getMeasuredWidth();
        float viewRatio = (float) measuredHeight / measuredWidth;
        float videoRatio;
        if (info.rotation == 0 || info.rotation == 180) {
            videoRatio = (float) info.height / info.width;
        } else {
            videoRatio = (float) info.width / info.height;
        }

        if (videoRatio > viewRatio) {
            params.width = (int) (measuredHeight / videoRatio);
        } else {
            params.height = (int) (measuredWidth * videoRatio);
        }
        //保持水平竖直居中
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    // 锁定时把贴纸交给视频层绘制，解锁时交回触控层
    private void lockSticker(final boolean lock, final Sticker sticker) {
        mStickerView.setLocked(lock);
        VideoInfo info = mVideoView.getCurrentInfo();
        if (lock) {
            mVideoView.setSticker(info.sticker, info.stickerGlMatrix);
            updateVideoStickerInfo();
        } else {
            setupVideoSticker(info.sticker, info.stickerMatrix);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lock) {
                    mStickerView.remove(sticker);
                } else {
                    mVideoView.removeSticker();
                }
            }
        }, 500);
    }

    /**
     * True from task start until its onFinish runs on the UI thread.
     */
    boolean isMuxerExecute = false;

    private int musicPosition = -1;

    /**
     * Dispatches every click by view id. The main feature buttons disable the main button row
     * while their panel is open; resetBottomBar enables it again.
     */
    OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            int id = view.getId();
            if (id == R.id.pre_back) {
                // Back closes any loading dialog before telling the host.
                if (LoadingUtil.isLoading()) {
                    LoadingUtil.close();
                }
                if (mListener != null) {
                    mListener.onBack();
                }
            } else if (id == R.id.pre_confirm) {
                // Confirm is ignored while the loading dialog is showing, which prevents a second
                // save during processing.
                if (!LoadingUtil.isLoading()) {
                    if (mListener != null) {
                        mListener.onConfirm();
                    }
                    if (mSaveDlg) {
                        showSaveView(0, "", 0);
                    }
                }
            } else if (id == R.id.btn_filter) {
                setMainButtonEnabled(false);
                showTryBeautyView();
            } else if (id == R.id.cancel_view) {
                if (mFilterView != null) {
                    resetSlideFilter();
                }

                if (mMusicBar != null) {
                    //关闭对音乐信息改变的响应
                    musicEditorState.copyConfirmToSelected(musicEditorState);
                    musicEditorState.copySelectedToEdit(musicEditorState);
                    configMusicEditor(musicEditorState, 0);
                }
                resetBottomBar();
            } else if (id == R.id.close_iv) {
                if (mFilterView != null) {
                    if (mFilterView instanceof FilterView) {
                        resetSlideFilter();
                    }
                }
                if (mStickerBar != null) {
                    cancelStickerEdit();
                }

                if (mMusicBar != null) {
                    //关闭对音乐信息改变的响应,原先的音乐数据写入回到原来的状态
                    musicEditorState.copyConfirmToSelected(musicEditorState);
                    musicEditorState.copySelectedToEdit(musicEditorState);
                    configMusicEditor(musicEditorState, 0);
                }

                undoTransFilterEdit();

                resetBottomBar();
            } else if (id == R.id.ok_iv) {
                if (mFilterView != null) {
                    confirmSlideFilter();
                }

                if (mStickerBar != null) {
                    mStickerView.setLocked(true);
                    VideoInfo info = mVideoView.getCurrentInfo();
                    // 生效前更新视频数据
                    updateVideoStickerInfo();
                    // 重设贴纸
                    mVideoView.setSticker(info.sticker, info.stickerGlMatrix);
                    mVideoView.setStickerEdit(false);
                    mStickerView.remove(mStickerView.getCurrentSticker());
                }

                if (mSubtitleBar != null) {
                    setCaptionSelected(false);
                    createTextViewBitMap(mCaptionTv);
                }

                if (mMusicBar != null) {
                    // Music that is selected but not finished downloading blocks confirm; the
                    // return leaves the panel open. An empty selection, meaning cleared music,
                    // passes.
                    if (!TextUtils.isEmpty(musicEditorState.mSelectedMusicName)
                            && !MusicDownLoadUtils
                            .isMusicFinish(musicEditorState.mSelectedMusicName)) {
                        ToastUtils.showShortToast("当前选中的音乐尚未下载完成！");
                        return;
                    }
                    // Selected becomes confirmed, and confirmed is then copied down again, so all
                    // three tiers match before the confirmed music plays.
                    musicEditorState.copySelectedToConfirm(musicEditorState);
                    musicEditorState.copyConfirmToSelected(musicEditorState);
                    musicEditorState.copySelectedToEdit(musicEditorState);
                    configMusicEditor(musicEditorState, 0);
                    addMusicMta();
                }

                confirmTransFilter();
                resetBottomBar();
            } else if (id == R.id.caption_tv) {
                // Toggles caption selection only when the current clip has caption text.
                if (!TextUtils.isEmpty(mVideoView.getCurrentInfo().caption)) {
                    if (mTextDelIv.getVisibility() == VISIBLE) {
                        setCaptionSelected(false);
                    } else {
                        setCaptionSelected(true);
                    }
                }
            } else if (id == R.id.text_del_iv) {
                if (mTextDelIv.getVisibility() == VISIBLE) {
                    mVideoView.removeCaption();
                    VideoInfo info = mVideoView.getCurrentInfo();
                    info.caption = null;
                    info.overlay = null;
                    setCaptionSelected(false);
                }
            } else if (id == R.id.btn_bgm) {
                showMusicBar();
            } else if (id == R.id.btn_sticker) {
                setMainButtonEnabled(false);
                showStickerBar();
            } else if (id == R.id.btn_more) {
                setMainButtonEnabled(false);
                // 仅作用于当前视频
                global = false;
                mVideoView.selectVideo(0, true);

                // 显示进入更多功能页面按钮
                mAdvancedView = new AdvancedView(mContext);
                mAdvancedView.setNeedHelp(mNeedHelp, mAdvancedCloseHelpListener);
                mNeedHelp = false;

                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                // 横向排列
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mAdvancedView.setTransChangeListener(
                        new AdvancedView.TransFilterChangeListener() {
                            @Override
                            public void changeFilter(int position, int filter) {
                                // Applies the chosen transition to the preview at once and stores
                                // it as pending; ok commits it and close rolls it back.
                                mVideoView.pause();
                                mVideoView
                                        .setTransFilter(position, FilterBean.getTransType(filter));
                                mVideoView.restart();
                                editTransFilter.set(position, FilterBean.getTransType(filter));
                            }
                        });

                mAdvancedView.setRecyclerView(mVideoView,
                        linearLayoutManager, mCaptionTv);
                mAdvancedView.setOnMenuClickListener(
                        new AdvancedFunctionButtonView.OnMenuClickListener() {
                            @Override
                            public void onStickerClick() {
                                mAdvancedView.setCancelViewVisibility(View.GONE);
                                showStickerBar();
                            }

                            @Override
                            public void onCutClick() {
                                mAdvancedView.setCancelViewVisibility(View.GONE);
                                showClipBar();
                            }

                            @Override
                            public void onCaptionClick() {
                                mAdvancedView.setCancelViewVisibility(View.GONE);
                                showSubtitleBar();
                            }

                            @Override
                            public void onDeleteClick() {
                                // The delete dialog is built once and reused. Confirming on the
                                // last clip finishes the Activity; otherwise the current clip is
                                // removed and the list is refreshed.
                                if (mDelDialog == null) {
                                    mDelDialog = new CommonDialogStyle(
                                            getActivity(),
                                            "确认删除？",
                                            "取消", "确定",
                                            new CommonDialogStyle.DialogStyle1ClickListener() {

                                                @Override
                                                public void onLeftClick(
                                                        View view) {
                                                    mDelDialog.dismiss();
                                                    mAdvancedView.resetSelected();
                                                }

                                                @Override
                                                public void onRightClick(
                                                        View view) {
                                                    // 删除整个工程
                                                    if (mVideoView.getVideoListSize() == 1) {
                                                        getActivity().finish();
                                                    } else {
                                                        mVideoView.delCurVideo();
                                                        mAdvancedView.notifyUpdateRecyclerView();
                                                    }
                                                    mAdvancedView.resetSelected();
                                                }
                                            });
                                }
                                mDelDialog.show();
                            }
                        });
                showBottomBar(mAdvancedView);
            }
        }
    };

    /**
     * Moving the clip range seeks the current clip to the left pin value.
     */
    @Override
    public void onRangeChange(RangeCutView view, long leftPinIndex, long rightPinIndex) {
        mVideoView.seekToCurrent((int) leftPinIndex);
    }

    private void setMainButtonEnabled(boolean enabled) {
        mBtnConfirm.setEnabled(enabled);
        mBtnFilter.setEnabled(enabled);
        mBtnBGM.setEnabled(enabled);
        mBtnSticker.setEnabled(enabled);
        mBtnMore.setEnabled(enabled);
    }

    // 背景音乐子窗口
    private void showMusicBar() {
        if (mMusicBar == null) {
            mMusicBar = createMusicBar();
        }
        //表明当前播放内容为已经确认的音乐数据
        musicEditorState.copyConfirmToSelected(musicEditorState);

        showBottomBar(mMusicBar);
    }

    /**
     * Lists the files already in the music folder, then resets the download tracker and marks each
     * file 100% so isMusicFinish counts them as finished. The bar opens with the confirmed music
     * name selected.
     */
    private CommonBottomBar createMusicBar() {
        //查找所有可以使用的音乐文件
        final List<String> musicList = findDownLoadMusic();
        //清除原来保存的下载音乐数据
        MusicDownLoadUtils.clearMusicFinish();
        //填充原先的值,否则当前正在播放和准备播放的音乐无法被选中
        for (String s : musicList) {
            MusicDownLoadUtils.updateMusicProgress(s, 100);
        }

        return BottomBarUtils
                .createMusicBarInfo(getContext(), new MusicInfoAdapter.OnMusicInfoSelectedListener() {
                    @Override
                    public void onMusicUnDownLoad(MusicInfoAdapter musicInfoAdapter,
                                                  final CommonRes<String> commonRes) {
                        // Starts downloading name + ".mp3" only when the item has a name and URL.
                        // It shows 5% so the list displays progress, and selects that track at
                        // start time 0 with the confirmed volume.
                        if (commonRes != null && !TextUtils.isEmpty(commonRes.getName())
                                && !TextUtils.isEmpty(commonRes.getMusicUrl())) {
                            final String localPath = commonRes.getName() + ".mp3";
                            MusicDownLoadUtils.submitMusicDownLoadTask(localPath, commonRes.getMusicUrl());
                            //更新音乐下载进度状态
                            commonRes.setDownloadProgress(5);
                            MusicDownLoadUtils.updateMusicProgress(localPath, 5);
                            //在列表中显示下载进度
                            musicInfoAdapter.notifyDataSetChanged();
                            //设置现在选中的音乐数据,参数位置
                            musicEditorState.mSelectedMusicName = localPath;
                            musicEditorState.mSelectedMusicPath = musicFolder + localPath;
                            musicEditorState.mSelectedMusicStartTime = 0;
                            musicEditorState.mSelectedMusicVolume = musicEditorState.mConfirmMusicVolume;
                            mMusicMtaID = commonRes.getId();
                        }
                    }

                    @Override
                    public void onMusicDownLoading(MusicInfoAdapter musicInfoAdapter,
                                                   CommonRes<String> commonRes) {
                        //设置现在选中的音乐数据,参数位置
                        final String localPath = commonRes.getName() + ".mp3";
                        musicEditorState.mSelectedMusicName = localPath;
                        musicEditorState.mSelectedMusicPath = musicFolder + localPath;
                        musicEditorState.mSelectedMusicStartTime = 0;
                        musicEditorState.mSelectedMusicVolume = musicEditorState.mConfirmMusicVolume;
                        mMusicMtaID = commonRes.getId();
                    }

                    @Override
                    public void onMusicConfig(MusicInfoAdapter musicInfoAdapter,
                                              CommonRes<String> commonRes) {

                        //停止播放背景音乐
                        mVideoView.setBackgroundMusic("");

                        //设置现在选中的音乐数据
                        final String localPath = commonRes.getName() + ".mp3";
                        musicEditorState.mSelectedMusicName = localPath;
                        musicEditorState.mSelectedMusicPath = musicFolder + localPath;
                        musicEditorState.copySelectedToEdit(musicEditorState);

                        //弹出选中音乐更多配置信息Bar
                        showSaveView(2,
                                musicEditorState.mSelectedMusicPath,
                                musicEditorState.mSelectedMusicStartTime);
                        musicInfoAdapter.notifyDataSetChanged();
                        mMusicMtaID = commonRes.getId();
                    }

                    @Override
                    public void onMusicFinish(MusicInfoAdapter musicInfoAdapter,
                                              CommonRes<String> commonRes) {
                        //设置现在选中的音乐数据,参数位置
                        final String localPath = commonRes.getName() + ".mp3";
                        musicEditorState.mSelectedMusicName = localPath;
                        musicEditorState.mSelectedMusicPath = musicFolder + localPath;
                        musicEditorState.mSelectedMusicStartTime = 0;
                        musicEditorState.mSelectedMusicVolume = musicEditorState.mConfirmMusicVolume;
                        configMusicEditor(musicEditorState, 1);
                        musicInfoAdapter.notifyDataSetChanged();
                        mMusicMtaID = commonRes.getId();
                    }

                    @Override
                    public void onMusicClear(MusicInfoAdapter musicInfoAdapter) {
                        //清除选中的音乐
                        musicEditorState.mSelectedMusicName = "";
                        musicEditorState.mSelectedMusicPath = "";
                        musicEditorState.mSelectedMusicStartTime = 0;
                        musicEditorState.mSelectedMusicVolume = musicEditorState.mConfirmMusicVolume;
                        configMusicEditor(musicEditorState, 1);
                        musicInfoAdapter.notifyDataSetChanged();
                        mMusicMtaID = "-1";
                    }
                }, musicEditorState.mConfirmMusicName);
    }

    /**
     * Returns bare file names, not paths. The list is empty when the folder is missing or empty,
     * or when listFiles returns null.
     */
    private List<String> findDownLoadMusic() {
        File musicPathFile = new File(musicFolder);
        List<String> names = new ArrayList<>();
        if (musicPathFile.exists() && musicPathFile.isDirectory()) {
            File[] musicFiles = musicPathFile.listFiles();
            if (musicFiles != null && musicFiles.length != 0) {
                for (File f : musicFiles) {
                    names.add(f.getName());
                }
            }
        }
        return names;
    }

    /**
     * Cuts the name at the last ".mp3", so "song.mp3" becomes "song"; a missing file gives "".
     */
    private String getFileName(File file) {
        String name = "";

        if (file != null && file.exists()) {
            name = file.getName();

            int index = name.lastIndexOf(".mp3");

            if (index != -1) {
                name = name.substring(0, index);
            }
        }

        return name;
    }

    /**
     * Shows the download overlay and downloads the track. Progress is computed in whole KiB: a max
     * of 4,096,000 bytes and progress of 1,024,000 give 1000 * 100 / 4000 = 25. Errors post a
     * toast through the handler, and completion goes through the VIDEO_MUSIC message.
     */
    public void downLoadMusic(final String musicName, String musicUrl) {
        mDownloadLayout.setVisibility(VISIBLE);
        HttpDownLoadUtils httpDownLoadUtils = new HttpDownLoadUtils();
        httpDownLoadUtils.downLoad(musicName, musicUrl).setListener(new HttpGroup.OnAllAndPauseListener() {
            @Override
            public void onStart() {
                //开始下载

            }

            @Override
            public void onPause() {
                //暂停下载

            }

            @Override
            public void onProgress(int max, int progress) {
                //下载进度
                int percent = (progress / 1024 * 100 / (max / 1024));
                mDownloadProgressbar.setProgress(percent);
                Log.v("onStart", "下载开始" + progress);

            }

            @Override
            public void onError(HttpError httpError) {
                //下载失败
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadLayout.setVisibility(GONE);
                        ToastUtils.showShortToast("下载失败");
                    }
                });
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                //下载完成
                downLoadMusicName = musicName;
                mHandler.sendEmptyMessage(VIDEO_MUSIC);


            }
        });

    }

    /**
     * A non-empty URL takes priority. Otherwise the method searches the app's "music" files entry
     * for a file with exactly that name and sets the first match. With no match the music stays
     * unchanged.
     */
    private void setBgm(String musicName, String musicUrl) {

        if (musicUrl != null && !musicUrl.isEmpty()) {
            mVideoView.setBackgroundMusic(musicUrl);
        } else if (musicName != null && !musicName.isEmpty()) {
            File file = getActivity().getFileStreamPath("music");
            File[] files = file.listFiles();

            for (File f : files) {
                String fileName = f.getName();
                String filePath = f.getPath();

                if (musicName.equals(fileName)) {
                    mVideoView.setBackgroundMusic(filePath);
                    break;
                }
            }
        }

    }

    /**
     * Runs only when the advanced panel is open with no sticker, subtitle or clip bar above it,
     * and some position differs. It puts back the committed transitions and restarts playback.
     */
    private void undoTransFilterEdit() {
        if (mAdvancedView != null && mSubtitleBar == null && mClipBar == null && mStickerBar == null && isEditedTransFilter()) {
            mVideoView.pause();
            for (int i = 0; i <= mVideoView.getVideoListSize(); i++) {
                mVideoView.setTransFilter(i, lastTransFilter.get(i));
                editTransFilter.set(i, lastTransFilter.get(i));
            }
            mVideoView.restart();
        }
    }

    /**
     * Same condition as the undo. It applies and commits the pending transitions, so a later undo
     * has nothing to roll back.
     */
    private void confirmTransFilter() {
        if (mAdvancedView != null && mSubtitleBar == null && mClipBar == null && mStickerBar == null && isEditedTransFilter()) {
            mVideoView.pause();
            for (int i = 0; i <= mVideoView.getVideoListSize(); i++) {
                mVideoView.setTransFilter(i, editTransFilter.get(i));
                lastTransFilter.set(i, editTransFilter.get(i));
            }
            mVideoView.restart();
        }
    }


    /**
     * Clears the confirmed music path, name and start time while keeping the volume, copies that
     * down to the other tiers, and has the preview reset its effects and restart.
     */
    private void resetAllVideoEffect() {
        musicEditorState.mConfirmMusicStartTime = 0;
        musicEditorState.mConfirmMusicPath = "";
        musicEditorState.mConfirmMusicName = "";
        musicEditorState.copyConfirmToSelected(musicEditorState);
        musicEditorState.copySelectedToEdit(musicEditorState);
        mVideoView.resetEffectAndRestart();
    }

    /**
     * The cast throws ClassCastException if the view was built with a context that is not an
     * Activity.
     */
    private Activity getActivity() {
        return (Activity) mContext;
    }

    /**
     * True means the press was handled here. During muxing it only shows a warning. Otherwise it
     * rolls back transition and sticker edits and closes the first open panel; it returns false
     * when nothing was open, so the host can handle the press.
     */
    public boolean onActiveBackPressed() {
        boolean ret = false;
        if (isMuxerExecute) {
            ToastUtils.showShortToast("正在处理视频，请不要退出!");
            ret = true;
        } else {
            undoTransFilterEdit();
            if (mStickerBar != null) {
                cancelStickerEdit();
            }
            ret = resetBottomBar();
        }
        return ret;
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package.
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null) {
            ComponentName componentName = taskList.get(0).topActivity;
            String name = componentName.getPackageName();
            if (context.getPackageName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stored until the next More tap, which passes it to the new advanced panel.
     */
    public void setNeedHelp(boolean needHelp, AdvancedView.AdvancedCloseHelpListener advancedCloseHelpListener) {
        mNeedHelp = needHelp;
        mAdvancedCloseHelpListener = advancedCloseHelpListener;
    }

    /**
     * Clears every tracking entry before recording the template, so template mode carries only the
     * template id.
     */
    private void addTemplateMta(String spTemplateId) {
        if (mMta != null) {
            mMta.clear();
            mMta.put("template", spTemplateId);
        }
    }

    /**
     * Uses only the current clip's filter. Its resource name is looked up and converted to a short
     * code.
     */
    private void addFilterMta() {
        if (mMta != null) {
            VideoInfo videoInfo = mVideoView.getCurrentInfo();
            if (videoInfo != null) {
                String localFilterType = getResources()
                        .getString(
                                FilterTypeHelper
                                        .FilterType2Name(videoInfo.filterType));
                mMta.put("filter", conrrectionFilterPar(localFilterType));
            }
        }
    }

    /**
     * Joins the ids of clip stickers that are found in the download map, putting "_" before every
     * clip except clip 0. Ids 11 on clip 0 and 12 on clip 2 give "11_12"; only 12 on clip 1 gives
     * "_12". It falls back to "-1".
     */
    private void addStickerMta() {
        if (mMta != null) {
            String tmpSticker = "";
            for (int i = 0; i < mVideoView.getVideoListInfo().size(); i++) {
                VideoInfo vi = mVideoView.getVideoListInfo().get(i);
                if (vi.sticker != null && !TextUtils.isEmpty(vi.sticker)) {
                    if (mStickerMtaMap.containsKey(vi.sticker)) {
                        if (i == 0) {
                            tmpSticker += mStickerMtaMap.get(vi.sticker);
                        } else {
                            tmpSticker += "_" + mStickerMtaMap.get(vi.sticker);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(tmpSticker)) {
                mMta.put("sticker", tmpSticker);
            } else {
                mMta.put("sticker", "-1");
            }
        }
    }

    /**
     * Stores the id picked in the music bar, or "-1" after a clear.
     */
    private void addMusicMta() {
        if (mMta != null) {
            mMta.put("music", mMusicMtaID);
        }
    }

    /**
     * Checks both transition ends of every clip. Neither color gives T0, black only gives T1,
     * white only gives T2, and both give T1_T2.
     */
    private void addTranslateMta() {
        if (mMta != null) {
            boolean hasBlackTrans = false;
            boolean hasWhiteTrans = false;
            for (int i = 0; i < mVideoView.getVideoListInfo().size(); i++) {
                VideoInfo vi = mVideoView.getVideoListInfo().get(i);
                if ((vi.transInType == TransFilterType.BLACK)
                        || (vi.transOutType == TransFilterType.BLACK)) {
                    hasBlackTrans = true;
                }

                if ((vi.transOutType == TransFilterType.WHITE)
                        || (vi.transInType == TransFilterType.WHITE)) {
                    hasWhiteTrans = true;
                }
            }

            if (!hasBlackTrans && !hasWhiteTrans) {
                mMta.put("translate", "T0");
            } else if (hasBlackTrans && hasWhiteTrans) {
                mMta.put("translate", "T1_T2");
            } else if (hasBlackTrans) {
                mMta.put("translate", "T1");
            } else if (hasWhiteTrans) {
                mMta.put("translate", "T2");
            }
        }
    }

    /**
     * Maps a filter display name to a code from F0 to F7; any other name gives F0.
     */
    private String conrrectionFilterPar(String filterName) {
        String filter = "F0";
        if (TextUtils.equals(filterName, "原图")) {
            filter = "F0";
        } else if (TextUtils.equals(filterName, "墨色")) {
            filter = "F1";
        } else if (TextUtils.equals(filterName, "日暮")) {
            filter = "F2";
        } else if (TextUtils.equals(filterName, "午后")) {
            filter = "F3";
        } else if (TextUtils.equals(filterName, "流年")) {
            filter = "F4";
        } else if (TextUtils.equals(filterName, "清晨")) {
            filter = "F5";
        } else if (TextUtils.equals(filterName, "时光")) {
            filter = "F6";
        } else if (TextUtils.equals(filterName, "胶片")) {
            filter = "F7";
        }
        return filter;
    }

    public void setShowSaveDlg(boolean show) {
        mSaveDlg = show;
    }

    /**
     * Text typed in the subtitle bar that is not yet confirmed; createTextViewBitMap uses it once
     * and then clears it.
     */
    String mCaptionText;
    private CommonDialogStyle mDelDialog;

    /**
     * With pending text, renders the caption view offscreen: it sets the text, measures with
     * UNSPECIFIED so the view takes its natural size, lays it out at that size and copies its
     * drawing cache into a new bitmap. The old bitmap is recycled. With no pending text the clip's
     * caption stays unchanged.
     */
    private void createTextViewBitMap(TextView textView) {
        VideoInfo videoInfo = mVideoView.getCurrentInfo();
        if (!TextUtils.isEmpty(mCaptionText)) {
            ViewGroup.LayoutParams svParams = textView.getLayoutParams();
            textView.setText(mCaptionText);
            textView.setBackgroundColor(0);
            textView.setVisibility(View.VISIBLE);
            textView.setDrawingCacheEnabled(true);
            textView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            if (videoInfo.overlay != null && !videoInfo.overlay.isRecycled()) {
                videoInfo.overlay.recycle();
            }

            // The drawing cache is copied before destroyDrawingCache, so the clip keeps a bitmap
            // that stays valid after the cache is freed.
            videoInfo.overlay = Bitmap.createBitmap(textView.getDrawingCache());
            textView.destroyDrawingCache();
            textView.setLayoutParams(svParams);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            textView.setText("");

            // Uses the measured size from the offscreen layout, so the GL quad matches the bitmap
            // exactly.
            videoInfo.captionGLMatrix =
                    calculateCaptionMatrix(
                            textView.getMeasuredWidth(), textView.getMeasuredHeight());

            videoInfo.caption = mCaptionText;
            mCaptionText = null;
            mVideoView.setCaption(videoInfo.overlay, videoInfo.captionGLMatrix);
        }
    }

    /**
     * Builds a GL quad in normalized coordinates relative to the sticker layer, centered
     * horizontally and resting on the bottom edge. The points are bottom-left, bottom-right,
     * top-left, top-right. For a 1080x1920 layer and a 540x192 bitmap: l = -0.5, r = 0.5, b = -1,
     * t = 384/1920 - 1 = -0.8.
     */
    private float[] calculateCaptionMatrix(int bitmapWidth, int bitmapHeight) {
        float l = (float) -bitmapWidth / mStickerView.getWidth();
        float r = (float) bitmapWidth / mStickerView.getWidth();
        float t = (float) (2 * bitmapHeight) / mStickerView.getHeight() - 1;
        float b = -1;
        return new float[]{l, b, r, b, l, t, r, t};
    }
}
