/*
 * Drives the AR beauty features of a live publisher. It builds a chain of video filters on the
 * publisher SDK and fetches device capability and 3D model lists from the AR SDK, retrying a
 * limited number of times. It also hosts a feature board fragment whose listener sends each
 * slider, switch and model choice to the matching filter. The master beauty switch in
 * applyBeautyOn drives face detection and, through applyEffectState, turns on or off each filter
 * the panel reports as changed. The beautyOn, gestureOn, threeDOn, skipReshow and panelShowing
 * flags are shared by the SDK callbacks, the panel callbacks and the public toggles.
 */
package app.live.beauty;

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
import com.jd.galnoto.module.rtcsdk.widget.AuditionView;

import app.tools.android.util.LogUtils2;
import app.live.analytics.LiveTrackManager;
import liveapp.gesture.AppInterfaceImpl;
import liveapp.gesture.ModelConfig;
import app.effects.ui.BeautyItem;
import app.effects.ui.ResourceItem;
import app.greenscreen.FeatureBoardFragment;
import app.greenscreen.ResourceFragment;
import com.jd.livecommon.util.LiveLog;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

/**
 * Beautification feature controller.
 * Sets up the AR video filters, shows and hides the feature board panel and toggles the effects.
 */
public class BeautyController {
    public String TAG = "BeautyController";
    /**
     * Set through setAuditionView; hiding an existing panel and the tracking callback both read
     * it.
     */
    public AuditionView auditionView;
    /**
     * Passed unchanged with each tracking event sent from the panel.
     */
    public LiveInfoBean liveInfo;

    // --- Callback interface ---
    public interface BeautyListener {
        /**
         * Receives the two values from isHaveUpdateResource(0) and isHaveUpdateResource(1), once
         * the model list arrives and again whenever the panel asks.
         */
        void onRedPointChanged(int propMode, int gestureMode);
        /**
         * Called after every master beauty switch, with the new state.
         */
        void onBeautyToggled(boolean on);
    }

    // --- Fields ---
    public AppCompatActivity activity;
    public BeautyListener listener;

    /**
     * Created lazily by showPanel, then hidden and shown rather than rebuilt unless skipReshow is
     * set.
     */
    public FeatureBoardFragment featureBoardFragment;
    /**
     * Base filter that every other AR filter below wraps; all of these stay null when effects are
     * disabled.
     */
    public AREffectVideoFilter effectFilter;
    public ARBeautyVideoFilter beautyFilter;
    public ARFilterVideoFilter filterVideoFilter;
    public ARFaceCheckFilter faceCheckFilter;
    public ARGestureVideoFilter gestureFilter;
    public ARThreeDModeVideoFilter threeDFilter;
    public ARGreenSegmentFilter greenSegmentFilter;
    public ARMakeupVideoFilter makeupFilter;

    public ArSdkManager arSdkManager;
    /**
     * Filled by the 3D model callback; finished downloads write each matching entry's localPath in
     * place.
     */
    public ArrayList<ModelsInfo> modelList;
    public DeviceSupportInfo deviceSupportInfo;
    public boolean testMode = false;
    public JDLivePublisherSdkApi publisherApi;

    // State flags
    public boolean beautyOn = true;
    /**
     * Together with beautyOn and gestureOn, decides whether face detection may be turned off when
     * one feature closes.
     */
    public boolean threeDOn = false;
    public boolean gestureOn = false;
    /**
     * Passed to the panel as its portrait setting.
     */
    public boolean entryBeautyShow = true;
    public boolean effectActive = false;
    public boolean faceMode;
    public boolean threeDMode;
    public boolean gestureMode;

    /**
     * Application context, so this field doesn't hold on to the activity.
     */
    public Context context;
    /**
     * When true, no filters are built and every filter field stays null.
     */
    public boolean effectsDisabled;
    public boolean panelShowing = false;
    /**
     * Set when device info or the model list arrives, so the next show rebuilds the panel with
     * fresh data; cleared after each show.
     */
    public boolean skipReshow = false;
    /**
     * Shared by both SDK requests, so a failure of either one uses up one retry.
     */
    public int initCount = 0;
    /**
     * With initCount starting at 0, at most five extra rounds of requests are issued.
     */
    public static final int MAX_RETRY_COUNT = 5;

    /**
     * Holds -1 until setModelIndex stores a value.
     */
    public int auditionIndex = -1;

    /**
     * Stores the options, creates the AR SDK manager, builds the filters and then starts the async
     * device and model requests. The filters come first so that a device reply can set the face
     * limit on faceCheckFilter.
     */
    public BeautyController(AppCompatActivity live, boolean effectsDisabled, boolean testMode,
                            JDLivePublisherSdkApi publisherApi, boolean entryBeautyShow) {

        this.activity = live;
        this.entryBeautyShow = entryBeautyShow;
        this.context = activity.getApplicationContext();
        this.effectsDisabled = effectsDisabled;
        this.testMode = testMode;
        this.arSdkManager = new ArSdkManager(testMode, AppInterfaceImpl.getInstance(live.getApplication()));
        this.publisherApi = publisherApi;

        initFilters(publisherApi);
        initDeviceAndModels();
    }

    /**
     * Fetch device support info and 3D model info from SDK.
     */
    public void initDeviceAndModels() {
        // Asks for the capabilities of this device model. A null reply or an error triggers a
        // retry, and a real reply marks the panel for rebuild.
        arSdkManager.getDeviceSupportInfo(Build.MODEL, new DeviceSupportInfoCb() {
            @Override
            public void onEnd(DeviceSupportInfo info) {
                deviceSupportInfo = info;
                if (deviceSupportInfo == null) {
                    retryInitIfNeeded();
                } else {
                    skipReshow = true;
                }
                // faceCheckFilter is null when effects are disabled, so the face limit is applied
                // only when both it and the info exist.
                if (faceCheckFilter != null && deviceSupportInfo != null) {
                    faceCheckFilter.setMaxFaceNumber(deviceSupportInfo.faceNum);
                }
                LiveLog.info(String.valueOf(info));
            }

            @Override
            public void onError(Exception e) {
                LiveLog.logException(e);
                retryInitIfNeeded();
            }
        });

        // Runs alongside the device request; both results reach the panel the next time it is
        // built or shown.
        arSdkManager.get3DModelsInfo(new ThreeDModelsInfoCb() {
            @Override
            public void onEnd(ArrayList<ModelsInfo> info) {
                // info may be null here, in which case the size is logged as 0.
                LiveLog.info("3DModelsInfo()info.size()=" + (info != null ? info.size() : 0));
                // Red point state is pushed to the listener before the null check, so it is
                // reported even when the reply is empty.
                listener.onRedPointChanged(arSdkManager.isHaveUpdateResource(0), arSdkManager.isHaveUpdateResource(1));
                modelList = info;
                if (modelList == null) {
                    retryInitIfNeeded();
                } else {
                    skipReshow = true;
                }
            }

            @Override
            public void onError(Exception e) {
                retryInitIfNeeded();
                LiveLog.logException(e);
            }
        });
    }

    /**
     * Re-runs initDeviceAndModels, which issues both requests again, while initCount is below
     * MAX_RETRY_COUNT. For example, a null device reply at count 0 starts a new round and leaves
     * the count at 1. After five rounds, further failures start nothing.
     */
    private void retryInitIfNeeded() {
        if (initCount < MAX_RETRY_COUNT) {
            initDeviceAndModels();
            initCount++;
        }
    }

    // === Panel show/hide ===

    public void togglePanel(boolean isHide) {
        // Passes ModelConfig.FLAG_ALL as the feature flags for the panel.
        switchPanel(isHide, ModelConfig.FLAG_ALL);
    }

    /**
     * Hides or shows the feature board in one animated transaction. Hiding first closes a visible
     * green screen helper and stops there, leaving the panel open; otherwise it hides the fragment
     * and restores the audition controls if the audition is showing. Showing builds a new fragment
     * when none exists or skipReshow is set, removing the old one in the same transaction.
     * Otherwise it pushes the current models, device info and switchFlag into the existing
     * fragment and shows it.
     */
    public void switchPanel(boolean hide, int switchFlag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        FragmentTransaction ft = fm.beginTransaction();
        if (ft == null) {
            return;
        }

        // The animations apply to the hide, show, add and remove operations added after this call.
        ft.setCustomAnimations(com.jd.liveapp.R.anim.board_enter, com.jd.liveapp.R.anim.board_exit);

        if (hide) {
            if (featureBoardFragment != null) {
                // A visible green screen helper is closed first, the panel stays open
                View greenSegHelper = activity.findViewById(R.id.green_seg_helper_layout);
                if (greenSegHelper != null && greenSegHelper.getVisibility() == View.VISIBLE) {
                    greenSegHelper.setVisibility(View.GONE);
                    // Returning here drops the uncommitted transaction, so panelShowing stays
                    // true.
                    return;
                }

                ft.hide(featureBoardFragment).commit();
                panelShowing = false;

                // auditionView must have been set before an existing panel is hidden, because it
                // is read here without a null check.
                if (auditionView.isAuditionShowing()) {
                    showControls();
                }
            }
        } else {
            if (featureBoardFragment == null || skipReshow) {
                if (featureBoardFragment != null) {
                    ft.remove(featureBoardFragment);
                }
                // showPanel commits the transaction, which also carries the remove above.
                showPanel(ft, switchFlag);
            } else {
                featureBoardFragment.setModels(modelList).setDeviceInfo(deviceSupportInfo).setFeatureFlags(switchFlag);
                ft.show(featureBoardFragment).commit();
            }
            panelShowing = true;
            // The panel now holds current data, so later shows reuse it until new SDK data
            // arrives.
            skipReshow = false;
        }
    }

    private void showControls() {
        auditionView.setControlShow(true);
    }

    /**
     * Builds a new board fragment, wires its listener to this controller and commits it into
     * board_container under the tag "board". Most callbacks forward to a filter and check first
     * for filters that are null when effects are disabled.
     */
    private void showPanel(FragmentTransaction ft, int switchFlag) {
        featureBoardFragment = new FeatureBoardFragment();
        featureBoardFragment.setPortrait(entryBeautyShow)
                .setFeatureFlags(switchFlag)
                .setArSdkManager(arSdkManager)
                .setDeviceInfo(deviceSupportInfo)
                .setModels(modelList)
                .setShowProgressBar(true)
                .setShowOpenButton(true)
                .setListener(new FeatureBoardFragment.FeatureBoardListener() {
                    @Override
                    public void beautyOpenClose(boolean flag) {
                        toggleBeauty(flag);
                    }

                    @Override
                    public void onCloseClicked() {
                        togglePanel(true);
                    }

                    @Override
                    public void closeBeautyFace(boolean flag) {
                        applyFaceBeauty(flag);
                    }

                    @Override
                    public void closeBeautyFaceShape(boolean flag) {
                        applyFaceShape(flag);
                    }

                    @Override
                    public void onFilterSelected(Constants.FilterType filterType) {
                        // filterVideoFilter is null exactly when effects are disabled, so the flag
                        // stands in for a null check.
                        if (!effectsDisabled) {
                            filterVideoFilter.setType(filterType);
                        }
                    }

                    @Override
                    public void facePointOn(boolean checked) {
                        if (faceCheckFilter != null) {
                            faceCheckFilter.applyFeaturePoint(checked);
                        }
                    }

                    @Override
                    public void updateBeautyValue(int beautyType, float value) {
                        applyBeautyValue(beautyType, value);
                    }

                    @Override
                    public void filterValueChanged(Constants.FilterType type, float value) {
                        applyFilter(type, value);
                    }

                    @Override
                    public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                        // Face detection is switched on before the model is selected and the
                        // filter enabled.
                        if (gestureFilter != null) {
                            gestureOn = true;
                            if (publisherApi != null) {
                                publisherApi.enableFaceDetect(true);
                            }
                            gestureFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                            gestureFilter.setEnable(true);
                        }
                    }

                    @Override
                    public void onCloseGestureModel() {
                        if (gestureFilter != null) {
                            gestureOn = false;
                            // Face detection is turned off only when beauty and 3D are also off,
                            // since either of them still needs it.
                            if (publisherApi != null && !beautyOn && !threeDOn) {
                                publisherApi.enableFaceDetect(false);
                            }
                            gestureFilter.closeGestureModel();
                        }
                    }

                    @Override
                    public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> data) {
                        // Sends the event with a flag telling whether the audition is showing;
                        // nothing is sent before the audition view is set.
                        if (auditionView == null) {
                            return;
                        }
                        if (auditionView.isAuditionShowing()) {
                            LiveTrackManager.getInstance().trackEvent(liveInfo, eventId, eventParam, true, data);
                        } else {
                            LiveTrackManager.getInstance().trackEvent(liveInfo, eventId, eventParam, false, data);
                        }
                    }

                    @Override
                    public void onThreeDModelSelected(String path) {
                        // Marks 3D as on and enables face detection before loading, the same way
                        // the gesture path does.
                        if (threeDFilter != null) {
                            threeDOn = true;
                            if (publisherApi != null) {
                                publisherApi.enableFaceDetect(true);
                            }
                            threeDFilter.load3DModel(path);
                        }
                    }

                    @Override
                    public void onUnloadThreeDModel() {
                        if (threeDFilter != null) {
                            threeDOn = false;
                            // Face detection stays on while beauty or gestures still need it.
                            if (publisherApi != null && !beautyOn && !gestureOn) {
                                publisherApi.enableFaceDetect(false);
                            }
                            threeDFilter.unload3DModel();
                        }
                    }

                    @Override
                    public void download3DModels(int type, String resourcePath) {
                        // Does nothing after release, which sets the manager to null.
                        if (arSdkManager == null) {
                            return;
                        }
                        arSdkManager.download3DModelFile(resourcePath, new ThreeDModelDownloadCb() {
                            @Override
                            public void onError(Exception e) {
                                LiveLog.logException(e);
                                // Fragment updates are posted with runOnUiThread so they run on
                                // the main thread, whichever thread delivers the callback.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        featureBoardFragment.setModelDirectory(resourcePath);
                                    }
                                });
                            }

                            @Override
                            public void onEnd(String localPath) {
                                LiveLog.info("download success,file=" + localPath);
                                // Every entry whose content equals the requested path gets the
                                // local path, and each match posts its own panel update.
                                for (ModelsInfo info : modelList) {
                                    if (info.content.equals(resourcePath)) {
                                        info.localPath = localPath;
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                featureBoardFragment.setModelParams(resourcePath, localPath);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void setGreenSegmentVideo(String path) {
                    }

                    @Override
                    public void cleanAll3DModels() {
                        if (arSdkManager != null) {
                            arSdkManager.cleanAllModelsFile();
                        }
                    }

                    @Override
                    public void setGreenSegSimilarity(float value) {
                        // greenSegmentFilter exists only when effects are enabled, so each of
                        // these calls checks it first.
                        if (greenSegmentFilter != null) {
                            greenSegmentFilter.setBackgroundVideoSimilarity(value);
                        }
                    }

                    @Override
                    public void setGreenSegmentBg(String path) {
                        if (greenSegmentFilter != null) {
                            greenSegmentFilter.setBackgroundImagePath(path);
                        }
                    }

                    @Override
                    public void greenSegmentOn(boolean checked) {
                        if (greenSegmentFilter != null) {
                            greenSegmentFilter.setEnable(checked);
                        }
                    }

                    @Override
                    public void redPointCallback() {
                        // Re-reads both update states from the SDK and forwards them, as the 3D
                        // models callback does.
                        listener.onRedPointChanged(arSdkManager.isHaveUpdateResource(0), arSdkManager.isHaveUpdateResource(1));
                    }

                    @Override
                    public void setDetectInterval(int intervalMillis) {
                        if (gestureFilter != null) {
                            gestureFilter.setDetectInterval(intervalMillis);
                        }
                    }

                    @Override
                    public void setMaxFaceNumber(int num) {
                        if (faceCheckFilter != null) {
                            faceCheckFilter.setMaxFaceNumber(num);
                        }
                    }
                });
        ft.add(R.id.board_container, featureBoardFragment, "board").commit();
    }

    // === Effect state ===

    private void applyEffectState() {
        // Applies beautyOn to each filter, and does nothing before the panel exists. Beauty, face
        // shape, filter and green screen filters are touched only when the panel reports changes
        // for them, so features the user never touched keep their state.
        if (featureBoardFragment == null) {
            return;
        }
        if (beautyFilter != null && featureBoardFragment.hasBeautyChanges()) {
            beautyFilter.setEnable(beautyOn);
        }
        if (makeupFilter != null && featureBoardFragment.hasFaceShapeChanges()) {
            makeupFilter.setEnable(beautyOn);
        }
        if (filterVideoFilter != null && featureBoardFragment.hasFilterChanges()) {
            filterVideoFilter.setEnable(beautyOn);
        }
        // Gesture and 3D filters follow the model selected in the panel. Turning on selects or
        // loads it again, turning off closes or unloads it, and the filter is enabled to match.
        // With no selected model the filter is left alone.
        if (gestureFilter != null) {
            ResourceFragment gestureFrag = featureBoardFragment.gestureFragment;
            if (gestureFrag != null) {
                ResourceItem gestureModel = gestureFrag.getSelectedModel();
                if (gestureModel != null) {
                    if (beautyOn) {
                        gestureFilter.selectGestureModel(gestureModel.getId(), gestureModel.getOrder(), gestureModel.getUrl());
                    } else {
                        gestureFilter.closeGestureModel();
                    }
                    gestureFilter.setEnable(beautyOn);
                }
            }
        }
        if (threeDFilter != null) {
            ResourceFragment stickerFrag = featureBoardFragment.stickerFragment;
            if (stickerFrag != null) {
                ResourceItem stickerModel = stickerFrag.getSelectedModel();
                if (stickerModel != null) {
                    if (beautyOn) {
                        String modelPath = stickerModel.getUrl();
                        // An empty URL skips the load, but the filter is still enabled below.
                        if (!TextUtils.isEmpty(modelPath)) {
                            threeDFilter.load3DModel(modelPath);
                        }
                    } else {
                        threeDFilter.unload3DModel();
                    }
                    threeDFilter.setEnable(beautyOn);
                }
            }
        }
        if (greenSegmentFilter != null && featureBoardFragment.hasGreenScreenChanges()) {
            greenSegmentFilter.setEnable(beautyOn);
        }
    }

    // === Filter initialization ===

    public void initFilters(JDLivePublisherSdkApi publisherApi) {
        // With effects disabled, every filter field stays null and no filter is added to the
        // publisher.
        if (effectsDisabled) {
            return;
        }
        // The effect filter is added first; each other filter takes it in its constructor and is
        // added after it, in this order.
        effectFilter = new AREffectVideoFilter(activity);
        publisherApi.addFilter(effectFilter);
        beautyFilter = new ARBeautyVideoFilter(effectFilter);
        publisherApi.addFilter(beautyFilter);
        filterVideoFilter = new ARFilterVideoFilter(effectFilter);
        publisherApi.addFilter(filterVideoFilter);
        faceCheckFilter = new ARFaceCheckFilter(effectFilter);
        publisherApi.addFilter(faceCheckFilter);
        gestureFilter = new ARGestureVideoFilter(effectFilter);
        publisherApi.addFilter(gestureFilter);
        // Gesture and green screen filters start disabled and are enabled only by a choice in the
        // panel.
        gestureFilter.setEnable(false);
        threeDFilter = new ARThreeDModeVideoFilter(effectFilter);
        publisherApi.addFilter(threeDFilter);
        greenSegmentFilter = new ARGreenSegmentFilter(effectFilter);
        greenSegmentFilter.setEnable(false);
        publisherApi.addFilter(greenSegmentFilter);
        makeupFilter = new ARMakeupVideoFilter(effectFilter);
        publisherApi.addFilter(makeupFilter);

        // Default beauty intensities
        beautyFilter.updateBeautyValue(101, 0.4f);
        beautyFilter.updateBeautyValue(100, 0.4f);
        beautyFilter.updateBeautyValue(0, 0.4f);
        beautyFilter.updateBeautyValue(1, 0.4f);
        // Type 102 starts at zero, while the four types above start at 0.4.
        beautyFilter.updateBeautyValue(102, 0.0f);
    }

    // === Effect toggles ===

    public boolean isBeautyOn() {
        return beautyOn;
    }

    public boolean isGestureOn() {
        return gestureOn;
    }

    public boolean isThreeDOn() {
        return threeDOn;
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    public boolean isPanelVisible() {
        // Also false after release, which drops the fragment while panelShowing keeps its value.
        return panelShowing && featureBoardFragment != null;
    }

    public boolean isPanelOpen() {
        return panelShowing;
    }

    public FeatureBoardFragment getBeautyPanel() {
        return featureBoardFragment;
    }

    public void toggleBeauty(boolean flag) {
        // Same as applyBeautyOn; the panel's master switch comes through here.
        applyBeautyOn(flag);
    }

    /**
     * When flag is true, closes every beauty type the panel lists; when false, restores each panel
     * item's current intensity ratio. Does nothing when effects are disabled; otherwise the panel
     * must exist.
     */
    public void applyFaceBeauty(boolean flag) {
        LogUtils2.info(TAG, "onCloseBeautyFace" + "--------------flag:" + flag);
        if (beautyFilter == null) {
            return;
        }
        if (flag) {
            List<Integer> types = featureBoardFragment.getBeautyTypes();
            for (int i = 0; i < types.size(); i++) {
                beautyFilter.closeBeauty(types.get(i));
            }
        } else {
            List<BeautyItem> itemList = featureBoardFragment.getBeautyItems();
            for (BeautyItem item : itemList) {
                beautyFilter.updateBeautyValue(item.id, item.getIntensityRatio());
            }
        }
    }

    /**
     * Same as applyFaceBeauty but for face shape types, still through beautyFilter. It needs both
     * the panel and beautyFilter to exist.
     */
    public void applyFaceShape(boolean flag) {
        LogUtils2.info(TAG, "onCloseBeautyFaceShape" + "--------------flag:" + flag);
        if (flag) {
            List<Integer> types = featureBoardFragment.getFaceShapeTypes();
            for (int i = 0; i < types.size(); i++) {
                beautyFilter.closeBeauty(types.get(i));
            }
        } else {
            List<BeautyItem> itemList = featureBoardFragment.getFaceShapeItems();
            for (BeautyItem item : itemList) {
                beautyFilter.updateBeautyValue(item.id, item.getIntensityRatio());
            }
        }
    }

    /**
     * Sets the filter type and intensity together, and is skipped when effects are disabled.
     */
    public void applyFilter(Constants.FilterType type, float intensity) {
        LogUtils2.info(TAG, "filter" + "----type:" + type + "--------------value:" + intensity);
        if (!effectsDisabled) {
            filterVideoFilter.setType(type, intensity);
        }
    }

    /**
     * Ignored when effects are disabled, since beautyFilter is then null.
     */
    public void applyBeautyValue(int type, float value) {
        LogUtils2.info(TAG, "beauty" + "----type:" + type + "--------------value:" + value);
        if (beautyFilter != null) {
            beautyFilter.updateBeautyValue(type, value);
        }
    }

    // === Accessors ===

    public void setAuditionView(AuditionView auditionView) {
        this.auditionView = auditionView;
    }

    public void setLiveInfo(LiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setModelIndex(int modelIndex) {
        this.auditionIndex = modelIndex;
    }

    public void setListener(BeautyListener listener) {
        this.listener = listener;
    }

    public void setFaceMode(boolean faceMode) {
        this.faceMode = faceMode;
    }

    public void setThreeDMode(boolean threeDMode) {
        this.threeDMode = threeDMode;
    }

    public void setGestureMode(boolean gestureMode) {
        this.gestureMode = gestureMode;
    }

    /**
     * Stores the master switch and passes it straight to face detection. When effects are enabled
     * it applies the switch to the filters through applyEffectState, and then tells the listener.
     */
    public void applyBeautyOn(boolean flag) {
        LogUtils2.info(TAG, "onBeautyOpenClose" + "--------------flag:" + flag);
        beautyOn = flag;
        if (publisherApi != null) {
            publisherApi.enableFaceDetect(flag);
        }
        if (!effectsDisabled) {
            applyEffectState();
        }
        if (listener != null) {
            listener.onBeautyToggled(flag);
        }
    }

    /** Get underlying effect filter */
    public AREffectVideoFilter getEffectFilter() {
        return effectFilter;
    }

    /** Destroy the AR SDK manager and drop the panel */
    public void release() {
        // The null check makes a second release do nothing; afterwards, download and clean-up
        // requests from the panel return early.
        if (arSdkManager != null) {
            arSdkManager.destroy();
            arSdkManager = null;
        }
        // Only drops the reference; this method doesn't remove the fragment from the fragment
        // manager.
        featureBoardFragment = null;
    }
}
