/*
 * Registers a chain of AR video filters on the live publisher and drives them from a feature board
 * fragment. The constructor builds the AR SDK manager and adds the filters, which are skipped on
 * low-level devices or when AR is off, leaving every filter field null. It then asynchronously
 * fetches device support info and the 3D model list. toggleBoard shows, rebuilds or hides the
 * board, and the board's listener routes slider, selection and switch events back into filter
 * calls. Publisher face detection is shared by beauty, gesture and 3D models, tracked through
 * mIsBeautyOpen, mEnableGesture and mIs3DModelOpen.
 */
package app.appoint.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jd.arbusiness.ArSdkManager;
import com.jd.arbusiness.bean.DeviceSupportInfo;
import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.arbusiness.interfaces.DeviceSupportInfoCb;
import com.jd.arbusiness.interfaces.ThreeDModelDownloadCb;
import com.jd.arbusiness.interfaces.ThreeDModelsInfoCb;
import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;
import com.jd.galrelix.livesdk.filter.ARBeautyVideoFilter;
import com.jd.galrelix.livesdk.filter.AREffectVideoFilter;
import com.jd.galrelix.livesdk.filter.ARFaceCheckFilter;
import com.jd.galrelix.livesdk.filter.ARFilterVideoFilter;
import com.jd.galrelix.livesdk.filter.ARGestureVideoFilter;
import com.jd.galrelix.livesdk.filter.ARGreenSegmentFilter;
import com.jd.galrelix.livesdk.filter.ARMakeupVideoFilter;
import com.jd.galrelix.livesdk.filter.ARThreeDModeVideoFilter;
import com.jd.libareffects.Constants;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.live.faxian.FXAuditionView;

import app.effects.ui.BeautyItem;
import app.effects.ui.ResourceItem;
import app.greenscreen.FeatureBoardFragment;
import app.live.analytics.LiveTrackManager;
import com.jd.livecommon.util.LiveLog;
import com.blankj.utilcode.util.LogUtils;
import liveapp.gesture.AppInterfaceImpl;
import liveapp.gesture.ModelConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Orchestrates AR-related controls: beauty board, face detection, effects, gesture, 3D models.
 */
public class BeautyController {


    public AppCompatActivity mActivity;
    public Context mContext;
    public String TAG = BeautyController.class.getSimpleName();

    public boolean mIsAREnabled = false;
    public boolean mIsBoardShowing = false;
    /**
     * Set true when either asynchronous load succeeds. toggleBoard reads it to choose between
     * reusing and rebuilding the board, and clears it after every show.
     */
    public boolean mArModelLoaded = false;
    /**
     * One counter is shared by both load requests, so device-info and model-list failures draw
     * from the same budget of MAX_RETRY reloads.
     */
    public int mRetryCount = 0;
    public int mPendingIndex = -1;
    public boolean mKeepBoard = false;

    public boolean mFaceShapeEnable = false;
    /**
     * Holds the constructor's isPortrait argument and is passed to the board as its portrait
     * setting.
     */
    public boolean mBeautyEnable = true;

    public boolean mFeatureChangeEffect1 = false;

    public boolean mIsLowLevelDevice;
    public final boolean mIsAROff;

    /**
     * Base filter that every other AR filter wraps. It is null, like all filter fields, when
     * initARFilters skips creation.
     */
    public AREffectVideoFilter mAREffectFilter;
    public ARBeautyVideoFilter mARBeautyFilter;
    public ARFilterVideoFilter mARFilterFilter;
    public ARMakeupVideoFilter mARMakeupFilter;
    public ARFaceCheckFilter mARFaceCheckFilter;
    public ARGestureVideoFilter mARGestureFilter;
    public ARThreeDModeVideoFilter mAR3DFilter;
    public ARGreenSegmentFilter mARGreenSegmentFilter;

    public FeatureBoardFragment mFeatureBoard;
    public FXAuditionView mAuditionLayout;

    public boolean mIsPaused = false;
    /**
     * Starts true, so face detection and the filters count as on until setBeautyOpen(false) is
     * called.
     */
    public boolean mIsBeautyOpen = true;
    public JDLivePublisherSdkApi mPublisherSdkApi;
    public ArSdkManager mArSdkManager;
    public DeviceSupportInfo mDeviceSupportInfo;
    /**
     * Null until get3DModelsInfo returns a list. The download callback iterates it and writes each
     * entry's localPath.
     */
    public ArrayList<ModelsInfo> mModels3D;
    public LiveInfoBean liveInfoBean;
    /**
     * Called without a null check from the models-info callback and from redPointCallback, so
     * setCallback has to run before either fires.
     */
    public RedPointListener mRedPointListener;
    public static final int MAX_RETRY = 5;
    public boolean mIs3DModelOpen = false;
    public boolean mEnableGesture = false;

    /**
     * Receives isHaveUpdateResource(0) as propMode and isHaveUpdateResource(1) as gestureMode.
     */
    public interface RedPointListener {
        void onRedPointChanged(int propMode, int gestureMode);
    }

    public BeautyController(AppCompatActivity activity,
                            boolean isLowProfile,
                            boolean aroff,
                            boolean isAREnable,
                            JDLivePublisherSdkApi sdkApi,
                            boolean isPortrait) {
        mActivity = activity;
        mBeautyEnable = isPortrait;
        mContext = activity.getApplicationContext();
        mIsLowLevelDevice = isLowProfile;
        mIsAROff = aroff;
        mIsAREnabled = isAREnable;
        mArSdkManager = new ArSdkManager(isAREnable, AppInterfaceImpl.getInstance(activity.getApplication()));
        mPublisherSdkApi = sdkApi;
        // Filters are registered before loadDeviceInfo starts, so the device-info callback can
        // find mARFaceCheckFilter and push the device's face count into it.
        initARFilters(mPublisherSdkApi);
        loadDeviceInfo();
    }

    /**
     * Each call reissues both requests through loadDeviceInfo, so one failure in either refetches
     * both. The count rises after the call, which allows five reloads, counted 0 to 4, before
     * retries stop silently.
     */
    private void retryLoadDevice() {
        if (mRetryCount < MAX_RETRY) {
            loadDeviceInfo();
            mRetryCount++;
        }
    }

    /**
     * Always builds a new fragment from the current device info and model list, either of which
     * may still be null. It then adds the fragment to board_container under the tag "board" and
     * commits the caller's transaction.
     */
    private void showBeautyBoard(FragmentTransaction transaction, int feature) {
        mFeatureBoard = new FeatureBoardFragment();
        mFeatureBoard.setPortrait(mBeautyEnable)
                .setFeatureFlags(feature)
                .setArSdkManager(mArSdkManager)
                .setDeviceInfo(mDeviceSupportInfo)
                .setModels(mModels3D)
                .setShowProgressBar(true)
                .setShowOpenButton(true)
                .setListener(new FeatureBoardFragment.FeatureBoardListener() {
                    @Override
                    public void filterValueChanged(Constants.FilterType filterType, float value) {
                        onFilterValueChanged(filterType, value);
                    }

                    @Override
                    public void onCloseGestureModel() {
                        if (mARGestureFilter != null) {
                            mEnableGesture = false;
                            if (mPublisherSdkApi != null && !mIsBeautyOpen && !mIs3DModelOpen) {
                                mPublisherSdkApi.enableFaceDetect(false);
                            }
                            mARGestureFilter.closeGestureModel();
                        }
                    }

                    @Override
                    public void onFilterSelected(Constants.FilterType filterType) {
                        if (mARFilterFilter != null) {
                            mARFilterFilter.setType(filterType);
                        }
                    }

                    @Override
                    public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> params) {
                        // Without an audition view no click event is sent. Otherwise the boolean
                        // tells the tracker whether the audition is showing.
                        if (mAuditionLayout == null) return;
                        if (mAuditionLayout.isAuditionShowing()) {
                            LiveTrackManager.getInstance().sendClickEvent(liveInfoBean, eventId, eventParam, true, params);
                        } else {
                            LiveTrackManager.getInstance().sendClickEvent(liveInfoBean, eventId, eventParam, false, params);
                        }
                    }

                    @Override
                    public void updateBeautyValue(int beautyType, float intensity) {
                        onBeautyValueChanged(beautyType, intensity);
                    }

                    @Override
                    public void closeBeautyFace(boolean flag) {
                        onCloseBeautyFace(flag);
                    }

                    @Override
                    public void closeBeautyFaceShape(boolean flag) {
                        onCloseBeautyFaceShape(flag);
                    }

                    @Override
                    public void beautyOpenClose(boolean flag) {
                        onBeautyOpenClose(flag);
                    }

                    @Override
                    public void facePointOn(boolean enable) {
                        if (mARFaceCheckFilter != null) {
                            mARFaceCheckFilter.applyFeaturePoint(enable);
                        }
                    }

                    @Override
                    public void setMaxFaceNumber(int num) {
                        if (mARFaceCheckFilter != null) {
                            mARFaceCheckFilter.setMaxFaceNumber(num);
                        }
                    }

                    @Override
                    public void greenSegmentOn(boolean enable) {
                        if (mARGreenSegmentFilter != null) mARGreenSegmentFilter.setEnable(enable);
                    }

                    @Override
                    public void setGreenSegSimilarity(float value) {
                        if (mARGreenSegmentFilter != null) mARGreenSegmentFilter.setBackgroundVideoSimilarity(value);
                    }

                    @Override
                    public void setGreenSegmentBg(String absolutePath) {
                        if (mARGreenSegmentFilter != null) mARGreenSegmentFilter.setBackgroundImagePath(absolutePath);
                    }

                    @Override
                    public void setGreenSegmentVideo(String videoUrl) {
                    }

                    @Override
                    public void onThreeDModelSelected(String localPath) {
                        if (mAR3DFilter != null) {
                            mIs3DModelOpen = true;
                            if (mPublisherSdkApi != null) {
                                mPublisherSdkApi.enableFaceDetect(true);
                            }
                            mAR3DFilter.load3DModel(localPath);
                        }
                    }

                    @Override
                    public void onUnloadThreeDModel() {
                        if (mAR3DFilter != null) {
                            mIs3DModelOpen = false;
                            // Detection stays on while beauty or a gesture model still needs it.
                            if (mPublisherSdkApi != null && (!mIsBeautyOpen && !mEnableGesture)) {
                                mPublisherSdkApi.enableFaceDetect(false);
                            }
                            mAR3DFilter.unload3DModel();
                        }
                    }

                    @Override
                    public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                        // Gesture filter starts disabled in initARFilters. Selecting a model both
                        // loads it and enables the filter, and mEnableGesture keeps face detection
                        // alive for the 3D close path.
                        if (mARGestureFilter != null) {
                            mEnableGesture = true;
                            if (mPublisherSdkApi != null) {
                                mPublisherSdkApi.enableFaceDetect(true);
                            }
                            mARGestureFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                            mARGestureFilter.setEnable(true);
                        }
                    }

                    @Override
                    public void download3DModels(int type, String content) {
                        if (mArSdkManager == null) return;
                        mArSdkManager.download3DModelFile(content, new ThreeDModelDownloadCb() {
                            @Override
                            public void onEnd(String localPath) {
                                LiveLog.info("download success,file=" + localPath);
                                // Every entry whose content matches gets the downloaded path. This
                                // assumes mModels3D was already loaded, since the loop
                                // dereferences it.
                                for (ModelsInfo info : mModels3D) {
                                    if (info.content.equals(content)) {
                                        info.localPath = localPath;
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mFeatureBoard.setModelParams(content, localPath);
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                LiveLog.logException(e);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFeatureBoard.setModelDirectory(content);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onCloseClicked() {
                        // closeBoard forwards its argument as toggleBoard's close flag, so true
                        // hides the board.
                        closeBoard(true);
                    }

                    @Override
                    public void redPointCallback() {
                        // Queries update state for resource kinds 0 and 1 on each call and pushes
                        // both to the listener.
                        mRedPointListener.onRedPointChanged(mArSdkManager.isHaveUpdateResource(0), mArSdkManager.isHaveUpdateResource(1));
                    }

                    @Override
                    public void setDetectInterval(int interval) {
                        if (mARGestureFilter != null) {
                            mARGestureFilter.setDetectInterval(interval);
                        }
                    }

                    @Override
                    public void cleanAll3DModels() {
                        if (mArSdkManager != null) {
                            mArSdkManager.cleanAllModelsFile();
                        }
                    }
                });
        // Commits the transaction that toggleBoard opened, together with any remove queued before
        // this call.
        transaction.add(R.id.board_container, mFeatureBoard, "board").commit();
    }

    private void showAuditionControls() {
        mAuditionLayout.setControlShow(true);
    }

    /**
     * Runs after beauty is switched on or off. For beauty, makeup, filter and green screen it only
     * changes filters whose board section reports changes. For gesture and 3D it reloads or drops
     * the board's selected model.
     */
    private void applyState() {
        if (mFeatureBoard == null) return;
        if (mARBeautyFilter != null) {
            boolean executeBeauty = mFeatureBoard.hasBeautyChanges();
            if (executeBeauty) {
                mARBeautyFilter.setEnable(mIsBeautyOpen);
            }
        }

        if (mARMakeupFilter != null) {
            boolean executeMakeup = mFeatureBoard.hasFaceShapeChanges();
            if (executeMakeup) {
                mARMakeupFilter.setEnable(mIsBeautyOpen);
            }
        }

        if (mARFilterFilter != null) {
            boolean executeFilter = mFeatureBoard.hasFilterChanges();
            if (executeFilter) {
                mARFilterFilter.setEnable(mIsBeautyOpen);
            }
        }

        // These two types are closed regardless of hasBeautyChanges, so switching off still clears
        // them when setEnable above was skipped.
        if (!mIsBeautyOpen && mARBeautyFilter != null) {
            mARBeautyFilter.closeBeauty(0);
            mARBeautyFilter.closeBeauty(100);
        }

        // Reapplies the gesture tab's selected model on open and closes it on off. mEnableGesture
        // is not updated here.
        if ((mARGestureFilter != null) && (mFeatureBoard.gestureFragment != null)) {
            ResourceItem selectedRes = mFeatureBoard.gestureFragment.getSelectedModel();
            if (selectedRes != null) {
                if (mIsBeautyOpen) {
                    mARGestureFilter.selectGestureModel(selectedRes.getId(), selectedRes.getOrder(), selectedRes.getUrl());
                } else {
                    mARGestureFilter.closeGestureModel();
                }

                mARGestureFilter.setEnable(mIsBeautyOpen);
            }
        }

        if ((mAR3DFilter != null) && (mFeatureBoard.stickerFragment != null)) {
            ResourceItem selectedRes = mFeatureBoard.stickerFragment.getSelectedModel();
            if (selectedRes != null) {
                if (mIsBeautyOpen) {
                    String modelUrl = selectedRes.getUrl();
                    // An empty URL skips loading, but setEnable below still follows mIsBeautyOpen.
                    if (!TextUtils.isEmpty(modelUrl)) {
                        mAR3DFilter.load3DModel(modelUrl);
                    }
                } else {
                    mAR3DFilter.unload3DModel();
                }

                mAR3DFilter.setEnable(mIsBeautyOpen);
            }
        }

        if (mARGreenSegmentFilter != null) {
            boolean executeGreen = mFeatureBoard.hasGreenScreenChanges();
            if (executeGreen) {
                mARGreenSegmentFilter.setEnable(mIsBeautyOpen);
            }
        }
    }


    public FeatureBoardFragment getBeautyBoard() {
        return mFeatureBoard;
    }

    /**
     * Issues two independent async requests. A success from either sets mArModelLoaded. A null
     * result or error in either calls retryLoadDevice, which reissues both.
     */
    public void loadDeviceInfo() {
        mArSdkManager.getDeviceSupportInfo(Build.MODEL, new DeviceSupportInfoCb() {
            @Override
            public void onEnd(DeviceSupportInfo info) {
                mDeviceSupportInfo = info;
                if (mDeviceSupportInfo == null) {
                    retryLoadDevice();
                } else {
                    mArModelLoaded = true;
                }
                // Face count is applied only when the filter exists and info is non-null, so a
                // null retry leaves the previous limit in place.
                if (mARFaceCheckFilter != null && mDeviceSupportInfo != null) {
                    mARFaceCheckFilter.setMaxFaceNumber(mDeviceSupportInfo.faceNum);
                }
                LiveLog.info(String.valueOf(info));
            }

            @Override
            public void onError(Exception e) {
                LiveLog.logException(e);
                retryLoadDevice();
            }
        });
        mArSdkManager.get3DModelsInfo(new ThreeDModelsInfoCb() {
            @Override
            public void onEnd(ArrayList<ModelsInfo> info) {
                LiveLog.info("3DModelsInfo()info.size()=" + (info != null ? info.size() : 0));
                // The red-point listener is notified before the null check, so it also fires when
                // the list comes back null.
                mRedPointListener.onRedPointChanged(mArSdkManager.isHaveUpdateResource(0), mArSdkManager.isHaveUpdateResource(1));
                mModels3D = info;
                if (mModels3D == null) {
                    retryLoadDevice();
                } else {
                    mArModelLoaded = true;
                }
            }

            @Override
            public void onError(Exception e) {
                retryLoadDevice();
                LiveLog.logException(e);
            }
        });
    }

    /**
     * Hides the board with every feature flag. This is what the board's close button uses.
     */
    public void closeBoard(boolean animate) {
        toggleBoard(animate, ModelConfig.FLAG_ALL);
    }

    /**
     * When close is true and the green-screen helper is visible, only the helper is hidden and the
     * board stays. A second close then hides the board. When close is false, the board is shown
     * with feature as its flags.
     */
    public void toggleBoard(boolean close, int feature) {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        if (manager == null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        if (transaction == null) return;
        // These animations apply to whichever show, hide or remove this transaction performs.
        transaction.setCustomAnimations(com.jd.liveapp.R.anim.board_enter, com.jd.liveapp.R.anim.board_exit);
        if (close) {
            if (mFeatureBoard != null) {
                View greenScreenHelper = mActivity.findViewById(R.id.green_seg_helper_layout);
                if ((greenScreenHelper != null) && (greenScreenHelper.getVisibility() == View.VISIBLE)) {
                    greenScreenHelper.setVisibility(View.GONE);
                } else {
                    transaction.hide(mFeatureBoard).commit();
                    mIsBoardShowing = false;
                    // mAuditionLayout is used without a null check, so setAuditionView must be
                    // called before the board is closed.
                    if (mAuditionLayout.isAuditionShowing()) showAuditionControls();
                }
            }
        } else {
            // a freshly loaded device info or model list rebuilds the board
            if (mFeatureBoard != null && !mArModelLoaded) {
                // Reuse path, taken when a board exists and no load has finished since the last
                // show. It refreshes models, info and flags on the existing fragment.
                mFeatureBoard.setModels(mModels3D)
                        .setDeviceInfo(mDeviceSupportInfo)
                        .setFeatureFlags(feature);
                transaction.show(mFeatureBoard).commit();
            } else {
                // Old fragment is removed in the same transaction that adds the new one, which
                // showBeautyBoard commits.
                if (mFeatureBoard != null) transaction.remove(mFeatureBoard);
                showBeautyBoard(transaction, feature);
            }
            mIsBoardShowing = true;
            // Cleared so the next open reuses this board unless another load finishes first.
            mArModelLoaded = false;
        }
    }

    /**
     * On low-level devices or with AR off nothing is created. Every null-checked path then does
     * nothing, but onCloseBeautyFace and onCloseBeautyFaceShape still need mARBeautyFilter.
     */
    public void initARFilters(JDLivePublisherSdkApi sdkApi) {
        if (!mIsLowLevelDevice && !mIsAROff) {
            sdkApi.addFilter(mAREffectFilter = new AREffectVideoFilter(mActivity));
            sdkApi.addFilter(mARBeautyFilter = new ARBeautyVideoFilter(mAREffectFilter));
            sdkApi.addFilter(mARFilterFilter = new ARFilterVideoFilter(mAREffectFilter));
            sdkApi.addFilter(mARFaceCheckFilter = new ARFaceCheckFilter(mAREffectFilter));
            sdkApi.addFilter(mARGestureFilter = new ARGestureVideoFilter(mAREffectFilter));
            // Gesture filter starts disabled and is enabled only by onGestureModelSelected or
            // applyState.
            mARGestureFilter.setEnable(false);
            sdkApi.addFilter(mAR3DFilter = new ARThreeDModeVideoFilter(mAREffectFilter));
            // Green-screen filter is disabled before it is added, so it stays off until
            // greenSegmentOn enables it.
            mARGreenSegmentFilter = new ARGreenSegmentFilter(mAREffectFilter);
            mARGreenSegmentFilter.setEnable(false);
            sdkApi.addFilter(mARGreenSegmentFilter);
            sdkApi.addFilter(mARMakeupFilter = new ARMakeupVideoFilter(mAREffectFilter));
            // Initial intensities: 0.4 for types 101, 100, 0 and 1, and 0.0 for type 102.
            mARBeautyFilter.updateBeautyValue(101, 0.4F);
            mARBeautyFilter.updateBeautyValue(100, 0.4F);
            mARBeautyFilter.updateBeautyValue(0, 0.4F);
            mARBeautyFilter.updateBeautyValue(1, 0.4F);
            mARBeautyFilter.updateBeautyValue(102, 0.0F);

        }
    }

    public boolean isBeautyOpen() {
        return mIsBeautyOpen;
    }

    public boolean isGestureActive() {
        return mEnableGesture;
    }

    public boolean isThreeDActive() {
        return mIs3DModelOpen;
    }

    public boolean isShowing() {
        return mIsBoardShowing;
    }

    /**
     * Also requires the fragment, since isShowing can be true while mFeatureBoard is null after
     * release.
     */
    public boolean isBoardReady() {
        return mIsBoardShowing && mFeatureBoard != null;
    }

    public boolean isVisible() {
        return mIsBoardShowing;
    }

    public void onBeautyOpenClose(boolean flag) {

        setBeautyOpen(flag);
    }

    /**
     * With flag true, each type the board reports is closed. With flag false, each item's
     * intensity ratio is re-sent, which restores the board's values. Both mFeatureBoard and
     * mARBeautyFilter must be non-null.
     */
    public void onCloseBeautyFace(boolean flag) {
        LogUtils.i(TAG, "onCloseBeautyFace--------------flag:" + flag);
        if (flag) {
            List<Integer> selectedTypes = mFeatureBoard.getBeautyTypes();
            for (int selectedType : selectedTypes) {
                mARBeautyFilter.closeBeauty(selectedType);
            }
        } else {
            List<BeautyItem> list = mFeatureBoard.getBeautyItems();
            for (BeautyItem item : list) {
                mARBeautyFilter.updateBeautyValue(item.id, item.getIntensityRatio());
            }
        }
    }

    /**
     * Same as onCloseBeautyFace but with the board's face-shape lists. Values still go through
     * mARBeautyFilter, not the makeup filter.
     */
    public void onCloseBeautyFaceShape(boolean flag) {
        LogUtils.i(TAG, "onCloseBeautyFaceShape--------------flag:" + flag);
        if (flag) {
            List<Integer> selectedTypes = mFeatureBoard.getFaceShapeTypes();
            for (int selectedType : selectedTypes) {
                mARBeautyFilter.closeBeauty(selectedType);
            }
        } else {
            List<BeautyItem> list = mFeatureBoard.getFaceShapeItems();
            for (BeautyItem item : list) {
                mARBeautyFilter.updateBeautyValue(item.id, item.getIntensityRatio());
            }
        }
    }

    public void onFilterValueChanged(Constants.FilterType filterType, float value) {
        LogUtils.i(TAG, "filter----type:" + filterType + "--------------value:" + value);
        // Passes both type and strength, while the board's onFilterSelected path sets only the
        // type.
        if (mARFilterFilter != null) mARFilterFilter.setType(filterType, value);
    }

    public void onBeautyValueChanged(int beautyType, float intensity) {
        LogUtils.i(TAG, "beauty----type:" + beautyType + "--------------value:" + intensity);
        if (mARBeautyFilter != null) mARBeautyFilter.updateBeautyValue(beautyType, intensity);
    }

    public void setAuditionView(FXAuditionView p) {
        this.mAuditionLayout = p;
    }

    public void setLiveInfo(LiveInfoBean liveInfoBean) {
        this.liveInfoBean = liveInfoBean;
    }

    public void setPendingIndex(int index) {
        this.mPendingIndex = index;
    }

    public void setCallback(RedPointListener l) {
        this.mRedPointListener = l;
    }

    public void setKeepBoardOpen(boolean keep) {
        this.mKeepBoard = keep;
    }

    public void setFaceShapeOn(boolean enable) {
        this.mFaceShapeEnable = enable;
    }

    /**
     * Face detection follows the flag directly, so switching beauty off also stops detection for
     * active gesture or 3D models. applyState then syncs the filters.
     */
    public void setBeautyOpen(boolean enable) {
        LogUtils.i(TAG, "onBeautyOpenClose--------------flag:" + enable);
        mIsBeautyOpen = enable;
        if (mPublisherSdkApi != null) {
            mPublisherSdkApi.enableFaceDetect(enable);

        }
        applyState();
    }


    /**
     * Destroys and drops the SDK manager and forgets the board. Filters stay on the publisher, and
     * later calls such as loadDeviceInfo that use mArSdkManager without a check need it.
     */
    public void release() {
        if (mArSdkManager != null) {
            mArSdkManager.destroy();
            mArSdkManager = null;
        }

        mFeatureBoard = null;
    }

    /**
     * Writes mFeatureChangeEffect1 only. mBeautyEnable, which the board gets as its portrait flag,
     * is unchanged.
     */
    public void setBeautyEnable(boolean enable) {
        this.mFeatureChangeEffect1 = enable;
    }

    /**
     * Null when initARFilters skipped creation.
     */
    public AREffectVideoFilter getEffectFilter() {
        return mAREffectFilter;
    }
}
