/*
 * Runs an information screen with a banner carousel, a tabbed ViewPager of three lists (four when
 * the data board is enabled), pull-to-refresh, and the user's avatar and nickname. initViews
 * builds the tabs, wires the listeners and starts a refresh. Each refresh runs refreshData, which
 * asks InformationCenterPresenter for banners, tells the list fragments to load according to
 * currentPage, and asks AnchorPresenter for anchor info. showBannerList and showBannerError end
 * the refresh, and the AnchorContract.View callbacks fill the header. A remote config value and
 * the app id decide whether a fourth tab exists; selecting it opens a web board instead of staying
 * on that page.
 */
package com.jd.galnoto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.TabPagerAdapter;
import app.live.config.LiveConstants;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.http.bean.BannerBean;
import com.jd.galnoto.http.bean.InformationNoticeBean;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.presenter.InformationCenterPresenter;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.presenter.AnchorPresenter;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.util.LogUtil;
import app.util.ScreenUtils;
import com.jd.galnoto.util.image.BannerImageLoader;
import com.jd.galnoto.util.image.ImageLoadUtils;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import app.base.BasePresenter;
import com.jd.livecommon.pullrefresh.SimpleRefreshListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.live.common.util.ClickUtils;
import com.jd.livecommon.widget.NoDataView;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.weltetia.app.mall.bundle.config.RemoteConfig;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class InformationCenterFragment extends BaseFragment implements AnchorContract.View {
    private static final String LOG_TAG = "InformationCenterFragment";

    @BindView(R.id.banner_view)
    Banner banner;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tablayout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewpager_info)
    ViewPager viewPagerInfo;
    @BindView(R.id.imageBannerError)
    ImageView imageBannerError;
    @BindView(R.id.imv_avatar)
    ImageView imvAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    private NoDataView noDataView;
    /**
     * Set by initViews and read by the page listener. It decides both whether a fourth tab and
     * fragment are added and whether selecting index 3 opens the web board.
     */
    private boolean showDataBoard = false;
    /**
     * The three list fragments are created once per fragment instance and reused each time
     * initViews refills the tab lists. refreshData loads them with types 0, 1 and 2 in tab order.
     */
    private InformationFragment announcementFragment = InformationFragment.newInstance();
    private InformationFragment growthFragment = InformationFragment.newInstance();
    private InformationFragment guideFragment = InformationFragment.newInstance();
    /**
     * Added to the pager only when showDataBoard is true.
     */
    private DataAnalysisFragment dataBoardFragment = new DataAnalysisFragment();
    // ViewPager对应的tab标题
    private List<String> tabTitles = new ArrayList<>();
    // ViewPager用来填充的Fragments
    private List<Fragment> tabFragments = new ArrayList<>();
    // 当前显示在最上面的页面
    private int currentPage = -1;
    /**
     * Static, so every instance of this fragment shares it. loadBanners clears and refills it with
     * the image URLs of the latest banner list.
     */
    public static List<String> bannerUrls = new ArrayList<>();

    public static InformationCenterFragment lazyLoad() {
        InformationCenterFragment fragment = new InformationCenterFragment();
        return fragment;
    }

    private AnchorPresenter anchorPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns createPresenter's result. The casts of mPresenter in initViews and refreshData
        // expect an InformationCenterPresenter, so an override of createPresenter must keep
        // returning that type.
        return this.createPresenter();
    }

    @Override
    protected void initViews() {

        //埋点--公告状态曝光
        JDLiveMtaManager.getMta().sendClickData("bulletin", "bulletin_expose_1626764816465|1", "");

        // The flag is true only when the config value is exactly "2.0". The default "1.0" and any
        // other value give false. LiveConstants.isGoodsLoaded is a static, so other code reading
        // it sees the change.
        if ("2.0".equals(RemoteConfig.getInstance().getConfig("live-push-module", "live-push-hot",
                "show-hot", "1.0"))) {
            LiveConstants.isGoodsLoaded = true;
        } else {
            LiveConstants.isGoodsLoaded = false;
        }
        // The board tab needs both conditions. For example, app id 32 with config "1.0" leaves
        // showDataBoard false and the pager with three tabs.
        if (LoginHelper.getAppId() == 32 && LiveConstants.isGoodsLoaded) {
            showDataBoard = true;
        } else {
            showDataBoard = false;
        }

        tabLayout.setShouldExpand(false);
        tabLayout.setLineSizeByText(true);
        tabLayout.setTextColorResource(R.color.text_gray_b6);
        tabLayout.setSelectTabTextColorResource(R.color.text_black_4a);
        // Both states use the same 16sp size converted to pixels, so selecting a tab changes only
        // its color.
        tabLayout.setTextSize(ScreenUtils.sp2px(activity, 16.0F));
        tabLayout.setSelectTabTextSize(ScreenUtils.sp2px(activity, 16.0F));

        // Keeps the pager and currentPage in step with the tab strip; refreshData uses currentPage
        // to pick which list to reload.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPagerInfo.setCurrentItem(position);

                currentPage = position;

                // 数据报表页不在ViewPager中展示，打开H5看板后回到第一页
                if (showDataBoard && currentPage == 3) {
                    AppToH5Bean bean = new AppToH5Bean();
                    bean.setTitle("智能分析看板");
                    // The mainPin parameter is appended only when MainPinUtil returns one for this
                    // app id; otherwise the URL ends after clientVer.
                    if (MainPinUtil.getMainPin(LoginHelper.getAppId()) != null) {
                        bean.setUrl("https://h5.live.example/databoard/index.html#/databoard?appid="
                                + LoginHelper.getAppId() + "&param=" + LoginHelper.getA2() + "&clientVer="
                                + AppUtils.getAppVersionName() + "&mainPin="
                                + MainPinUtil.getMainPin(LoginHelper.getAppId()));
                    } else {
                        bean.setUrl("https://h5.live.example/databoard/index.html#/databoard?appid="
                                + LoginHelper.getAppId() + "&param=" + LoginHelper.getA2() + "&clientVer="
                                + AppUtils.getAppVersionName());
                    }
                    WebViewActivity.start(getActivity(), bean);
                    viewPagerInfo.setCurrentItem(0);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Both lists are cleared before being refilled because initViews also runs from
        // onHiddenChanged. Titles and fragments must stay the same length and order: three
        // entries, or four with the board.
        tabTitles.clear();
        tabTitles.add("官方公告");
        tabTitles.add("主播成长");
        tabTitles.add("直播攻略");
        if (showDataBoard) {
            tabTitles.add("数据报表");
        }
        tabFragments.clear();
        tabFragments.add(announcementFragment);
        tabFragments.add(growthFragment);
        tabFragments.add(guideFragment);
        if (showDataBoard) {
            tabFragments.add(dataBoardFragment);
        }
        // A limit of 4 covers all the pages that can exist, so every list keeps its view and
        // loaded data while the user switches tabs.
        viewPagerInfo.setOffscreenPageLimit(4);
        // A new adapter starts the pager at its first page, so no tab counts as selected yet.
        currentPage = -1;
        // A new adapter is built over the freshly filled lists on every initViews call. The tab
        // strip is bound afterwards so it reads that adapter's titles.
        viewPagerInfo.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabTitles, tabFragments));
        tabLayout.setViewPager(viewPagerInfo);

        // 刷新
        pullToRefreshLayout.setFloatRefresh(true);
        pullToRefreshLayout.setEnableLoadmore(false);
        pullToRefreshLayout.setEnableOverScroll(false);
        // Load-more is disabled above, so only onRefresh does any work.
        pullToRefreshLayout.setOnRefreshListener(new SimpleRefreshListener() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });

        // Must be created before the first refresh, because refreshData calls getAnchorInfo on it.
        anchorPresenter = new AnchorPresenter(this);
        ((InformationCenterPresenter) mPresenter).loadBannerList();
        noDataView = new NoDataView(activity);
        // The retry action restarts the pull-to-refresh, which runs refreshData again.
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                pullToRefreshLayout.startRefresh();
            }
        });
        // Starts a refresh as if the user had pulled, which reaches refreshData through the
        // listener above. The banner list is therefore also requested by that refresh.
        pullToRefreshLayout.startRefresh();
    }

    @Override
    protected void initData() {
    }

    /**
     * 加载轮播图
     *
     * @param banners 轮播图list
     */
    private void loadBanners(final List<BannerBean> banners) {
        // bannerUrls is rebuilt in the same order as banners, so a carousel click position refers
        // to the same entry in both lists.
        bannerUrls.clear();
        for (int i = 0; i < banners.size(); i++) {
            bannerUrls.add(banners.get(i).getImgUrl());
        }
        // Images rotate every 3000 ms. start() applies the settings chained before it.
        banner.setImages(bannerUrls)
                .setDelayTime(3000)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (banners.size() >= position && banners.get(position) != null) {
                            // A tap that follows the previous one too quickly is dropped before
                            // any page opens.
                            if (ClickUtils.isFastClick())
                                return;
                            AppToH5Bean bean = new AppToH5Bean();
                            bean.setUrl(banners.get(position).getUrl());
                            bean.setTitle(banners.get(position).getBannerTitle());
                            WebViewActivity.start(activity, bean);
                        }
                    }

                })
                .start();
    }

    public void onPageShown() {

    }

    public void onPageHidden() {

    }

    public void onPageReset() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Every show or hide rebuilds the tabs, adapter and listeners and starts a new refresh
        // before the base class handles the change.
        initViews();
        super.onHiddenChanged(hidden);
    }

    /**
     * currentPage is -1 right after initViews, so all three lists load. For 0, 1 or 2 only that
     * tab reloads; for example, currentPage 1 reloads growthFragment with type 1. For 3, the
     * board, no list reloads. The banner and the anchor info are requested every time.
     */
    private void refreshData() {
        ((InformationCenterPresenter) mPresenter).loadBannerList();
        if (currentPage == -1) {
            announcementFragment.loadByType(0);
            growthFragment.loadByType(1);
            guideFragment.loadByType(2);
        }
        if (currentPage == 0) {
            announcementFragment.loadByType(0);
        } else if (currentPage == 1) {
            growthFragment.loadByType(1);
        } else if (currentPage == 2) {
            guideFragment.loadByType(2);
        }

        //获取主播信息
        anchorPresenter.getAnchorInfo();
    }

    @Override
    public void onStart() {
        // Auto-play runs only between onStart and onStop, while the fragment is started.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    public void showBannerList(List<BannerBean> list) {
        // An empty list shows the error image in place of the carousel. INVISIBLE rather than GONE
        // keeps the carousel's space, so the layout does not shift. Both branches close the
        // refresh indicator.
        if (list.isEmpty()) {
            banner.setVisibility(View.INVISIBLE);
            imageBannerError.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            imageBannerError.setVisibility(View.INVISIBLE);
            loadBanners(list);
        }
        pullToRefreshLayout.finishRefreshing();
    }

    public void showBannerError() {
        LogUtil.logNotice(LOG_TAG, "loadBannerListFailed");
        // Leaves the same visible state as an empty banner list and also ends the refresh.
        imageBannerError.setVisibility(View.VISIBLE);
        banner.setVisibility(View.INVISIBLE);
        pullToRefreshLayout.finishRefreshing();
    }

    public void onNoticeLoaded(List<InformationNoticeBean> list) {
    }

    public void onNoticeRefreshed(List<InformationNoticeBean> list) {
    }

    public void onNoticeMoreLoaded(List<InformationNoticeBean> list) {
    }

    protected InformationCenterPresenter createPresenter() {
        return new InformationCenterPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_center_new;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void getAnchorInfoSuccess(UserInfoBean userInfoBean) {
        // A result that arrives while the fragment is being removed, or after unbind has cleared
        // the views, is ignored. The avatar and name come from LoginHelper, not from userInfoBean.
        if (isRemoving() || tvNickname == null) {
            return;
        }
        ImageLoadUtils.loadBlurImage(activity, LoginHelper.getUserInfo().getImgUrl(), imvAvatar, R.drawable.user_avatar_default,
                R.drawable.user_avatar_default, true, -1);
        tvNickname.setText("" + LoginHelper.getUserInfo().getNickName());
    }

    @Override
    public void getAnchorInfoFail(String message) {
        // The nickname is guarded because unbind may already have cleared it. The avatar is loaded
        // with an empty URL, with the default avatar drawable given as both placeholder and error
        // image.
        if (tvNickname != null) {
            tvNickname.setText("未知用户");
        }
        //头像显示默认头像
        ImageLoadUtils.loadBlurImage(activity, "", imvAvatar, R.drawable.user_avatar_default,
                R.drawable.user_avatar_default, true, -1);
    }
}
