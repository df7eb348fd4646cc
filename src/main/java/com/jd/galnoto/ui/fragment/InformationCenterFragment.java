/*
 * Drives an information-center screen: a banner carousel, a header with the user's avatar,
 * nickname and fan count, a card with up to three live statistics, and a tab pager of notice lists
 * plus an optional data board tab. initViews builds the tabs and the pull-to-refresh layout, then
 * starts a refresh. Each refresh runs refreshData, which asks the presenter for banners and live
 * data, asks the tab fragments to reload and, when online, asks the anchor presenter for user
 * info. Results come back through onBannerListLoaded, onLiveDataLoaded, getAnchorInfoSuccess and
 * the platform-auth callbacks, and those callbacks also decide whether the statistics card is
 * shown. The generated binding class sets the view fields, which are null before binding and after
 * unbind, so most callbacks check a view before touching it.
 */
package com.jd.galnoto.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.BannerBean;
import com.jd.galnoto.http.bean.InformationNoticeBean;
import com.jd.galnoto.http.bean.LiveDataBean;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.http.presenter.InformationCenterPresenter;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.h5.WebViewActivityNew;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.login.helper.PlatformHelper;
import com.jd.galnoto.login.presenter.AnchorPresenter;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.jd.livecommon.widget.NoDataView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.live.config.LiveConstants;
import app.live.bundle.ExtraBundle;
import app.galnoto.adapter.TabPagerAdapter;
import app.live.list.DataAnalysisFragment;
import app.live.list.InformationFragment;
import app.live.base.BaseFragment;
import app.util.DateUtils2;
import app.util.DisplayUtils;
import app.image.blur.CircleImageLoader;
import app.image.blur.ImageLoadHelper;
import app.live.analytics.LiveTrackManager;
import app.live.common.util.ClickUtils;
import app.tools.android.common.AppUtil;
import app.tools.android.util.LogUtils2;
import com.jd.jdvideoplayer.network.NetworkUtils;
import app.tools.common.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationCenterFragment extends BaseFragment<InformationCenterPresenter> implements AnchorContract.View {

    public static final String TAG="InformationCenterFragment";
    /**
     * Static, so every instance of this fragment shares this URL list. showBanners clears and
     * refills it on each banner load and hands it to the banner view.
     */
    public static List<String> bannerImageUrls = new ArrayList<>();
    @BindView(R.id.banner_view)
    public Banner banner;
    @BindView(R.id.refresh)
    public TwinklingRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tablayout)
    public PagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewpager_info)
    public ViewPager viewPagerInfo;
    @BindView(R.id.imageBannerError)
    public ImageView imageBannerError;
    @BindView(R.id.imv_avatar)
    public ImageView imvAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.fansNum)
    public TextView fansNum;
    /**
     * Created in initViews. refreshData calls getAnchorInfo on it, so refreshData must not run
     * before initViews.
     */
    public AnchorPresenter anchorPresenter;
    /**
     * Its retry action starts a pull-to-refresh, which then runs refreshData through the refresh
     * listener.
     */
    public NoDataView noDataView;
    @BindView(R.id.view_live_data)
    public View liveDataView;
    @BindView(R.id.tv_live_date)
    public TextView liveDateTv;
    @BindView(R.id.tv_live_data_name1)
    public TextView liveDataName1;
    @BindView(R.id.tv_live_data_value1)
    public TextView liveDataValue1;
    @BindView(R.id.tv_live_data_name2)
    public TextView liveDataName2;
    @BindView(R.id.tv_live_data_value2)
    public TextView liveDataValue2;
    @BindView(R.id.tv_live_data_name3)
    public TextView liveDataName3;
    @BindView(R.id.tv_live_data_value3)
    public TextView liveDataValue3;
    /**
     * Gates the live-data request in refreshData and the whole of updateLiveDate. Nothing in this
     * class sets it to anything but true.
     */
    public boolean visible = true;

    /**
     * Recomputed from the app id on every initViews. When true, a fourth tab is added, and
     * selecting index 3 opens a web page.
     */
    public boolean dataBoardEnabled = false;

    /**
     * The three notice tabs are fixed instances created with the fragment, so refreshData can call
     * requestData on them directly. The index each one is given (0, 1, 2) matches its tab
     * position.
     */
    public InformationFragment officialNoticeFragment = InformationFragment.newInstance();
    public InformationFragment growthFragment = InformationFragment.newInstance();
    public InformationFragment guideFragment = InformationFragment.newInstance();
    public DataAnalysisFragment dataBoardFragment = new DataAnalysisFragment();
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Index of the last tab selected, or -1 until the first selection. refreshData treats -1 as a
     * request to reload all three notice tabs.
     */
    public int currentTab = -1;
    /**
     * Callbacks for the auth request made by updateLiveDate. Whether the request succeeds or
     * fails, the statistics card is shown only for an author, and only success also loads live
     * data. The isRemoving and null checks skip the work once the fragment is leaving or its views
     * are unbound.
     */
    public PlatformPresenter platformPresenter = new PlatformPresenter(new PlatformContract.View() {
        @Override
        public void getVideoAuthFail(String message) {
            if (!isRemoving() && liveDataView != null) {
                if (!LoginHelper.isAuthor()) {
                    liveDataView.setVisibility(View.GONE);
                } else {
                    liveDataView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void getVideoAuthSuccess(LoginBean loginBean) {
            if (!isRemoving() && liveDataView != null) {
                if (!LoginHelper.isAuthor()) {
                    liveDataView.setVisibility(View.GONE);
                } else {
                    liveDataView.setVisibility(View.VISIBLE);
                    presenter.loadLiveData();
                }
            }
        }
    });

    public static InformationCenterFragment newInstance() {
        InformationCenterFragment fragment = new InformationCenterFragment();
        return fragment;
    }

    /**
     * Fills one name/value pair of the card, and a null item leaves the slot's previous text. A
     * non-empty unit is appended in brackets, so name "views" with unit "k" shows "views(k)". A
     * null or empty unit shows the name alone.
     */
    private void bindLiveDataItem(LiveDataBean data, TextView name, TextView value) {
        if (data == null) {
            return;
        }
        value.setText(data.getIndexValue());
        String indexName = data.getIndexName();
        if (!TextUtils.isEmpty(data.getIndexUnit())) {
            indexName += "(" + data.getIndexUnit() + ")";
        }
        name.setText(indexName);
    }

    @Override
    public InformationCenterPresenter createPresenter() {
        return new InformationCenterPresenter();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        // Sends an exposure event each time setup runs, and onHiddenChanged also triggers setup.
        LiveTrackManager.getInstance().trackEvent("bulletin", "bulletin_expose_1626764816465|1", "");
        if (LoginHelper.getAppId() == 32) {
            dataBoardEnabled = true;
        } else {
            dataBoardEnabled = false;
        }

        // Without a bound tab strip, nothing below is set up, including anchorPresenter and the
        // refresh listener.
        if(tabLayout==null){
            return;
        }
        tabLayout.setShouldExpand(false);
        tabLayout.setLineSizeByText(true);
        tabLayout.setTextColorResource(R.color.text_gray_b6);
        tabLayout.setSelectTabTextColorResource(R.color.text_black_4a);
        // The text size depends on a stored flag. Once the flag is true it is 16sp converted to
        // pixels for both states. Otherwise both states use a fixed value of 45.
        if(SpUtils.getInstance().getBoolean("privacyIsAgree")){
            tabLayout.setTextSize(DisplayUtils.spToPx(getActivity(),16.0F));
            tabLayout.setSelectTabTextSize(DisplayUtils.spToPx(getActivity(),16.0F));
        }else {
            tabLayout.setTextSize(45);
            tabLayout.setSelectTabTextSize(45);
        }
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The strip forwards page changes here, so the pager is moved explicitly and the
                // selection is recorded in currentTab.
                viewPagerInfo.setCurrentItem(position);
                currentTab = position;
                // the data report tab opens the analysis board in a web page instead of showing a page
                if (dataBoardEnabled && currentTab == 3) {
                    // The page URL carries the app id, the value of LoginHelper.getA2(), the app
                    // version and, when one exists for the app id, the main pin.
                    AppToH5Bean bean = new AppToH5Bean();
                    bean.setTitle("智能分析看板");
                    if (MainPinUtil.getMainPin(LoginHelper.getAppId()) != null) {
                        bean.setUrl("https://h5.livehub.example/babelDiy/Zeus/ZzF2sjZBSLCP1YRPS8mwFbKsNjn/index.html#/databoard?appid=" + LoginHelper.getAppId() + "&param=" + LoginHelper.getA2() + "&clientVer="+ AppUtil.getVersionName() + "&mainPin=" + MainPinUtil.getMainPin(LoginHelper.getAppId()));
                    } else {
                        bean.setUrl("https://h5.livehub.example/babelDiy/Zeus/ZzF2sjZBSLCP1YRPS8mwFbKsNjn/index.html#/databoard?appid=" + LoginHelper.getAppId() + "&param=" + LoginHelper.getA2() + "&clientVer="+ AppUtil.getVersionName());
                    }
                    WebViewActivity.launch(getActivity(), bean);
                    // Jumps back to the first tab after launching, so the pager does not stay on
                    // the board tab.
                    viewPagerInfo.setCurrentItem(0);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Both lists are cleared first because initViews runs again from onHiddenChanged. Titles
        // and fragments must keep the same order and length for the adapter.
        tabTitles.clear();
        tabTitles.add("官方公告");
        tabTitles.add("主播成长");
        tabTitles.add("直播攻略");
        if (dataBoardEnabled) {
            tabTitles.add("数据报表");
        }
        tabFragments.clear();
        tabFragments.add(officialNoticeFragment);
        tabFragments.add(growthFragment);
        tabFragments.add(guideFragment);
        if (dataBoardEnabled) {
            tabFragments.add(dataBoardFragment);
        }
        // With at most four tabs, a limit of 4 keeps every tab's fragment alive, so switching tabs
        // does not recreate the lists.
        viewPagerInfo.setOffscreenPageLimit(4);
        viewPagerInfo.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabTitles, tabFragments));

        tabLayout.setViewPager(viewPagerInfo);

        // Only pull-down refresh is used here, with load-more and overscroll switched off.
        pullToRefreshLayout.setFloatRefresh(true);
        pullToRefreshLayout.setEnableLoadmore(false);
        pullToRefreshLayout.setEnableOverScroll(false);
        pullToRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override

            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });

        // Created before the refresh below, because refreshData calls getAnchorInfo on it.
        anchorPresenter = new AnchorPresenter(this);
        // Requests banners at once, and the startRefresh below requests them again through
        // refreshData.
        presenter.loadBannerList();

        noDataView = new NoDataView(activity);
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                pullToRefreshLayout.startRefresh();
            }
        });

        // Starts the refresh animation and, through the listener above, refreshData. The banner
        // callbacks end the animation with finishRefreshing.
        pullToRefreshLayout.startRefresh();

    }

    /**
     * Reloads everything after a pull. Banners are always requested, live data only for an author,
     * and the notice tabs according to currentTab. The tab and banner requests go out even
     * offline, but the network check returns before getAnchorInfo and updateLiveDate.
     */
    private void refreshData() {
        presenter.loadBannerList();
        //请求直播数据
        if (visible && LoginHelper.isAuthor()) {
            presenter.loadLiveData();
        }
        //刷新当前页面
        if (currentTab == -1) {
            officialNoticeFragment.requestData(0);
            growthFragment.requestData(1);
            guideFragment.requestData(2);
        }

        // Index 3, the data board, matches no branch, so no list is reloaded for it.
        if (currentTab == 0) {
            officialNoticeFragment.requestData(0);
        } else if (currentTab == 1) {
            growthFragment.requestData(1);
        } else if (currentTab == 2) {
            guideFragment.requestData(2);
        }

        //检查网络环境
        if (!NetworkUtils.isConnected()) {
            return;
        }

        anchorPresenter.getAnchorInfo();
        updateLiveDate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_center_new;
    }

    /**
     * Reached from the statistics card through the binding's debouncing listener, plus an extra
     * fast-click check. A user who is not logged in is sent to login instead.
     */
    @OnClick({R.id.view_live_data})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick()) return;
        if (!LoginHelper.isLogin()) {
            openActivitySlide(LoginActivity.class);
            return;
        }

        switch (view.getId()) {
            case R.id.view_live_data:
                AppToH5Bean bean = new AppToH5Bean();
                // The console host is chosen by LiveConstants.privacyAgreed. Either page gets the
                // app id, hidden navigation, no refresh and a jump token request.
                if (LiveConstants.privacyAgreed){
                    bean.setUrl("https://beta-console.livehub.example/#/data?appId=" + LoginHelper.getAppId());
                } else {
                    bean.setUrl("https://console.livehub.example/#/data?appId=" + LoginHelper.getAppId());
                }
                bean.setHideNavigation(true);
                bean.setRefresh(false);
                bean.setNeedJumpToken(true);
                WebViewActivityNew.start5(getActivity(), bean);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the auth check and the date label each time the fragment returns to the
        // foreground.
        updateLiveDate();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Auto-play runs only between onStart and onStop, so the carousel pauses while the screen
        // is not visible.
        banner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so onGetMessage can arrive while views are
        // unbound. updateLiveDate checks liveDateTv for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-runs the full setup on every show or hide. Tabs are rebuilt, the board flag is
        // recomputed, a new AnchorPresenter and NoDataView are created, and a new refresh starts.
        initViews();
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ExtraBundle event) {
        if (event.getRequestCode() == 9) {
            updateLiveDate();
        }
    }

    // 加载banner列表失败
    public void onLoadBannerFailed() {
        // The null check stops the work once views are unbound. The error image replaces the
        // banner, which stays INVISIBLE and so keeps its layout space, and the refresh animation
        // ends.
        LogUtils2.print(TAG,"loadBannerListFailed");
        if (imageBannerError == null) {
            return;
        }
        imageBannerError.setVisibility(View.VISIBLE);
        banner.setVisibility(View.INVISIBLE);
        pullToRefreshLayout.finishRefreshing();
    }

    // 获取banner列表成功
    public void onBannerListLoaded(List<BannerBean> bannerBeans) {
        // An empty list is shown like a failure. Both outcomes finish the refresh, so the pull
        // animation ends when banners answer, even if other requests are still pending.
        if (imageBannerError == null) {
            return;
        }
        if (bannerBeans.isEmpty()) {
            banner.setVisibility(View.INVISIBLE);
            imageBannerError.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            imageBannerError.setVisibility(View.INVISIBLE);
            showBanners(bannerBeans);
        }
        pullToRefreshLayout.finishRefreshing();
    }

    public void onNoticeFailed() {
    }

    public void onNoticeListLoaded(List<InformationNoticeBean> noticeBeans) {

    }

    public void onNoticeSuccess(List<InformationNoticeBean> bannerBeans) {


    }

    public void onNoticeEmpty() {


    }

    public void onNoticeListRefreshed(List<InformationNoticeBean> bannerBeans) {

    }

    public void onDataEmpty() {

    }

    public void onLiveDataLoaded(List<LiveDataBean> liveDataBeans){
        // Fills at most three card slots by position. Items past the third are ignored, and slots
        // without an item keep their text.
        if(liveDataBeans==null||liveDateTv==null){
            return;
        }
        // The date shown is yesterday's: the current time minus 1000*60*60*24 = 86,400,000 ms,
        // formatted by DateUtils2.
        String dateText = DateUtils2.formatDotDate(System.currentTimeMillis()-(1000*60*60*24));
        liveDateTv.setText("统计近30日，截止" + dateText);
        for (int i = 0; i < liveDataBeans.size(); i++) {
            LiveDataBean data = liveDataBeans.get(i);
            switch (i) {
                case 0:
                    bindLiveDataItem(data, liveDataName1, liveDataValue1);
                    break;
                case 1:
                    bindLiveDataItem(data, liveDataName2, liveDataValue2);
                    break;
                case 2:
                    bindLiveDataItem(data, liveDataName3, liveDataValue3);
                    break;
            }
        }
    }

    /**
     * Copies image URLs in banner order, so a click position indexes the matching bean in the same
     * list.
     */
    private void showBanners(final List<BannerBean> banners) {
        bannerImageUrls.clear();
        for (int i = 0; i < banners.size(); i++) {
            bannerImageUrls.add(banners.get(i).getImgUrl());
        }
        // Switches images every 3000 ms and starts playing at once. The click listener keeps the
        // original bean list to look up the link and title.
        banner
                .setImages(bannerImageUrls)
                .setDelayTime(3000)
                .setImageLoader(new CircleImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A user who is not logged in goes to login before any bounds or
                        // fast-click check.
                        if (!LoginHelper.isLogin()) {
                            openActivitySlide(LoginActivity.class);
                            return;
                        }

                        if (banners.size() >= position && banners.get(position) != null) {
                            if (ClickUtils.isFastClick()) return;
                            BannerBean item = banners.get(position);
                            AppToH5Bean data = new AppToH5Bean();
                            data.setUrl(item.getUrl());
                            data.setTitle(item.getBannerTitle());
                            WebViewActivity.launch(activity, data);
                        }
                    }
                })
                .start();

    }

    @Override
    public void getAnchorInfoSuccess(UserInfoBean userInfoBean) {
        if (!isRemoving() && tvNickname != null) {
            ImageLoadHelper.loadWithTransformRadius(activity, LoginHelper.getUserInfo().getImgUrl(),
                    imvAvatar,R.drawable.user_avatar_default,R.drawable.user_avatar_default,true,-1);
            tvNickname.setText(""+LoginHelper.getUserInfo().getNickName());
            fansNum.setText(UserCenterFragment.formatFansNum(userInfoBean.getFansNum(), "欢迎回来~"));
        }
    }

    @Override
    public void getAnchorInfoFail(String errorData) {
        if (tvNickname != null) {
            tvNickname.setText("游客");
        }
        if (fansNum != null) {
            if (LoginHelper.getAppId() == 330) {
                fansNum.setText("粉丝数: --");
            } else {
                fansNum.setText("欢迎回来~");
            }
        }

        ImageLoadHelper.loadWithTransformRadius(activity,"",imvAvatar, R.drawable.user_avatar_default,
                R.drawable.user_avatar_default,true,-1);
    }

    /**
     * Re-checks video authorisation for the main pin of the selected app and refreshes the date
     * label. The platform callbacks then show or hide the card and, for authors, load live data.
     */
    public void updateLiveDate(){
        if (!visible) {
            return;
        }
        if (platformPresenter == null) {
            return;
        }
        if (liveDateTv == null) {
            return;
        }
        String mainPin = MainPinUtil.getMainPin(PlatformHelper.getSelectedAppId());
        platformPresenter.getVideoAuthNew(mainPin);

        String dateText = DateUtils2.formatDotDate(System.currentTimeMillis()-(1000*60*60*24));
        liveDateTv.setText("统计近30日，截止" + dateText);
    }
}
