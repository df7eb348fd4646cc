/*
 * Builds a tabbed effects panel. Depending on orientation, feature bit flags and device support
 * info, it creates beauty, face-shape, filter, green-screen, sticker and gesture tabs, puts them
 * in a ViewPager and binds a title indicator to it. Each tab gets an anonymous callback that
 * forwards user changes to a single FeatureBoardListener, and the change is skipped when no
 * listener is set. The configuration setters must run before the view is created, because
 * onCreateView and initViewPager read them only once. After creation, the host reads tab state
 * through the getters and pushes download results back through setModelParams and
 * setModelDirectory.
 */
package app.greenscreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jd.arbusiness.ArSdkManager;
import com.jd.arbusiness.bean.DeviceSupportInfo;
import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.libareffects.Constants;
import com.jd.liveapp.R;
import com.blankj.utilcode.util.ToastUtils;

import app.live.common.util.ClickUtils;

import liveapp.gesture.MaidianReporter;

import liveapp.gesture.BeautyListener;

import liveapp.gesture.ClickTracker;
import liveapp.gesture.GestureTipsToast;
import liveapp.gesture.ModelConfig;

import app.effects.ui.BeautyItem;
import app.effects.ui.FilterIndicatorAdapter;
import app.effects.ui.FilterPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FeatureBoardFragment extends Fragment {
    public FilterPagerAdapter pagerAdapter;
    /**
     * Tabs in page order. initViewPager appends them in a fixed order (beauty, shape, filter,
     * green screen, sticker, gesture) and skips any whose flag or support check fails. Indicator
     * titles are read from this same list, so titles and pages line up by index.
     */
    public List<BaseBeautyFragment> tabs = new ArrayList<>();
    public BeautyFragment beautyFragment;
    public BeautyFragment shapeFragment;
    public FilterFragment filterFragment;
    public GreenSegmentFragment greenScreenFragment;
    /**
     * Every callback reads this field at call time rather than capturing it, so it may be set
     * before or after the tabs are built.
     */
    public FeatureBoardListener listener;
    /**
     * Read by onCreateView and initViewPager to pick the layout and decide which tabs exist.
     * Changing it after the view is created does not rebuild the tabs.
     */
    public boolean portrait = false;
    public boolean showProgressBar = false;
    /**
     * Bit set of enabled tabs. Each tab group is tested with a bitwise AND against one ModelConfig
     * bit constant and is built only when that bit is set.
     */
    public int featureFlags = ModelConfig.FLAG_ALL;


    public ViewPager viewPager;
    public View rootView;
    public MagicIndicator magicIndicator;
    public FilterIndicatorAdapter titleAdapter;
    public CommonNavigator navigator;
    public View disableView;
    public ImageView openButton;
    public boolean showOpenButton = false;
    public ArSdkManager arSdkManager;
    public ResourceFragment stickerFragment;
    public ArrayList<ModelsInfo> models;
    public ResourceFragment gestureFragment;
    public DeviceSupportInfo deviceInfo;
    /**
     * Shows tips with a gif and prompt text when a gesture model is picked, and is released in
     * onDestroy.
     */
    public final GestureTipsToast effectManager = new GestureTipsToast();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is chosen from portrait, so setPortrait has to be called before the fragment
        // is added.
        if (portrait) {
            rootView = View.inflate(getContext(), R.layout.featureboard_fragment_layout, null);
        } else {
            rootView = View.inflate(getContext(), R.layout.featureboard_fragment_land_layout, null);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (effectManager != null) {
            effectManager.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager is built first because initIndicator reads the titles from tabs and binds the
        // indicator to viewPager.
        initViewPager();
        initIndicator();
    }


    private void initViewPager() {
        viewPager = rootView.findViewById(R.id.view_pager);
        Bundle beautyBundle;
        Bundle shapeBundle;
        // Beauty and face-shape share one flag bit, so both are added or neither is. Example: if
        // featureFlags has only this bit set, tabs ends up as [beauty, shape].
        if ((featureFlags & ModelConfig.FLAG_BIT_2) > 0) {
            beautyFragment = new BeautyFragment();
            beautyBundle = new Bundle();
            // Both fragments receive the same arguments except isBeautyList, which is true here
            // and false for the shape fragment below.
            beautyBundle.putBoolean("isPortait", portrait);
            beautyBundle.putBoolean("isBeautyList", true);
            beautyBundle.putBoolean("showProgressBar", showProgressBar);
            beautyFragment.setArguments(beautyBundle);
            beautyFragment.setTitle(getString(R.string.tab_face_beautification)).setValue(new BeautyListener() {
                @Override
                public void setBeautyEnabled(boolean enabled) {
                    // The value is inverted before forwarding. Enabling the tab means "not
                    // closed", so enabled=true sends closeBeautyFace(false).
                    if (listener != null) listener.closeBeautyFace(!enabled);
                }

                @Override
                public void updateBeautyValue(int type, float value) {
                    if (listener != null) listener.updateBeautyValue(type, value);
                }
            });
            shapeFragment = new BeautyFragment();
            shapeBundle = new Bundle();
            shapeBundle.putBoolean("isPortait", portrait);
            shapeBundle.putBoolean("isBeautyList", false);
            shapeBundle.putBoolean("showProgressBar", showProgressBar);
            shapeFragment.setArguments(shapeBundle);
            shapeFragment.setTitle(getString(R.string.tab_face_shape)).setValue(new BeautyListener() {
                @Override
                public void setBeautyEnabled(boolean enabled) {
                    if (listener != null) listener.closeBeautyFaceShape(!enabled);
                }

                @Override
                public void updateBeautyValue(int type, float value) {
                    if (listener != null) listener.updateBeautyValue(type, value);
                }
            });
            tabs.add(beautyFragment);
            tabs.add(shapeFragment);
        }

        // The filter tab exists only in portrait with its bit set. Otherwise filterFragment stays
        // null and hasFilterChanges returns false.
        if (portrait && ((featureFlags & ModelConfig.FLAG_BIT_4) > 0)) {
            filterFragment = new FilterFragment();
            // setPortrait is called first because it also builds the filter list that
            // FilterFragment needs before its view is created.
            filterFragment.setPortrait(portrait).setTitle(getString(R.string.tab_filter))
                    .setShowProgressBar(showProgressBar).setValue(new FilterFragment.FilterListener() {
                @Override
                public void filterValueChanged(Constants.FilterType filterType, float value) {
                    if (listener != null) listener.filterValueChanged(filterType, value);
                }

                @Override
                public void onFilterSelected(Constants.FilterType filterType) {
                    if (listener != null) listener.onFilterSelected(filterType);
                }

            });
            tabs.add(filterFragment);
        }

        // The green-screen, sticker and gesture tabs are all portrait-only.
        if (portrait) {
            if ((featureFlags & ModelConfig.FLAG_BIT_8) > 0) {
                greenScreenFragment = new GreenSegmentFragment();
                greenScreenFragment.setTitle(getString(R.string.tab_green_seg)).setValue(new GreenSegmentFragment.GreenSegmentCallback() {
                    @Override
                    public void setSimilarity(float value) {
                        if (listener != null) listener.setGreenSegSimilarity(value);
                    }

                    @Override
                    public void greenSegmentOn(boolean isOn) {
                        if (listener != null) listener.greenSegmentOn(isOn);
                    }

                    @Override
                    public void setGreenSegmentBg(String absolutePath) {
                        if (listener != null) listener.setGreenSegmentBg(absolutePath);
                    }

                    @Override
                    public void setGreenSegmentVideo(String filePath) {
                        if (listener != null) listener.setGreenSegmentVideo(filePath);
                    }
                });
                tabs.add(greenScreenFragment);
            }
            if ((featureFlags & ModelConfig.FLAG_BIT_16) > 0) {
                // The sticker tab also requires deviceInfo.propSt to equal 1. When deviceInfo is
                // null, the tab is skipped even if its flag is set.
                if (deviceInfo != null && deviceInfo.propSt == 1) {
                    // Resource kind 0 is used for stickers throughout this block: in newInstance,
                    // download3DModels and recordeResourceInfo. The gesture block uses kind 1 in
                    // the same places.
                    stickerFragment = ResourceFragment.newInstance(models, 0, portrait);
                    // A null result from newInstance leaves the sticker tab out.
                    if (stickerFragment != null) {
                        stickerFragment.setTitle(getString(R.string.tab_sticker)).setValue(new ResourceFragment.ResourceCallback() {
                            @Override
                            public void onModelSelected(String url, int gestureType, int gestureNum, String gifUrl, String promptText) {
                                // Only the url is forwarded. The gesture fields, gif url and
                                // prompt text are ignored for stickers.
                                if (listener != null) listener.onThreeDModelSelected(url);
                            }

                            @Override
                            public void onClearSelection() {
                                if (listener != null) listener.onUnloadThreeDModel();
                            }

                            @Override
                            public void onStartDownload(String downloadUrl) {
                                if (listener != null)
                                    listener.download3DModels(0, downloadUrl);
                            }
                        });
                        tabs.add(stickerFragment);
                        // Records resource info for kind 0 and then notifies the listener through
                        // redPointCallback. Neither step happens without an SDK manager.
                        if (arSdkManager != null) {
                            arSdkManager.recordeResourceInfo(0);
                            if (listener != null) listener.redPointCallback();
                        }
                    }
                }

            }
            if ((featureFlags & ModelConfig.FLAG_BIT_32) > 0) {
                // The gesture tab also requires deviceInfo.gestureSt to equal 1, and is skipped
                // when deviceInfo is null.
                if (deviceInfo != null && deviceInfo.gestureSt == 1) {
                    gestureFragment = ResourceFragment.newInstance(models, 1, portrait);
                    if (gestureFragment != null) {
                        gestureFragment.setTitle(getString(R.string.tab_gesture)).setValue(new ResourceFragment.ResourceCallback() {
                            @Override
                            public void onModelSelected(String url, int gestureType, int gestureNum, String gifUrl, String promptText) {
                                if (listener != null)
                                    listener.onGestureModelSelected(gestureType, gestureNum, url);
                                // The tips are shown even when no listener is set, using the gif
                                // url and prompt text from the selection.
                                effectManager.show(getContext(), gifUrl, promptText);
                            }

                            @Override
                            public void onClearSelection() {
                                if (listener != null) listener.onCloseGestureModel();
                            }

                            @Override
                            public void onStartDownload(String downloadUrl) {
                                if (listener != null)
                                    listener.download3DModels(1, downloadUrl);
                            }
                        });
                        tabs.add(gestureFragment);
                        // Records resource info for kind 1 and then calls redPointCallback, as the
                        // sticker block does for kind 0.
                        if (arSdkManager != null) {
                            String preGestureUpdateState = "" + arSdkManager.isHaveUpdateResource(1);
                            arSdkManager.recordeResourceInfo(1);
                            String currGestureUpdateState = "" + arSdkManager.isHaveUpdateResource(1);
                            if (listener != null) listener.redPointCallback();
                        }
                    }
                }
            }
        }

        // The adapter gets the same list, so page i is tabs.get(i).
        pagerAdapter = new FilterPagerAdapter(getChildFragmentManager(), tabs);
        // Keeps every other tab alive off-screen. Example: with 6 tabs the limit is 5. With one or
        // zero tabs the value falls below 1, and ViewPager replaces it with its default of 1.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.setAdapter(pagerAdapter);
    }

    private List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        // Titles are collected in tab order, so indicator position i names page i.
        for (BaseBeautyFragment fragment : tabs) {
            titles.add(fragment.getTitle());
        }
        return titles;
    }

    private void initIndicator() {
        LinearLayout ly_indicator = rootView.findViewById(R.id.ly_indicator);
        // Returning true consumes the touches on the bar that its children do not take, so they do
        // not fall through to views underneath.
        ly_indicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        magicIndicator.setFocusable(false);
        // Titles come from getTabTitles. ViewPagerHelper.bind then makes the indicator follow the
        // pager's page changes.
        titleAdapter = new FilterIndicatorAdapter(getTabTitles(), viewPager);
        navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(titleAdapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        disableView = rootView.findViewById(R.id.disable_view);
        // While visible, this overlay consumes every touch, which blocks the tabs while effects
        // are switched off.
        disableView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;//consume the touch
            }
        });
        openButton = rootView.findViewById(R.id.btn_open);
        // Selected means effects are on, and the button starts in that state.
        openButton.setSelected(true);

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps show a short toast and leave the state unchanged.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                // The overlay follows the state being entered. Example: selected=true means
                // effects are turning off, so the overlay becomes VISIBLE, selected becomes false,
                // the listener gets beautyOpenClose(false) and the "off" toast shows.
                if (openButton.isSelected()) {
                    disableView.setVisibility(View.VISIBLE);
                } else {
                    disableView.setVisibility(View.GONE);
                }
                openButton.setSelected(!openButton.isSelected());
                if (listener != null) listener.beautyOpenClose(openButton.isSelected());
                ToastUtils.showShort(openButton.isSelected() ? "已经打开特效" : "已经关闭特效");
            }
        });
        // The button stays hidden unless setShowOpenButton(true) was called before the view was
        // created.
        if (showOpenButton) {
            openButton.setVisibility(View.VISIBLE);
        } else {
            openButton.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host. Because it extends ClickTracker, setListener can also pass the same
     * object to the reporter singleton.
     */
    public interface FeatureBoardListener extends ClickTracker {
        void closeBeautyFace(boolean isClose);

        void closeBeautyFaceShape(boolean isClose);

        void updateBeautyValue(int type, float value);

        void setGreenSegSimilarity(float value);

        void greenSegmentOn(boolean isOn);

        void setGreenSegmentBg(String absolutePath);

        void setGreenSegmentVideo(String absolutePath);

        void setMaxFaceNumber(int maxFaceNum);

        void filterValueChanged(Constants.FilterType filterType, float value);

        void onFilterSelected(Constants.FilterType filterType);

        void setDetectInterval(int interval);

        void facePointOn(boolean isOn);

        void beautyOpenClose(boolean isOpen);

        void download3DModels(int type, String url);

        void cleanAll3DModels();

        void onThreeDModelSelected(String filePath);

        void onUnloadThreeDModel();

        void onGestureModelSelected(int gestureType, int gestureNum, String modelPath);

        void onCloseGestureModel();

        void onCloseClicked();

        void redPointCallback();
    }

    public void setListener(FeatureBoardListener listener) {
        // Besides storing the listener, this registers it with the MaidianReporter singleton,
        // which FilterFragment also reports its selections through.
        this.listener = listener;
        MaidianReporter.getInstance().setListener(listener);
    }

    public FeatureBoardFragment setShowOpenButton(boolean showOpenButton) {
        this.showOpenButton = showOpenButton;
        return this;
    }

    public FeatureBoardFragment setShowProgressBar(boolean needShow) {
        this.showProgressBar = needShow;
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go only to the green-screen tab. When that tab was never built, they
        // are dropped.
        if (greenScreenFragment == null) return;
        greenScreenFragment.handleResult(requestCode, resultCode, data);
    }

    public void setModelParams(String modelFilePath, String id) {
        // A download success is passed to every resource tab that exists, whichever one started
        // the download. The id is handed along with the file path.
        if (stickerFragment != null) stickerFragment.onDownloadSuccess(modelFilePath, id);
        if (gestureFragment != null) gestureFragment.onDownloadSuccess(modelFilePath, id);
    }

    public void setModelDirectory(String id) {
        // Calls onDownloadFailed with the id on every resource tab that exists.
        if (stickerFragment != null) stickerFragment.onDownloadFailed(id);
        if (gestureFragment != null) gestureFragment.onDownloadFailed(id);
    }

    /**
     * beauty api
     **/
    public List<BeautyItem> getBeautyItems() {
        // A tab that was never built yields a new empty list rather than null, so callers can
        // iterate without a null check.
        return beautyFragment == null ? new ArrayList<BeautyItem>() : beautyFragment.getItems();
    }

    public List<Integer> getBeautyTypes() {
        return beautyFragment == null ? new ArrayList<Integer>() : beautyFragment.getItemIds();
    }

    public List<BeautyItem> getFaceShapeItems() {
        return shapeFragment == null ? new ArrayList<BeautyItem>() : shapeFragment.getItems();
    }

    public List<Integer> getFaceShapeTypes() {
        return shapeFragment == null ? new ArrayList<Integer>() : shapeFragment.getItemIds();
    }

    public boolean hasFaceShapeChanges() {
        // Returns false when the shape tab was never built.
        if (shapeFragment != null) {
            return shapeFragment.hasBeautySelected();
        }
        return false;
    }

    public boolean hasBeautyChanges() {
        if (beautyFragment != null) {
            return beautyFragment.hasBeautySelected();
        }
        return false;
    }

    public boolean hasFilterChanges() {
        if (filterFragment != null) return filterFragment.hasActiveFilter();
        return false;
    }

    public boolean hasGreenScreenChanges() {
        if (greenScreenFragment != null) return greenScreenFragment.isSegmentOn();
        return false;
    }

    public String getStickerPath() {
        // Returns the sticker tab's selected id, or null when no sticker tab exists.
        if (stickerFragment != null) return stickerFragment.getSelectedId();
        return null;
    }

    public boolean hasStickerSelected() {
        // TextUtils.isEmpty treats both a null id and an empty id as no selection.
        if (stickerFragment != null) return !TextUtils.isEmpty(stickerFragment.getSelectedId());
        return false;
    }

    public boolean hasGestureSelected() {
        if (gestureFragment != null) return !TextUtils.isEmpty(gestureFragment.getSelectedId());
        return false;
    }

    public String getGesturePath() {
        if (gestureFragment != null) return gestureFragment.getSelectedId();
        return null;
    }

    /**
     * Like the other setters, this returns this for chaining and only takes effect if called
     * before the view is created.
     */
    public FeatureBoardFragment setDeviceInfo(DeviceSupportInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public FeatureBoardFragment setFeatureFlags(int flags) {
        this.featureFlags = flags;
        return this;
    }

    public FeatureBoardFragment setModels(ArrayList<ModelsInfo> models) {
        this.models = models;
        return this;
    }

    public FeatureBoardFragment setPortrait(boolean isPortrait) {
        this.portrait = isPortrait;
        return this;
    }

    public FeatureBoardFragment setArSdkManager(ArSdkManager manager) {
        this.arSdkManager = manager;
        return this;
    }
}
