/*
 * Shows the blind-box activities of one live session in two tabs, one for status 0 and 1 and one
 * for every other status, and opens the detail panel when an item is tapped. The constructor
 * inflates the layout, wires the tab strip, builds both pages and starts the first load behind a
 * loading dialog. loadActivities asks LotteryEditController for the list, splits it between the
 * pages and stops both refresh indicators; a pull to refresh on either page reloads both. The
 * detail panel is kept in editView and shares the container with this view, and openEditView
 * either adds a new one or rebinds the visible one.
 */
package live.blindbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.base.LotteryPagerAdapter;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;
import app.util.DisplayUtils;
import app.util.StringUtils;
import live.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class BlindBoxListsView extends LinearLayout {
    public ImageView backButton;
    /**
     * When false, the back arrow gets no click handler, so tapping it does nothing.
     */
    public final boolean closable;
    public final Context context;
    public final FrameLayout container;
    /**
     * Reused between loads: both lists are cleared and refilled on each successful response and
     * handed to the pages by reference.
     */
    public List<PingouLotteryListBean.ActivitysBean> endedActivities = new ArrayList();
    public BlindBoxPageView endedPage;
    /**
     * Passed to every detail panel; it is also told the id of each tapped activity before the
     * panel opens.
     */
    public BlindBoxEditView.EditViewListener editListener;
    public BlindBoxEditView editView;
    public List<PingouLotteryListBean.ActivitysBean> upcomingActivities = new ArrayList();
    public BlindBoxPageView upcomingPage;
    public final LiveInfoBean liveInfo;
    public LoadingDialog loadingDialog;
    public PagerSlidingTabStrip tabStrip;
    public ArrayList<View> tabViews;
    public ArrayList<String> tabTitles;
    public ViewPager viewPager;
    public LotteryPagerAdapter pagerAdapter;
    /**
     * True while this view is in the container; set by the manager on show and cleared by the back
     * arrow or setShown.
     */
    public boolean shown;
    /**
     * Shared by both pages: a tap reports the activity id and opens or rebinds the detail panel,
     * and a pull to refresh reloads the whole list for both tabs.
     */
    public BlindBoxPageView.PageListener pageListener = new BlindBoxPageView.PageListener() {
        public void onActivityClicked(PingouLotteryListBean.ActivitysBean activity) {
            BlindBoxListsView.this.editListener.onActivityChanged(activity.getId());
            BlindBoxListsView.this.openEditView(activity);
        }

        public void onRefresh2() {
            BlindBoxListsView.this.loadActivities();
        }
    };

    public BlindBoxListsView(LiveInfoBean liveInfoBean, Context context, boolean closable, FrameLayout container, BlindBoxEditView.EditViewListener editListener) {
        super(context);
        this.liveInfo = liveInfoBean;
        this.context = context;
        this.closable = closable;
        this.container = container;
        this.editListener = editListener;
        // Inflation must come before bindViews, and bindViews before setupTabStrip, because those
        // steps look up views from the inflated layout; setupPages needs the tab strip and the
        // pager as well.
        LayoutInflater.from(context).inflate(R.layout.blink_box_lists_view, this);
        bindViews();
        setupTabStrip();
        setupPages();
    }

    private void bindViews() {
        this.tabStrip = findViewById(R.id.tabsview1);
        this.viewPager = findViewById(R.id.viewpager1);
        this.backButton = findViewById(R.id.img_back);
        // An empty click handler makes the layout clickable, so taps on its empty parts are
        // consumed here rather than reaching views below it in the container.
        findViewById(com.jd.liveapp.R.id.layout).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    private void setupPages() {
        // Titles and views are added in the same order, so index 0 is the upcoming page (pageType
        // 0) and index 1 the ended page (pageType 1).
        this.tabTitles = new ArrayList<>(2);
        this.tabTitles.add("已预约");
        this.tabTitles.add("已结束");
        this.tabViews = new ArrayList<>(2);
        this.upcomingPage = new BlindBoxPageView(this.context, this.container, this.pageListener, 0);
        this.endedPage = new BlindBoxPageView(this.context, this.container, this.pageListener, 1);
        this.tabViews.add(this.upcomingPage);
        this.tabViews.add(this.endedPage);
        this.pagerAdapter = new LotteryPagerAdapter<>(this.tabViews, this.tabTitles);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabStrip.setViewPager(this.viewPager);
        // This dialog is dismissed by either callback in loadActivities. Later refreshes dismiss it again
        // without showing it.
        this.loadingDialog = new LoadingDialog(this.context);
        this.loadingDialog.show();
        loadActivities();
    }

    private void loadActivities() {
        // Requests by this live's id with a null id list and the constant 2, the same arguments
        // BlindBoxServiceImpl.fetchActivities passes.
        new LotteryEditController().requestLotteryList(this.liveInfo.getId(), null, 2, new LotteryApiContracts.LotteryListCallback() {
            public void getPingouNewLotteryListSuccess(PingouLotteryListBean returnData) {
                BlindBoxListsView.this.loadingDialog.dismiss();
                // Both refresh indicators are stopped whichever page started the refresh, since
                // one request serves both tabs.
                BlindBoxListsView.this.endedPage.stopRefreshing();
                BlindBoxListsView.this.upcomingPage.stopRefreshing();
                // Clearing before refilling drops activities from the previous load; a response
                // with no activity list leaves both tabs empty.
                BlindBoxListsView.this.upcomingActivities.clear();
                BlindBoxListsView.this.endedActivities.clear();
                if (returnData.getActivitys() != null) {
                    for (PingouLotteryListBean.ActivitysBean activity : returnData.getActivitys()) {
                        int status = activity.getStatus();
                        // Example: statuses 0, 1, 2 and 3 put two activities in the upcoming tab
                        // and two in the ended tab.
                        if (status == 0 || 1 == status) {
                            BlindBoxListsView.this.upcomingActivities.add(activity);
                        } else {
                            BlindBoxListsView.this.endedActivities.add(activity);
                        }
                    }
                }
                // Each page keeps a reference to these lists, so the next successful load clears
                // and refills the very lists it is showing.
                BlindBoxListsView.this.upcomingPage.setActivities(BlindBoxListsView.this.upcomingActivities);
                BlindBoxListsView.this.endedPage.setActivities(BlindBoxListsView.this.endedActivities);
            }

            // On failure the lists from the last successful load stay in the tabs; only a
            // non-empty reason is shown as a toast.
            public void getPingouNewLotteryListFail(String failReason) {
                BlindBoxListsView.this.loadingDialog.dismiss();
                BlindBoxListsView.this.endedPage.stopRefreshing();
                BlindBoxListsView.this.upcomingPage.stopRefreshing();
                if (!StringUtils.isEmpty(failReason)) {
                    ToastUtils.showShort(failReason);
                }
            }
        });
    }

    private void setupTabStrip() {
        this.tabStrip.setShouldExpand(true);
        this.tabStrip.setLineSizeByText(true);
        this.tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray);
        this.tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.black);
        // Normal and selected tabs both use 16sp converted to pixels, so only the colour marks the
        // selected tab.
        this.tabStrip.setTextSize(DisplayUtils.spToPx(this.context, 16.0f));
        this.tabStrip.setSelectTabTextSize(DisplayUtils.spToPx(this.context, 16.0f));
        this.tabStrip.setNormal(true);
        this.tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the pager on the selected tab and reapplies the two colours each time the page
            // changes.
            public void onPageSelected(int position) {
                BlindBoxListsView.this.viewPager.setCurrentItem(position);
                BlindBoxListsView.this.tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray);
                BlindBoxListsView.this.tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.black);
            }
        });
        // Closing removes this view from the container it was built with and clears shown; a
        // detail panel open in the same container stays there.
        if (this.backButton != null && this.closable) {
            this.backButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    BlindBoxListsView.this.container.removeView(BlindBoxListsView.this);
                    BlindBoxListsView.this.shown = false;
                }
            });
        }
    }

    /**
     * Clears the panel's flag before removing it from the given container; a null container or no
     * panel yet leaves everything unchanged.
     */
    public void hideEditView(FrameLayout container) {
        if (container != null && this.editView != null) {
            setEditShown(false);
            container.removeView(this.editView);
        }
    }

    /**
     * False until a panel has been built; afterwards it reports that panel's shown flag.
     */
    public boolean isEditViewShown() {
        if (this.editView == null) {
            return false;
        }
        return this.editView.isEditShown();
    }

    public boolean isBoxShown() {
        return this.shown;
    }

    public void openEditView(PingouLotteryListBean.ActivitysBean activity) {
        // A new panel is built when none exists or the last one was closed; otherwise the visible
        // panel is rebound to the tapped activity without a new slide-in animation.
        if (this.editView == null || !this.editView.isEditShown()) {
            this.editView = new BlindBoxEditView(this.context, this.container, this.editListener, activity, this.liveInfo.getId());
            // The panel covers the whole container.
            FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.editView.setLayoutParams(editParams);
            // Margins are set on the same params object that addView receives, so they apply even
            // though setLayoutParams ran first.
            editParams.setMargins(0, 0, 0, 0);
            this.container.addView(this.editView, editParams);
            // Marked shown before the animation starts, so isEditViewShown is true from the moment
            // the panel is added.
            this.editView.setShown(true);
            this.editView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.in_from_bottom));
            return;
        }
        this.editView.updateActivity(activity);
    }

    public void setEditShown(boolean shown) {
        if (this.editView != null) {
            this.editView.setShown(shown);
        }
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
