/*
 * Builds a linking panel in a portrait or landscape layout and wires the mask, cancel, more and
 * setting views to one shared click listener. It then puts a single LianMaiView page into a
 * one-tab pager. The page's events are relayed to the LianMaiListener. A connected link dims the
 * header and locks it, and cancellation unlocks it through resetLinkState, which also notifies the
 * callback and resets the page. The remaining methods forward to that page or detach this view
 * from the container passed in.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LianMaiView3 extends LinearLayout {

    public TextView tvCancle,tvSetting;
    public ImageView imgMore;

    public Context mCtx;
    public boolean isPortrait;

    public LiveInfoBean liveInfoBean;
    public Handler mMainHandler;
    public long roomID;
    public View topLayout;
    public PagerSlidingTabStrip tabStrip;
    public List<ViewGroup> pages = new ArrayList<>();
    public ViewPager viewPager;
    public List<String> titles;
    public View maskView;
    public final OnClickListener clickListener;
    public LianMaiView presenter;
    public FrameLayout container;
    public int type;
    public RelativeLayout hintLayout;
    public List<LianMaiBean> lianMaiList=new ArrayList<>();
    public List<LianMaiBean> guestList=new ArrayList<>();

    public LianMaiListener callback;

    public interface LianMaiListener {
        void onItemSelected(int state,long linkId);
        void onItemRemoved(int state);
    }

    /**
     * Fields are assigned before initViews because it reads isPortrait, clickListener, guestList,
     * type and callback. init runs after it because showHintOnce needs hintLayout already found.
     */
    public LianMaiView3(Context context, LiveInfoBean liveInfoBean, Handler mainHandler, long roomID, FrameLayout container, boolean isPortrait, int type, List<LianMaiBean> list, List<LianMaiBean> guestList, OnClickListener clickListener, LianMaiListener callback) {
        super(context);
        this.mCtx = context;
        this.liveInfoBean = liveInfoBean;
        this.mMainHandler = mainHandler;
        this.roomID = roomID;
        this.container = container;
        this.isPortrait = isPortrait;
        this.type = type;
        this.lianMaiList = list;
        this.guestList = guestList;
        this.clickListener = clickListener;
        this.callback = callback;
        initViews();
        init();
    }

    private void init() {
        showHintOnce();
    }

    private void initViews() {
        if (isPortrait) {
            LayoutInflater.from(mCtx).inflate(R.layout.lianmai_layout_background, this);
        } else {
            LayoutInflater.from(mCtx).inflate(R.layout.manager_layout_land, this);
        }
        topLayout = findViewById(R.id.top_rl);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        maskView = findViewById(com.jd.liveapp.R.id.mask_view);

        tvCancle = findViewById(R.id.cancel);
        tvSetting = findViewById(R.id.setting_text);
        imgMore = findViewById(R.id.image_more);
        hintLayout  = findViewById(R.id.lianmai_hint);

        // The mask, cancel, more and setting views all share the caller's listener, so that
        // listener must tell them apart itself.
        maskView.setOnClickListener(clickListener);

        tvCancle.setOnClickListener(clickListener);
        imgMore.setOnClickListener(clickListener);
        tvSetting.setOnClickListener(clickListener);

        tabStrip.setLineSizeByText(false);
        tabStrip.setShouldExpand(true);
        tabStrip.setAllCaps(false);
        tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray_b6);
        tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.text_black_4a);
        tabStrip.setTextSize(DisplayUtils.spToPx(getContext(), 17));
        tabStrip.setSelectTabTextSize(DisplayUtils.spToPx(getContext(), 17));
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
        // titles drives getCount, so it must hold one entry per view in pages; here each holds
        // exactly one.
        titles = new ArrayList<>(1);
        titles.add("连麦");

            // The page's four events are relayed: start and back-tick go straight to callback,
            // cancellation runs resetLinkState(1), and connection locks the header.
            presenter = new LianMaiView(mCtx, liveInfoBean, mMainHandler, roomID, type, guestList, clickListener, new LianMaiView.LianMaiControl() {
                @Override
                public void onLinkStarted(int state,long linkId) {
                    callback.onItemSelected(state, linkId);
                }

                @Override
                public void onBackTick(int state) {
                    callback.onItemRemoved(state);
                }

                @Override
                public void onLinkCancelled() {
                    resetLinkState(1);
                }

                @Override
                public void onLinkConnected() {
                    // Alpha 0x4D is 77 of 255, about 30%, matching imgMore's 0.3f. The setting
                    // text is dimmed but stays enabled, while the mask, cancel and more views stop
                    // taking clicks.
                    tvCancle.setTextColor(0x4DFF2021);
                    tvSetting.setTextColor(0x4D4A4A4A);
                    imgMore.setAlpha(0.3f);

                    maskView.setEnabled(false);
                    tvCancle.setEnabled(false);
                    imgMore.setEnabled(false);
                }
            });
            pages.add(presenter);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are kept views reused across instantiate and destroy. A view can have only
                // one parent, so it must be removed here before it is added again.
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
                return view == object;
            }
        });
        // Linked last, once the adapter holding the titles is set.
        tabStrip.setViewPager(viewPager);

    }

    /**
     * Undoes onLinkConnected: 0xff alpha restores full-opacity colors and the three views take
     * clicks again. The callback then hears the removal with the given state, before the page
     * resets.
     */
    public void resetLinkState(int state){
        tvCancle.setTextColor(0xffff2021);
        tvSetting.setTextColor(0xff4a4a4a);
        imgMore.setAlpha(1f);
        maskView.setEnabled(true);
        tvCancle.setEnabled(true);
        imgMore.setEnabled(true);
        callback.onItemRemoved(state);
        presenter.resetState();

}

    public void dismissHint(){
        // Either way the view leaves container. A visible hint is hidden first, so a later re-add
        // starts with it gone.
        if(hintLayout.getVisibility()==View.VISIBLE){
            hintLayout.setVisibility(GONE);
            container.removeView(this);
        }else {
            container.removeView(this);
        }
    }

    public void removeFromParent() {
        container.removeView(this);
    }

    public void showHintOnce(){
        // The flag defaults to true and is written false on every call, so the hint shows only
        // while the stored flag has never been cleared.
        if (MyBaseApplication.prefs.getBoolean("LINK_SETTING_SHOW", true)){
            hintLayout.setVisibility(VISIBLE);
        }
        MyBaseApplication.prefs.putBoolean("LINK_SETTING_SHOW",false);
    }

    /**
     * These four each forward a single call to the page and skip it when presenter is null.
     */
    public void stopPresenter(){
        if(presenter!=null){
            presenter.cancelLinkRequest();
        }
    }
    public void setPresenterPosition(int duration){
        if(presenter!=null){
            presenter.setBackText(duration);
        }
    }

    public void resumePresenter(){
        if(presenter!=null){
            presenter.refreshHistory();
        }
    }

    public void refreshPresenter(){
        if(presenter!=null){
            presenter.reloadLinkList(true);
        }
    }
}
