/*
 * Shows a fixed three-tab screen of the user's own live items: appointments, in-progress sessions
 * and a list, each backed by its own page fragment. initView styles the header and tab strip;
 * initData builds titles and pages in matching order, sets the pager adapter and links the strip
 * to it. A PlatformPresenter call is made at the start of initData, but nothing in this class
 * reads its result.
 */
package com.jd.galnoto.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.adapter.TabPagerAdapter;
import app.ui.common.screen.window.ScreenUtil;
import com.jd.galnoto.fragment.base.BaseFragment;
import com.jd.galnoto.http.presenter.PlatformPresenter;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyGalnotoFragment extends BaseFragment {
    @BindView(R.id.header_center_tv)
    TextView tvHeaderCenter;
    @BindView(R.id.header_home_iv)
    ImageView imvHeaderHome;
    @BindView(R.id.tabsview)
    PagerSlidingTabStrip mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Titles and pages are paired by index, so the add order in initData must match between the
     * two lists.
     */
    private List<String> tabNames;
    private List<Fragment> fragments;
    private PlatformPresenter presenter;

    public static MyGalnotoFragment newInstance() {
        return new MyGalnotoFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_galnoto;
    }

    @Override
    protected void initView() {
        tvHeaderCenter.setText("我的直播");
        imvHeaderHome.setVisibility(View.VISIBLE);
        imvHeaderHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home icon acts as a back button through the host activity.
                getActivity().onBackPressed();
            }
        });
        mTabLayout.setShouldExpand(true);
        mTabLayout.setLineSizeByText(true);
        // A transparent underline leaves the black indicator as the only line under the tabs.
        mTabLayout.setUnderlineColorResource(R.color.transparent);
        mTabLayout.setTextColorResource(R.color.text_gray);
        mTabLayout.setSelectTabTextColorResource(R.color.black);
        mTabLayout.setIndicatorColorResource(R.color.black);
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
    }

    @Override
    protected void initData() {
        // The presenter is created without a view, and the tabs below are built without waiting
        // for this request.
        presenter = new PlatformPresenter();
        presenter.getVideoAuthNew();
        // Capacity 3 matches the three titles added next.
        tabNames = new ArrayList<>(3);
        tabNames.add(getString(R.string.tab_galnoto_appointment_title));
        tabNames.add(getString(R.string.tab_galnoto_processing_title));
        tabNames.add(getString(R.string.tab_livcast_list_title));

        fragments = new ArrayList<>(3);
        fragments.add(AppointFragment.newInstance());
        fragments.add(ProcessingGalnotoFragment.newInstance());
        fragments.add(GalnotoListFragment.newInstance());

        // Unlike GalnotoFragment, titles are passed to the adapter constructor rather than through
        // setTitles; this line uses mViewPager, so views must already be bound when initData runs.
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabNames, fragments));
        mTabLayout.setViewPager(mViewPager);
    }

}
