/*
 * Bottom-anchored dialog with three modes, chosen by the value passed in. The upload mode shows a
 * save button and a save-and-upload button. The music mode shows a grid of items that starts a
 * download. The edit mode sets which stretch of a music track plays under the video, and at what
 * volume. Results go out through listener interfaces the caller registers: save, upload, cancel,
 * and the chosen start time, volume and file path. The edit panel turns the horizontal scroll of a
 * scroll view into a start offset in the track, and a timer repeatedly seeks the player from
 * MediaPlayerUtils to that offset. A volume broadcast receiver is registered in show and removed
 * in dismiss, keeping the seek bar matched to the music stream volume.
 */
package com.jd.videoeditor.ui.util;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.adapter.MusicSelectAdapter;
import com.weltetia.common.ui.RoundProgressBar;
import com.jd.videoeditor.ui.widget.CustomHorScrollView;
import com.jd.videoeditor.widget.VideoPreviewView;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

/**
 * 自定义底部对话框
 * <p>
 * 功能：配音。视频保存，上传3个功能集于一体
 */
public class BottomDialogView extends Dialog implements android.os.Handler.Callback {
    /**
     * Mode values for the function field, compared in initView: 0 builds the save/upload panel, 1
     * the music grid, 2 the music edit panel.
     */
    private static final int UPLOAD = 0;
    private static final int MUSIC = 1;
    private static final int EDIT_MUSIC = 2;
    /**
     * Used as the message code that the download callback sends to mHandler, which then finishes
     * the download on that handler's thread.
     */
    static final int SUCCESS_CODE = 0;

    /**
     * Fixed at construction and read in onCreate through initView, so it decides which views are
     * looked up; views for other modes stay null.
     */
    private int function;

    private onCancelClickListener cancelClickListener;
    private onMusicClickListener musicClickListener;
    private onSaveBoxClickListener saveBoxClickListener;
    private onSaveUploadClickListener saveUploadClickListener;

    private RelativeLayout mUploadLayout;
    private RelativeLayout mMusicSelectLayout;
    private RoundProgressBar mDownloadProgressbar;
    private RelativeLayout mEditMusicLayout;

    private LinearLayout mSaveBoxRl;
    private LinearLayout mSaveUploadRl;
    private ImageView mCloseIv;
    private View mCancelView;
    private ImageView mOkIv;
    private GridView mMusicList;
    private List<String> mList= new ArrayList<>();
    private Context mContext;
    private RelativeLayout mDownloadLayout;
    private MusicSelectAdapter musicSelectAdapter;
    private HttpDownLoadUtils httpDownLoadUtils;
    private VideoPreviewView mVideoView;
    private TextView mStartTime;
    private TextView mEndTime;
    /**
     * -1 means no vendor is set, and updateUploadUi then hides the save-and-upload button; any
     * other value shows it.
     */
    private int venderId = -1;
    //程序播放进度
    private ImageView mProgressIv;
    private SeekBar mVolumeSeekBar;
    //音量调节
    private AudioManager mAudioManager;
    private LinearLayout mProgressLl;
    private CustomHorScrollView mEditHsv;
    private String musicFilePath;
    /**
     * Offset into the music track in milliseconds. Recomputed from the scroll position in
     * gotoSetPlayTime and reported to the music listener.
     */
    private int musicStartTime = 0;
    /**
     * Current music stream volume level, read in setVolume and updated from the seek bar, then
     * reported with the start time.
     */
    private int musicVolume = 0;
    private VolumeReceiver volumeReceiver;
    /**
     * Set on register and cleared on unregister, so repeated dismiss calls unregister the receiver
     * only once.
     */
    private boolean isRegister= false;
    /**
     * Passes this dialog as the Handler.Callback, so messages posted here run handleMessage below
     * on the thread that built the dialog; the scroll listener uses it to delay seeking.
     */
    private Handler delayPlayHandler =new Handler(this);

    /**
     * Only stores the arguments; views are not looked up until onCreate, so setters that touch
     * views before show have nothing to change yet.
     */
    public BottomDialogView(Context context,int function,VideoPreviewView videoPreviewView ,String musicFilePath) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.function = function;
        this.mVideoView=videoPreviewView;
        this.musicFilePath= musicFilePath;
        volumeReceiver =new VolumeReceiver();
    }
    /**
     * 可指定音乐开始时间
     * @param startPos 音乐开始时间
     */
    public BottomDialogView(Context context,int function,VideoPreviewView videoPreviewView ,String musicFilePath,int startPos) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.function = function;
        this.mVideoView=videoPreviewView;
        this.musicFilePath= musicFilePath;
        // onCreate passes this offset to setMusicStartTime, which scrolls the edit panel to the
        // matching position once layout is done.
        this.musicStartTime=startPos;
        volumeReceiver =new VolumeReceiver();
    }

    /**
     * Can be called before or after the dialog is created; before onCreate the view lookups return
     * null and nothing changes, and onCreate applies the same update again.
     */
    public void setVenderId(int venderId) {
        this.venderId = venderId;
        updateUploadUi();
    }

    /**
     * With no vendor, the upload button is hidden and the save button loses its right margin so it
     * sits alone. Otherwise both are shown with a 20 dp gap. The margin is changed only when the
     * parent is a LinearLayout, because only that layout params type has it.
     */
    private void updateUploadUi() {
        if (this.venderId == -1) {
            View view = findViewById(R.id.save_upload_rl);
            if (view != null) {
                view.setVisibility(View.GONE);
                view = findViewById(R.id.save_box_rl);
                if(view != null) {
                    ViewGroup.LayoutParams p = view.getLayoutParams();
                    if (p instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) p).rightMargin = 0;
                        view.setLayoutParams(p);
                    }
                }
            }
        } else {
            View view = findViewById(R.id.save_upload_rl);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                view = findViewById(R.id.save_box_rl);
                if(view != null) {
                    ViewGroup.LayoutParams p = view.getLayoutParams();
                    if (p instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) p).rightMargin = dp2px(getContext(), 20);
                        view.setLayoutParams(p);
                    }
                }
            }
        }
    }

    /**
     * Multiplies by screen density and adds 0.5 so the cast rounds to the nearest pixel: 20 dp at
     * density 2.75 gives 55.5, which becomes 55.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Order matters here. The layout must be set before any findViewById. initView must run before
     * initEvent, which attaches listeners to the views it finds. updateUploadUi needs the layout
     * too. setMusicStartTime comes last because it needs the player that initView prepared in edit
     * mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floating_editor_view);

        setCanceledOnTouchOutside(false); //点击窗口外部不关闭对话框
        setCancelable(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //dialog宽度与屏幕一致
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        httpDownLoadUtils=new HttpDownLoadUtils();
        initView();
        initEvent();
        updateUploadUi();

        setMusicStartTime(musicStartTime);
    }
    /**
     * 初始化控件
     */
    private void initView() {
        // The buttons looked up here exist in every mode because initEvent attaches listeners to
        // them unconditionally.
        mUploadLayout = (RelativeLayout) findViewById(R.id.upload_layout);
        mMusicSelectLayout = (RelativeLayout) findViewById(R.id.music_select_layout);
        mDownloadLayout = (RelativeLayout) findViewById(R.id.download_layout);
        mEditMusicLayout=(RelativeLayout)findViewById(R.id.edit_music_layout);
        mSaveBoxRl = (LinearLayout) findViewById(R.id.save_box_rl);
        mSaveUploadRl = (LinearLayout) findViewById(R.id.save_upload_rl);
        mCloseIv = (ImageView) findViewById(R.id.close_test_iv);
        mCancelView = findViewById(R.id.cancel_view);
        mOkIv = (ImageView) findViewById(R.id.ok_test_iv);
        // function picks which panel is built: 0 upload, 1 music list, 2 music editing. Views for
        // the other modes stay null, except that the music list also sets the edit panel's time
        // labels, as a second tap on an item opens that panel.
        if (function == UPLOAD) {
            mUploadLayout.setVisibility(View.VISIBLE);
            mMusicSelectLayout.setVisibility(View.GONE);
            mOkIv.setVisibility(View.GONE);
        } else if (function == MUSIC) {
            mUploadLayout.setVisibility(View.GONE);
            mMusicSelectLayout.setVisibility(View.VISIBLE);
            mDownloadLayout.setVisibility(View.GONE);
             mMusicList= (GridView) findViewById(R.id.music_list);
             mDownloadProgressbar=(RoundProgressBar)findViewById(R.id.download_progressbar);
            mVolumeSeekBar=(SeekBar)findViewById(R.id.volume_seekbar) ;
            mStartTime=(TextView)findViewById(R.id.start_time);
            mEndTime=(TextView)findViewById(R.id.end_time);
            mFormatBuilder=new StringBuilder();
            mFormatter=new Formatter(mFormatBuilder, Locale.getDefault());
            mProgressIv = (ImageView) findViewById(R.id.progress_iv);
            for(int i=0;i<15;i++){
                mList.add(""+i);
            }
            initGridViewProduct();
            mMusicList.setAdapter(musicSelectAdapter);
            musicSelectAdapter.notifyDataSetChanged();
            setVolume();
        }else if(function==EDIT_MUSIC){
            mOkIv.setVisibility(View.VISIBLE);
            mMusicSelectLayout.setVisibility(View.GONE);
            mEditMusicLayout.setVisibility(View.VISIBLE);
            mVolumeSeekBar=(SeekBar)findViewById(R.id.volume_seekbar);
            mVolumeSeekBar.getThumb().setColorFilter(Color.parseColor("#ffe1251b"), PorterDuff.Mode.SRC_ATOP);
            mStartTime=(TextView)findViewById(R.id.start_time);
            mEndTime=(TextView)findViewById(R.id.end_time);
            mFormatBuilder=new StringBuilder();
            mFormatter=new Formatter(mFormatBuilder, Locale.getDefault());
            mProgressIv = (ImageView) findViewById(R.id.progress_iv);
            mProgressLl= (LinearLayout) findViewById(R.id.progress_ll);

            mEditHsv =(CustomHorScrollView)findViewById(R.id.edit_hsv);
            mEditHsv.setOnScrollChangeListenerCustom(new CustomHorScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    delayPlayHandler.removeMessages(0);
                    delayPlayHandler.sendEmptyMessageDelayed(0, 50);
                }
            });
            Log.i("getScrollBarSize",""+ mEditHsv.getScrollBarSize());

            mStartTime=(TextView)findViewById(R.id.start_time);
            mEndTime=(TextView)findViewById(R.id.end_time);
            setVolume();
            // 初始化播放器
            initMediaPlayer(musicFilePath);
        }
    }

    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    long newposition;
    /**
     * Turns the scroll offset into a music start time in proportion. The part of the track that
     * can be skipped is the track length minus the video length. Example: scroll 150 in a 300 px
     * view over a 900 px strip gives a maximum of 600. A 60000 ms track under a 20000 ms video
     * leaves 40000 ms, so the start is 150/600 × 40000 = 10000 ms. The labels then read 00:10 and
     * 00:30, and the player is seeked there.
     */
    private void gotoSetPlayTime() {
        int xScroll = mEditHsv.getScrollX();
        int width = mEditHsv.getWidth();
        int maxXScroll = mProgressLl.getWidth() - width;
        int videoDuration = mVideoView.getVideoListDuration();
        int startTime = (int) Math.ceil(xScroll * 1.0f / maxXScroll * ((long) MediaPlayerUtils.getMediaPlayer().getDuration() - videoDuration));
        musicStartTime = startTime;
        mStartTime.setText(stringForTime(startTime));
        mEndTime.setText(stringForTime(startTime + videoDuration));
        setPlayTime(musicStartTime);

        Log.d("ghy", "startTime:" + startTime + " duration:" + MediaPlayerUtils.getMediaPlayer().getDuration());
    }
    //设置播放开始时间，使滑块移动到开始时间位置
    private void setMusicStartTime(final int startTime){
        // The reverse of gotoSetPlayTime: turns a start time back into a scroll offset. Using the
        // numbers there, 10000 ms out of 40000 ms over a 600 px range gives a scroll of 150. The
        // work is posted so it runs after layout, when the widths are no longer zero. In the other
        // modes the scroll view is null or unused, so the method returns early.
        if(mEditHsv==null)return;
        if(function!=EDIT_MUSIC){
            return;
        }
        mEditHsv.post(new Runnable() {
            @Override
            public void run() {
                int width = mEditHsv.getWidth();
                int maxXScroll = mProgressLl.getWidth() - width;
                int videoDuration = mVideoView.getVideoListDuration();
                long duration = (long) MediaPlayerUtils.getMediaPlayer().getDuration()-videoDuration;
                int xScroll = (int) Math.ceil(maxXScroll*(startTime*1.0f/duration));
                mEditHsv.scrollTo(xScroll,0);
                setPlayTime( musicStartTime);
            }
        });
    }

    /**
     * Shares one Formatter and its StringBuilder, which is cleared first so earlier output is not
     * appended to. 3725000 ms gives 01:02:05, and 65000 ms has no hours, so it gives 01:05. The
     * builder is created only in the music and edit modes.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.delete(0, mFormatBuilder.length());
        return hours > 0 ? mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Does nothing if the file is missing. It resets the shared player, sets the file as its
     * source and prepares it synchronously. If that throws, it returns before updating the labels
     * or starting playback. The end label shows the video length rather than the track length,
     * because the chosen stretch matches the video.
     */
    private void initMediaPlayer(String path) {

        File file = new File(path);
        if (file.exists()) {
            try {
                MediaPlayerUtils.getMediaPlayer().reset();
                MediaPlayerUtils.getMediaPlayer().setDataSource(file.getAbsolutePath());
                MediaPlayerUtils.getMediaPlayer().prepare();//进行缓冲    prepare()方法是同步方法   prepareAsync()方法是异步方法
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            MediaPlayerUtils.getMediaPlayer().getDuration();//获得音乐文件的总时长
            int currentPosition = MediaPlayerUtils.getMediaPlayer().getCurrentPosition();//获得歌曲的当前放放时间
            mStartTime.setText(stringForTime(currentPosition));
            mEndTime.setText(stringForTime(mVideoView.getVideoListDuration()));
            MediaPlayerUtils.getMediaPlayer().start();
            mProgressIv.setMaxWidth(2000);
            ViewGroup.LayoutParams para;
            para = mProgressIv.getLayoutParams();

            para.width = (2000);
            mProgressIv.setLayoutParams(para);
        }
    }

    /**
     * 初始化gridview属性
     */
    private void initGridViewProduct(){
        // Sizes the grid for two rows that scroll sideways. With 15 items there are 15/2+1 = 8
        // columns. At density 2 the grid is 8 × 75 × 2 = 1200 px wide and each item is 120 px. The
        // adapter is created at the end of this method, so initView must call it before
        // setAdapter.
        float density = mContext.getResources().getDisplayMetrics().density;
        // gridview总宽度
        int gridviewWidth = (int) ((mList.size() / 2 + 1) * (75) * density);
        // 每个itm的宽度
        int itemWidth = (int) (60 * density);
        // 设置gridview宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mMusicList.setLayoutParams(params);
        // 行间距
        mMusicList.setVerticalSpacing(20);
        mMusicList.setNumColumns(mList.size() / 2 + 1);
        //设置点击事件
        mMusicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the first entry of the app's private "music" folder as the track; if the
                // folder is empty or unreadable the path is null and the edit panel is not opened.
                File[] musicFiles = getContext().getFileStreamPath("music").listFiles();
                String musicPath= musicFiles != null && musicFiles.length > 0 ? musicFiles[0].getPath() : null;
                //点击第二次进行编辑
                if(musicPath != null && musicSelectAdapter.getClickTemp() == position && mEditMusicLayout.getVisibility()==View.GONE){
                    mMusicSelectLayout.setVisibility(View.GONE);
                    mEditMusicLayout.setVisibility(View.VISIBLE);
                    initMediaPlayer(musicPath);
                }
                //下载
                downLoad();
                musicSelectAdapter.setSeclection(position);
            }
        });

        mMusicList.setSelector(new ColorDrawable(0));
        musicSelectAdapter = new MusicSelectAdapter(getContext(),mList, itemWidth);

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // The save and upload buttons only pass the click to their listeners; they do not dismiss
        // the dialog, so closing it is up to the caller.
        mSaveBoxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveBoxClickListener != null) {
                    saveBoxClickListener.onSaveBoxClick();
                }
            }
        });

        mSaveUploadRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveUploadClickListener != null) {
                    saveUploadClickListener.onSaveUploadClick();
                }
            }
        });

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the edit panel first switches back to the grid and releases the
                // player and timer, so the track does not keep playing after dismiss.
                if(mEditMusicLayout.getVisibility()==View.VISIBLE){
                    mEditMusicLayout.setVisibility(View.GONE);
                    mMusicSelectLayout.setVisibility(View.VISIBLE);
                    DestoryMusicInfo();
                }
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick();
                }
                dismiss();
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEditMusicLayout.getVisibility()==View.VISIBLE){
                    mEditMusicLayout.setVisibility(View.GONE);
                    mMusicSelectLayout.setVisibility(View.VISIBLE);
                    DestoryMusicInfo();
                }
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick();
                }
                dismiss();
            }
        });

        mOkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirms a choice when the edit panel is showing. The player is released
                // first, then the listener gets the start time, volume and the path given to the
                // constructor. In any other state the button just dismisses.
                if(mEditMusicLayout.getVisibility()==View.VISIBLE) {
                    DestoryMusicInfo();
                    if(musicClickListener!=null){
                        musicClickListener.onMusicClick(musicStartTime,musicVolume,musicFilePath);
                    }
                }
                dismiss();
            }
        });

    }
    /**
     * 清除资源
     */
    private void DestoryMusicInfo(){
        // Stops the shared player and cancels the seek timer, then clears both in
        // MediaPlayerUtils. It checks each for null first, so calling it twice does no harm.
        if (MediaPlayerUtils.getMediaPlayer() != null) {
            MediaPlayerUtils.getMediaPlayer().stop();
            MediaPlayerUtils.setMediaPlayer(null);
        }
        if (MediaPlayerUtils.getTimer() != null) {
            MediaPlayerUtils.getTimer().cancel();
            MediaPlayerUtils.setTimer(null);
        }
    }
    public void setSaveBoxRlOnClickListener(onSaveBoxClickListener saveBoxClickListener) {
        this.saveBoxClickListener = saveBoxClickListener;
    }

    public void setSaveUploadClickListener(onSaveUploadClickListener saveUploadClickListener) {
        this.saveUploadClickListener = saveUploadClickListener;
    }

    public void setCancelClickListener(onCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    /**
     * Runs for the delayed message from the scroll listener. Each scroll event removes the pending
     * message and posts a new one 50 ms later. So the start time is recalculated only after
     * scrolling pauses for 50 ms, not on every pixel. Returning false also lets the Handler's own
     * handleMessage run.
     */
    @Override
    public boolean handleMessage(Message msg) {
        gotoSetPlayTime(); // 获取滑动后的位置
        return false;
    }

    /**
     * Created without a Looper argument, so it is tied to the thread that constructs the dialog.
     * The download callback hands the finished download over to it.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SUCCESS_CODE:
                    musicSelectAdapter.notifyDataSetChanged();
                    mDownloadLayout.setVisibility(View.GONE);
                    Toast.makeText(getContext(),"下载完成",Toast.LENGTH_LONG).show();
                    setBgm();
                    break;
            }
        }
    };
    /*
    下载音频
     */
    public void downLoad(){
        // Shows the progress overlay and starts a new download each time it is called. A
        // successful end goes through mHandler and ends in setBgm. An error hides the overlay on
        // mHandler's thread and shows a failure toast.
        mDownloadLayout.setVisibility(View.VISIBLE);
        httpDownLoadUtils=new HttpDownLoadUtils();
        httpDownLoadUtils.downLoad("","").
                setListener(new HttpGroup.OnAllAndPauseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int total, int progress) {
                        // Works in kilobytes to keep the product small. Example: total 2048000 and
                        // progress 1024000 give 1000 × 100 / 2000 = 50 percent. A total under 1024
                        // bytes gives 0, which avoids dividing by zero.
                        final int percent = total / 1024 > 0 ? progress / 1024 * 100 / (total / 1024) : 0;
                        mDownloadProgressbar.setProgress(percent);
                        Log.v("onStart", "下载开始" + progress);
                    }

                    @Override
                    public void onEnd(HttpResponse httpResponse) {
                        mHandler.sendEmptyMessage(SUCCESS_CODE);
                    }

                    @Override
                    public void onError(HttpError error) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadLayout.setVisibility(View.GONE);
                                Toast.makeText(getContext(),"下载失败",Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onPause() {
                    }
                });
    }

    /**
     * Uses the first file in the app's "music" folder as the video's background music. It reports
     * that file to the music listener with the current start time and volume only when the path is
     * non-empty.
     */
    private void setBgm(){
        String backGroundMusicPath = getContext().getFileStreamPath("music").listFiles()[0].getPath();
        mVideoView.setBackgroundMusic(
                backGroundMusicPath);

        if (backGroundMusicPath != null && !backGroundMusicPath.isEmpty()) {
            musicClickListener.onMusicClick(musicStartTime,musicVolume,backGroundMusicPath);
        }
    }

    /** 匹配播放进度
     * @param  time  开始时间
     */
    private void setPlayTime(final  int time) {
        // Each run seeks the player to the chosen offset, clamped to the track length. Example:
        // offset 10000 ms with a 20000 ms video seeks to 10000 now and again every 20000 ms. So
        // the music repeats the stretch that matches the video length.
        TimerTask task = new TimerTask() {
        @Override
        public void run() {
            long duration = MediaPlayerUtils.getMediaPlayer().getDuration();
            int seekto = time;
            if (seekto < duration) {
                MediaPlayerUtils.getMediaPlayer().seekTo(seekto);
            } else {
                MediaPlayerUtils.getMediaPlayer().seekTo((int) duration);
            }
        }

    };
        // Replaces any previous seek task with a new schedule of this task: no delay, repeating
        // every video-length period.
        MediaPlayerUtils.getTimer().cancel();
        MediaPlayerUtils.setTimer(null);
        MediaPlayerUtils.getTimer().schedule(task, 0,mVideoView.getVideoListDuration());//设置播放时间进度
    }

    /**
     * 调节音量
     */
    private void setVolume(){
        // Ties the seek bar to the device's music stream: the maximum and starting value come from
        // AudioManager, and moving the bar sets that stream's volume.
        mAudioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 当前应用的音量
        musicVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 设置SeekBar的最大值为声音最大值
        mVolumeSeekBar.setMax(maxVolume);
        // 设置SeeKBar的初始值为声音的当前值
        mVolumeSeekBar.setProgress(musicVolume);
        // seekbar监听
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 改变当前应用的音量
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                mVolumeSeekBar.setProgress(progress);
                musicVolume=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

        });
    }

    /**
     * 取消按钮
     */
    public interface onCancelClickListener {
        /**
         * Called when the close button or the area outside the panel is tapped, just before the
         * dialog dismisses.
         */
        void onCancelClick();
    }
    /**
     *配音
     */
    public interface onMusicClickListener {
        /**
         * Start time is in milliseconds into the track, and volume is a music stream level from 0
         * to AudioManager's maximum.
         */
        void onMusicClick(int musicStartTime,int musicVolume,String musicFilePath);
    }
    public void setMusicClickListener(onMusicClickListener musicClickListener) {
        this.musicClickListener = musicClickListener;
    }


    /**
     * 保存按钮
     */
    public interface onSaveBoxClickListener {
        void onSaveBoxClick();
    }

    /**
     * 保存并上传按钮
     */
    public interface onSaveUploadClickListener {
        void onSaveUploadClick();
    }
    /**
     * The volume receiver lives only while the dialog is shown; this registers it, and dismiss
     * removes it.
     */
    @Override
    public void show() {
        super.show();
        registerVolumeReceiver();
    }

    /**
     * Unregistering is guarded by isRegister, so dismissing a dialog that was never shown, or
     * dismissing it twice, does not unregister an unknown receiver.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        unregisterVolumeReceiver();
    }
    /**
     * Does not run by itself; the host must forward its own pause, and later its resume, to pause
     * and restart the shared player if one exists.
     */
    public void onPause() {
        if(MediaPlayerUtils.getMediaPlayer()!=null){
            MediaPlayerUtils.getMediaPlayer().pause();

        }
    }
    public void onResume() {
        if(MediaPlayerUtils.getMediaPlayer()!=null){
            MediaPlayerUtils.getMediaPlayer().start();
        }
    }
    /**
     * 注册广播接收者，用来监听音量变化广播
     */
    private void registerVolumeReceiver() {
        // Listens for the platform's volume-changed broadcast by its action string, so hardware
        // volume keys also move the seek bar.
        IntentFilter filter = new IntentFilter();
        // 监听音量变化广播
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(volumeReceiver, filter);
        isRegister =true;

    }
    /**
     * 解注册广播接收者
     */
    private void unregisterVolumeReceiver() {
        // 如果注册了广播接收者就需要解注册
        if (isRegister) {
            // Cleared right after unregistering so the next show can register the receiver again.
            getContext().unregisterReceiver(volumeReceiver);
            isRegister =false;
        }
    }

    /**
     * 监听音量变化广播的广播接收者
     *
     */
    private class VolumeReceiver extends BroadcastReceiver {
        /**
         * Ignores updates until setVolume has set up the AudioManager and seek bar. In upload mode
         * those stay null, so the broadcast is dropped.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // action等于volume_changed_action意味着音量变化了
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                if (mAudioManager != null && mVolumeSeekBar != null) {
                    // 获取当前应用媒体的音量
                    int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // 设置SeekBar的progress为当前应用媒体的音量值
                    mVolumeSeekBar.setProgress(volume);
                }
            }
        }
    }

}
