package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.jd.arbusiness.ArSdkManager;
import com.jd.arbusiness.bean.DeviceSupportInfo;
import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.arbusiness.interfaces.ThreeDModelDownloadCb;
import com.jd.libareffects.Constants;
import com.jd.liveapp.effect.FeatureBoardFragment;
import com.jd.livecommon.util.Logger2;
import com.jd.galnoto.R;
import com.jd.galnoto.resource.FilterPathResolver;
import com.jd.galnoto.filter.ARFaceCheckFilter;
import com.jd.galnoto.filter.ARFilterVideoFilter;
import com.jd.galnoto.filter.ARGestureVideoFilter;
import com.jd.galnoto.filter.ARGreenSegmentFilter;
import com.jd.galnoto.filter.ARThreeDModeVideoFilter;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.util.VideoFilterManager;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcast screen that hosts three feature boards (beauty, three-D and effect) in
 * board_container. It wires each board's callbacks to the AR filters, the plain video filter,
 * analytics and the red point.
 */
public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View, BroadcastContract.BroadcastView, CouponContract.ViewInterface {
    TextView statusText;
    RelativeLayout rootLayout;
    private Context context;

    @BindView(R.id.audition_rl)
    RelativeLayout audition_rl;

    /**
     * Each board field is null until its show method first runs: arFilterState for the beauty
     * board, auxTaskTwo for the three-D board, auxTaskThree for the effect board.
     */
    private FeatureBoardFragment arFilterState;
    private FeatureBoardFragment auxTaskTwo;
    private FeatureBoardFragment auxTaskThree;

    private ArrayList<ModelsInfo> modelsList;
    private DeviceSupportInfo deviceInfo;

    /**
     * Read by the filter callbacks and the red-point check on every call. New boards also receive
     * the current value through setArSdk.
     */
    public boolean arEnabled = true;

    private ArSdkManager arSdkManager;

    ImageView coverImage;
    Bitmap coverBitmap;

    ARFilterVideoFilter arFilter;
    ARFaceCheckFilter faceCheckFilter;
    ARGestureVideoFilter gestureFilter;
    ARThreeDModeVideoFilter threeDFilter;
    ARGreenSegmentFilter greenSegmentFilter;

    @BindView(R.id.red_point)
    TextView red_point;

    /**
     * When true, filter selection always goes to the plain video filter even if AR is on.
     */
    private boolean isAuditionMode = false;
    private int beautyResourceState = -8;//isHaveUpdateResource(0) 的结果，未检查时为 -8
    private int bitrateOffsetMax = -8;//isHaveUpdateResource(1) 的结果，未检查时为 -8
    long lastTimeMillis = 0L;
    private boolean boardVisible = false;
    /**
     * Both flags are shared by all three boards. Showing any board sets boardVisible and clears
     * boardNeedsRebuild for the other two as well.
     */
    private boolean boardNeedsRebuild = false;

    // isHide 为 true 时隐藏面板，为 false 时显示面板（需要时重新创建）
    public void setBeautyBoardVisible(boolean isHide, int filterType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If there is no manager or transaction, the call does nothing and both visibility flags
        // stay as they were.
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }

        // Custom animations apply only to operations added after this call, so it must stay before
        // show, hide and add.
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        if (!isHide) {
            if (arFilterState != null) {
                // Reuse refreshes models, device info and feature flags on the existing fragment
                // before showing it. When boardNeedsRebuild is set, showBeautyPanel builds the
                // panel instead.
                if (!boardNeedsRebuild) {
                    arFilterState.setModels(modelsList).setSupportInfo(deviceInfo).setFeatureFlags(filterType);
                    // commitAllowingStateLoss does not throw when the commit happens after the
                    // activity's state is saved. The change can be lost if the activity is
                    // recreated from that state.
                    transaction.show(arFilterState).commitAllowingStateLoss();
                } else {
                    showBeautyPanel(transaction, filterType);
                }

                // After any show, the board is marked visible and the rebuild request is consumed.
                boardVisible = true;
                boardNeedsRebuild = false;
            } else {
                showBeautyPanel(transaction, filterType);
                boardVisible = true;
                boardNeedsRebuild = false;
            }
        } else {
            // A hide request before the board was ever created does nothing and leaves
            // boardVisible unchanged.
            if (arFilterState != null) {
                // While the green-segment helper layout is showing, a hide request only closes
                // that layout and returns. The board stays up, boardVisible stays true, and the
                // transaction begun above is never committed. A second hide request then hides the
                // board.
                View view = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                // Hiding keeps the fragment in the manager, so the next show can reuse it unless a
                // rebuild is requested.
                transaction.hide(arFilterState).commitAllowingStateLoss();

                boardVisible = false;
                // Hiding a board while audition_rl is visible brings the control panel back.
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    showControlPanel();
                }
            }
        }
    }

    /**
     * Shows or hides the three-D board. function supplies the feature flags both on reuse and on
     * creation. A new fragment captures the current isOnLive, arEnabled, manager, device info and
     * model list.
     */
    public void setThreeDBoardVisible(boolean isHide, int filterType, int function) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        if (!isHide) {
            if (auxTaskTwo != null) {
                // Same choice as the beauty board. A rebuild creates a new fragment here instead
                // of showing the old one, and the rebuild flag is cleared afterwards.
                if (!boardNeedsRebuild) {
                    auxTaskTwo.setModels(modelsList).setSupportInfo(deviceInfo).setFeatureFlags(function);
                    transaction.show(auxTaskTwo).commitAllowingStateLoss();
                } else {
                    // From here the field refers to the new fragment. Later show/hide calls and
                    // pending download results all go to this instance.
                    auxTaskTwo = new FeatureBoardFragment();
                    auxTaskTwo.setPortrait(isOnLive)
                            .setFeatureFlags(function)
                            .setArSdkManager(arSdkManager)
                            .setArSdk(arEnabled)
                            .setSupportInfo(deviceInfo)
                            .setModels(modelsList)
                            .setCallback(new FeatureBoardFragment.FeatureBoardCallback() {
                                @Override
                                public void facePointOn(boolean isOn) {
                                    if (faceCheckFilter != null) {
                                        faceCheckFilter.applyFeaturePoint(isOn);
                                    }
                                }

                                @Override
                                public void setMaxFaceNumber(int faceNum) {
                                    if (faceCheckFilter != null) {
                                        faceCheckFilter.setMaxFaceNumber(faceNum);
                                    }
                                }

                                @Override
                                public void updateBeautyValue(int who, float value) {
                                    applyBeautyValue(who, value);
                                }

                                @Override
                                public void beautyOpenClose(boolean isClose) {
                                    toggleBeauty(isClose);
                                }

                                @Override
                                public void closeBeautyFace(boolean isClose) {
                                    setBeautyFaceSmooth(isClose);
                                }

                                @Override
                                public void closeBeautyFaceShape(boolean isClose) {
                                    setBeautyFaceShape(isClose);
                                }


                                @Override
                                public void onFilterSelected(Constants.FilterType filterType) {
                                    // AR filters are used only when AR is on and audition mode is
                                    // off. Otherwise the plain filter from VideoFilterManager
                                    // takes over.
                                    if (arEnabled && !isAuditionMode) {
                                        arFilter.setType(filterType);
                                    } else {
                                        String path = FilterPathResolver.getFilterPath(getApplicationContext(), filterType);
                                        // A null path disables the plain filter instead of leaving
                                        // the previous one active.
                                        if (path != null) {
                                            VideoFilterManager.getInstance(context).getFilter().setPath(path);
                                            VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                                        } else {
                                            VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                                        }
                                    }
                                }

                                @Override
                                public void filterValueChanged(Constants.FilterType filterType, float value) {
                                    applyFilter(filterType, value);
                                }

                                @Override
                                public void onThreeDModelSelected(String modelName) {
                                    if (threeDFilter != null) {
                                        threeDFilter.load3DModel(modelName);
                                    }
                                }

                                @Override
                                public void download3DModels(int position, final String modelName) {
                                    // Without a manager the request is dropped, and neither
                                    // onError nor onEnd ever reaches the board.
                                    if (arSdkManager == null) {
                                        return;
                                    }
                                    arSdkManager.download3DModelFile(modelName, new ThreeDModelDownloadCb() {
                                        @Override
                                        public void onError(Exception e) {
                                            Logger2.printException(e);
                                            // runOnUiThread keeps the fragment call on the UI
                                            // thread, whichever thread the download callback runs
                                            // on. If the callback is already on the UI thread, the
                                            // Runnable runs at once.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The field is read when the Runnable runs, not when
                                                    // the download started. After a rebuild, the result
                                                    // lands on the current board. On failure the board
                                                    // receives only the model name, with no file path.
                                                    auxTaskTwo.setModelPath(modelName);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onEnd(final String filePath) {
                                            Logger2.debug("download success,file=" + filePath);
                                            // Every entry whose content equals modelName gets the
                                            // local path, and each match posts its own
                                            // setModelPaths. With duplicate names the board is
                                            // updated once per match. With no match it receives
                                            // nothing.
                                            for (final ModelsInfo info : modelsList) {
                                                if (info.content.equals(modelName)) {
                                                    info.localPath = filePath;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            auxTaskTwo.setModelPaths(modelName, filePath);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void cleanAll3DModels() {
                                    if (arSdkManager != null) {
                                        arSdkManager.cleanAllModelsFile();
                                    }
                                }

                                @Override
                                public void onUnloadThreeDModel() {
                                    if (threeDFilter != null) {
                                        threeDFilter.unload3DModel();
                                    }
                                }

                                @Override
                                public void onCloseClicked() {
                                    setBeautyEnabled(true);
                                }

                                @Override
                                public void setDetectInterval(int interval) {
                                    if (gestureFilter != null) {
                                        gestureFilter.setDetectInterval(interval);
                                    }
                                }

                                // Selecting a gesture model also enables the gesture filter.
                                // onCloseGestureModel below only calls closeGestureModel and
                                // leaves the enable state as it is.
                                @Override
                                public void onGestureModelSelected(int pos, int category, String modelName) {
                                    if (gestureFilter != null) {
                                        gestureFilter.selectGestureModel(pos, category, modelName);
                                        gestureFilter.setEnable(true);
                                    }
                                }

                                @Override
                                public void onCloseGestureModel() {
                                    if (gestureFilter != null) {
                                        gestureFilter.closeGestureModel();
                                    }
                                }

                                @Override
                                public void greenSegmentOn(boolean isOn) {
                                    greenSegmentFilter.setEnable(isOn);
                                }

                                @Override
                                public void setGreenSegSimilarity(float similarity) {
                                    greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                                }

                                @Override
                                public void setGreenSegmentBg(final String path) {
                                    greenSegmentFilter.setBackgroundImagePath(path);
                                }

                                @Override
                                public void setGreenSegmentVideo(String path) {
                                }

                                @Override
                                public void maidianOnClick(String pageId, String event_id, String event_param, HashMap<String, String> eventParams) {
                                    // The upload flag follows audition_rl: true when VISIBLE,
                                    // false when GONE. When it is INVISIBLE or null, nothing is
                                    // uploaded.
                                    if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                                        JDLiveMtaManager.getMta().uploadInfo(liveInfo, event_id, event_param, true, eventParams);
                                    } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                                        JDLiveMtaManager.getMta().uploadInfo(liveInfo, event_id, event_param, false, eventParams);
                                    }
                                }

                                @Override
                                public void redPointCallback() {
                                    // Both results are re-read on every callback, replacing the -8
                                    // "unchecked" values. They reach mirrorController before the
                                    // red point is decided, so the mirror controller and the red
                                    // point act on the same pair of numbers.
                                    beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                                    bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                                    if (null != mirrorController)
                                        mirrorController.updateResourceState(beautyResourceState, bitrateOffsetMax);

                                    // Java binds && before ||, so this reads as (neither result is
                                    // 1 or -1) || not live || AR off. The red point is hidden when
                                    // both results are outside {1, -1}, which includes the
                                    // unchecked -8, or when the activity is not live, or when AR
                                    // is off. Example: beautyResourceState 1, bitrateOffsetMax 0,
                                    // live, AR on. The first group is false because of the 1, so
                                    // the point is shown. Add parentheses only if that grouping is
                                    // meant to change.
                                    if (beautyResourceState != 1 && beautyResourceState != -1 &&
                                            bitrateOffsetMax != 1 && bitrateOffsetMax != -1
                                            || !isOnLive || !arEnabled) {
                                        if (red_point != null)
                                            red_point.setVisibility(View.GONE);
                                    } else if (red_point != null) {
                                        red_point.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    // The new fragment is added under the tag "board", the same tag and container
                    // the other boards use.
                    transaction.add(R.id.board_container, auxTaskTwo, "board").commitAllowingStateLoss();
                }
                boardVisible = true;
                boardNeedsRebuild = false;
            } else {
                auxTaskTwo = new FeatureBoardFragment();
                auxTaskTwo.setPortrait(isOnLive)
                        .setFeatureFlags(function)
                        .setArSdkManager(arSdkManager)
                        .setArSdk(arEnabled)
                        .setSupportInfo(deviceInfo)
                        .setModels(modelsList)
                        .setCallback(new FeatureBoardFragment.FeatureBoardCallback() {
                            @Override
                            public void facePointOn(boolean isOn) {
                                if (faceCheckFilter != null) {
                                    faceCheckFilter.applyFeaturePoint(isOn);
                                }
                            }

                            @Override
                            public void setMaxFaceNumber(int faceNum) {
                                if (faceCheckFilter != null) {
                                    faceCheckFilter.setMaxFaceNumber(faceNum);
                                }
                            }

                            @Override
                            public void updateBeautyValue(int who, float value) {
                                applyBeautyValue(who, value);
                            }

                            @Override
                            public void beautyOpenClose(boolean isClose) {
                                toggleBeauty(isClose);
                            }

                            @Override
                            public void closeBeautyFace(boolean isClose) {
                                setBeautyFaceSmooth(isClose);
                            }

                            @Override
                            public void closeBeautyFaceShape(boolean isClose) {
                                setBeautyFaceShape(isClose);
                            }


                            @Override
                            public void onFilterSelected(Constants.FilterType filterType) {
                                // AR filters only when AR is on and audition mode is off. A null
                                // path from FilterPathResolver disables the plain filter.
                                if (arEnabled && !isAuditionMode) {
                                    arFilter.setType(filterType);
                                } else {
                                    String path = FilterPathResolver.getFilterPath(getApplicationContext(), filterType);
                                    if (path != null) {
                                        VideoFilterManager.getInstance(context).getFilter().setPath(path);
                                        VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                                    } else {
                                        VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                                    }
                                }
                            }

                            @Override
                            public void filterValueChanged(Constants.FilterType filterType, float value) {
                                applyFilter(filterType, value);
                            }

                            @Override
                            public void onThreeDModelSelected(String modelName) {
                                if (threeDFilter != null) {
                                    threeDFilter.load3DModel(modelName);
                                }
                            }

                            @Override
                            public void download3DModels(int position, final String modelName) {
                                if (arSdkManager == null) {
                                    return;
                                }
                                arSdkManager.download3DModelFile(modelName, new ThreeDModelDownloadCb() {
                                    @Override
                                    public void onError(Exception e) {
                                        Logger2.printException(e);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // As in the rebuild branch, this reads the field
                                                // when it runs, and a failure passes only the model
                                                // name.
                                                auxTaskTwo.setModelPath(modelName);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onEnd(final String filePath) {
                                        Logger2.debug("download success,file=" + filePath);
                                        // Each matching entry gets the path and posts its own
                                        // update. With no match the board receives nothing.
                                        for (final ModelsInfo info : modelsList) {
                                            if (info.content.equals(modelName)) {
                                                info.localPath = filePath;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        auxTaskTwo.setModelPaths(modelName, filePath);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void cleanAll3DModels() {
                                if (arSdkManager != null) {
                                    arSdkManager.cleanAllModelsFile();
                                }
                            }

                            @Override
                            public void onUnloadThreeDModel() {
                                if (threeDFilter != null) {
                                    threeDFilter.unload3DModel();
                                }
                            }

                            @Override
                            public void onCloseClicked() {
                                setBeautyEnabled(true);
                            }

                            @Override
                            public void setDetectInterval(int interval) {
                                if (gestureFilter != null) {
                                    gestureFilter.setDetectInterval(interval);
                                }
                            }

                            @Override
                            public void onGestureModelSelected(int pos, int category, String modelName) {
                                if (gestureFilter != null) {
                                    gestureFilter.selectGestureModel(pos, category, modelName);
                                    gestureFilter.setEnable(true);
                                }
                            }

                            @Override
                            public void onCloseGestureModel() {
                                if (gestureFilter != null) {
                                    gestureFilter.closeGestureModel();
                                }
                            }

                            @Override
                            public void greenSegmentOn(boolean isOn) {
                                greenSegmentFilter.setEnable(isOn);
                            }

                            @Override
                            public void setGreenSegSimilarity(float similarity) {
                                greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                            }

                            @Override
                            public void setGreenSegmentBg(final String path) {
                                greenSegmentFilter.setBackgroundImagePath(path);
                            }

                            @Override
                            public void setGreenSegmentVideo(String path) {
                            }

                            @Override
                            public void maidianOnClick(String pageId, String event_id, String event_param, HashMap<String, String> eventParams) {
                                // The flag is true only for VISIBLE and false only for GONE.
                                // INVISIBLE or null uploads nothing.
                                if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                                    JDLiveMtaManager.getMta().uploadInfo(liveInfo, event_id, event_param, true, eventParams);
                                } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                                    JDLiveMtaManager.getMta().uploadInfo(liveInfo, event_id, event_param, false, eventParams);
                                }
                            }

                            @Override
                            public void redPointCallback() {
                                // Re-reads both results and passes them to mirrorController before
                                // the red point is decided.
                                beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                                bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                                if (null != mirrorController)
                                    mirrorController.updateResourceState(beautyResourceState, bitrateOffsetMax);

                                // Same grouping as above: && binds first, so not live or AR off
                                // hides the point whatever the two results are.
                                if (beautyResourceState != 1 && beautyResourceState != -1 &&
                                        bitrateOffsetMax != 1 && bitrateOffsetMax != -1
                                        || !isOnLive || !arEnabled) {
                                    if (red_point != null)
                                        red_point.setVisibility(View.GONE);
                                } else if (red_point != null) {
                                    red_point.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                transaction.add(R.id.board_container, auxTaskTwo, "board").commitAllowingStateLoss();
                boardVisible = true;
                boardNeedsRebuild = false;
            }
        } else {
            if (auxTaskTwo != null) {
                // A visible green-segment helper layout absorbs the hide request, and the board
                // stays shown.
                View view = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                transaction.hide(auxTaskTwo).commitAllowingStateLoss();

                boardVisible = false;
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    showControlPanel();
                }
            }
        }
    }

    /**
     * Shows or hides the effect board. function supplies the feature flags. Creation and rebuild
     * follow the same rules as the three-D board but store the fragment in auxTaskThree.
     */
    public void setEffectBoardVisible(boolean isHide, int filterType1, int filterType2, int function) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        if (!isHide) {
            if (auxTaskThree != null) {
                // Reuse refreshes models, device info and flags. A rebuild replaces auxTaskThree
                // with a new fragment. Either way the shared rebuild flag is cleared.
                if (!boardNeedsRebuild) {
                    auxTaskThree.setModels(modelsList).setSupportInfo(deviceInfo).setFeatureFlags(function);
                    transaction.show(auxTaskThree).commitAllowingStateLoss();
                } else {
                    // From here the field refers to the new fragment, and pending downloads report
                    // to it.
                    auxTaskThree = new FeatureBoardFragment();
                    auxTaskThree.setPortrait(isOnLive)
                            .setFeatureFlags(function)
                            .setArSdkManager(arSdkManager)
                            .setArSdk(arEnabled)
                            .setSupportInfo(deviceInfo)
                            .setModels(modelsList)
                            .setCallback(new FeatureBoardFragment.FeatureBoardCallback() {
                                @Override
                                public void facePointOn(boolean isOn) {
                                    if (faceCheckFilter != null) {
                                        faceCheckFilter.applyFeaturePoint(isOn);
                                    }
                                }

                                @Override
                                public void setMaxFaceNumber(int faceNum) {
                                    if (faceCheckFilter != null) {
                                        faceCheckFilter.setMaxFaceNumber(faceNum);
                                    }
                                }

                                @Override
                                public void updateBeautyValue(int who, float value) {
                                    applyBeautyValue(who, value);
                                }

                                @Override
                                public void beautyOpenClose(boolean isClose) {
                                    toggleBeauty(isClose);
                                }

                                @Override
                                public void closeBeautyFace(boolean isClose) {
                                    setBeautyFaceSmooth(isClose);
                                }

                                @Override
                                public void closeBeautyFaceShape(boolean isClose) {
                                    setBeautyFaceShape(isClose);
                                }

                                @Override
                                public void onFilterSelected(Constants.FilterType filterType) {
                                    // AR filters only when AR is on and audition mode is off.
                                    // Otherwise the plain filter is set from the resolved path, or
                                    // disabled when the path is null.
                                    if (arEnabled && !isAuditionMode) {
                                        arFilter.setType(filterType);
                                    } else {
                                        String path = FilterPathResolver.getFilterPath(getApplicationContext(), filterType);
                                        if (path != null) {
                                            VideoFilterManager.getInstance(context).getFilter().setPath(path);
                                            VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                                        } else {
                                            VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                                        }
                                    }
                                }

                                @Override
                                public void filterValueChanged(Constants.FilterType filterType, float value) {
                                    applyFilter(filterType, value);
                                }

                                @Override
                                public void onThreeDModelSelected(String modelName) {
                                    if (threeDFilter != null) {
                                        threeDFilter.load3DModel(modelName);
                                    }
                                }

                                @Override
                                public void download3DModels(int position, final String modelName) {
                                    if (arSdkManager == null) {
                                        return;
                                    }
                                    arSdkManager.download3DModelFile(modelName, new ThreeDModelDownloadCb() {
                                        @Override
                                        public void onError(Exception e) {
                                            Logger2.printException(e);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Reads auxTaskThree when the Runnable runs, so a
                                                    // board rebuilt meanwhile gets the result.
                                                    auxTaskThree.setModelPath(modelName);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onEnd(final String filePath) {
                                            Logger2.debug("download success,file=" + filePath);
                                            // Every entry with a matching content gets the path
                                            // and its own update. With no match the board receives
                                            // nothing.
                                            for (final ModelsInfo info : modelsList) {
                                                if (info.content.equals(modelName)) {
                                                    info.localPath = filePath;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            auxTaskThree.setModelPaths(modelName, filePath);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void cleanAll3DModels() {
                                    if (arSdkManager != null) {
                                        arSdkManager.cleanAllModelsFile();
                                    }
                                }

                                @Override
                                public void onUnloadThreeDModel() {
                                    if (threeDFilter != null) {
                                        threeDFilter.unload3DModel();
                                    }
                                }

                                @Override
                                public void onCloseClicked() {
                                    setBeautyEnabled(true);
                                }

                                @Override
                                public void setDetectInterval(int interval) {
                                    if (gestureFilter != null) {
                                        gestureFilter.setDetectInterval(interval);
                                    }
                                }

                                @Override
                                public void onGestureModelSelected(int pos, int category, String modelName) {
                                    if (gestureFilter != null) {
                                        gestureFilter.selectGestureModel(pos, category, modelName);
                                        gestureFilter.setEnable(true);
                                    }
                                }

                                @Override
                                public void onCloseGestureModel() {
                                    if (gestureFilter != null) {
                                        gestureFilter.closeGestureModel();
                                    }
                                }

                                @Override
                                public void greenSegmentOn(boolean isOn) {
                                    greenSegmentFilter.setEnable(isOn);
                                }

                                @Override
                                public void setGreenSegSimilarity(float similarity) {
                                    greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                                }

                                @Override
                                public void setGreenSegmentBg(final String path) {
                                    greenSegmentFilter.setBackgroundImagePath(path);
                                }

                                @Override
                                public void setGreenSegmentVideo(String path) {
                                }

                                @Override
                                public void maidianOnClick(String pageId, String event_id, String event_param, HashMap<String, String> eventParams) {
                                    // VISIBLE uploads with true and GONE with false. Any other
                                    // state uploads nothing.
                                    if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                                        JDLiveMtaManager.getMta().uploadInfo(liveInfo, event_id, event_param, true, eventParams);
                                    } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                                        JDLiveMtaManager.getMta().uploadInfo(liveInfo, event_id, event_param, false, eventParams);
                                    }
                                }

                                @Override
                                public void redPointCallback() {
                                    // Replaces the -8 "unchecked" values and passes both results
                                    // to mirrorController first.
                                    beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                                    bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                                    if (null != mirrorController)
                                        mirrorController.updateResourceState(beautyResourceState, bitrateOffsetMax);

                                    // && binds before ||. Not live or AR off always hides the
                                    // point.
                                    if (beautyResourceState != 1 && beautyResourceState != -1 &&
                                            bitrateOffsetMax != 1 && bitrateOffsetMax != -1
                                            || !isOnLive || !arEnabled) {
                                        if (red_point != null)
                                            red_point.setVisibility(View.GONE);
                                    } else if (red_point != null) {
                                        red_point.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    transaction.add(R.id.board_container, auxTaskThree, "board").commitAllowingStateLoss();
                }
                boardVisible = true;
                boardNeedsRebuild = false;
            } else {
                // First show of the effect board: built with the same callbacks as the rebuild
                // branch and added under the tag "board".
                auxTaskThree = new FeatureBoardFragment();
                auxTaskThree.setPortrait(isOnLive)
                        .setFeatureFlags(function)
                        .setArSdkManager(arSdkManager)
                        .setArSdk(arEnabled)
                        .setSupportInfo(deviceInfo)
                        .setModels(modelsList)
                        .setCallback(new FeatureBoardFragment.FeatureBoardCallback() {
                            @Override
                            public void facePointOn(boolean isOn) {
                                if (faceCheckFilter != null) {
                                    faceCheckFilter.applyFeaturePoint(isOn);
                                }
                            }

                            @Override
                            public void setMaxFaceNumber(int faceNum) {
                                if (faceCheckFilter != null) {
                                    faceCheckFilter.setMaxFaceNumber(faceNum);
                                }
                            }

                            @Override
                            public void updateBeautyValue(int who, float value) {
                                applyBeautyValue(who, value);
                            }

                            @Override
                            public void beautyOpenClose(boolean isClose) {
                                toggleBeauty(isClose);
                            }

                            @Override
                            public void closeBeautyFace(boolean isClose) {
                                setBeautyFaceSmooth(isClose);
                            }

                            @Override
                            public void closeBeautyFaceShape(boolean isClose) {
                                setBeautyFaceShape(isClose);
                            }


                            @Override
                            public void onFilterSelected(Constants.FilterType filterType) {
                                if (arEnabled && !isAuditionMode) {
                                    arFilter.setType(filterType);
                                } else {
                                    String path = FilterPathResolver.getFilterPath(getApplicationContext(), filterType);
                                    if (path != null) {
                                        VideoFilterManager.getInstance(context).getFilter().setPath(path);
                                        VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                                    } else {
                                        VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                                    }
                                }
                            }

                            @Override
                            public void filterValueChanged(Constants.FilterType filterType, float value) {
                                applyFilter(filterType, value);
                            }

                            @Override
                            public void onThreeDModelSelected(String modelName) {
                                if (threeDFilter != null) {
                                    threeDFilter.load3DModel(modelName);
                                }
                            }

                            @Override
                            public void download3DModels(int position, final String modelName) {
                                if (arSdkManager == null) {
                                    return;
                                }
                                arSdkManager.download3DModelFile(modelName, new ThreeDModelDownloadCb() {
                                    @Override
                                    public void onError(Exception e) {
                                        Logger2.printException(e);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Reads the field at run time, so a newer board
                                                // receives the failure.
                                                auxTaskThree.setModelPath(modelName);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onEnd(final String filePath) {
                                        Logger2.debug("download success,file=" + filePath);
                                        // Duplicate names each post an update. With no match,
                                        // nothing reaches the board.
                                        for (final ModelsInfo info : modelsList) {
                                            if (info.content.equals(modelName)) {
                                                info.localPath = filePath;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        auxTaskThree.setModelPaths(modelName, filePath);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void cleanAll3DModels() {
                                if (arSdkManager != null) {
                                    arSdkManager.cleanAllModelsFile();
                                }
                            }

                            @Override
                            public void onUnloadThreeDModel() {
                                if (threeDFilter != null) {
                                    threeDFilter.unload3DModel();
                                }
                            }

                            @Override
                            public void onCloseClicked() {
                                setBeautyEnabled(true);
                            }

                            @Override
                            public void setDetectInterval(int interval) {
                                if (gestureFilter != null) {
                                    gestureFilter.setDetectInterval(interval);
                                }
                            }

                            @Override
                            public void onGestureModelSelected(int pos, int category, String modelName) {
                                if (gestureFilter != null) {
                                    gestureFilter.selectGestureModel(pos, category, modelName);
                                    gestureFilter.setEnable(true);
                                }
                            }

                            @Override
                            public void onCloseGestureModel() {
                                if (gestureFilter != null) {
                                    gestureFilter.closeGestureModel();
                                }
                            }

                            @Override
                            public void greenSegmentOn(boolean isOn) {
                                greenSegmentFilter.setEnable(isOn);
                            }

                            @Override
                            public void setGreenSegSimilarity(float similarity) {
                                greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                            }

                            @Override
                            public void setGreenSegmentBg(final String path) {
                                greenSegmentFilter.setBackgroundImagePath(path);
                            }

                            @Override
                            public void setGreenSegmentVideo(String path) {
                            }

                            @Override
                            public void maidianOnClick(String pageId, String event_id, String event_param, HashMap<String, String> eventParams) {
                                if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                                    JDLiveMtaManager.getMta().uploadInfo(liveInfo, event_id, event_param, true, eventParams);
                                } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                                    JDLiveMtaManager.getMta().uploadInfo(liveInfo, event_id, event_param, false, eventParams);
                                }
                            }

                            @Override
                            public void redPointCallback() {
                                // Same re-read and ordering as the other boards.
                                beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                                bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                                if (null != mirrorController)
                                    mirrorController.updateResourceState(beautyResourceState, bitrateOffsetMax);

                                // Same grouping: && before ||.
                                if (beautyResourceState != 1 && beautyResourceState != -1 &&
                                        bitrateOffsetMax != 1 && bitrateOffsetMax != -1
                                        || !isOnLive || !arEnabled) {
                                    if (red_point != null)
                                        red_point.setVisibility(View.GONE);
                                } else if (red_point != null) {
                                    red_point.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                transaction.add(R.id.board_container, auxTaskThree, "board").commitAllowingStateLoss();
                boardVisible = true;
                boardNeedsRebuild = false;
            }
        } else {
            if (auxTaskThree != null) {
                // A visible helper layout absorbs the hide request and the effect board stays up.
                View view = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                transaction.hide(auxTaskThree).commitAllowingStateLoss();

                boardVisible = false;
                // The control panel returns only while audition_rl is visible.
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    showControlPanel();
                }
            }
        }
    }
}
