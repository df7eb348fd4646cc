/*
 * Builds a one-tab management panel in a portrait or landscape layout. Its single page depends on
 * mode: 0 builds a SensitiveWordView and 1 a BlacklistView, each for the given room. The page sits
 * in a ViewPager tied to a tab strip that shows its title, and the mask view passes clicks to the
 * caller's listener. getData asks each page to load, and the comment popup is reachable only
 * through the sensitive-word page.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveManagerView extends LinearLayout {

    public Context mCtx;
    public boolean isPortrait;
    public long roomId;
    public View topLayout;
    public PagerSlidingTabStrip tabStrip;
    public List<PlaceholderView> pages=new ArrayList<>();
    public ViewPager viewPager;
    public List<String> titles;
    public View maskView;
    public final OnClickListener clickListener;
    public SensitiveWordView presenter;
    public BlacklistView blacklistPresenter;
    public int mode=0;//0屏蔽词，1拉黑名单

    public LiveManagerView(Context context, long roomID, boolean isPortrait, int mode, OnClickListener clickListener) {
        super(context);
        this.mCtx = context;
        this.roomId= roomID;
        this.isPortrait = isPortrait;
        this.mode=mode;
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews() {

        if (isPortrait) {
            LayoutInflater.from(mCtx).inflate(R.layout.manager_layout, this);
        } else {
            LayoutInflater.from(mCtx).inflate(R.layout.manager_layout_land, this);
        }
        topLayout = findViewById(R.id.top_rl);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        maskView = findViewById(com.jd.liveapp.R.id.mask_view);

        maskView.setOnClickListener(clickListener);

        tabStrip.setShouldExpand(false);
        tabStrip.setLineSizeByText(false);
        tabStrip.setAllCaps(false);
        tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray_b6);
        tabStrip.setSelectTabTextColorResource(R.color.app_black);
        tabStrip.setTextSize(DisplayUtils.spToPx(getContext(), 16));
        tabStrip.setSelectTabTextSize(DisplayUtils.spToPx(getContext(), 16));
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        titles = new ArrayList<>(1);
        // Any mode other than 0 or 1 leaves titles and pages empty, so the pager shows no page and
        // getData does nothing.
        if(mode==0){
            titles.add("设置屏蔽词");
            presenter = new SensitiveWordView(getContext(), roomId);
            // pages holds PlaceholderView, so both page types must be PlaceholderView subtypes.
            // titles and pages are kept the same length because getCount reads titles while
            // instantiateItem indexes pages.
            pages.add(presenter);

        }else if(mode==1){
            titles.add("拉黑名单");
            blacklistPresenter=new BlacklistView(getContext(),roomId);
            pages.add(blacklistPresenter);
        }

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A page view can have only one parent, so it is detached here before any later
                // instantiateItem adds it again.
                container.removeView(pages.get(position));
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pages.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity comparison is enough.
                return view == object;
            }
        });
        tabStrip.setViewPager(viewPager);

    }

    public void getData(){
        for (PlaceholderView pageView:pages){
            // Each page loads its own data; with one page per mode this is a single call.
            pageView.getData();
        }
    }

    public CommentInputPopup getmSendCommentsPopupView() {
        // In mode 1 presenter stays null and this returns null, so callers must check.
        if (presenter==null){
            return null;
        }
        return presenter.getCommentPopup();
    }
}
