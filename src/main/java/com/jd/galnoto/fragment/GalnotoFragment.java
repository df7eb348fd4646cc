/*
 * Shows a tabbed screen of live columns fetched from the server. initData creates the lists and
 * presenter, then calls loadLiveTabs, which shows a progress indicator and requests column set
 * "0". The presenter answers through the two LiveTabContract.View callbacks. On a non-empty list
 * each LiveTabBean becomes one tab title and one LiveFragment page, and the pager and tab strip
 * are wired to one adapter. On an empty list or an auth failure the main layout is swapped for the
 * NoDataView, and tapping that view requests again.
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
import com.jd.livecommon.base.NewBaseActivity;
import com.jd.galnoto.widget.NoDataView;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class GalnotoFragment extends BaseFragment implements LiveTabContract.View {
    @BindView(R.id.header_center_tv)
    TextView tvHeaderCenter;
    @BindView(R.id.header_center_iv)
    ImageView imvHeaderCenter;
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
     * Tab titles, paired by index with fragments: entry i is the title of page i.
     */
    private List<String> tabNames;
    private List<Fragment> fragments;
    /**
     * Created once in initData with this fragment as its view and reused by every retry.
     */
    private LiveTabPresenter presenter;

    public static GalnotoFragment newInstance() {
        return new GalnotoFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_galnoto;
    }

    @Override
    protected void initView() {
        tvHeaderCenter.setText("示例直播");
        imvHeaderHome.setVisibility(View.VISIBLE);
        imvHeaderHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header home icon acts as a back button by handing off to the host activity's
                // back handling.
                getActivity().onBackPressed();
            }
        });
        // Tabs keep their own width here because the column count depends on the server.
        // MyGalnotoFragment, with a fixed three tabs, passes true.
        mTabLayout.setShouldExpand(false);
        mTabLayout.setLineSizeByText(true);
        mTabLayout.setTextSize(ScreenUtil.sp2px(activity, 15f));
        mTabLayout.setSelectTabTextSize(ScreenUtil.sp2px(activity, 15f));
        // Tapping a tab in the strip moves the pager to the same index; the scroll callbacks are
        // deliberately empty.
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
        // The empty or error view doubles as a retry button.
        noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLiveTabs();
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
     * Shared by the first load and by retries; the progress shown here is hidden in both
     * callbacks, so it stays up until one of them runs.
     */
    private void loadLiveTabs(){
        ((NewBaseActivity)activity).showProgeress();
        // The first argument picks column set "0"; VideoGroundFragment passes "1" to the same
        // call.
        presenter.getLiveColumn("0",SignUtil.sign("live"));
    }

    @Override
    public void getLiveTabSuccess(List<LiveTabBean> beans) {
        ((NewBaseActivity)activity).hideProgeress();
        // Null and empty lists are both treated as no data; passing false here separates this case
        // from the failure path below, which passes true.
        if(beans == null || beans.size() < 1){
            lyMain.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            noData.setNetworkUnavailable(false);
            return;
        }
        // The tab strip is made visible explicitly here, so it shows only once real columns exist.
        mTabLayout.setVisibility(View.VISIBLE);
        lyMain.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        // Example: beans [A(id 7), B(id 9)] give titles [A, B] and pages [LiveFragment(7),
        // LiveFragment(9)], in server order.
        for (LiveTabBean bean : beans) {
            tabNames.add(bean.getColumnName());
            fragments.add(LiveFragment.newInstance(bean.getId()));
        }
        // Using the child fragment manager ties the pages' lifecycle to this fragment instead of
        // the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        adapter.setTitles(tabNames);
        mViewPager.setAdapter(adapter);
        // The strip is linked only after the adapter and its titles are in place on the pager.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void getLiveTabAuthFail(String failMsg) {
        ((NewBaseActivity)activity).hideProgeress();
        // Failure hides the tabs and shows the no-data view with the network flag set, so a tap
        // retries the request.
        lyMain.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        noData.setNetworkUnavailable(true);
    }

}
