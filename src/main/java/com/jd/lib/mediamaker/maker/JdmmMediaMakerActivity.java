/*
 * Runs a camera screen that takes a photo or records a video in sections, then hands the result to
 * an editor, a picker or the caller. onCreate reads a MediaMakerParam from the intent and binds
 * views. onResume calls initCamera only once camera and storage permission are reported, and
 * initCamera sizes the preview on the first layout. A photo goes from takeListener to
 * saveTakenPhoto; a video moves recordState through -1, 0, 1 and 4 in toggleRecord, finishSection
 * times each section, and joinAndFinish concatenates sections on the executor. Picker and editor
 * results come back by request code through onActivityResult, and returnWithMedia packs
 * selectedMediaList as the result.
 */
package com.jd.lib.mediamaker.maker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import beauty.item.FaceItem;
import beauty.item.SmoothItem;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mediamaker.JdmmBaseActivity;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.api.ApiCallback;
import com.jd.lib.mediamaker.api.MediaApi;
import com.jd.lib.mediamaker.arvr.ArvrFilter;
import com.jd.lib.mediamaker.base.OnClickLimitListener;
import com.jd.lib.mediamaker.cutphoto.CutPhotoLauncher;
import com.jd.lib.mediamaker.data.parse.ResponseParser;
import com.jd.lib.mediamaker.editer.PhotoEditer;
import com.jd.lib.mediamaker.editer.VideoEditer;
import com.jd.lib.mediamaker.album.loader.MediaLoader;
import com.jd.lib.mediamaker.media.util.MediaChecker;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.prop.PropDataListener;
import com.jd.lib.mediamaker.render.RecordRenderer;
import com.jd.lib.mediamaker.util.DensityUtil;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.util.ThreadPoolUtil;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.jack.permission.AmPermissionHelper;
import com.jd.lib.mediamaker.jack.utils.AmJDMtaUtil;
import com.jd.lib.mediamaker.jack.utils.AmSharedPreferences;
import com.jd.lib.mediamaker.maker.follow.FollowVideo;
import com.jd.lib.mediamaker.maker.follow.FollowVideoDialogFragment;
import com.jd.lib.mediamaker.maker.follow.FollowVideoPageData;
import com.jd.lib.mediamaker.maker.prop.PropDialogFragment;
import com.jd.lib.mediamaker.maker.prop.PropPresenter;
import com.jd.lib.mediamaker.maker.prop.WearFloatDialogFragment;
import com.jd.lib.mediamaker.maker.prop.data.PropFrameBean;
import com.jd.lib.mediamaker.maker.utils.VideoComposer;
import com.jd.lib.mediamaker.maker.view.CameraView;
import com.jd.lib.mediamaker.maker.view.ColorButtom;
import com.jd.lib.mediamaker.maker.view.HorizontalWheelView;
import com.jd.lib.mediamaker.maker.view.RecordButton;
import com.jd.lib.mediamaker.maker.view.TakeButton;
import com.jd.lib.mediamaker.maker.view.VideoRecordView;
import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.JustDialog;
import com.jd.lib.mediamaker.pub.JustDialogUtils;
import com.jd.lib.mediamaker.pub.LoadingDialogFragment;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.pub.beauty.BeautyDialogFragment;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.pub.filter.FilterDialogFragment;
import com.jd.lib.mediamaker.pub.filter.FilterPresenter;
import com.jd.lib.mediamaker.utils.FileUtils;

import common.ui.bar.status.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class JdmmMediaMakerActivity extends JdmmBaseActivity implements VideoRecordView.OnOperateListener {
    /**
     * Used as the log tag, and also sent as the class name in tracking events and permission
     * request bundles.
     */
    public static String TAG = "JdmmMediaMakerActivity";

    public VideoRecordView recordView;
    //存储拍摄的视频片段，每次点击拍摄保存的一个视频
    public ArrayList<String> recordedPaths = new ArrayList<>();
    /**
     * Duration in milliseconds of the section now being recorded. startRecordingNow resets it to
     * 0, and the loop in finishSection reads it on every pass; because it is volatile, a write
     * from another thread is visible to that loop.
     */
    public volatile long timeCount;   //片段拍摄的时间
    /**
     * Total recording limit in milliseconds. applyParamSafe replaces this default with
     * param.videoRecordMaxTime, which is given in seconds, so 30 becomes 30000. toggleRecord,
     * finishSection and onSectionRecorded compare against it.
     */
    public long maxRecordTime = 15 * 1000;  //视频最长录制时间
    //是否编辑视频
    public boolean editVideo = true;
    /**
     * Output file used when several sections are joined. parseParam names it from the current time
     * under the "record" media folder. joinAndFinish deletes any old copy before composing, and
     * deleteLastSection and resetRecord(true) remove it.
     */
    public String composedVideoPath;

    public ColorButtom confirmButton, albumButton, deleteButton, filterButton, propButton, followButton;
    public ImageView rateButton, beautyButton, switchCameraButton, flashButton, closeButton, recordIndicator, wearLineView;
    public FrameLayout wearGuideLayout;
    public CardView wearGuideCard;
    public SimpleDraweeView wearGuideImage;
    public ImageView wearCloseButton;
    public View takeRecordLayout;
    public View clBottom;
    public TextView recordTimeText;
    public ViewGroup containerWithoutTop;
    public RecordButton recordButton;
    public TakeButton takeButton;
    public HorizontalWheelView wheelView;
    public FollowVideoDialogFragment followVideoFragment;
    public View topBar;
    public View videoTimeView;

    public AnimationDrawable indicatorDrawable;

    /**
     * Set on the executor thread while VideoComposer runs, and cleared when it returns or throws;
     * joinAndFinish returns early while it is true.
     */
    public boolean isJoining;

    public LoadingDialogFragment loadingFragment;
    public PopupWindow tipPopup;

    /**
     * Entries shown by wheelView, rebuilt by setupWheelItems. indexOfOpen searches this same list,
     * so a wheel selection index matches a position here.
     */
    public List<HorizontalWheelView.WheelItem> wheelItems = new ArrayList<>();

    public MediaMakerParam param;
    /**
     * Shared loader instance. Photos taken here are added to it, and onDestroy releases it and
     * caches the selection.
     */
    public MediaLoader mediaLoader;
    //文件选择器选择的媒体集合
    public ArrayList<LocalMedia> selectedMediaList = new ArrayList<>();

    public MmType.ALLOW_TAKE_TYPE allowTakeType = MmType.ALLOW_TAKE_TYPE.ALL;
    public MmType.OPEN initialOpenType = MmType.OPEN.TAKE_PHOTO;
    //拍摄的类型 拍摄图片  录制视频
    public MmType.OPEN openType = MmType.OPEN.TAKE_PHOTO;
    /**
     * Passed both to mediaLoader.setLoadLock and to mediaLoader.release, so loading and release
     * use the same monitor object.
     */
    public Object mediaLock = new Object();
    /**
     * Set after handleBack on a system back press, and passed to cacheSelection when the activity
     * is destroyed.
     */
    public boolean backPressed;
    /**
     * Mode picked on the wheel. isTakePhotoMode, switchMode, getSourceType and the album button's
     * picker choice all read it, and applyParamSafe seeds it from the param.
     */
    public MmType.OPEN pageType = MmType.OPEN.RECORD_VIDEO;

    //录制状态：-1 未开始  0 正在录制  1 片段已暂停  4 录制完成
    public int recordState = -1;
    /**
     * Created in initViews with pool arguments 1 and 2; in this class it runs only the video
     * joining work in joinAndFinish.
     */
    public ExecutorService executor;
    /**
     * Static, so every instance of this activity shares one presenter. Its isOpenProp,
     * isOpenBeauty and isOpenFilter flags gate the prop, beauty and filter buttons.
     */
    public static final PropPresenter propPresenter = PropPresenter.getInstance();
    /**
     * Per-instance presenter. It loads filter groups for param.mChannel in parseParam and feeds
     * FilterDialogFragment.
     */
    public final FilterPresenter filterPresenter = new FilterPresenter();
    public PropDialogFragment propDialog;
    public ReGroup propGroup;
    public ReBean propBean;

    /**
     * Sum in milliseconds of the finished sections. finishSection adds each section's timeCount
     * only after its loop ends, so while a section runs this still holds the earlier total.
     */
    public long timeAllCount = 0;  //录制视频的总的时间
    public FollowVideoPageData followPageData;
    public FollowVideo selectedFollowVideo;
    /**
     * Preview aspect ratio. switchRate cycles it and onPropFrameWear may impose one. It is also
     * recorded as TakeRate on saved media.
     */
    public CameraRateEnum cameraRate = CameraRateEnum.MODE_PRO_3_4;
    public ReBean filterBean = null;
    /**
     * Restored from the saved state key storeCameraID; initCamera opens the back camera when it is
     * 0.
     */
    public int storedCameraId = 0;
    /**
     * Guards initCamera so the camera view is built only once per activity instance, although
     * onResume calls initCamera every time permission is reported.
     */
    public boolean cameraInitialized = false;
    public ArvrFilter.ENUM_BEAUTY_TYPE beautyType = ArvrFilter.ENUM_BEAUTY_TYPE.BUFFING;
    /**
     * File URI of the wear preview image. onPropFrameWear builds it and showWearGuide hands it to
     * WearFloatDialogFragment; it stays empty until a wear frame is applied.
     */
    public String wearPreviewPath = "";

    /**
     * Routes results by request code: VideoEditer is started with 58701, MediaPicker with 10010,
     * and PhotoEditer and CutPhotoLauncher with 58704. Most paths end in returnWithMedia, which
     * finishes the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A missing list becomes an empty list, so selectedMediaList is not null afterwards.
            // Only RESULT_OK ends this screen; any other result code keeps the camera open with
            // the returned list.
            case 58701: {
                //合成视频返回，找回完数据后回调给前个界面
                if (data != null) {
                    selectedMediaList = data.getParcelableArrayListExtra("KEY_PARAM");
                    // Kept for onDestroy, where resetRecord(editVideo) decides whether a lone
                    // recorded section is deleted.
                    editVideo = data.getBooleanExtra("KEY_EDIT_VIDEO", true);
                    if (selectedMediaList == null) {
                        selectedMediaList = new ArrayList<>();
                    }
                    if (resultCode == RESULT_OK) {
                        returnWithMedia();
                    }
                }
                break;
            }
            case 10010: {
                if (resultCode == RESULT_OK && data != null) {
                    // Without KEY_PARAM the previous selection is left untouched.
                    if (!data.hasExtra("KEY_PARAM")) {
                        return;
                    }
                    ArrayList<LocalMedia> pickedList = data.getParcelableArrayListExtra("KEY_PARAM");
                    selectedMediaList = pickedList;
                    boolean backFinish = false;
                    if (data.hasExtra("back_finish")) {
                        backFinish = data.getBooleanExtra("back_finish", false);
                    }
                    // selectedMediaList has already been replaced at this point, so an empty pick
                    // clears the earlier selection before returning.
                    if (pickedList == null || pickedList.size() == 0) {
                        return;
                    }
                    // Only the first picked item decides the route: a supported video goes to the
                    // video editor, and anything else is treated as a picture.
                    LocalMedia media = selectedMediaList.get(0);
                    if (media != null) {
                        // When back_finish comes back true from the picker, the chosen media is
                        // returned directly without opening an editor.
                        if (MediaChecker.isSupportedVideo(media.getPath(), media.getPictureType(), false)) {
                            if (backFinish) {
                                returnWithMedia();
                            } else {
                                VideoEditer
                                        .builder()
                                        .copy(param)
                                        .setPaths(selectedMediaList)
                                        .setMaxVideoDuration(param.videoRecordMaxTime)
                                        .start(JdmmMediaMakerActivity.this, 58701);
                            }
                        } else if (param.mFrom == MmType.FROM_TYPE.EDITOR || backFinish) {
                            // Pictures picked while launched from the editor, or with back_finish
                            // set, return without another edit step.
                            returnWithMedia();
                        } else {
                            // PhotoEditer reports back under 58704, and that handler returns the
                            // edited list.
                            if (param.needEditorMedia) {
                                PhotoEditer
                                        .builder()
                                        .copy(param)
                                        .setCanSelectMediaCount(param.canSelectMediaCount)
                                        .setPaths(selectedMediaList)
                                        .setFrom(MmType.FROM_TYPE.TAKE_PHOTO)
                                        .start(JdmmMediaMakerActivity.this, 58704);
                            } else {
                                returnWithMedia();
                            }
                        }
                    }
                }
                break;
            }
            // Edited or cropped photos arrive here. As with 58701, only RESULT_OK finishes with
            // them.
            case 58704: {
                if (data != null) {
                    selectedMediaList = data.getParcelableArrayListExtra("KEY_PARAM");
                    if (selectedMediaList == null) {
                        selectedMediaList = new ArrayList<>();
                    }
                    if (resultCode == RESULT_OK) {
                        returnWithMedia();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onArvrInited(boolean arvrInited) {
        // The flag is stored before updateBeautyButton runs, because that method reads arvrInited
        // to decide visibility. loadPropData passes the flag on so prop groups are loaded for the
        // current AR state.
        this.arvrInited = arvrInited;
        loadPropData(arvrInited);
        updateBeautyButton();
    }

    @Override
    public void onArvrModelLoad(String groupId, String path, final boolean isLoad, boolean isSuccess) {
        // A prop whose model was unloaded is dropped from the selection, so getPropId and the
        // next prop dialog no longer see it.
        if (!isLoad && propBean != null && path.equals(propBean.getPath())) {
            propBean = null;
            propGroup = null;
        }
        // Only a successful load or unload is forwarded to the prop dialog; a failed one shows a
        // toast instead.
        if (propDialog != null && isSuccess) {
            propDialog.setModelLoaded(groupId, path, isLoad);
        }
        if (!isSuccess) {
            // The failure toast is posted to recordView so it is shown from the UI thread,
            // whichever thread delivered the callback.
            recordView.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showBottomToast(getApplicationContext(), isLoad ? "加载失败，请重试" : "卸载失败，请重试");
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // handleBack may only show a toast or a confirm dialog, but backPressed is set either way;
        // onDestroy hands it to cacheSelection.
        handleBack();
        backPressed = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        transparentStatusBar = true;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the camera the user had across recreation; initCamera treats 0 as the back
            // camera.
            storedCameraId = savedInstanceState.getInt("storeCameraID", 0);
        }
        // setContentView must come before initViews, which looks up views by id. parseParam must
        // run before initCamera in onResume, because applyParamSafe reads param.
        setContentView(R.layout.mm_activity);
        parseParam();
        AmJDMtaUtil.sendPagePv(JdmmMediaMakerActivity.this, TAG, "maker_media");
        initViews();
    }

    @Override
    public void onDestroy() {
        // recordView is torn down first, then resetRecord deletes the recorded files. All of them
        // are deleted when editVideo is true; when the video editor returned false, a single
        // section is kept.
        if (recordView != null) {
            recordView.onDestroy();
            resetRecord(editVideo);
            dismissTipPopup();
        }
        super.onDestroy();
        if (mediaLoader != null) {
            // Release is given the same lock used for loading. Once it finishes, the callback
            // stores the current selection together with whether back was pressed.
            mediaLoader.release(mediaLock, param.isUseSystemAlbum, new MediaLoader.OnReleaseListener() {
                @Override
                public void onRelease() {
                    MediaLoader
                            .getInstance(getApplicationContext())
                            .cacheSelection(selectedMediaList, backPressed);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recordView != null) {
            recordView.onPause();
        }
    }

    @Override
    public void onPropFrameWear(CameraRateEnum rate, String rootPath, String folderPath, PropFrameBean data) {
        // A prop frame may carry its own aspect ratio. Applying it here also lays out the preview
        // again through setRate.
        if (rate != null) {
            cameraRate = rate;
            setRate(rate);
        }
        if (data != null && data.wear != null) {
            if (wearLineView != null) {
                wearLineView.setVisibility(View.VISIBLE);
                String path = rootPath + File.separator + folderPath + File.separator + data.wear.guide.fileName;
                path = "file://" + path;
                AmImage.displayImage(path, wearLineView, R.drawable.mm_default_gray, false);
            }
            if (wearGuideLayout != null) {
                wearGuideLayout.setVisibility(View.VISIBLE);
            }
            if (wearGuideImage != null) {
                String path = rootPath + File.separator + folderPath + File.separator + data.wear.previewFileName;
                wearPreviewPath = "file://" + path;
                AmImage.displayImage(wearPreviewPath, wearGuideImage, R.drawable.mm_default_gray, false, new AmImage.AmImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, AmImage.AmImageFailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //如果适配了wear_guide的宽，则需要对高的布局也做适配
                                int w = getResources().getDimensionPixelSize(R.dimen.mm_prop_wear_s_w);
                                // Keeps the image's aspect ratio at the fixed dimen width: a 400
                                // by 600 bitmap with w of 200 gives h of 300.
                                int h = w * loadedImage.getHeight() / loadedImage.getWidth();
                                wearGuideLayout.getLayoutParams().width = w;
                                wearGuideLayout.getLayoutParams().height = h;
                                wearGuideLayout.requestLayout();
                            }
                        });
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        } else {
            // Without wear data, both the guide line and the floating preview are hidden.
            if (wearLineView != null) {
                wearLineView.setVisibility(View.GONE);
            }
            if (wearGuideLayout != null) {
                wearGuideLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initCamera and recordView.onResume run only when checkCameraPermission reports camera
        // and storage as both granted at this moment.
        if (checkCameraPermission()) {
            initCamera();
            if (recordView != null) {
                recordView.onResume();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recordView != null) {
            outState.putInt("storeCameraID", recordView.getCameraID());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recordView != null) {
            recordView.onStop();
        }
    }

    /**
     * Shows the follow button when follow videos exist, and fetches them if needed. It returns
     * early without param, with showFollowTake off, or with neither cate3Id nor mChannel set. A
     * non-empty followPageData is reused, so the request repeats only until a non-empty list has
     * been parsed. The loading and error dialogs appear only when param.openFollowTakeUi is set,
     * and in that mode a successful load also opens the follow list at once.
     */
    public final void loadFollowVideos() {
        if (param == null) {
            return;
        }
        if (!param.showFollowTake) {
            return;
        }
        if (TextUtils.isEmpty(param.cate3Id) && TextUtils.isEmpty(param.mChannel)) {
            return;
        }
        if (hasFollowVideos()) {
            showFollowButton();
            return;
        }
        if (isOpenFollowTakeUi()) {
            showLoading(getResources().getString(R.string.mm_get_follow_data_loading), false);
        }

        // A failed request and a JSON parse error take the same route: the follow button is hidden
        // and, in follow-take mode, the loading dialog is replaced by a retry dialog. An empty
        // parsed list hides the button without showing the error dialog.
        MediaApi.getInstance().getFollowVideoByCate3Id(param.cate3Id, param.mChannel, 10, 1, new ApiCallback() {
            @Override
            public void onFailure(String error) {
                LogUtil.logVerbose("getFollowVideoByCate3Id api error! error=" + error);
                hideFollowButton();
                if (isOpenFollowTakeUi()) {
                    dismissLoading();
                    showFollowError();
                }

            }

            @Override
            public void onSuccess(String json) {
                try {
                    final JSONObject result = new JSONObject(json);
                    followPageData = ResponseParser.parseFollowVideoPage(result);
                    if (hasFollowVideos()) {
                        showFollowButton();
                        if (isOpenFollowTakeUi()) {
                            dismissLoading();
                            showFollowFragment();
                        }
                    } else {
                        hideFollowButton();
                        if (isOpenFollowTakeUi()) {
                            dismissLoading();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideFollowButton();
                    if (isOpenFollowTakeUi()) {
                        dismissLoading();
                        showFollowError();
                    }
                }
            }
        });
    }

    /**
     * Looks up views and wires the shared clickListener. The filter, beauty, prop, follow and wear
     * views start hidden. They are revealed later by updatePropButton, updateBeautyButton,
     * updateFilterButton, showFollowButton and onPropFrameWear.
     */
    public final void initViews() {
        // The executor is created here, so joinAndFinish depends on initViews having run.
        executor = ThreadPoolUtil.newCallerRunsPool(1, 2);
        recordView = findViewById(R.id.recrodView);
        containerWithoutTop = findViewById(R.id.container_without_top);
        topBar = findViewById(R.id.mFlTop);

        switchCameraButton = findViewById(R.id.mBtnChangeCamera);
        flashButton = findViewById(R.id.mBtnFlash);
        closeButton = findViewById(R.id.btn_close);
        rateButton = findViewById(R.id.mBtnRate);
        filterButton = findViewById(R.id.mBtnFilter);
        filterButton.setVisibility(View.GONE);
        beautyButton = findViewById(R.id.mBtnBeauty);
        beautyButton.setVisibility(View.GONE);
        albumButton = findViewById(R.id.mBtnAblum);
        propButton = findViewById(R.id.mBtnProp);
        propButton.setVisibility(View.GONE);
        recordButton = findViewById(R.id.mRecordButton);
        clBottom = findViewById(R.id.mClBottom);
        takeRecordLayout = findViewById(R.id.mFlTakeRecord);
        takeButton = findViewById(R.id.mTakeButton);
        takeButton.setTakeEventListener(takeListener);
        confirmButton = findViewById(R.id.mBtnConfirm);
        deleteButton = findViewById(R.id.mBtnDelete);
        deleteButton.setOnClickListener(clickListener);

        videoTimeView = findViewById(R.id.mVideoTimeView);
        recordIndicator = findViewById(R.id.mVideoRecordIndicator);
        recordTimeText = findViewById(R.id.mTvRecordTime);
        // The blinking record indicator is driven only when the view's drawable is an
        // AnimationDrawable. Otherwise indicatorDrawable stays null and the start and stop calls
        // do nothing.
        if (recordIndicator != null && recordIndicator.getDrawable() instanceof AnimationDrawable) {
            indicatorDrawable = (AnimationDrawable) recordIndicator.getDrawable();
        }
        wheelView = findViewById(R.id.mHwv);
        wheelView.setOnWheelViewListener(wheelListener);

        switchCameraButton.setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
        flashButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        rateButton.setOnClickListener(clickListener);
        beautyButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        propButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        wearLineView = findViewById(R.id.iv_wear_line);
        wearLineView.setVisibility(View.GONE);
        wearGuideLayout = findViewById(R.id.fl_wear_guide);
        wearGuideLayout.setOnClickListener(clickListener);
        wearGuideLayout.setVisibility(View.GONE);
        wearGuideCard = findViewById(R.id.cv_wear_guide);
        wearGuideImage = findViewById(R.id.iv_wear_guide);
        wearCloseButton = findViewById(R.id.iv_wear_close);
        wearCloseButton.setOnClickListener(clickListener);

        followButton = findViewById(R.id.mBtnFollow);
        followButton.setOnClickListener(clickListener);
        followButton.setVisibility(View.GONE);
    }

    /**
     * onStart asks the renderer for a frame. The result is posted to recordView, so saving and
     * toasts happen on the UI thread.
     */
    public TakeButton.TakeEventListener takeListener = new TakeButton.TakeEventListener() {
        @Override
        public void onStart() {
            recordView.takePicture(new RecordRenderer.ScreenshotCallback() {
                @Override
                public void onCaptured(final Bitmap bitmap, final boolean success) {
                    recordView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success && bitmap != null) {
                                trackClick("photo_picture", CameraRateEnum.getStringWithSize(cameraRate));
                                // Beauty, prop and filter values are read when the capture
                                // arrives, so they describe the effects active at that moment.
                                saveTakenPhoto(bitmap, getBeautyParam(), getPropId(), getFilterName());
                            } else {
                                ToastUtil.showBottomToast(getApplicationContext(), "拍照失败，请重试");
                            }
                        }
                    });

                }
            });
        }

        @Override
        public void onTakeAnimationEnd() {
        }
    };

    public HorizontalWheelView.OnWheelViewListener wheelListener = new HorizontalWheelView.OnWheelViewListener() {
        @Override
        public void onItemScrolled(HorizontalWheelView.WheelItem wheelItem, float offset) {
        }

        @Override
        public void onItemSelected(HorizontalWheelView.WheelItem wheelItem, boolean fromScrolling) {
            // Items whose data is not an OPEN value are ignored and leave the mode unchanged.
            if (wheelItem != null && wheelItem.getData() instanceof MmType.OPEN) {
                pageType = (MmType.OPEN) wheelItem.getData();
            } else {
                return;
            }
            switchMode();
        }
    };

    public final boolean isOpenFollowTakeUi() {
        return param != null && param.openFollowTakeUi;
    }

    public final boolean isFollowFragmentVisible() {
        return followVideoFragment != null && followVideoFragment.isVisible();
    }

    public final boolean hasFollowVideos() {
        return followPageData != null && followPageData.list != null && followPageData.list.size() > 0;
    }

    /**
     * One listener serves every clickable view; it is built with a limit of 1000 and dispatches on
     * the view id.
     */
    public OnClickLimitListener clickListener = new OnClickLimitListener(1000) {

        @Override
        public void onClickLimit(View v) {
            int id = v.getId();
            if (id == R.id.mBtnChangeCamera) {
                trackClick(isTakePhotoMode() ? "picture_revolve" : "video_revolve", "");
                // The flash is switched off before the camera changes. Once the switch is
                // reported, the flash button is shown only for the back camera and its icon is
                // refreshed.
                recordView.closeFlashLight();
                flashButton.setSelected(false);
                recordView.switchCamera(new CameraView.switchCameraListener() {
                    @Override
                    public void onSwitchCamera(final boolean isBackCamera) {
                        recordView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (flashButton != null) {
                                    flashButton.setVisibility(isBackCamera ? View.VISIBLE : View.GONE);
                                    updateFlashButton();
                                }
                            }
                        });
                    }
                });
            } else if (id == R.id.mRecordButton) {
                // On the first tap, if audio permission is not yet granted, needAudioPermission is
                // cleared and the tap does nothing else. Later taps skip this check and go
                // straight to toggleRecord.
                if (needAudioPermission && !checkAudioPermission()) {
                    needAudioPermission = false;
                    return;
                }
                // A zero total on the record button marks the very first section, and only that
                // tap is tracked as a start.
                if (recordButton.getAllTime() <= 0) {
                    trackClick("photo_video_a", CameraRateEnum.getStringWithSize(cameraRate));
                }
                toggleRecord();
            } else if (id == R.id.mBtnDelete) {
                onDeleteClick();
            } else if (id == R.id.btn_close) {
                trackClick(isTakePhotoMode() ? "picture_close" : "video_close", "");
                handleBack();
            } else if (id == R.id.mBtnFlash) {
                trackClick(isTakePhotoMode() ? "picture_lamp" : "video_lamp", "");
                if (recordView.openOrCloseFlashLight()) {
                    flashButton.setSelected(true);
                } else {
                    flashButton.setSelected(false);
                }
                updateFlashButton();
            } else if (id == R.id.mBtnRate) {
                switchRate();
            } else if (id == R.id.mBtnFilter) {
                //打开滤镜
                trackClick(isTakePhotoMode() ? "picture_Filter" : "video_Filter", "");
                if (isFinishing()) {
                    return;
                }
                // selectedFilter applies each choice to the live preview at once, and a null bean
                // clears it with an empty path. confirmFilter only re-enables the beauty button
                // and tracks the final filter.
                final FilterDialogFragment fragment = FilterDialogFragment.newInstance(filterPresenter, filterBean, false, false, false, 1F, new FilterDialogFragment.Listener() {
                    @Override
                    public void confirmFilter(final ReBean bean, final float intensity, boolean openedSelf) {
                        setBeautyEnabled(true, true);
                        if (filterBean != null) {
                            AmJDMtaUtil.onClickWithPageId(JdmmMediaMakerActivity.this, openType == MmType.OPEN.TAKE_PHOTO ? "Filter_confirm_4" : "Filter_confirm_3", TAG, filterBean.name, "maker_media");
                        }
                    }

                    @Override
                    public void selectedFilter(ReBean bean, float intensity, boolean isSelf, boolean openedSelf) {
                        filterBean = bean;
                        recordView.setFilter(filterBean == null ? "" : filterBean.getPath(), true);
                        if (filterBean != null && isSelf) {
                            AmJDMtaUtil.onClickWithPageId(JdmmMediaMakerActivity.this, openType == MmType.OPEN.TAKE_PHOTO ? "picture_Filter_2" : "video_Filter_2", TAG, filterBean.name, "maker_media");
                        }
                    }

                });
                // A new fragment is built on each click, but it is shown only when no fragment is
                // registered under the same tag. The beauty button is dimmed and disabled while it
                // is up.
                if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") == null) {
                    fragment.show(getSupportFragmentManager(), "FilterDialogFragment");
                    setBeautyEnabled(false, true);
                }
            } else if (id == R.id.mBtnConfirm) {
                joinAndFinish();
            } else if (id == R.id.mBtnAblum) {
                trackClick(isTakePhotoMode() ? "picture_photo" : "photo_photo_a", "");
                selectOpenType(pageType);
            } else if (id == R.id.mBtnProp) {
                trackClick(isTakePhotoMode() ? "daoju_1" : "daoju_2", "");
                showPropDialog(arvrInited);
            } else if (id == R.id.fl_wear_guide) {
                showWearGuide();
            } else if (id == R.id.iv_wear_close) {
                wearGuideLayout.setVisibility(View.GONE);
            } else if (id == R.id.mBtnFollow) {
                //显示跟拍列表
                showFollowFragment();
                trackClick("genwopai", "");
            } else if (id == R.id.mBtnBeauty) {
                trackClick("myicon", getSourceType());
                if (isFinishing()) {
                    return;
                }
                // Construction and commit are wrapped together, so a failure here is only logged
                // and the screen stays usable.
                try {
                    final BeautyDialogFragment fragmentBeauty = BeautyDialogFragment.newInstance(beautyType, recordView == null ? null : recordView.getFaceBeautyProfile(), recordView == null ? null : recordView.getFaceReshapeProfile(),
                            new BeautyDialogFragment.BeautyCallBack() {
                                @Override
                                public void applyMakeup(ArvrFilter.ENUM_BEAUTY_TYPE type, float strength, boolean changed) {
                                    if (recordView != null) {
                                        recordView.setBeauty(type, strength);
                                    }
                                    beautyType = type;
                                    if (changed) {
                                        // Tracking labels work as follows. NONE switches the event
                                        // id and sends only the source type. BUFFING, WHITE and
                                        // EYE_THIN append their own label. Any other type keeps
                                        // the default event id and sends the source type alone.
                                        String typeStatistics = "";
                                        String signType = "mybw";
                                        if (type == ArvrFilter.ENUM_BEAUTY_TYPE.NONE) {
                                            signType = "myqk";
                                        } else if (type == ArvrFilter.ENUM_BEAUTY_TYPE.BUFFING) {
                                            typeStatistics = "磨皮";
                                        } else if (type == ArvrFilter.ENUM_BEAUTY_TYPE.WHITE) {
                                            typeStatistics = "美白";
                                        } else if (type == ArvrFilter.ENUM_BEAUTY_TYPE.EYE_THIN) {
                                            typeStatistics = "修容";
                                        }
                                        trackClick(signType, TextUtils.isEmpty(typeStatistics) ? getSourceType() : getSourceType() + "_" + typeStatistics);
                                    }
                                }

                                @Override
                                public void applyFinish(ArvrFilter.ENUM_BEAUTY_TYPE type, String name) {
                                    setBeautyEnabled(true, false);
                                    trackClick("mywc", getSourceType() + "_" + name);
                                }
                            });
                    if (!fragmentBeauty.isAdded() && getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") == null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(fragmentBeauty, "BeautyDialogFragment");
                        transaction.commitAllowingStateLoss();
                        // The beauty button is disabled without dimming while the sheet is open;
                        // applyFinish re-enables it.
                        setBeautyEnabled(false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * The dialog is posted to the UI thread because it is also reached from the follow API
     * callbacks. The left button leaves through handleBack, and the right one dismisses the dialog
     * and retries loadFollowVideos.
     */
    public final void showFollowError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final JustDialog dialog = JustDialogUtils.createDialogWithStyle2(JdmmMediaMakerActivity.this,
                        getResources().getString(R.string.mm_get_follow_list_data_error),
                        getResources().getString(R.string.media_dialog_back),
                        getResources().getString(R.string.media_dialog_retry));

                if (dialog != null) {
                    dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            handleBack();
                        }
                    });
                    dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            loadFollowVideos();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Lets the follow list hide and restore this screen's controls, and tells it where the record
     * and close buttons sit.
     */
    private FollowVideoDialogFragment.OnFollowVideoCallback followVideoCallback = new FollowVideoDialogFragment.OnFollowVideoCallback() {
        @Override
        public void onClose() {
            //显示底部栏
            clBottom.setVisibility(View.VISIBLE);
            updatePropButton();
            showFollowButton();
        }

        @Override
        public boolean isRecording() {
            // Counts as recording once recordState has left -1 or any section path exists, so a
            // paused recording still counts.
            return recordState != -1 || recordedPaths != null && recordedPaths.size() > 0;
        }

        @Override
        public Rect getBottomTakeRect() {
            // Rectangles are in screen coordinates from DensityUtil and are read at call time, so
            // they follow the current layout.
            return new Rect(DensityUtil.getScreenX(recordButton),
                    DensityUtil.getScreenY(recordButton),
                    DensityUtil.getScreenX(recordButton) + recordButton.getWidth(),
                    DensityUtil.getScreenY(recordButton) + recordButton.getHeight());
        }

        @Override
        public Rect getTopCloseRect() {
            return new Rect(DensityUtil.getScreenX(closeButton),
                    DensityUtil.getScreenY(closeButton),
                    DensityUtil.getScreenX(closeButton) + closeButton.getWidth(),
                    DensityUtil.getScreenY(closeButton) + closeButton.getHeight());
        }

        @Override
        public void onToTake(FollowVideo followVideo) {
            // Choosing a follow video locks the page into taking with it: the follow, prop and
            // wheel controls are hidden and the bottom bar is shown again. selectedFollowVideo
            // later supplies the follow id to the video editor.
            if (followVideo != null) {
                selectedFollowVideo = followVideo;
                //执行拍摄
                followButton.setVisibility(View.GONE);
                clBottom.setVisibility(View.VISIBLE);
                propButton.setVisibility(View.GONE);
                setWheelVisible(false);
            }
        }

        @Override
        public void onShow() {
            // INVISIBLE rather than GONE keeps the bar's space, so the layout above does not
            // shift.
            clBottom.setVisibility(View.INVISIBLE);//前面那个view还占用在位置上
            followButton.setVisibility(View.GONE);
            dismissTipPopup();

            // Open filter or prop sheets are closed so they do not sit above the follow list.
            if (!isFinishing()) {
                FilterDialogFragment filter = (FilterDialogFragment) getSupportFragmentManager().findFragmentByTag("FilterDialogFragment");
                PropDialogFragment prop = (PropDialogFragment) getSupportFragmentManager().findFragmentByTag("PropDialogFragment");
                if (filter != null && filter.isVisible()) {
                    filter.dismissAllowingStateLoss();
                }
                if (prop != null && prop.isVisible()) {
                    prop.dismissAllowingStateLoss();
                }
            }
        }

        @Override
        public void onExit() {
            updatePropButton();
            // The wheel and follow button come back only if nothing was recorded, while
            // selectedFollowVideo is cleared in every case.
            if (recordState == -1 && (recordedPaths == null || recordedPaths.size() <= 0)) {
                if (wheelView != null) {
                    wheelView.setVisibility(View.VISIBLE);
                }
                showFollowButton();
            }
            selectedFollowVideo = null;
        }
    };

    public final void showFollowButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The follow button stays hidden while the follow list is visible or a prop is
                // selected.
                if (!isFollowFragmentVisible() && propBean == null) {
                    followButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示跟拍列表
     */
    public final void showFollowFragment() {
        if (isFinishing()) {
            return;
        }
        // An existing fragment under the tag is reused, and only a new one receives the current
        // followPageData. Every call refreshes its param.
        followVideoFragment = (FollowVideoDialogFragment) getSupportFragmentManager().findFragmentByTag("FollowVideoFragment");
        if (followVideoFragment == null) {
            followVideoFragment = FollowVideoDialogFragment.newInstance(followPageData, followVideoCallback);
        }
        followVideoFragment.setParam(param);
        // commitAllowingStateLoss lets this run even after state has been saved, though the change
        // may then not be restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mFloatView, followVideoFragment, "FollowVideoFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Shows the recording tip once per install. The preference flag is checked first on every call
     * and written right after the popup is shown. Posting to recordView lets takeRecordLayout have
     * its size before the offset is computed.
     */
    public final void showPopTip() {
        recordView.post(new Runnable() {
            @Override
            public void run() {
                if (AmSharedPreferences.getBoolean("KEY_POP_IS_SHOW", false)) {
                    return;
                }
                if (tipPopup != null && tipPopup.isShowing()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                tipPopup = new PopupWindow(JdmmMediaMakerActivity.this);
                tipPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                tipPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                tipPopup.setFocusable(false);
                View tipView = LayoutInflater.from(JdmmMediaMakerActivity.this).inflate(R.layout.mm_layout_take_tip, null);
                tipPopup.setContentView(tipView);
                tipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景
                tipPopup.setTouchable(true);
                tipPopup.setOutsideTouchable(false);
                tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Offsets the tip to the middle of the take area less 15 dp. A 300 px wide area at
                // density 2 gives 150 - 30 = 120 px.
                int offsetX = takeRecordLayout.getWidth() / 2 - DensityUtil.dpToPx(JdmmMediaMakerActivity.this, 15.0F);
                int offsetY = DensityUtil.dpToPx(JdmmMediaMakerActivity.this, 5.0F);
                tipPopup.showAsDropDown(takeRecordLayout, offsetX, offsetY);
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTipPopup();
                    }
                });
                AmSharedPreferences.putBoolean("KEY_POP_IS_SHOW", true);
            }
        });
    }

    public final void updateBeautyButton() {
        if (beautyButton != null) {
            // Shown only before any recording starts, when the presenter allows beauty and AR has
            // initialised.
            boolean visible = (recordState == -1 && propPresenter.isOpenBeauty && arvrInited);
            beautyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public final void updateFilterButton() {
        if (filterButton != null) {
            // param.showFilter must also allow it, so the filter button stays hidden during and
            // after recording.
            boolean visible = (recordState == -1 && propPresenter.isOpenFilter && param.showFilter);
            filterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void switchRate() {
        // Steps to the next CameraRateEnum constant in declaration order, and wraps to the first
        // after the last.
        int next = cameraRate.ordinal() + 1;
        int index = next >= CameraRateEnum.values().length ? 0 : next;
        cameraRate = CameraRateEnum.values()[index];
        setRate(cameraRate);
    }

    /**
     * Photo mode discards any recorded sections with resetRecord(true), deleting their files.
     * Video mode sets the record button's limit and loads follow videos. Both end with setRate, so
     * the preview is laid out again.
     */
    public final void switchMode() {
        if (pageType == MmType.OPEN.TAKE_PHOTO) {
            takeButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            resetRecord(true);
            hideFollowButton();
            dismissTipPopup();
        } else {
            takeButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            showPopTip();
            recordButton.setMaxTime(maxRecordTime);
            loadFollowVideos();
        }
        setRate(cameraRate);
    }

    public final void updateFlashButton() {
        boolean isDark = false;
        boolean tagDark;
        try {
            // The tag holds the dark flag set by updateIconsForRate. A missing or non-Boolean tag
            // throws here and falls back to false.
            tagDark = (Boolean) flashButton.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            tagDark = false;
        }
        // The dark tint applies only to the off icon; the on icon always gets
        // buildColorFilter(false).
        if (flashButton.isSelected()) {
            flashButton.setImageResource(R.drawable.mm_maker_flash_on);
        } else {
            flashButton.setImageResource(R.drawable.mm_maker_flash_off_w);
            isDark = tagDark;
        }
        flashButton.setColorFilter(ColorButtom.buildColorFilter(isDark));
    }

    public final void hideRate() {
        rateButton.setVisibility(View.GONE);
    }

    public final void showRateButton() {
        rateButton.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化相机
     */
    public final void initCamera() {
        // applyParamSafe must run before initCameraView, because it sets pageType and the wheel
        // items. The layout listener waits for the first non-zero size, lays out the preview once
        // with layoutPreview, then removes itself.
        if (!cameraInitialized) {
            cameraInitialized = true;
            applyParamSafe(param);
            // storedCameraId comes from saved state, so recreation reopens the same side; 0 means
            // the back camera.
            boolean isBackCamera = storedCameraId == 0;
            recordView.initCameraView(isBackCamera, cameraRate, null, null, this);
            recordView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left1, int top1, int right1, int bottom1, int left2, int top2, int right2, int bottom2) {
                    int w = right1 - left1;
                    if (w > 0) {
                        int h = bottom1 - top1;
                        if (h > 0) {
                            layoutPreview(w, h);
                            v.removeOnLayoutChangeListener(this);
                        }
                    }
                }
            });
        }
    }

    /**
     * Falls back to a default MediaMakerParam when the intent carries none, so later code reads
     * param without null checks. A preselected list replaces the empty selection. The loader is
     * bound to mediaLock, and filter data starts loading here.
     */
    public final void parseParam() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("KEY_PARAM")) {
            param = (MediaMakerParam) intent.getParcelableExtra("KEY_PARAM");
        }
        if (param == null) {
            param = new MediaMakerParam();
        }
        ArrayList<LocalMedia> selected = param.selectMediaList;
        if (selected != null) {
            selectedMediaList = selected;
        }
        mediaLoader = MediaLoader.getInstance(getApplicationContext());
        mediaLoader.setLoadLock(mediaLock);
        // The composed file name uses the current time, so each activity instance joins into its
        // own file.
        composedVideoPath = FileUtils.getMediaPath("record", "jd_" + System.currentTimeMillis() + ".mp4");
        filterPresenter.loadGroupData(param.mChannel);
    }

    /**
     * Sizes the preview for an aspect ratio after the views are positioned, hence the post on
     * topBar. The free band runs from below topBar (y1) to the top of the bottom bar (y2). The
     * preview height is the width times the ratio, centred in that band when it fits. The
     * preview's bottom edge on screen then decides which controls are drawn dark.
     */
    public final void layoutPreviewAtRate(final CameraRateEnum mode, final int newWidth) {
        topBar.post(new Runnable() {
            @Override
            public void run() {
                //预览布局上面的高度
                float y1 = hasTopBar ? DensityUtil.getScreenY(topBar) + topBar.getHeight() : topBar.getHeight();
                // y2 is the bottom bar's top edge, so height is the band the preview can occupy.
                float y2 = DensityUtil.getScreenY(clBottom);
                float height = y2 - y1;//可视区域的高度
                // For example, a band from y1 of 100 to y2 of 1100 gives a height of 1000. With w
                // of 1000 and a ratio of 0.8, h is 800; with topBar at screen Y 0, finalY is 100 +
                // 100 = 200.
                float rate = CameraRateEnum.getHwRateWithSizeMode(mode);
                int w = newWidth;
                if (w <= 0) {
                    w = recordView.getCameraViewWidth();
                }
                int h = (int) (w * rate);
                float finalY = 0;
                // When the preview does not fit the band, it starts at the top bar's height if
                // there is a top bar, and otherwise at the very top.
                if (height > h) {
                    finalY = y1 - DensityUtil.getScreenY(topBar) + (height - h) / 2;
                } else {
                    if (hasTopBar) {
                        finalY = topBar.getHeight();
                    }
                }
                int count = DensityUtil.getScreenY(containerWithoutTop);
                // Adds finalY and h to the container's screen Y, giving the preview's bottom edge
                // on screen; controls whose top lies below it sit outside the preview.
                int previewHeight = (int) (DensityUtil.getScreenY(containerWithoutTop) + finalY + h);
                LogUtil.logDebug(TAG, "finalY:" + finalY);
                LogUtil.logDebug(TAG, "displayW:" + w + "displayH:" + h);
                ConstraintLayout.LayoutParams recordParams = (ConstraintLayout.LayoutParams) recordView.getLayoutParams();
                ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) wearLineView.getLayoutParams();
                recordParams.topMargin = lineParams.topMargin = (int) finalY;
                lineParams.width = w;
                recordParams.width = w;
                lineParams.height = h;
                recordParams.height = h;
                int wheelViewY = DensityUtil.getScreenY(wheelView);
                // Wheel items are enabled only when the wheel's top lies below the preview's
                // bottom edge.
                wheelView.setItemsEnabled(wheelViewY > previewHeight);
                int topBarY = DensityUtil.getScreenY(topBar);
                // The top icons get the dark flag when the top bar lies above the preview's top
                // edge.
                updateIconsForRate(mode, topBarY < previewHeight - h);
                // The bottom buttons, time text and record button each turn dark when their top
                // lies below the preview's bottom edge.
                setBottomButtonsEnabled(previewHeight < DensityUtil.getScreenY(albumButton));
                setTimeTextStyle(previewHeight < DensityUtil.getScreenY(recordTimeText));
                if (recordButton != null) {
                    int recordY = DensityUtil.getScreenY(recordButton);
                    setRecordButtonBlack(previewHeight < recordY);
                }
                int titleHeight = StatusBarUtil.getStatusBarHeight(JdmmMediaMakerActivity.this);
                // When the preview begins within the status bar height, the top bar is padded down
                // by the status bar height less the container's screen Y, and the status bar is
                // recoloured.
                if (finalY <= titleHeight) {
                    topBar.setPadding(0, titleHeight - count, 0, 0);
                    if (!StatusBarUtil.isLightStatusBar(JdmmMediaMakerActivity.this)) {
                        StatusBarUtil.setLightStatusBar(JdmmMediaMakerActivity.this);
                    }
                    StatusBarUtil.setStatusBarColor(JdmmMediaMakerActivity.this, getResources().getColor(R.color.gray_33));
                } else {
                    if (!StatusBarUtil.setLightStatusBar(JdmmMediaMakerActivity.this)) {
                        StatusBarUtil.setStatusBarColor(JdmmMediaMakerActivity.this, getResources().getColor(R.color.gray_33));
                    }
                }
                topBar.setVisibility(View.VISIBLE);
                clBottom.setVisibility(View.VISIBLE);
                containerWithoutTop.requestLayout();
            }
        });
    }

    /**
     * A single loadingFragment is reused, and the message is taken only when it is created.
     * dismissLoading clears the reference, so the next call builds a new fragment with its own
     * message.
     */
    public final void showLoading(String msg, boolean isCancel) {
        if (isFinishing()) {
            return;
        }
        try {
            if (loadingFragment == null) {
                loadingFragment = LoadingDialogFragment.newInstance(msg);
            }
            loadingFragment.setCancelDialog(isCancel);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(loadingFragment, "LoadingDialogFragment");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showBlankLoading() {
        showLoading("", false);
    }

    public final void dismissLoading() {
        // Only a fragment that is not hidden is dismissed and forgotten; a hidden one keeps its
        // reference.
        if (loadingFragment != null && !loadingFragment.isHidden()) {
            loadingFragment.dismissAllowingStateLoss();
            loadingFragment = null;
        }
    }

    /**
     * Entry point. The param travels under KEY_PARAM, which parseParam reads back.
     */
    public static void start(Activity activity, int requestCode, MediaMakerParam param) {
        Intent intent = new Intent(activity, JdmmMediaMakerActivity.class);
        intent.putExtra("KEY_PARAM", param);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void updateCurrentSectionOnUi(final long timeCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // recordState is checked when the runnable runs, so an update queued just before a
                // pause is dropped.
                if (recordState == 0) {
                    recordButton.updateCurrentSection(timeCount);
                }
            }
        });
    }

    /**
     * Album button handler. When launched from the album, the screen returns instead of opening
     * another picker. Otherwise MediaPicker opens with request 10010; when launched from the
     * editor it is limited to images in photo mode, or to a single video in video mode.
     */
    public void selectOpenType(MmType.OPEN type) {
        openType = type;
        if (type == MmType.OPEN.TAKE_PHOTO) {
            // When launched from the album, photo mode returns the current selection through
            // finishWithResult, while video mode finishes without setting a result.
            if (param.mFrom == MmType.FROM_TYPE.ALBUM) {//来自相册
                finishWithResult();
            } else {
                MediaPicker.builder()
                        .copy(param)
                        .canSelectMediaCount(param.canSelectMediaCount)
                        .selectMediaList(selectedMediaList)
                        .allowMediaType(param.mFrom == MmType.FROM_TYPE.EDITOR ? MmType.ALBUM.IMAGE_ONLY_HIDE_VIDEO : MmType.ALBUM.BOTH)
                        .fromType(MmType.FROM_TYPE.TAKE_PHOTO).cameraOrVideoAction(0).start(JdmmMediaMakerActivity.this, 10010);
            }
        } else {
            if (param.mFrom == MmType.FROM_TYPE.ALBUM) {
                finish();
            } else {
                MediaPicker.builder()
                        .copy(param)
                        .canSelectMediaCount(param.mFrom == MmType.FROM_TYPE.EDITOR ? 1 : param.canSelectMediaCount)
                        .allowMediaType(param.mFrom == MmType.FROM_TYPE.EDITOR ? MmType.ALBUM.VIDEO : MmType.getAlbumTypeByAllowType(param.allowTakeType))
                        .fromType(MmType.FROM_TYPE.RECORD_VIDEO).cameraOrVideoAction(0).start(JdmmMediaMakerActivity.this, 10010);
            }
        }
    }


    /**
     * TAKE_PHOTO and RECORD_VIDEO give one entry each; any other value gives both, with photo
     * first.
     */
    public final void setupWheelItems(MmType.ALLOW_TAKE_TYPE allowTakeType) {
        wheelItems.clear();
        if (allowTakeType == MmType.ALLOW_TAKE_TYPE.TAKE_PHOTO) {
            wheelItems.add(new HorizontalWheelView.WheelItem(getResources().getString(R.string.mm_make_take_photo), MmType.OPEN.TAKE_PHOTO));
        } else if (allowTakeType == MmType.ALLOW_TAKE_TYPE.RECORD_VIDEO) {
            wheelItems.add(new HorizontalWheelView.WheelItem(getResources().getString(R.string.mm_make_take_video), MmType.OPEN.RECORD_VIDEO));
        } else {
            wheelItems.add(new HorizontalWheelView.WheelItem(getResources().getString(R.string.mm_make_take_photo), MmType.OPEN.TAKE_PHOTO));
            wheelItems.add(new HorizontalWheelView.WheelItem(getResources().getString(R.string.mm_make_take_video), MmType.OPEN.RECORD_VIDEO));
        }
        wheelView.setItems(wheelItems);
    }

    /**
     * Only the colours change; the buttons stay clickable.
     */
    public final void setBottomButtonsEnabled(boolean enabled) {
        albumButton.updateColors(enabled);
        deleteButton.updateColors(enabled);
        confirmButton.updateColors(enabled);
        propButton.updateColors(enabled);
        filterButton.updateColors(enabled);
        followButton.updateColors(enabled);
    }

    public void setRecordButtonBlack(boolean isDark) {
        if (recordButton != null) {
            recordButton.setBlackStyle(isDark);
        }
    }

    public void setTimeTextStyle(boolean isDark) {
        recordTimeText.setTextColor(isDark ? Color.BLACK : Color.WHITE);
        // Dark text has no shadow. Light text gets a translucent black shadow of radius 3 so it
        // stays readable over the preview.
        recordTimeText.setShadowLayer(3, 0, 0, isDark ? 0 : 0x99000000);
    }

    /**
     * 开始拍摄或者暂停拍摄，依据当前状态的切换
     */
    public final void toggleRecord() {
        // From state -1 or 1, a new section starts. From 0 or 4, the tap either finishes once the
        // limit is reached or pauses. timeAllCount holds only completed sections, so a tap during
        // a running section normally pauses it.
        if (recordState != 0 && recordState != 4) {
            // 拍摄开始
            if (getFreeSpaceMb(false) < 50) { //空间不足
                // Free space from getFreeSpaceMb(false) below 50 MB, including its -1 error value,
                // blocks the start with a toast.
                ToastUtil.showCenterToast(this, "手机空间不足，请清理后再拍摄");
                return;
            }
            // The state becomes 0 before the recorder starts, so the loop in finishSection sees
            // recording in progress.
            setRecordState(0);
            startRecordingNow();
            LogUtil.logDebug(TAG, "RECORD_START");
        } else if (timeAllCount >= maxRecordTime) {  //如果已经达到了录制视频的最长时间
            LogUtil.logDebug(TAG, "------RECORD_FINISH");
            setRecordState(4);
            /**
             * 录制完成后，直接点击提交
             */
            joinAndFinish();
            LogUtil.logDebug(TAG, "timeAllCount：" + timeAllCount);
        } else {
            /**
             * 暂停录制
             */
            setRecordState(1);
            // Pausing only changes the state. The finishSection loop notices recordState is no
            // longer 0, stops the recorder and stores the section.
            LogUtil.logDebug(TAG, "RECORD_STOP");
        }
        // Runs after every branch except the low-space return, bringing the controls in line with
        // the new state.
        updateRecordUi();
    }

    public final void updateRecordUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // State 0 hides the side controls and starts the record button's section at zero.
                // States 1 and 2 only stop the blinking. State 4 shows confirm, delete and close,
                // and hides album, filter and prop.
                switch (recordState) {
                    case -1:
                        stopIndicatorAnim();
                        setRecordingUi(false);
                        confirmButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        closeButton.setVisibility(View.VISIBLE);
                        updateBeautyButton();
                        break;
                    case 0:
                        startIndicatorAnim();
                        recordButton.startSection(0L);
                        setRecordingUi(true);
                        confirmButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                        updateBeautyButton();
                        dismissTipPopup();
                        break;
                    case 1:
                    case 2:
                        stopIndicatorAnim();
                        break;
                    case 4:
                        stopIndicatorAnim();
                        albumButton.setVisibility(View.GONE);
                        filterButton.setVisibility(View.GONE);
                        propButton.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Builds a new sheet on each call with the current prop selection. selectProp stores or clears
     * propBean and propGroup and applies the prop to the preview. onDialogVisible keeps the beauty
     * button, bottom bar and follow button in step with the sheet.
     */
    public final void showPropDialog(final boolean isArvr) {
        if (isFinishing()) {
            return;
        }
        propDialog = PropDialogFragment.newInstance(propPresenter, propGroup, propBean, isArvr, new PropDialogFragment.Listener() {

            @Override
            public void onDialogVisible(boolean isVisible) {
                // Beauty is disabled while the sheet is visible. Closing it restores the bottom
                // bar and shows the follow button only if no prop is selected. It also tracks the
                // final choice, using -1 for empty parts.
                setBeautyEnabled(!isVisible, true);
                if (clBottom != null) {
                    clBottom.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);//前面那个view还占用在位置上
                }
                if (hasFollowVideos() && !isVisible && followButton != null) {
                    followButton.setVisibility(propBean != null ? View.GONE : View.VISIBLE);
                }
                if (!isVisible) {
                    String propGroupX = propGroup == null ? "-1" : propGroup.name;
                    String propBeanX = propBean != null ? propBean.id : "-1";
                    trackClick("djwc", getSourceType() + "_" + propGroupX + "_" + propBeanX);
                }
                // The relayout is posted, so recordView is measured after the bottom bar's
                // visibility change.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recordView != null) {
                            recordView.requestLayout();
                        }
                    }
                });
            }

            @Override
            public void onMtaGroupSelected(String groupName) {
                trackClick("djcd", getSourceType() + "_" + groupName);
            }

            @Override
            public void selectProp(ReGroup group, boolean isChecked, ReBean bean, String rootFolder) {
                if (isChecked) {
                    propBean = bean;
                    propGroup = group;
                } else {
                    propBean = null;
                    propGroup = null;
                }
                // A null group means the selection was cleared, and it is tracked with its own
                // event.
                applyProp(group, isChecked, rootFolder);
                String groupName = group == null ? "-1" : group.name;
                String propBeanX = bean == null ? "-1" : bean.id;
                if (group == null) {
                    trackClick("djkk", getSourceType());
                } else {
                    trackClick(isChecked ? "djsc" : "djfsc", getSourceType() + "_" + groupName + "_" + propBeanX);
                }
            }
        });
        // Shown only when no sheet is registered under the tag, and the follow button is hidden
        // while it is up.
        if (!propDialog.isAdded() && getSupportFragmentManager().findFragmentByTag("PropDialogFragment") == null) {
            propDialog.show(getSupportFragmentManager(), "PropDialogFragment");
            if (followButton != null) {
                followButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recording hides the album, filter, prop, camera switch, rate, wheel and follow controls and
     * shows the timer. The reverse shows only what updatePropButton allows, and keeps the wheel
     * hidden while the follow list is open.
     */
    public final void setRecordingUi(boolean isRecording) {
        if (isRecording) {
            albumButton.setVisibility(View.GONE);
            filterButton.setVisibility(View.GONE);
            propButton.setVisibility(View.GONE);
            switchCameraButton.setVisibility(View.GONE);
            hideRate();
            setWheelVisible(false);
            videoTimeView.setVisibility(View.VISIBLE);
            hideFollowButton();
        } else {
            albumButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
            updatePropButton();
            showRateButton();
            setWheelVisible(true);
            videoTimeView.setVisibility(View.INVISIBLE);
            if (hasFollowVideos()) {
                showFollowButton();
                if (isFollowFragmentVisible()) {
                    setWheelVisible(false);
                }
            }
        }
    }

    public final void hideFollowButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                followButton.setVisibility(View.GONE);
            }
        });
    }

    public void setWheelVisible(boolean isVisible) {
        wheelView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Removes the newest section's file and path. The total is then taken from recordButton's
     * remaining sections rather than subtracted here. When nothing is left, the screen returns to
     * state -1 and any composed file is deleted.
     */
    public final void deleteLastSection() {
        if (recordedPaths.size() > 0) {
            FileUtils.deleteFile(recordedPaths.get(recordedPaths.size() - 1));
            recordedPaths.remove(recordedPaths.size() - 1);
        }
        timeAllCount = recordButton.deleteLastSection();
        updateTimeText(timeAllCount);
        if (timeAllCount <= 0) {

            setRecordState(-1);
            stopIndicatorAnim();
            setRecordingUi(false);
            confirmButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            timeAllCount = 0;
            if (!TextUtils.isEmpty(composedVideoPath)) {
                if (FileUtils.deleteFile(composedVideoPath)) {
                    LogUtil.logVerbose(TAG, "delete Composite  video success. file:" + composedVideoPath);
                }
            }
        }
    }


    public final void onDeleteClick() {
        // Only deleting the last remaining section asks for confirmation; with more sections, the
        // newest is removed at once.
        if (recordedPaths.size() == 1) {
            final JustDialog dialog = JustDialogUtils.createDialogWithStyle2(JdmmMediaMakerActivity.this,
                    getResources().getString(R.string.mm_maker_del_record_video),
                    getResources().getString(R.string.media_dialog_cancel),
                    getResources().getString(R.string.media_dialog_ok));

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
                        deleteLastSection();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            deleteLastSection();
        }
    }

    public void dismissTipPopup() {
        if (tipPopup == null) {
            return;
        }
        // The reference is cleared only after a showing popup is dismissed.
        if (tipPopup.isShowing()) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    /**
     * Finishes with RESULT_OK, the selection under KEY_PARAM, a JSON copy when MediaLoader.toJson
     * succeeds, and back_finish set to true. A JSON failure still returns the list.
     */
    public void returnWithMedia() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("KEY_PARAM", selectedMediaList);
        try {
            data.putExtra("KEY_PARAM_JSON", MediaLoader.toJson(selectedMediaList));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        data.putExtra("back_finish", true);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void handleBack() {
        // Leaving is refused with a toast while a section is recording. With recorded sections,
        // the user must confirm before the screen ends.
        if (this.recordState == 0) {
            ToastUtil.showCenterToast(this, "请先停止拍摄");
        } else if (recordedPaths.size() > 0) {
            final JustDialog dialog = JustDialogUtils.createDialogWithStyle2(JdmmMediaMakerActivity.this,
                    getResources().getString(R.string.mm_maker_confirm_leave),
                    getResources().getString(R.string.media_dialog_cancel),
                    getResources().getString(R.string.media_dialog_ok));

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
                        finishWithResult();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            finishWithResult();
        }
    }

    public void finishWithResult() {
        if (selectedMediaList != null && selectedMediaList.size() > 0) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("KEY_PARAM", selectedMediaList);
            // Result code 1 with the selection is set only for a non-empty selection. Otherwise
            // the activity finishes with any result set earlier, which by default is canceled.
            setResult(1, data);
        }
        finish();
    }

    public final void onSectionRecorded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reaching the limit marks the recording complete and joins at once. The confirm,
                // delete and close buttons are shown either way.
                if (timeAllCount >= maxRecordTime) {
                    setRecordState(4);
                    updateRecordUi();
                    joinAndFinish();
                }
                confirmButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                updateBeautyButton();
            }
        });
    }

    // getPicBeauty_strength_whiteness_skiny
    public final String getBeautyParam() {
        // Returns "0" when there is no view, AR is not ready, beauty is NONE, or every strength
        // truncates to 0. Otherwise each strength is scaled by 100 and truncated, so 0.509, 0.5
        // and 0.25 give "50_50_25".
        if (recordView == null) {
            return "0";
        }
        if (!arvrInited) {
            return "0";
        }
        if (beautyType == ArvrFilter.ENUM_BEAUTY_TYPE.NONE) {
            return "0";
        }
        SmoothItem smoothItem = recordView.getFaceBeautyProfile();
        FaceItem faceItem = recordView.getFaceReshapeProfile();
        int smooth = smoothItem == null ? 0 : (int) (smoothItem.getSmoothStrength() * 100);
        int white = smoothItem == null ? 0 : (int) (smoothItem.getWhiteStrength() * 100);
        int skiny = faceItem == null ? 0 : (int) (faceItem.getEyeEnlargeStrength() * 100);
        if (smooth == 0 && white == 0 && skiny == 0) {
            return "0";
        }
        return smooth + "_" + white + "_" + skiny;
    }

    public final String getFilterName() {
        // "0" stands for no filter; otherwise the value is the filter's name.
        return filterBean == null ? "0" : filterBean.name;
    }

    public final String getSourceType() {
        // "0" for photo mode and "1" for video; it is appended to tracking parameters.
        return isTakePhotoMode() ? "0" : "1";
    }

    public final String getPropId() {
        // "0" when no prop is selected or the selected prop has an empty id.
        String id = propBean != null && !TextUtils.isEmpty(propBean.id) ? propBean.id : "0";
        return id;
    }

    public final boolean isTakePhotoMode() {
        return pageType == MmType.OPEN.TAKE_PHOTO;
    }

    public void startIndicatorAnim() {
        // The running check keeps repeated starts from restarting the animation, and the null
        // check covers a view without an AnimationDrawable.
        if (indicatorDrawable != null && !indicatorDrawable.isRunning()) {
            indicatorDrawable.start();
        }
    }

    /**
     * 停止闪烁效果
     */
    public void stopIndicatorAnim() {
        if (indicatorDrawable != null && indicatorDrawable.isRunning()) {
            indicatorDrawable.stop();
        }
    }

    public final boolean checkAudioPermission() {
        if (isFinishing()) {
            return false;
        }
        // The bundle describes the request to AmPermissionHelper: the caller's names, the
        // permission label and tip strings, and isInitiative set to true.
        Bundle bundle = new Bundle();
        bundle.putString("methodName", "getPermission");
        bundle.putString("className", TAG);
        bundle.putString("moduleName", "mediaPicker");
        bundle.putStringArray("permissionNames", new String[]{getString(R.string.p_audio)});
        bundle.putStringArray("permissionTips", new String[]{getString(R.string.p_audio_tip)});
        bundle.putBoolean("isInitiative", true);
        // Returns whether RECORD_AUDIO is granted now. The callbacks only defer to the base class,
        // except that opening settings finishes the activity.
        return AmPermissionHelper.hasGrantedPermissions(
                this,
                bundle,
                new String[]{Manifest.permission.RECORD_AUDIO},
                true,
                new AmPermissionHelper.AbstractPermissionResultCallBack() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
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
                    public void onCanceled() {
                        super.onCanceled();
                    }

                    @Override
                    public void onOpenSetting() {
                        super.onOpenSetting();
                        finish();
                    }
                });
    }

    public boolean checkCameraPermission() {
        Bundle bundle = new Bundle();
        bundle.putString("methodName", "getPermission");
        bundle.putString("className", TAG);
        bundle.putString("moduleName", "mediaPicker");
        bundle.putStringArray("permissionNames", new String[]{getString(R.string.p_camera), getString(R.string.p_storage)});
        bundle.putStringArray("permissionTips", new String[]{getString(R.string.p_camera_tip), getString(R.string.p_storage_tip)});
        bundle.putBoolean("isInitiative", true);
        // Camera and storage are requested together. Cancelling the request or opening settings
        // finishes the activity.
        return AmPermissionHelper.hasGrantedPermissions(
                this,
                bundle,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                true,
                new AmPermissionHelper.AbstractPermissionResultCallBack() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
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
                    public void onCanceled() {
                        super.onCanceled();
                        finish();
                    }

                    @Override
                    public void onOpenSetting() {
                        super.onOpenSetting();
                        finish();
                    }
                });
    }

    /**
     * Applies the ratio to the camera first, then lays the preview out again; the -1 width tells
     * layoutPreviewAtRate to use the camera view's current width.
     */
    public final void setRate(CameraRateEnum mode) {
        recordView.setCameraRate(mode);
        layoutPreviewAtRate(mode, -1);
    }

    public final void updateIconsForRate(CameraRateEnum mode, boolean isDark) {
        closeButton.setImageResource(R.drawable.mm_maker_close_w);
        closeButton.setColorFilter(ColorButtom.buildColorFilter(isDark));
        switch (mode) {
            case MODE_POR_9_16:
                rateButton.setImageResource(R.drawable.mm_maker_rate_9_16_w);
                break;
            case MODE_POR_16_9:
                rateButton.setImageResource(R.drawable.mm_maker_rate_16_9_w);
                break;
            case MODE_POR_1_1:
                rateButton.setImageResource(R.drawable.mm_maker_rate_1_1_w);
                break;
            case MODE_PRO_3_4:
            default:
                rateButton.setImageResource(R.drawable.mm_maker_rate_3_4_w);
                break;
        }
        rateButton.setColorFilter(ColorButtom.buildColorFilter(isDark));
        beautyButton.setImageResource(R.drawable.mm_maker_beauty);
        beautyButton.setColorFilter(ColorButtom.buildColorFilter(isDark));
        switchCameraButton.setImageResource(R.drawable.mm_maker_switch_camera_w);
        switchCameraButton.setColorFilter(ColorButtom.buildColorFilter(isDark));
        // The dark flag is stored on the flash button's tag, so updateFlashButton can tint it
        // whenever the selected state changes.
        flashButton.setTag(isDark);
        updateFlashButton();
    }

    /**
     * Set by onArvrInited. It gates the beauty button and the beauty parameter string, and decides
     * whether the prop sheet opens in AR mode.
     */
    public boolean arvrInited = false;
    /**
     * Cleared on the first record tap made without audio permission; after that the check is
     * skipped.
     */
    public boolean needAudioPermission = true;
    /**
     * Set by layoutPreview when there is room for a title bar above the preview;
     * layoutPreviewAtRate then starts the free band below topBar.
     */
    public boolean hasTopBar = false;

    /**
     * 根据宽高调整画面
     */
    public final void layoutPreview(int w, int h) {
        // Fits the container to a 16:9 portrait area within w by h. A wider screen shrinks the
        // width; a taller one shrinks the height and may reserve a title bar. The bottom bar gets
        // the final width and four ninths of it as its height, then layoutPreviewAtRate places the
        // preview at the current ratio.
        float height = h;
        float width = w;
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = containerWithoutTop.getLayoutParams();
        int topMargin = 0;
        // 1.7777778 为 16:9 的高宽比
        if (height / width <= 1.7777778F) {
            // For example, w of 1080 and h of 1800 give a ratio of about 1.67, so width becomes
            // 1800 / 1.7777778, about 1012.5, stored as 1012.
            width = height / 1.7777778F;
        } else {
            // For example, w of 1080 and h of 2200 give a previewHeight of 1920. With a 60 px
            // status bar, 1980 is below 2200 and the 220 px left is at least 60, so hasTopBar is
            // set and titleHeight is added to the container height.
            float previewHeight = 1.7777778F * width;
            int titleHeight = (int) getResources().getDimension(R.dimen.mm_title_height);
            float heightWithBar = statusBarHeight + 0 + previewHeight;
            if (heightWithBar < height && height - heightWithBar >= statusBarHeight) {
                hasTopBar = true;
                topMargin = titleHeight;
            }
            height = previewHeight;
        }
        int finalWidth = (int) width;
        layoutParams.width = finalWidth;
        layoutParams.height = (int) height + topMargin;

        clBottom.getLayoutParams().width = finalWidth;
        // A width of 1080 gives a 480 px bottom bar.
        clBottom.getLayoutParams().height = finalWidth * 4 / 9;
        layoutPreviewAtRate(cameraRate, finalWidth);
    }

    public final void setRecordState(int state) {
        recordState = state;
    }

    // record
    public void resetRecord(boolean mod) {
        // Always zeroes the total, clears the path list and returns to state -1. With mod true,
        // every section and the composed file are deleted. With mod false, a single section's file
        // is kept, two or more are still deleted, and the composed file is kept.
        timeAllCount = 0;
        if (mod) {
            for (int i = 0; i < recordedPaths.size(); i++) {
                FileUtils.deleteFile(recordedPaths.get(i));
            }
        } else {
            if (recordedPaths.size() != 1) {
                for (int i = 0; i < recordedPaths.size(); i++) {
                    FileUtils.deleteFile(recordedPaths.get(i));
                }
            }
        }
        if (!TextUtils.isEmpty(composedVideoPath)) {
            if (mod) {
                FileUtils.deleteFile(composedVideoPath);
            }
        }
        recordedPaths.clear();
        setRecordState(-1);
    }

    public final void startRecordingNow() {
        timeCount = 0;
        // Each section records into its own file named from the current time, and the same path is
        // given to the RecordListener.
        String path = FileUtils.getMediaPath("record", "jd_" + System.currentTimeMillis() + ".mp4");
        recordView.startRecord(path, null, new RecordListener(this, path));
    }

    /**
     * Blocks the calling thread while a section runs, polling every 50 ms and pushing progress to
     * the UI through runOnUiThread. It stops once the state leaves 0 or the running total passes
     * maxRecordTime; it then adds the section to the total, stops the recorder and queues the
     * path. With a 15000 limit and 10000 already recorded, the loop stops as soon as timeCount
     * exceeds 5000.
     */
    public final void finishSection(final String path) {
        startSectionOnUi(timeCount);
        while ((timeAllCount + timeCount <= maxRecordTime && recordState == 0)) {
            // While recordView reports auto pausing, the loop skips both the sleep and the UI
            // updates and checks again at once.
            if (recordView.isAutoPausing()) {
                continue;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            updateCurrentSectionOnUi(timeCount);
            updateTimeText(timeAllCount + timeCount);
        }

        // timeCount is added after the loop ends, so the last poll can carry the total slightly
        // past the limit.
        timeAllCount += timeCount;
        LogUtil.logDebug(TAG, "timeAllCount：" + timeAllCount
                + " timeCount:" + timeCount);
        LogUtil.logDebug(TAG, "mRecordState = " + recordState);
        recordView.stopRecord();
        // The path is appended on the UI thread, so recordedPaths holds the section only after
        // that runnable has run.
        addRecordedPath(path);
        finishSectionOnUi(timeCount);
    }

    public final void startSectionOnUi(final long timeCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordButton.startSection(timeCount);
            }
        });
    }

    public final void updateTimeText(long timeLong) {
        final String time = formatTime(timeLong);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordTimeText.setText(time);
            }
        });
    }

    public final String formatTime(long time) {
        // Formats as mm:ss and drops whole hours: 75500 ms gives "01:15", and 3700000 ms gives
        // "01:40".
        int minute = (int) ((time % (3600 * 1000)) / (60 * 1000));
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%02d", minute));
        sb.append(":");
        long second = time % (60 * 1000) / 1000;
        sb.append(String.format("%02d", second));
        return sb.toString();
    }

    /**
     * AR props and frame props exclude each other. An AR group turns its AR prop on or off and
     * clears any frame; any other group sets the frame and clears the AR prop; a null group clears
     * both.
     */
    public final void applyProp(ReGroup group, boolean mChecked, String url) {
        if (group != null && group.isArvrPorp()) {
            if (group.isArvrPorp()) {
                if (recordView != null) {
                    recordView.setPropArvr(url, group.id, mChecked);
                }
            }
        } else {
            if (recordView != null) {
                recordView.setPropArvr("", "", false);
            }
        }
        if (group != null && !group.isArvrPorp()) {
            if (!group.isArvrPorp()) {
                recordView.setPropFrame(url, mChecked);
                if (rateButton != null) {
                    // While a frame prop is checked, the rate button is disabled and dimmed to
                    // half opacity; unchecking restores both.
                    rateButton.setEnabled(!mChecked);
                    rateButton.setAlpha(mChecked ? 0.5f : 1f);
                }
            }
        } else {
            recordView.setPropFrame(null, mChecked);
            if (rateButton != null) {
                rateButton.setEnabled(true);
                rateButton.setAlpha(1f);
            }
        }
    }

    public final void updatePropButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only ever makes the prop button visible; hiding it is left to the recording UI
                // and follow callbacks. It also needs the presenter's flag, no visible follow
                // list, and param.showProps.
                if (recordState == -1 && (recordedPaths == null || recordedPaths.size() <= 0) && propPresenter.isOpenProp && !isFollowFragmentVisible() && param.showProps) {
                    if (propButton != null) {
                        propButton.setVisibility(View.VISIBLE);
                    }
                }
                updateBeautyButton();
                updateFilterButton();
            }
        });
    }

    public final void loadPropData(boolean arvrInited) {
        if (propPresenter != null) {
            // Groups load for the category and the AR state, and the tag status refresh calls back
            // into updatePropButton.
            propPresenter.loadGroupData(param.cate3Id, arvrInited, null);
            propPresenter.getTagStatusInfo(param.cate3Id, param.mChannel, new PropDataListener.PropRefreshListener() {
                @Override
                public void onRefresh() {
                    updatePropButton();
                }
            });
        }
    }

    /**
     * With updateAlpha false, only the enabled state changes; the beauty sheet uses that.
     */
    public final void setBeautyEnabled(boolean enabled, boolean updateAlpha) {
        if (beautyButton != null) {
            beautyButton.setEnabled(enabled);
            if (updateAlpha) {
                beautyButton.setAlpha(enabled ? 1f : 0.5f);
            }
        }
    }

    public final void showWearGuide() {
        if (isFinishing()) {
            return;
        }
        // Both rectangles are in window coordinates, the screen Y less the status bar height. The
        // dialog receives the preview path, the close button's rectangle and the guide card's
        // rectangle.
        int statusH = StatusBarUtil.getStatusBarHeight(this);
        Rect fromR = new Rect(DensityUtil.getScreenX(wearGuideCard),
                DensityUtil.getScreenY(wearGuideCard) - statusH,
                DensityUtil.getScreenX(wearGuideCard) + wearGuideCard.getWidth(),
                DensityUtil.getScreenY(wearGuideCard) - statusH + wearGuideCard.getHeight());
        Rect toR = new Rect(DensityUtil.getScreenX(closeButton),
                DensityUtil.getScreenY(closeButton) - statusH,
                DensityUtil.getScreenX(closeButton) + closeButton.getWidth(),
                DensityUtil.getScreenY(closeButton) - statusH + closeButton.getHeight());
        WearFloatDialogFragment wfdf = WearFloatDialogFragment.newInstance(wearPreviewPath, toR, fromR, new WearFloatDialogFragment.DismissListener() {
            @Override
            public void dismiss() {
                wearGuideLayout.setVisibility(View.VISIBLE);
            }
        });
        // The small guide is hidden while the dialog is shown, and it returns when the dialog
        // reports dismissal.
        if (!wfdf.isAdded() && getSupportFragmentManager().findFragmentByTag("WearFloatDialogFragment") == null) {
            wfdf.show(getSupportFragmentManager(), "WearFloatDialogFragment");
            wearGuideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraOpened(boolean isBackCamera, int cameraWidth, int cameraHeight) {

    }

    /**
     * Does its work on the UI thread. It refuses while recording or without param, and enforces
     * param.videoRecordMinTime in seconds: with 3 and a total of 2500 ms, a toast is shown. One
     * section is saved as it is; several are joined on the executor into composedVideoPath, with a
     * blank loading dialog shown until the outcome.
     */
    public final void joinAndFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (recordState == 0) {
                    return;
                }
                if (param == null) {
                    return;
                }
                //小于最短可发布的时长
                if (timeAllCount < param.videoRecordMinTime * 1000L) {
                    String format = getString(R.string.mm_take_video_limt_time, Long.valueOf(param.videoRecordMinTime));
                    ToastUtil.showCenterToast(JdmmMediaMakerActivity.this, format);
                    return;
                }
                //首先关闭闪光灯
                if (recordedPaths != null && recordedPaths.size() > 0) {
                    // The flash is turned off before the recording is handed on.
                    recordView.closeFlashLight();
                    flashButton.setSelected(false);
                    int count = recordedPaths.size();
                    if (count == 1) {
                        //无需拼接视频
                        saveVideoResult(recordedPaths.get(0), getBeautyParam(), getPropId(), getFilterName());
                    } else {
                        // An empty composed path or a join already in progress makes the call do
                        // nothing.
                        if (TextUtils.isEmpty(composedVideoPath)) {
                            return;
                        }
                        if (isJoining) {
                            return;
                        }
                        showBlankLoading();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                isJoining = true;
                                // Any earlier composed file is removed first, so the composer
                                // writes a fresh output.
                                FileUtils.deleteFile(composedVideoPath);
                                try {
                                    VideoComposer composer = new VideoComposer(recordedPaths, composedVideoPath);

                                    long begin = System.currentTimeMillis();
                                    boolean success = composer.joinVideo();
                                    long end = System.currentTimeMillis();

                                    LogUtil.logVerbose(TAG, "joinVideo" + " time:" + (end - begin));

                                    isJoining = false;
                                    // Saving and dismissing the loader return to the UI thread. A
                                    // failed join and an exception show the same toast, and an
                                    // exception also sends a tracking event.
                                    if (success) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                saveVideoResult(composedVideoPath, getBeautyParam(), getPropId(), getFilterName());
                                                dismissLoading();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissLoading();
                                                ToastUtil.showCenterToast(JdmmMediaMakerActivity.this, getString(R.string.mm_join_video_failed));
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isJoining = false;
                                    trackClick("error_report_recrod", "3201_" + e.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            ToastUtil.showCenterToast(JdmmMediaMakerActivity.this, getString(R.string.mm_join_video_failed));
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public final void finishSectionOnUi(final long timeCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordButton.finishSection(timeCount);
            }
        });
    }

    public final void addRecordedPath(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list changes only on the UI thread, the thread on which deleteLastSection,
                // resetRecord and the other readers here also work with it.
                recordedPaths.add(path);
            }
        });
    }

    /**
     * The code is sent as "error_code:" followed by the number, for example "error_code:5101".
     */
    public final void reportPictureError(int errorCode) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("error_code:");
        buffer.append(errorCode);
        AmJDMtaUtil.onClickWithPageId(this, "mm_picture_error", TAG, buffer.toString(), "maker_media");
    }

    /**
     * Every tracking event here shares the page id "maker_media" and TAG.
     */
    public void trackClick(String eventId, String eventParam) {
        AmJDMtaUtil.onClickWithPageId(this, eventId, TAG, eventParam, "maker_media");
    }

    /**
     * Writes the bitmap as a JPEG named from the current time under "make", records the capture
     * settings as extras and reports content use. With needEditorMedia, the photo goes to editing,
     * or straight back appended to the selection when launched from the editor. Without it, the
     * photo returns at once: as a single media when launched from the album, or appended to the
     * selection otherwise.
     */
    public void saveTakenPhoto(Bitmap bitmap, String beautyParam, String propId, String filterName) {
        if (bitmap != null && !bitmap.isRecycled()) {
            String path = FileUtils.saveBitmap(bitmap,
                    FileUtils.getMediaPath("make",
                            new StringBuffer().append(System.currentTimeMillis()).append(".jpg").toString()),
                    Bitmap.CompressFormat.JPEG);
            // A missing path or file reports code 5101 and keeps the camera open; a null or
            // recycled bitmap reports 5102 instead.
            if (TextUtils.isEmpty(path) || !FileUtils.isFileExist(path)) {
                reportPictureError(5101);
                ToastUtil.showBottomToast(getApplicationContext(), "拍照失败，请重试");
                return;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setPictureType(MediaChecker.getImageMimeType(path));
            media.setPicture(true);
            media.addExtra("TakeRate", CameraRateEnum.getStringWithSize(cameraRate));
            media.addExtra("ImageTakePhotoIsMakup", beautyParam);
            media.addExtra("ImagePropId", propId);
            media.addExtra("ImageTakePhotoFilterId", filterName);
            media.addExtra("FromType", "2");
            media.rFilterBean = filterBean;
            media.rPropBean = propBean;
            media.rPropGrop = propGroup;
            if (mediaLoader != null) {
                mediaLoader.addMedia(media);
            }
            // reportContentUse nulls rFilterBean, rPropBean and rPropGrop after reporting them, so
            // the media passed on no longer carries them.
            reportContentUse(media, false);
            if (param.needEditorMedia) {
                media.setPicked(true);
                ArrayList<LocalMedia> list = new ArrayList<>();
                if (param.mFrom == MmType.FROM_TYPE.EDITOR) {
                    if (selectedMediaList.size() > 0) {
                        list.addAll(selectedMediaList);
                    }
                    list.add(media);
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("KEY_PARAM", list);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    list.add(media);
                    // Cropping is used only when exactly one item may be selected and
                    // param.needImageCut is set; both routes report back under 58704.
                    if (param.canSelectMediaCount == 1 && param.needImageCut) {
                        CutPhotoLauncher.createBuilder().copy(param)
                                .setPhotoPath(list)
                                .setFrom(MmType.FROM_TYPE.ALBUM)
                                .start(this, 58704);
                    } else {
                        PhotoEditer.builder()
                                .copy(param)
                                .setCanSelectMediaCount(param.canSelectMediaCount)
                                .setPaths(list)
                                .setFrom(MmType.FROM_TYPE.TAKE_PHOTO)
                                .start(this, 58704);
                    }
                }
            } else {
                // The photo is saved to the system album only for album or other origins, and only
                // with isSavePhotoToAlbum set.
                if (param.isSavePhotoToAlbum) {
                    if (param.mFrom == MmType.FROM_TYPE.ALBUM || param.mFrom == MmType.FROM_TYPE.OTHER) {
                        FileUtils.insertToAlbum(this, path, false);
                    }
                }
                if (param.mFrom == MmType.FROM_TYPE.ALBUM) {
                    Intent data = getIntent();
                    // The album caller gets its own launching intent back, with return state 101
                    // and the single media rather than a list.
                    data.putExtra("videoRecordReturnState", 101);
                    data.putExtra("KEY_PARAM", media);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    if (selectedMediaList == null) {
                        selectedMediaList = new ArrayList<>();
                    }
                    // Here the new photo is added, unpicked, to the existing selection.
                    media.setPicked(false);
                    selectedMediaList.add(media);
                    returnWithMedia();
                }
            }
        } else {
            reportPictureError(5102);
        }
    }

    /**
     * Builds the video media as saveTakenPhoto does for a photo. It then either opens VideoEditer
     * under 58701 with the follow id, or returns directly. The album caller gets state 100 and the
     * single media; other callers get a new selection holding only this video.
     */
    public void saveVideoResult(String path, String beautyParam, String propId, String filterName) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPicture(false);
        media.setPictureType(MediaChecker.getVideoMimeType(path));
        media.addExtra("TakeRate", CameraRateEnum.getStringWithSize(cameraRate));
        media.addExtra("VideoRecordIsMakup", beautyParam);
        media.addExtra("VideoPropId", propId);
        media.addExtra("VideoRecordFilterId", filterName);
        media.addExtra("FromType", "2");
        media.rFilterBean = filterBean;
        media.rPropBean = propBean;
        media.rPropGrop = propGroup;
        reportContentUse(media, true);
        if (param.needEditorMedia) {
            ArrayList<LocalMedia> list = new ArrayList<>();
            media.setPicked(false);
            list.add(media);
            // The follow id stays empty unless a video was chosen in the follow list.
            String followVideoId = "";
            if (recordView != null && selectedFollowVideo != null) {
                followVideoId = selectedFollowVideo.id;
            }
            VideoEditer.builder().copy(param)
                    .setPaths(list)
                    .setMaxVideoDuration(param.videoRecordMaxTime)
                    .setFollowVideoId(followVideoId)
                    .setFromRecord(true)
                    .start(this, 58701);
        } else {
            if (param.isSaveVideoToAlbum) {
                FileUtils.insertToAlbum(this, path, true);
            }
            if (!TextUtils.isEmpty(path)) {
                if (param.mFrom == MmType.FROM_TYPE.ALBUM) {
                    Intent data = getIntent();
                    data.putExtra("videoRecordReturnState", 100);
                    data.putExtra("KEY_PARAM", media);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // Unlike the photo path, the previous selection is replaced rather than
                    // appended to.
                    selectedMediaList = new ArrayList<>();
                    media.setPicked(true);
                    selectedMediaList.add(media);
                    returnWithMedia();
                }
            }
        }
    }

    /**
     * Sends one content_use event for the filter and one for the prop, each as
     * id_kind_group_version_page, with "NULL" for a missing group or version. It then clears those
     * fields on the media, so a second call reports nothing. Each part has its own try, so a
     * failure in one still lets the other be sent.
     */
    public final void reportContentUse(LocalMedia media, boolean isVideo) {
        String videoPage = "拍视频页";
        String empty = "NULL";
        if (media != null) {
            try {
                ReBean filter = media.rFilterBean;
                if (filter != null) {
                    StringBuffer buffer = new StringBuffer().append(filter.id).append("_").append("滤镜").append("_");
                    ReGroup group = filter.group;
                    buffer.append(group == null ? "NULL" : group.name).append("_")
                            .append(TextUtils.isEmpty(filter.version) ? "NULL" : filter.version).append("_")
                            .append(isVideo ? "拍视频页" : "拍照页");
                    AmJDMtaUtil.onClickWithPageId(this, "content_use", TAG, buffer.toString(), "maker_media");
                    media.rFilterBean = null;
                }
            } catch (Throwable ignored) {
                // reporting failures are ignored
            }
            try {
                ReBean prop = media.rPropBean;
                if (prop != null) {
                    ReGroup group = media.rPropGrop;
                    String groupName = group == null ? "NULL" : group.name;
                    StringBuffer buffer = new StringBuffer().append(prop.id).append("_").append("道具")
                            .append("_").append(groupName).append("_")
                            .append(!TextUtils.isEmpty(prop.version) ? prop.version : empty).append("_")
                            .append(!isVideo ? "拍照页" : videoPage);
                    AmJDMtaUtil.onClickWithPageId(this, "content_use", TAG, buffer.toString(), "maker_media");
                    media.rPropBean = null;
                    media.rPropGrop = null;
                }
            } catch (Throwable ignored) {
                // reporting failures are ignored
            }
        }
    }

    /**
     * Returns the free space of the data directory in megabytes, or -1 when a query inside the try
     * throws. This class always passes false, so the int getters are used. A 4096-byte block size
     * with 262144 free blocks gives 8 * 262144 / 2 / 1024 = 1024 MB.
     */
    public long getFreeSpaceMb(boolean useLongApi) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long freeMb;
        try {
            long blockSize;
            long availableBlocks;
            if (useLongApi && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
            }
            freeMb = blockSize * 2L / 1024L * availableBlocks / 2L / 1024L;
        } catch (Throwable e) {
            LogUtil.logVerboseWithError("FileUtils", "", e);
            freeMb = -1L;
        }
        return freeMb;
    }

    /**
     * Copies the mode, allowed types and maximum time from the param and rebuilds the wheel; a
     * null param leaves the defaults. maxRecordTime converts seconds to milliseconds, so 15 gives
     * 15000.
     */
    public void applyParamSafe(MediaMakerParam param) {
        if (param == null) {
            return;
        }
        pageType = param.openPageType;
        initialOpenType = pageType;
        allowTakeType = param.allowTakeType;
        maxRecordTime = param.videoRecordMaxTime * 1000L;
        setupWheelItems(allowTakeType);
        // The wheel is moved to the opening mode; if that mode is not among the allowed items,
        // indexOfOpen falls back to 0.
        int index = indexOfOpen(initialOpenType);
        wheelView.setSeletion(index);
    }

    /**
     * Returns the first index whose item data equals the given OPEN value, or 0 when none does or
     * the list is empty.
     */
    public final int indexOfOpen(MmType.OPEN open) {
        int index = 0;
        for (int i = 0; i < wheelItems.size(); i++) {
            boolean targetNotFound = true;
            if (wheelItems.get(i).getData() instanceof MmType.OPEN) {
                if ((MmType.OPEN) wheelItems.get(i).getData() == open) targetNotFound = false;
            }
            if (targetNotFound) continue;
            index = i;
            break;
        }

        return index;
    }
}
