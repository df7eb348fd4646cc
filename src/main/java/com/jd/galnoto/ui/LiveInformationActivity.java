/*
 * Shows two tabs, each a list fragment, in a pager driven by a sliding tab strip, with a back
 * button that closes the screen. initView styles the strip and hooks up clicks. initData checks
 * the video permission for the current account, requests the video labels, and only then builds
 * the titles, fragments and adapter. The strip is linked to the pager only after the adapter is
 * set on it. Every resume forces a remote configuration update check.
 */
package com.jd.galnoto.ui;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jd.galnoto.R;
import app.galnoto.adapter.TabPagerAdapter;
import app.live.list.AppointListFragment;
import app.live.list.LivingListFragment;
import com.jd.galnoto.http.presenter.VideolabelPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.ScreenUtils2;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;

import java.util.ArrayList;
import java.util.List;

public class LiveInformationActivity extends MyBaseAcitivty {

    @BindView(R.id.tabsview)
    PagerSlidingTabStrip mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.publish_back)
    ImageView publishBack;

    private PlatformPresenter presenter;

    /**
     * Starts the screen from any activity with no extras, so the screen needs no input from its
     * caller.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LiveInformationActivity.class));
    }

    private List<Fragment> fragmentList;
    private List<String> titleList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_liveinformation;
    }

    @Override
    protected void initView() {
        super.initView();

        setNavigationTitle("no");
        mTabLayout.setShouldExpand(true);
        mTabLayout.setLineSizeByText(true);
        mTabLayout.setTextColorResource(R.color.text_gray_b6);
        mTabLayout.setSelectTabTextColorResource(R.color.text_black_4a);
        // Normal and selected tabs use the same 16sp size converted to pixels, so selecting a tab
        // changes only its colour.
        mTabLayout.setTextSize(ScreenUtils2.sp2px(LiveInformationActivity.this, 16.0F));
        mTabLayout.setSelectTabTextSize(ScreenUtils2.sp2px(LiveInformationActivity.this, 16.0F));
        // Selecting a tab moves the pager to the same index. The scroll callbacks are
        // intentionally empty.
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        publishBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

        presenter = new PlatformPresenter();
        // stored value has the form "<main pin>-<pin>"
        if (MyBaseApplication.commonHelper.getString("mainPin")!=null) {
            // Given a stored value "A-B", the current pin is compared with B. On a match with app
            // id 32, permission is checked for A; every other path, including no stored value,
            // checks the current pin.
            if (LoginHelper.getPin().equals(MyBaseApplication.commonHelper.getString("mainPin").split("-")[1])) {
                if (LoginHelper.getAppId() == 32) {
                    presenter.getVideoAuthNew(MyBaseApplication.commonHelper.getString("mainPin").split("-")[0]);
                } else {
                    presenter.getVideoAuthNew(LoginHelper.getPin());
                }
            } else {
                presenter.getVideoAuthNew(LoginHelper.getPin());
            }
        } else {
            presenter.getVideoAuthNew(LoginHelper.getPin());
        }
        // Fire-and-forget request; no result from it is read in this activity.
        new VideolabelPresenter().getVideoLables();

        // Titles and fragments are parallel lists: index 0 pairs the first title with the
        // appointment list and index 1 the second with the live list. Adding a tab means adding to
        // both lists at the same position.
        titleList = new ArrayList<>(2);
        titleList.add("已预约");
        titleList.add("直播中");

        fragmentList = new ArrayList<>(2);
        fragmentList.add(AppointListFragment.newInstance());
        fragmentList.add(LivingListFragment.newInstance());

        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titleList, fragmentList));
        // Must follow setAdapter, so the pager already has its pages when the strip attaches.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back to this screen triggers another
        // configuration check.
        JDMobileConfig.getInstance().forceCheckUpdate();
    }

}
