/*
 * Hosts a camera preview with the controls for recording one video as a series of clips whose
 * combined length is capped at MAX_TIME milliseconds. Pressing the capture button sets the state
 * to RECORD_START and runs a record task on a single-thread executor. That task starts the
 * recorder, adds 50 ms ticks to timeCount, and stops once the state leaves RECORD_START or the cap
 * is passed. The finished clip's path is then appended to mVideoNameList on the UI thread.
 * Deleting pops the last progress step and the last path, and addVideo appends an imported clip.
 * The host must call initRecordParam before recording and forward its lifecycle callbacks to the
 * matching methods here.
 */
package com.jd.videorecord.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.videocore.Constants;
import com.jd.videocore.gpufilter.SlideGpuFilterGroup;
import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videocore.log.VLog;
import com.jd.videocore.utils.DensityUtils;
import com.jd.videocore.utils.FileUtils;
import com.jd.videocore.utils.OnMultiClickListener;
import com.jd.shortvideo.utils.ToastUtils;
import com.jd.videocore.utils.Utils;
import com.jd.videorecord.camera.CameraOrientationListener;
import com.jd.videorecord.camera.SensorControler;
import com.jd.videorecord.ui.R;
import com.jd.videorecord.ui.util.SteppingProgressBar;
import com.jd.videorecord.ui.view.RecordButton;
import com.jd.videorecord.widget.CameraView;
import com.jd.videorecord.widget.FocusImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers itself as the touch listener of the camera preview so that a tap can request
 * tap-to-focus.
 */
public class VideoRecordView extends FrameLayout implements View.OnTouchListener {
    /**
     * RECORD_NULL means no clip has been taken yet. RECORD_START means the record task's loop is
     * running. RECORD_STOP lies between clips, and RECORD_FINISH means too little time is left for
     * another clip.
     */
    private static final int RECORD_NULL = -1;
    private static final int RECORD_START = 0;
    private static final int RECORD_STOP = 1;
    private static final int RECORD_PAUSE = 2;
    private static final int RECORD_RESUME = 3;
    private static final int RECORD_FINISH = 4;

    /**
     * Total length cap in milliseconds across all clips. The progress bar uses the same value as
     * its maximum, so time counts can be passed to it directly.
     */
    private static final int MAX_TIME = 88 * 1000;
    /**
     * A clip must reach this many milliseconds before the capture button will stop it. Stopping
     * also needs this much time left under MAX_TIME, otherwise the state becomes RECORD_FINISH.
     */
    private static final int MIN_TIME = 3300;

    /**
     * Compared with FileUtils.getDataDiskFreeSize(false). Below this value, a capture press shows
     * a toast and recording does not start.
     */
    private static final int MIN_MEMORY = 50;

    /**
     * Duration in milliseconds of the animation that rotates the controls when the device
     * orientation changes.
     */
    private static final int ANIM_DURATION = 500;
    private static final int ANIM_ROTATION_ORIGIANL = 0;
    private static final int ANIM_ROTATION_LEFT = -90;
    private static final int ANIM_ROTATION_RIGHT = 90;
    private Context mContext;
    private boolean mShowHelp = false;
    private boolean mCanFocus = true;
    /**
     * Set by onPause while a clip is recording, so the worker loop stops adding ticks until
     * onResume or a new record task clears it. It is volatile because the worker thread reads it.
     */
    private volatile boolean autoPausing = false;
    /**
     * Length in milliseconds of one tick of the record loop, which is both its sleep time and its
     * increment.
     */
    private long timeStep = 50;
    /**
     * timeCount holds milliseconds added since the last fold, normally the current clip. After a
     * delete it holds the whole remaining progress, because deleteDone zeroes timeAllCount.
     */
    private long timeCount = 0;
    /**
     * Milliseconds of earlier clips. The record task and addVideo fold timeCount into it.
     */
    private long timeAllCount = 0;
    /**
     * Paths of finished clips, recorded or imported, in the order taken. A delete removes the last
     * entry.
     */
    private List<String> mVideoNameList = new ArrayList<>();
    private Constants.CameraSizeMode cameraSizeMode = Constants.CameraSizeMode.MODE_POR_1_1;
    private Handler mHandler = new Handler();
    /**
     * Written on the UI thread by clicks and onBackPressed, and read by the worker loop. Marked
     * volatile so that a stop press ends the loop.
     */
    private volatile int mRecordState = RECORD_NULL;
    private SensorControler mSensorControler;
    private CameraOrientationListener mOrientationListener;
    private View mCoverTop, mCoverBottom;
    private RelativeLayout mHeadLayout, mHelpRLyout;
    private RecordButton mCapture;
    private RadioButton mSize01, mSize02, mSize03;
    private TextView mPicAndTime;
    private TextView mProgressText;
    private ImageView mCameraChange;
    private CameraView mCameraView;
    private FocusImageView mFocus;
    private LinearLayout mPictureLayout, mShootProgressbarLl;
    private ImageView mFlashlightIv;
    private ImageView mPreBack, mDeleteIv, mHelpText;
    private ImageView mNextBtn, mFinishBtn, mImportBtn;
    private SteppingProgressBar mShootProgressbar;
    private VideoRecordListener mListener;
    private boolean mNeedHelp;
    private RecordCloseHelpListener mHelpListener;
    /**
     * Single-thread executor, so record tasks run one after another and never overlap.
     */
    private ExecutorService executorService;

    /**
     * Called from closeHelp once the help overlay has been dismissed.
     */
    public interface RecordCloseHelpListener {
        void onClose();
    }
    public VideoRecordView(Context context) {
        super(context);
        init(context);
    }

    public VideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflation must come before initView, because initView looks up the inflated children by id.
     */
    private void init(Context cxt) {
        mContext = cxt;
        inflate(cxt, R.layout.view_recorde, this);
        executorService = Executors.newSingleThreadExecutor();
        mSensorControler = SensorControler.getInstance();
        mSensorControler.setCameraFocusListener(focusListener);

        // The listener passed here rotates the controls. Its remembered orientation is also given
        // to the recorder for each clip.
        mOrientationListener = new CameraOrientationListener(mContext, orientationListener);

        initView();
    }

    /**
     * Starts the sensor controller and orientation tracking. onStop undoes both.
     */
    public void onStart() {
        mSensorControler.onStart();
        mOrientationListener.enable();
    }
    /**
     * shutdownNow interrupts a running record task's sleep. The task's catch block treats that
     * InterruptedException as no failure, so no error toast appears.
     */
    public void onDestroy() {
        executorService.shutdownNow();
        mCameraView.onDestroy();
        mSensorControler.onDestory();
    }
    public void onStop() {
        mSensorControler.onStop();
        mOrientationListener.disable();
    }
    /**
     * Resumes the recorder only when onPause paused it in mid-clip. A clip stopped by the user is
     * not restarted.
     */
    public void onResume() {
        mCameraView.onResume();
        if (mRecordState == RECORD_START && autoPausing) {
            mCameraView.resume(true);
            autoPausing = false;
        }
    }
    /**
     * The recorder is paused before the camera's own onPause. Setting autoPausing makes the worker
     * loop stop adding time while in the background.
     */
    public void onPause() {
        if (mRecordState == RECORD_START) {
            mCameraView.pause(true);
            autoPausing = true;
        }
        mCameraView.onPause();
    }

    /**
     * Binds the child views and sends every button to the shared clickListener, which switches on
     * the view id.
     */
    private void initView() {
        mCameraView = (CameraView) findViewById(R.id.camera_view);
        mCoverTop = findViewById(R.id.camera_top_cover);
        mCoverBottom = findViewById(R.id.camera_bottom_cover);
        mHeadLayout = (RelativeLayout) findViewById(R.id.record_head);

        mCapture = (RecordButton) findViewById(R.id.mCapture);
        mFocus = (FocusImageView) findViewById(R.id.focusImageView);
        mCameraChange = (ImageView) findViewById(R.id.btn_camera_switch);
        mFlashlightIv = (ImageView) findViewById(R.id.flashlight_iv);
        mPreBack = (ImageView) findViewById(R.id.pre_back);
        mPicAndTime = (TextView) findViewById(R.id.picture_tv);
        mPictureLayout = (LinearLayout) findViewById(R.id.picture_ll);
        mSize01 = (RadioButton) findViewById(R.id.size01);
        mSize02 = (RadioButton) findViewById(R.id.size02);
        mSize03 = (RadioButton) findViewById(R.id.size03);
        mShootProgressbar = (SteppingProgressBar) findViewById(R.id.shoot_progressbar);
        mProgressText = (TextView) findViewById(R.id.progress_text);
        mNextBtn = (ImageView) findViewById(R.id.complete_iv);
        mFinishBtn = (ImageView) findViewById(R.id.finish_iv);
        mImportBtn = (ImageView) findViewById(R.id.import_ll);
        mShootProgressbarLl = (LinearLayout) findViewById(R.id.shoot_progressbar_ll);
        mDeleteIv = (ImageView) findViewById(R.id.delete_iv);
        mHelpText = (ImageView) findViewById(R.id.help_delete_img);
        mHelpRLyout = (RelativeLayout) findViewById(R.id.shoot_rl_top);

        mCameraView.setOnTouchListener(this);
        mCameraChange.setOnClickListener(clickListener);

        mCapture.setOnClickListener(clickListener);
        // The progress bar works in milliseconds, so MAX_TIME fills it completely.
        mShootProgressbar.setMax(MAX_TIME);

        mFlashlightIv.setOnClickListener(clickListener);
        mPreBack.setOnClickListener(clickListener);
        mPicAndTime.setOnClickListener(clickListener);
        mNextBtn.setOnClickListener(clickListener);
        mFinishBtn.setOnClickListener(clickListener);
        mImportBtn.setOnClickListener(clickListener);
        mDeleteIv.setOnClickListener(clickListener);
        RadioGroup mGroup = (RadioGroup) findViewById(R.id.size_radiogroup);
        mGroup.setOnCheckedChangeListener(checkedChangeListener);
    }
    /**
     * Posts to the UI thread because the record task calls this from the executor thread. It reads
     * mRecordState when the runnable runs, not when it is posted.
     */
    private void updateRecordLayout() {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                switch (mRecordState) {
                    case RECORD_NULL:
                        mImportBtn.setVisibility(VISIBLE);
                        mNextBtn.setVisibility(GONE);
                        mDeleteIv.setVisibility(GONE);
                        mPicAndTime.setVisibility(VISIBLE);
                        setProgressTimeVisibility(View.GONE);
                        break;
                    case RECORD_START:
                        hidePictureLayout();
                        mCapture.start();
                        setProgressTimeVisibility(View.VISIBLE);
                        // While recording, next, import and the ratio label are hidden. The delete
                        // button becomes INVISIBLE, so it keeps its layout space.
                        setRightFunctionVisibility(true);
                        break;
                    case RECORD_STOP:
                        mCapture.stop();
                        mImportBtn.setVisibility(VISIBLE);
                        mNextBtn.setVisibility(VISIBLE);
                        mDeleteIv.setVisibility(VISIBLE);
                        // Moves the delete button to the current end of the progress bar.
                        DensityUtils.setMargins(mDeleteIv, calcDeleteBtnMarginsLeft(), 0, 0, 0);
                        if (needShowHelp()) {
                            showHelp();
                        }
                        // Marks the end of the clip on the progress bar, so a later delete removes
                        // back to this point.
                        mShootProgressbar.setTimeStamp(true);
                        break;
                    case RECORD_PAUSE:
                        mCapture.stop();
                        break;
                    case RECORD_RESUME:
                        mCapture.start();
                        break;

                    case RECORD_FINISH:
                        mCapture.stop();
                        mCapture.setVisibility(GONE);
                        mFinishBtn.setVisibility(VISIBLE);
                        mImportBtn.setVisibility(GONE);
                        mNextBtn.setVisibility(GONE);
                        mDeleteIv.setVisibility(VISIBLE);
                        DensityUtils.setMargins(mDeleteIv, calcDeleteBtnMarginsLeft(), 0, 0, 0);
                        if (needShowHelp()) {
                            showHelp();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Must run before recording, since it initialises the camera with the current size mode (1:1
     * by default) and stores the listener used for back, next and import.
     */
    public void initRecordParam(MagicFilterType[] types, VideoRecordListener listener) {
        mCameraView.init(types, cameraSizeMode);
        mListener = listener;
        mCameraView.setOnTouchListener(this);
        mCameraView.setOnFilterChangeListener(filterChangeListener);

        adjustLayout(cameraSizeMode);
    }



    /**
     * Accepts a focus tap only over the visible preview. In 9:16 mode the tap must be below the
     * header. In the other modes it must lie between the bottom edge of the top cover and the top
     * edge of the bottom cover. For example, with the top cover at y 150 and 180 tall, and the
     * bottom cover at y 1410, a tap at raw y 1000 is accepted and one at 300 is refused.
     */
    private boolean focusEnableTouch (float eventY) {
        boolean enableTouch;
        if (cameraSizeMode == Constants.CameraSizeMode.MODE_POR_9_16) {
            enableTouch = eventY>mHeadLayout.getHeight();
            VLog.e("enableTouch", enableTouch + " touch: " + eventY);
        }
        else {
            float minY = mCoverTop.getHeight() + mCoverTop.getY();
            float maxY = mCoverBottom.getY();
            enableTouch = eventY > minY && eventY < maxY;
            VLog.e("enableTouch", enableTouch + " touch: " + eventY + " minY: " + minY + " maxY: " + maxY);
        }
        return enableTouch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return false;
        }
        if (!mCanFocus) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                if (focusEnableTouch(event.getRawY())) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    // screen coordinates mapped into the rotated camera sensor space
                    float ry = (float) (Constants.screenWidth * y / Constants.screenHeight);
                    float rx = (float) ((Constants.screenWidth - x) * Constants.screenHeight / Constants.screenWidth);
                    // For example, on a 1080 by 1920 screen a tap at (540, 960) gives ry =
                    // 1080*960/1920 = 540 and rx = (1080-540)*1920/1080 = 960. The camera is then
                    // asked to focus at Point(540, 960).
                    Point p = new Point((int) ry, (int) rx);
                    mCameraView.onFocus(p, callback);
                    // The focus indicator is drawn at the raw screen point, not at the mapped
                    // point.
                    mFocus.startFocus(new Point((int) x, (int) y));
                }
                break;
        }
        return true;
    }
    /**
     * Only changes the state, which makes the worker loop exit, save the clip and add it to the
     * list. No layout refresh happens here.
     */
    public void onBackPressed() {
        if (mRecordState == RECORD_START) {
            mRecordState = RECORD_STOP;
        }
    }


    /**
     * Set while a record task runs. A capture press that arrives while it is still true is refused
     * with a toast.
     */
    boolean recordIsRunning = false;
    /**
     * Runs on executorService. It records one clip into a new file until the state leaves
     * RECORD_START or the total passes MAX_TIME, then stops the recorder and lists the clip.
     */
    public Runnable createRecordTask() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                recordIsRunning = true;
                autoPausing = false;
                // After addVideo, timeAllCount already includes the imported length and timeCount
                // is 0, so folding is skipped once. Otherwise the last clip, or after a delete the
                // remaining progress, moves into timeAllCount. For example, with timeAllCount 0
                // and timeCount 5000, it becomes 5000 before the next clip starts.
                if (!isAdd) {
                    timeAllCount += timeCount;
                }
                isAdd = false;
                timeCount = 0;
                // The file name uses the current time in milliseconds, so each clip gets its own
                // file in the record directory.
                String dir = "jd_" + System.currentTimeMillis() + ".mp4";
                final String result = Constants.getDCIMPath("record/", dir);
                try {
                    mCameraView.setSavePath(result);
                    // The orientation was remembered before the first clip or import, so every
                    // clip is tagged with the same orientation.
                    mCameraView.setPhoneOrientation(mOrientationListener.getRememberedNormalOrientation());
                    mCameraView.startRecord();
                    // The test uses <=, so at exactly MAX_TIME one more tick runs. From 88000 the
                    // total reaches 88050 and then the loop exits. A stop press, onBackPressed or
                    // a state change ends it sooner.
                    while (timeCount + timeAllCount <= MAX_TIME && mRecordState == RECORD_START) {
                        // Nothing is counted while onPause has paused the recorder.
                        if (!autoPausing) {
                            Thread.sleep(timeStep);
                            timeCount += timeStep;
                            Utils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the UI thread. It reads timeCount and timeAllCount
                                    // when it runs, not when it is posted.
                                    mProgressText.setText(videoTime(timeCount + timeAllCount)
                                            + "″/90″");
                                    mShootProgressbar.setProgress((int) timeCount + timeAllCount);
                                }
                            });
                        }
                    }
                    // The clip's path is listed only after the recorder has stopped.
                    mCameraView.stopRecord();
                    recordComplete(result);
                    VLog.e("clickCapture", "RECORD_FINISH");
                    // A state still at RECORD_START means the time cap ended the loop, so the
                    // state becomes RECORD_FINISH. After a stop press, the click handler has
                    // already refreshed the layout.
                    if (mRecordState!=RECORD_STOP) {
                        mRecordState = RECORD_FINISH;
                        updateRecordLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A start or stop that fails leaves recording mode as a stop does, with a
                    // message; the clip is not listed. The interrupt of onDestroy's shutdownNow
                    // is no failure.
                    if (!(e instanceof InterruptedException)) {
                        mRecordState = RECORD_STOP;
                        updateRecordLayout();
                        Utils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast("拍摄出错，请重新拍摄");
                            }
                        });
                    }
                }
                // Reached after both the success path and the caught-exception path, so another
                // capture press can start a new task.
                recordIsRunning = false;
            }
        };
        return task;
    }
  






    /**
     * Applies the chosen aspect ratio. It updates the label, the preview layout and the encoder
     * size mode, then marks only the checked button with the selection icon and colour.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            final int id = checkedId;
            Utils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (id == R.id.size01) {
                        mPicAndTime.setText(String.format(getResources().getString(R.string.picture_btn_text), "   1:1"));
                        adjustLayout(Constants.CameraSizeMode.MODE_POR_1_1);
                    } else if (id == R.id.size02) {
                        mPicAndTime.setText(String.format(getResources().getString(R.string.picture_btn_text), "   16:9"));
                        adjustLayout(Constants.CameraSizeMode.MODE_POR_16_9);
                    } else if (id == R.id.size03) {
                        mPicAndTime.setText(String.format(getResources().getString(R.string.picture_btn_text), "   9:16"));
                        adjustLayout(Constants.CameraSizeMode.MODE_POR_9_16);
                    }
                    // setCompoundDrawables draws each drawable with the bounds it already has, so
                    // every drawable gets its intrinsic minimum size here. The size icon goes on
                    // top and the selection mark goes at the bottom.
                    Drawable Draw_Select = getResources().getDrawable(R.drawable.ic_pitch_on_big);
                    Draw_Select.setBounds(0, 0, Draw_Select.getMinimumWidth(),
                            Draw_Select.getMinimumHeight());

                    Drawable Draw_01 = getResources().getDrawable(R.drawable.size_01_selector);
                    Draw_01.setBounds(0, 0, Draw_01.getMinimumWidth(),
                            Draw_01.getMinimumHeight());
                    Drawable Draw_02 = getResources().getDrawable(R.drawable.size_02_selector);
                    Draw_02.setBounds(0, 0, Draw_02.getMinimumWidth(),
                            Draw_02.getMinimumHeight());
                    Drawable Draw_03 = getResources().getDrawable(R.drawable.size_03_selector);
                    Draw_03.setBounds(0, 0, Draw_03.getMinimumWidth(),
                            Draw_03.getMinimumHeight());
                    mSize01.setCompoundDrawables(null, Draw_01, null, id == R.id.size01 ? Draw_Select : null);
                    mSize02.setCompoundDrawables(null, Draw_02, null, id == R.id.size02 ? Draw_Select : null);
                    mSize03.setCompoundDrawables(null, Draw_03, null, id == R.id.size03 ? Draw_Select : null);
                    int mColor_Select = getResources().getColor(R.color.picture_select);
                    int mColor_unSelect = getResources().getColor(R.color.picture_unselect);
                    mSize01.setTextColor(id == R.id.size01 ? mColor_Select : mColor_unSelect);
                    mSize02.setTextColor(id == R.id.size02 ? mColor_Select : mColor_unSelect);
                    mSize03.setTextColor(id == R.id.size03 ? mColor_Select : mColor_unSelect);
                }
            });
        }
    };
    /**
     * Runs when the sensor controller reports a focus trigger. For the back camera it focuses at
     * the screen centre unless focus is locked. Locking here and unlocking 500 ms after the
     * autofocus result keeps focus requests from overlapping.
     */
    SensorControler.CameraFocusListener focusListener = new SensorControler.CameraFocusListener() {
        @Override
        public void onFocus() {
            if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mSensorControler.isFocusLocked()) {
                        Point p = new Point(Constants.screenWidth / 2, Constants.screenHeight / 2);
                        mCameraView.onFocus(p, callback);
                        mSensorControler.lockFocus();
                    }
                }
            }, 0);

        }
    };
    /**
     * Shared by tap focus and sensor focus. It shows success or failure on the indicator, then
     * releases the focus lock after 500 ms.
     */
    Camera.AutoFocusCallback callback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.e("hero", "----onAutoFocus====" + success);
            if (success) {
                mFocus.onFocusSuccess();
            } else {
                mFocus.onFocusFailed();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSensorControler.unlockFocus();
                }
            }, 500);

        }
    };
    /**
     * Turns the on-screen controls toward the user for 0, 90 and 270 degrees. Any other value,
     * such as 180, leaves them as they are.
     */
    CameraOrientationListener.onChangeListener orientationListener = new CameraOrientationListener.onChangeListener() {
        @Override
        public void onChanged(int degrees) {
            switch (degrees) {
                case 0:
                    // Passing an int calls the private setRotation(int) overload, which animates
                    // the controls. View.setRotation(float) is not called, so the whole view is
                    // not rotated.
                    setRotation(ANIM_ROTATION_ORIGIANL);
                    mShootProgressbarLl.setRotation(ANIM_ROTATION_ORIGIANL);
                    break;
                case 90:
                    setRotation(ANIM_ROTATION_LEFT);
                    // Sets the rotation at once around a pivot derived from the screen width,
                    // alongside the animation started just above.
                    setmPictureLayoutRotation(mPictureLayout, Constants.getScreenWidth() / 2.0f, -(Constants.getScreenWidth() / 6.0f), ANIM_ROTATION_LEFT);
                    setmPictureLayoutRotation(mShootProgressbarLl, Constants.getScreenWidth() / 2.5f, -(Constants.getScreenWidth() / 3.0f), ANIM_ROTATION_LEFT);
                    break;
                case 270:
                    setRotation(ANIM_ROTATION_RIGHT);
                    setmPictureLayoutRotation(mPictureLayout, Constants.getScreenWidth() / 2.0f, -(Constants.getScreenWidth() / 6.0f), ANIM_ROTATION_RIGHT);
                    setmPictureLayoutRotation(mShootProgressbarLl, Constants.getScreenWidth() / 2.0f, -(Constants.getScreenWidth() / 3.0f), ANIM_ROTATION_RIGHT);
                    break;
            }
        }
    };

    /**
     * Filter changes are accepted but have no effect here.
     */
    SlideGpuFilterGroup.OnFilterChangeListener filterChangeListener = new SlideGpuFilterGroup.OnFilterChangeListener() {
        @Override
        public void onFilterChange(MagicFilterType type) {
        }
    };
    /**
     * Shared by every button. While help is showing, any press only closes the help and does
     * nothing else.
     */
    OnMultiClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            if (mShowHelp) {
                closeHelp();
                return;
            }
            if (id == R.id.btn_camera_switch) {
                // The flash is turned off and its icon reset before switching, so the icon matches
                // the new camera.
                mCameraView.closeLight();
                mFlashlightIv.setSelected(false);
                mCameraView.switchCamera();
            } else  if (id == R.id.mCapture) {
                hidePictureLayout();
                // Start path. It refuses while the previous task is still finishing or when disk
                // space is below MIN_MEMORY, and both refusals return before the layout refresh.
                if (mRecordState != RECORD_START) {
                    if (recordIsRunning){
                        ToastUtils.showShortToast("拍摄线程还没执行完，别着急");
                        return;
                    }
                    if (FileUtils.getDataDiskFreeSize(false) < MIN_MEMORY) {
                        ToastUtils.showShortToast("内存不足，请清理内存后再拍摄");
                        return;
                    }
                    mRecordState = RECORD_START;
                    // The orientation is remembered only before the first clip, so later clips
                    // reuse it.
                    if (mVideoNameList.isEmpty()) {
                        mOrientationListener.rememberOrientation();
                    }
                    executorService.execute(createRecordTask());

                    VLog.e("clickCapture", "RECORD_START");
                }else {
                    // Stop path. A clip shorter than MIN_TIME is refused with a toast, and
                    // recording continues.
                    if (timeCount < MIN_TIME) {
                        ToastUtils.showShortToast("录像时间不能少于3秒");
                        return ;
                    }
                    // no room left for another minimum-length clip
                    if (timeAllCount+timeCount>MAX_TIME-MIN_TIME){
                        // For example, with timeAllCount 80000 and timeCount 5000, the total of
                        // 85000 exceeds 88000-3300 = 84700, so recording finishes instead of
                        // stopping.
                        mRecordState=RECORD_FINISH;
                    }else {
                        mRecordState = RECORD_STOP;
                        VLog.e("clickCapture", "RECORD_STOP");
                    }
                }
                // Refreshes the controls for whichever state was just set.
                updateRecordLayout();
            } else if (id == R.id.delete_iv) {
                deleteProgress();
            } else if (id == R.id.pre_back) {
                // Without a listener, the context is cast to an Activity and finished.
                if (mListener != null) {
                    mListener.onBack();
                } else {
                    getActivity().finish();
                }
            } else if (id == R.id.flashlight_iv) {
                // openOrCloseLight returns the new flash state, which the icon's selected state
                // mirrors.
                if (mCameraView.openOrCloseLight()) {
                    mFlashlightIv.setSelected(true);
                } else {
                    mFlashlightIv.setSelected(false);
                }
            } else if (id == R.id.picture_tv) {
                if (mPictureLayout.getVisibility() == View.VISIBLE) {
                    hidePictureLayout();
                } else {
                    showPictureLayout();
                }
            } else if (id == R.id.complete_iv || id == R.id.finish_iv) {
                // Next and finish both need at least one listed clip.
                if (mVideoNameList == null || mVideoNameList.size() <= 0) {
                    ToastUtils.showShortToast("拍摄出错，请重新拍摄");
                    return;
                }
                if (mListener != null) {
                    mListener.onNext();
                }
            } else if (id == R.id.import_ll) {
                // An import as the first clip also fixes the orientation used later.
                if (mVideoNameList.isEmpty()){
                    mOrientationListener.rememberOrientation();
                }
                if (mListener != null) {
                    mListener.onImportVideo();
                }
            }

        }
    };
    /**
     * Set by addVideo so that the next record task does not fold timeCount into timeAllCount a
     * second time.
     */
    Boolean isAdd = false;
    /**
     * Registers the callback before asking the bar to drop its last step. The bar reports the
     * progress that remains, which becomes timeCount with timeAllCount zeroed, so their sum is
     * still the total. The last path is removed and the controls are restored.
     */
    private void deleteProgress() {
        mShootProgressbar.setOnDeleteCallbackListener(new SteppingProgressBar.SteppingProgressBarCallbackListener() {
            @Override
            public void deleteDone(float deleteProgress) {
                timeCount = (int) deleteProgress;
                timeAllCount = 0;
                isAdd = false;
                mProgressText.setText(videoTime(timeCount) + "″/90″");
                DensityUtils.setMargins(mDeleteIv, calcDeleteBtnMarginsLeft(), 0, 0, 0);
                // Guards against a delete when no clip is listed.
                if (mVideoNameList.size() > 0) {
                    mVideoNameList.remove(mVideoNameList.size() - 1);
                }
                mCapture.setVisibility(VISIBLE);
                mFinishBtn.setVisibility(GONE);
                mImportBtn.setVisibility(VISIBLE);
                mNextBtn.setVisibility(VISIBLE);
                mDeleteIv.setVisibility(VISIBLE);
                // With nothing left, the progress display is hidden and the ratio label and import
                // button come back.
                if (timeCount==0) {
                    setProgressTimeVisibility(View.GONE);
                    setRightFunctionVisibility(false);
                }
                // Leaving RECORD_FINISH makes recording possible again. The state becomes
                // RECORD_NULL if no clip remains, otherwise RECORD_STOP.
                if (mRecordState == RECORD_FINISH) {
                    mRecordState = mVideoNameList.isEmpty()?RECORD_NULL:RECORD_STOP;
                }
            }
        });
        mShootProgressbar.deleteLastStep();
    }
   
    /**
     * Places the delete button at the bar's filled width minus an offset of 25 dp when the bar is
     * empty or 4 dp otherwise. For example, a 1000 px bar at progress 44000 gives 0.5 * 1000 = 500
     * px, minus 4 dp in pixels.
     */
    private int calcDeleteBtnMarginsLeft() {
        float percent = mShootProgressbar.getProgress() / (float) MAX_TIME;
        return (int) (mShootProgressbar.getWidth() * percent -
            DensityUtils.dp2px(mContext,  mShootProgressbar.getWidth() * percent == 0 ? 25.0f : 4.0f));
    }
    /**
     * Adds the path on the UI thread, where the other code that reads and changes the list runs,
     * and notifies the system that the file has changed.
     */
    private void recordComplete(final String path) {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mVideoNameList.add(path);
                Constants.noticeSystemUpdateFile(path);
            }
        });
    }

    /**
     * Stores the mode, passes it to the encoder and re-lays out the preview. The 9:16 mode has its
     * own layout.
     */
    private void adjustLayout(Constants.CameraSizeMode mode) {
        cameraSizeMode = mode;
        mCameraView.setEncoderSizeMode(mode);
        if (mode == Constants.CameraSizeMode.MODE_POR_9_16) {
            adjustTo9_16();
        } else {
            adjustBySizeMode(mode);
        }
    }
    /**
     * The preview is always sized width*16/9 tall and shifted up by an eighth of its height.
     * Covers then mask everything outside a square (1:1) or width*9/16 band centred on
     * focusCenter. For example, with width 1080, height 2160 and a 150 px header: the camera is
     * 1920 tall at y -90, focusCenter is 870, and a square band gives a top cover of 180 and a
     * bottom cover of 750. Posting waits for the header to be measured.
     */
    private void adjustBySizeMode(final Constants.CameraSizeMode mode) {
        mHeadLayout.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = Constants.getScreenWidth();
                int screenHeight = Constants.getScreenHeight();
                int cameraHeight = (int) (screenWidth * 16 / 9f);
                if (mCameraView.getLayoutParams().height != cameraHeight) {
                    mCameraView.getLayoutParams().height = cameraHeight;
                    mCameraView.setLayoutParams(mCameraView.getLayoutParams());
                }
                int cameraTop = mHeadLayout.getHeight();
                float surfaceHeight = cameraHeight;
                float overTop = surfaceHeight / 2 / 4;
                mCameraView.setY(cameraTop - overTop);
                float focusCenter = cameraTop + surfaceHeight / 2 - overTop;

                float previewHeight = screenWidth;
                if (mode == Constants.CameraSizeMode.MODE_POR_16_9) {
                    previewHeight = screenWidth * 9f / 16;
                }
                float actualTop = focusCenter - previewHeight / 2;
                int topCoverHeight = (int) (actualTop - cameraTop);
                mCoverTop.getLayoutParams().height = topCoverHeight;
                mCoverTop.setLayoutParams(mCoverTop.getLayoutParams());

                int bottomCoverHeight = (int) (screenHeight - focusCenter - previewHeight / 2);
                mCoverBottom.getLayoutParams().height = bottomCoverHeight;
                mCoverBottom.setLayoutParams(mCoverBottom.getLayoutParams());
                mCoverTop.setVisibility(View.VISIBLE);
                mCoverBottom.setVisibility(View.VISIBLE);
                Drawable c = mPicAndTime.getBackground();
                if (c instanceof GradientDrawable) {
                    GradientDrawable dg = (GradientDrawable) c;
                    dg.setColor(Color.parseColor("#31353a"));
                }
            }
        });
    }
    /**
     * Places the preview directly under the header and hides the top cover. The bottom cover takes
     * the space left below the preview. Posting waits for the header height.
     */
    private void adjustTo9_16() {
        mHeadLayout.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = Constants.getScreenWidth();
                int screenHeight = Constants.getScreenHeight();
                int cameraHeight = (int) (screenWidth * 16 / 9f);
                if (mCameraView.getLayoutParams().height != cameraHeight) {
                    mCameraView.getLayoutParams().height = cameraHeight;
                    mCameraView.setLayoutParams(mCameraView.getLayoutParams());
                }
                int cameraTop = mHeadLayout.getHeight();
                mCameraView.setY(cameraTop);

                float bottomCoverHeight = screenHeight - cameraTop - mCameraView.getHeight();
                mCoverBottom.getLayoutParams().height = (int) bottomCoverHeight;
                mCoverBottom.setLayoutParams(mCoverBottom.getLayoutParams());
                mCoverTop.setVisibility(View.GONE);
                Drawable c = mPicAndTime.getBackground();
                if (c instanceof GradientDrawable) {
                    GradientDrawable dg = (GradientDrawable) c;
                    dg.setColor(Color.parseColor("#30000000"));
                }
            }
        });

    }
    private void setProgressTimeVisibility(int visibility) {
        mShootProgressbar.setVisibility(visibility);
        mProgressText.setVisibility(visibility);
    }
    /**
     * With true, the controls that may not be used while recording are hidden. With false, the
     * ratio label and import return. Next stays hidden in both cases.
     */
    private void setRightFunctionVisibility(Boolean isStarted) {
        if (isStarted) {
            mNextBtn.setVisibility(GONE);
            mPicAndTime.setVisibility(GONE);
            mImportBtn.setVisibility(GONE);
            mDeleteIv.setVisibility(View.INVISIBLE);
        } else {
            mNextBtn.setVisibility(GONE);
            mPicAndTime.setVisibility(VISIBLE);
            mImportBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * All animators play together over ANIM_DURATION toward the given angle from each view's
     * current rotation.
     */
    private void setRotation(int mRotation) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(mFlashlightIv, "rotation", mRotation));
        animatorSet.playTogether(ObjectAnimator.ofFloat(mCameraChange, "rotation", mRotation));
        animatorSet.playTogether(ObjectAnimator.ofFloat(mPreBack, "rotation", mRotation));
        animatorSet.playTogether(ObjectAnimator.ofFloat(mPicAndTime, "rotation", mRotation));
        animatorSet.playTogether(ObjectAnimator.ofFloat(mImportBtn, "rotation", mRotation));
        animatorSet.playTogether(ObjectAnimator.ofFloat(mCapture, "rotation", mRotation));
        animatorSet.playTogether(ObjectAnimator.ofFloat(mPictureLayout, "rotation", mRotation));
        animatorSet.playTogether(ObjectAnimator.ofFloat(mNextBtn, "rotation", mRotation));
        animatorSet.setDuration(ANIM_DURATION);
        animatorSet.start();
    }
    /**
     * Rotates at once, with no animation, around the given pivot.
     */
    private void setmPictureLayoutRotation(View view, float pivotX, float pivotY, int mRotation) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        view.setRotation(mRotation);
    }

    /**
     * Lists an imported clip and adds its metadata duration in milliseconds to the total.
     * Long.parseLong throws if the retriever returns no duration.
     */
    public void addVideo(String path) {
        mVideoNameList.add(path);
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        String time;
        try {
            retr.setDataSource(path);
            time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                retr.release();
            } catch (Exception ignored) {
            }
        }
        long videoLenght = Long.parseLong(time);
        // Folds the current count in and then adds the import. For example, timeAllCount 10000
        // with timeCount 5000 and a 30000 ms import gives 45000.
        timeAllCount += timeCount;
        timeCount = 0;
        timeAllCount = videoLenght + timeAllCount;
        // An import that reaches the cap finishes the recording. Otherwise a step mark is set on
        // the bar so the import can be deleted as one step.
        if (timeAllCount >= MAX_TIME) {
            mRecordState = RECORD_FINISH;
        } else {
            mShootProgressbar.setTimeStamp(true);
        }
        isAdd = true;
        mShootProgressbar.setProgress(timeAllCount);
        mProgressText.setText(videoTime(timeAllCount) + "″/90″");
        setProgressTimeVisibility(View.VISIBLE);
        // Posted so the bar's new progress is applied before the delete button's margin is
        // computed from it.
        mShootProgressbar.post(new Runnable() {
            @Override
            public void run() {
                mDeleteIv.setVisibility(View.VISIBLE);
                DensityUtils.setMargins(mDeleteIv, calcDeleteBtnMarginsLeft(), 0, 0, 0);
                if (needShowHelp()) {
                    showHelp();
                }
            }
        });
        hidePictureLayout();
        mPicAndTime.setVisibility(GONE);
        if (mRecordState == RECORD_FINISH) {
            updateRecordLayout();
        } else {
            mNextBtn.setVisibility(VISIBLE);
        }
        if (needShowHelp()) {
            showHelp();
        }
    }
    private void showPictureLayout() {
        mPictureLayout.setVisibility(View.VISIBLE);
        mCanFocus = false;
    }

    private void hidePictureLayout() {
        mPictureLayout.setVisibility(View.GONE);
        mCanFocus = true;
    }
    /**
     * Formats milliseconds as whole seconds and tenths. For example, 12345 gives "12.3".
     */
    private String videoTime(long mTimeCount) {
        return (int) (mTimeCount / 1000) + "." + mTimeCount / 100 % 10;
    }
    private Activity getActivity() {
        return (Activity) mContext;
    }
   
    public interface VideoRecordListener {
        void onBack();
        void onNext();
        void onImportVideo();
    }
    public Constants.CameraSizeMode getCameraSizeMode() {
        return cameraSizeMode;
    }

    /**
     * Returns -1 when no orientation listener exists.
     */
    public int getRememberedNormalOrientation() {
        if (mOrientationListener != null) {
            return mOrientationListener.getRememberedNormalOrientation();
        }
        return -1;
    }

    /**
     * Returns the same list object, not a copy, so callers see later additions and deletions.
     */
    public List<String> getVideoNameList() {
        return mVideoNameList;
    }

    /**
     * The help overlay is shown at the next clip stop, finish or import while this flag is set.
     */
    public void setNeedHelp(boolean mNewHelp,RecordCloseHelpListener listener) {
        mNeedHelp = mNewHelp;
        mHelpListener = listener;
    }
    private boolean needShowHelp() {
        return mNeedHelp;
    }

    /**
     * Positions the help image beside the delete button according to the current rotation of the
     * progress layout. Orientation tracking is disabled so the controls stay put while help is
     * visible. A press on the help layout goes to clickListener, which closes the help.
     */
    private void showHelp() {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mHelpRLyout.setBackgroundColor(getResources().getColor(R.color.help_background));
                int mRotation = (int) mShootProgressbarLl.getRotation();
                int[] location = new int[2];
                mDeleteIv.getLocationInWindow(location);
                if (mRotation == ANIM_ROTATION_ORIGIANL) {
                    mHelpText.setRotation(ANIM_ROTATION_ORIGIANL);
                    // When the delete button is in the right half of the screen, the
                    // right-pointing image is aligned to the button's right edge. Otherwise the
                    // left-pointing image starts at the button's left edge.
                    if (location[0] > Constants.getScreenWidth() / 2) {
                        mHelpText.setImageDrawable(getResources().getDrawable(R.drawable.help_delete_right));
                        mHelpText.setX(location[0] + mDeleteIv.getWidth() - mHelpText.getWidth());
                    } else {
                        mHelpText.setImageDrawable(getResources().getDrawable(R.drawable.help_delete_left));
                        mHelpText.setX(location[0]);
                    }
                    mHelpText.setY(location[1] - mHelpText.getHeight() + DensityUtils.dp2px(mContext, 5.0f));
                } else if (mRotation == ANIM_ROTATION_LEFT) {
                    mHelpText.setRotation(ANIM_ROTATION_LEFT);
                    mHelpText.setX(location[0] - mHelpText.getWidth() + DensityUtils.dp2px(mContext, 5.0f));
                    mHelpText.setY(location[1] - mHelpText.getHeight());
                } else if (mRotation == ANIM_ROTATION_RIGHT) {
                    mHelpText.setRotation(ANIM_ROTATION_RIGHT);
                    mHelpText.setX(location[0] - DensityUtils.dp2px(mContext, 5.0f));
                    mHelpText.setY(location[1]);
                }
                mHelpText.setVisibility(VISIBLE);
                mDeleteIv.setImageDrawable(getResources().getDrawable(R.drawable.help_delete_btn));
                mShowHelp = true;
                mHelpRLyout.setOnClickListener(clickListener);
                mOrientationListener.disable();
                mProgressText.setTextColor(Color.parseColor("#80ffffff"));
            }
        });
    }
    /**
     * Clearing mNeedHelp stops the help from showing again until setNeedHelp sets it. Orientation
     * tracking is restarted here.
     */
    private void closeHelp() {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mHelpRLyout.setBackgroundColor(getResources().getColor(R.color.transparent));
                mHelpText.setVisibility(INVISIBLE);
                mDeleteIv.setImageDrawable(getResources().getDrawable(R.drawable.video_delete));
                mNeedHelp = false;
                mShowHelp = false;
                mHelpRLyout.setClickable(false);
                mOrientationListener.enable();
                mProgressText.setTextColor(Color.parseColor("#ffffff"));
                if (mHelpListener != null){
                    mHelpListener.onClose();
                }
            }
        });
    }
}
