/*
 * Fetches a column list through LiveTabPresenter and turns it into a tab strip over a ViewPager,
 * or into a NoDataView that retries on tap. initData creates the shared title and page lists and
 * the presenter before the first request. getLiveTabSuccess fills those lists and installs the
 * adapter. An empty list and getLiveTabAuthFail both swap the main layout for the no-data view and
 * differ only in the network flag they pass.
 */
package com.jd.galnoto.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.adapter.TabPagerAdapter;
import app.ui.common.screen.window.ScreenUtil;
import com.jd.galnoto.util.SignUtil;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.http.bean.LiveTabBean;
import com.jd.galnoto.http.contract.LiveTabContract;
import com.jd.galnoto.http.presenter.LiveTabPresenter;
import com.jd.galnoto.widget.NoDataView;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the same flow as GalnotoFragment, but requests column set "1" and builds
 * ChannelLiveFragment pages. No progress indicator is shown.
 */
public class VideoGroundFragment extends BaseFragment implements LiveTabContract.View {

    @BindView(R.id.header_center_tv)
    TextView tvHeaderCenter;
    @BindView(R.id.header_home_iv)
    ImageView imvHeaderHome;
    @BindView(R.id.tabsview)
    PagerSlidingTabStrip mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ly_main)
    LinearLayout lyMain;
    @BindView(R.id.no_data)
    NoDataView noData;

    /**
     * Titles paired by index with fragments, filled only in getLiveTabSuccess.
     */
    private List<String> tabNames;
    private List<Fragment> fragments;
    private LiveTabPresenter presenter;

    public static VideoGroundFragment newInstance() {
        return new VideoGroundFragment();
    }

    @Override
    public int getLayoutResId() {
        // This shares fragment_galnoto with GalnotoFragment. Any change to that layout must keep
        // every id bound in both classes.
        return R.layout.fragment_galnoto;
    }

    @Override
    protected void initView() {
        tvHeaderCenter.setText("精选视频");
        mTabLayout.setShouldExpand(false);
        mTabLayout.setLineSizeByText(true);
        imvHeaderHome.setVisibility(View.VISIBLE);
        mTabLayout.setTextSize(ScreenUtil.sp2px(activity, 15f));
        mTabLayout.setSelectTabTextSize(ScreenUtil.sp2px(activity, 15f));
        // Tapping a tab moves the pager to the same index; the scroll callbacks are deliberately
        // empty.
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The no-data view serves as a retry button by issuing the same request again.
        noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLiveTabs();
            }
        });
        // The home icon works as a back button through the host activity.
        imvHeaderHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        presenter = new LiveTabPresenter(this);
        loadLiveTabs();
    }

    /**
     * Called by initData and by the no-data tap; each call sends a fresh request with the same
     * arguments.
     */
    private void loadLiveTabs() {
        presenter.getLiveColumn("1", SignUtil.sign("live"));
    }

    @Override
    public void getLiveTabSuccess(List<LiveTabBean> beans) {
        // Null and empty lists both count as no data; false here marks it apart from the failure
        // path, which passes true.
        if (beans == null || beans.size() < 1) {
            lyMain.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            noData.setNetworkUnavailable(false);
            return;
        }
        mTabLayout.setVisibility(View.VISIBLE);
        lyMain.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        // Example: beans [News(id 3), Sports(id 5)] give titles [News, Sports] and pages
        // [ChannelLiveFragment(3), ChannelLiveFragment(5)].
        for (LiveTabBean bean : beans) {
            tabNames.add(bean.getColumnName());
            fragments.add(ChannelLiveFragment.newInstance(bean.getId()));
        }
        // The child fragment manager keeps the pages' lifecycle under this fragment; titles are
        // attached before the adapter reaches the pager.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        adapter.setTitles(tabNames);
        mViewPager.setAdapter(adapter);
        // The strip is linked only after the pager has its adapter and titles.
        mTabLayout.setViewPager(mViewPager);

    }

    @Override
    public void getLiveTabAuthFail(String failMsg) {
        // The main layout is hidden and the no-data view shown with the network flag set, so a tap
        // retries.
        lyMain.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        noData.setNetworkUnavailable(true);
    }
}
