/*
 * Builds a two-tab pager that shows booked lottery activities on one tab and ended ones on the
 * other, and sorts incoming activities into them by status. The constructor inflates the layout,
 * finds the tab strip and pager, styles the strip, then creates both page views and binds them to
 * the pager. The two lists are filled only by setCouponList, which clears them, refills them and
 * pushes them back into the pages. Row actions from the booked tab go out through the listener.
 */
package app.live.lottery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

import app.galnoto.adapter.base.LotteryPagerAdapter;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包抽奖列表主页面
 */
public class CouponLotteryListView extends LinearLayout {

    public Context context;
    public LotteryListView bookedAdapter;
    public LotteryListView endedAdapter;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public List<View> pageViews;
    public List<String> tabTitles;
    public LotteryPagerAdapter pagerAdapter;
    /**
     * Filled only by setCouponList; these same list objects are handed to the page views at
     * construction and again on every refresh.
     */
    public List<PingouLotteryListBean.ActivitysBean> bookedCoupons = new ArrayList<>();
    public List<PingouLotteryListBean.ActivitysBean> endedCoupons = new ArrayList<>();
    public CouponLotteryListListener listener;

    /**
     * Receives the actions from booked-tab rows only, since the ended tab is built without a click
     * listener.
     */
    public interface CouponLotteryListListener {
        void onStartLottery(PingouLotteryListBean.ActivitysBean activity);
        void onShowDetail(PingouLotteryListBean.ActivitysBean activity);
    }

    /**
     * Order matters: initViews finds the tab strip and pager, which initTabStrip and initAdapters
     * both use, and initAdapters binds the strip only after the pager has its adapter.
     */
    public CouponLotteryListView(Context context, CouponLotteryListListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        LayoutInflater.from(context).inflate(R.layout.layout_coupon_lottery_list, this);

        initViews();
        initTabStrip();
        initAdapters();
    }



    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview1);
        viewPager = (ViewPager) findViewById(R.id.viewpager1);
    }

    private void initAdapters() {
        // Titles and page views are paired by index, booked at 0 and ended at 1, so both lists
        // must be added in the same order.
        tabTitles = new ArrayList<>(2);
        tabTitles.add("已预约");
        tabTitles.add("已结束");

        pageViews = new ArrayList<>(2);
        bookedAdapter = new LotteryListView(context, true, bookedCoupons, new LotteryListView.OnLotteryClickListener() {
            @Override
            public void onSetupRequired(int position, PingouLotteryListBean.ActivitysBean activity) {
                if (listener != null) {
                    listener.onShowDetail(activity);
                }
            }

            @Override
            public void onDetailClick(int position, PingouLotteryListBean.ActivitysBean activity) {
                if (listener != null) {
                    listener.onStartLottery(activity);
                }
            }
        });

        endedAdapter = new LotteryListView(context, false, endedCoupons, null);
        endedAdapter.setNoDataText("暂无抽奖");

        pageViews.add(bookedAdapter);
        pageViews.add(endedAdapter);

        pagerAdapter = new LotteryPagerAdapter(pageViews, tabTitles);

        viewPager.setAdapter(pagerAdapter);

        //绑定viewSlidePagerStrip和viewpager
        tabStrip.setViewPager(viewPager);
    }

    private void initTabStrip() {
        //tab的宽度是否填充父组件
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);

        //设置tabs的文字颜色
        tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray);
        tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.black);

        //设置Tab的文字大小
        tabStrip.setTextSize(DisplayUtils.spToPx(context, 16.0F));
        tabStrip.setSelectTabTextSize(DisplayUtils.spToPx(context, 16.0F));

        tabStrip.setNormal(true);
        // On selection the pager is moved to the tab and the colours are set again, so the
        // highlighted title follows the selected page.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray);
                tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.black);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sorts one list into both tabs by status: 0 goes to booked, 2 or 3 to ended, and 1 or any
     * other value is left out. For statuses [0, 1, 3, 7], booked gets the first item, ended gets
     * the third, and the other two appear nowhere. A null list empties both tabs.
     */
    public void setCouponList(List<PingouLotteryListBean.ActivitysBean> coupons) {
        bookedCoupons.clear();
        endedCoupons.clear();
        if (coupons != null) {
            for (PingouLotteryListBean.ActivitysBean coupon : coupons) {
                int status = coupon.getStatus();
                if (0 == status) {
                    bookedCoupons.add(coupon);
                } else if (1 == status) {

                } else if (2 == status
                        || 3 == status) {
                    endedCoupons.add(coupon);
                }
            }
        }
        // Runs even when both lists are empty, so old rows are cleared from the pages and the
        // pager is told to redraw.
        bookedAdapter.setActivities(bookedCoupons);
        endedAdapter.setActivities(endedCoupons);
        pagerAdapter.notifyDataSetChanged();
    }
}
