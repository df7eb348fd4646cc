/*
 * A two-page panel for picking auction items to add to a live session and then viewing the items
 * already added. It inflates a portrait or landscape layout. addClickListener collects the items
 * checked on the first page and asks the presenter to add them. The presenter answers through the
 * contract callbacks, which chain: a successful add fetches the addable list, that fetches the
 * chosen list, and that rebuilds both pages and switches to the second tab. The add button stays
 * disabled while this chain runs and is re-enabled on the add-related failures and once the chosen
 * list returns.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.galnoto.adapter.base.LotteryPagerAdapter;
import app.util.DisplayUtils;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.bean.PaipinInfoBean;
import com.jd.galnoto.http.contract.PaimaiContract;
import com.jd.galnoto.http.presenter.PaimaiPresenter;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.blankj.utilcode.util.ToastUtils;

import app.live.common.util.ClickUtils;

import live.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddPaipinView extends LinearLayout implements PaimaiContract.AddableListView {


    public List<View> pageViews;
    public List<String> pageTitles;
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public Context context;
    public View maskView;
    public TextView blackInside;
    public ViewGroup parent;
    public ImageView backButton, statusBarStub;
    /**
     * Replaced every time initPages runs, so after a refresh the pages and this view talk to a new
     * presenter instance.
     */
    public PaimaiPresenter presenter;
    public List<PaipinBean> chosedList = new ArrayList<>(),
            addableList = new ArrayList<>();
    public AddPaipinCallback callback;
    public boolean isPortrait;
    public PaipinSelectView addableView;
    public PaipinView chosenView;
    public LiveInfoBean liveInfo;
    /**
     * Comma-joined ids from the last add request, kept so addAutionSkuSuccess can pass them to
     * callback.onAuctionAdded.
     */
    public String selectedIds = "";
    public PaimaiView pageListener;

    /**
     * Does nothing; it is handed to the chosen-items page as its click listener.
     */
    public View.OnClickListener emptyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public View.OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops taps that ClickUtils reports as too close together, so one press cannot send
            // two add requests.
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (v.getId() == R.id.add_btn_paipin) {
                Iterator iterator = addableView.getCheckedPaipinInfo().keySet().iterator();
                String auctions = "";
                while (iterator.hasNext()) {
                    auctions += addableView.getCheckedPaipinInfo().get(iterator.next()).split("-")[0] + ",";
                }
                // An empty string means nothing was checked, so no request is sent.
                if (!TextUtils.isEmpty(auctions)) {
                    String paimaiId = auctions.substring(0, auctions.length() - 1);
                    selectedIds = paimaiId;

                    // Without liveInfo the ids are stored but no request is sent and the button
                    // stays enabled.
                    if (liveInfo != null) {
                        presenter.addAutionSku(liveInfo.getId(), paimaiId);
                        loadingDialog.show();
                        // Stays disabled until a success or failure callback turns it back on.
                        addableView.findViewById(R.id.add_btn_paipin).setEnabled(false);
                    }
                } else {
                    ToastUtils.showShort("请先选择拍品");
                }

            }

        }
    };

    /**
     * The lists are stored by reference, not copied. closeListener is assigned before the init
     * calls because initTabs and initPages attach it to the back button or the mask.
     */
    public AddPaipinView(LiveInfoBean liveInfoBean, ViewGroup parentView, Context context, List<PaipinBean> addable, List<PaipinBean> chosed, boolean isPortrait, PaimaiView pageListener, View.OnClickListener clickListener, AddPaipinCallback callback) {
        super(context);
        this.liveInfo = liveInfoBean;
        this.parent = parentView;
        this.context = context;
        this.addableList = addable;
        this.chosedList = chosed;
        this.isPortrait = isPortrait;
        this.pageListener = pageListener;
        this.closeListener = clickListener;
        this.callback = callback;
        if (isPortrait) {
            LayoutInflater.from(context).inflate(R.layout.add_paimai_product, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.add_paimai_product_land, this);
        }

        // Order matters: initViews finds the views, initTabs creates loadingDialog, and initPages
        // hands that dialog to the chosen-items page.
        initViews();
        initTabs();
        initPages();
    }

    public View.OnClickListener closeListener;

    private void initViews() {
        tabStrip = ((PagerSlidingTabStrip) findViewById(R.id.tabsview1));
        viewPager = ((ViewPager) findViewById(R.id.viewpager1));
        if (!isPortrait) {
            maskView = findViewById(com.jd.liveapp.R.id.mask_view);
        }
        backButton = (ImageView) findViewById(R.id.img_back);
        statusBarStub = (ImageView) findViewById(R.id.statusbar_stub_iv);
        blackInside = (TextView) findViewById(R.id.black_inside);
        // The empty listeners make these views clickable, so taps on them are consumed instead of
        // reaching whatever lies behind.
        statusBarStub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        blackInside.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public LoadingDialog loadingDialog;

    /**
     * Called from the constructor and again after each successful refresh. Each call builds a new
     * presenter, new pages and a new adapter from the current addableList and chosedList. liveInfo
     * must be non-null here.
     */
    private void initPages() {
        presenter = new PaimaiPresenter(this);
        pageTitles = new ArrayList<>(2);
        pageTitles.add("添加拍品");
        pageTitles.add("已添加拍品");

        pageViews = new ArrayList<>(2);

        addableView = new PaipinSelectView(context, addableList, isPortrait, addClickListener);
        chosenView = new PaipinView(loadingDialog, presenter, liveInfo.getId(), context, chosedList, isPortrait, emptyClickListener);


        pageViews.add(addableView);
        pageViews.add(chosenView);

        viewPager.setAdapter(new LotteryPagerAdapter<>(pageViews, pageTitles));

        tabStrip.setViewPager(viewPager);

        if (!isPortrait) {
            maskView.setOnClickListener(closeListener);
        }
    }

    private void initTabs() {
        // Created here so it exists before initPages passes it to PaipinView, which shows it when
        // an auction starts.
        loadingDialog = new LoadingDialog(context);
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        //the tab's text color
        tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray);
        tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.black);
        tabStrip.setTextSize(DisplayUtils.spToPx(context, 15));
        tabStrip.setSelectTabTextSize(DisplayUtils.spToPx(context, 15));
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pager in step with the selected tab and restores the default text
                // colours.
                viewPager.setCurrentItem(position);
                tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray);
                tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.black);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The back button closes the panel only in portrait; in landscape the mask tap does this
        // instead.
        if (backButton != null && isPortrait) {
            backButton.setOnClickListener(closeListener);
        }
    }


    @Override
    public void getAddabledListSuccess(List<PaipinBean> list) {
        // A null list ends the chain here: the dialog is not dismissed and the add button stays
        // disabled.
        if (list != null) {
            addableList = list;
            presenter.getChosedList(liveInfo.getId());
        }

    }

    @Override
    public void getAddabledListFailed(String message) {
        ToastUtils.showShort(message);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        addableView.findViewById(R.id.add_btn_paipin).setEnabled(true);
    }

    @Override
    public void getChosedListSuccess(List<PaipinBean> list) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (list != null) {
            chosedList = list;

            // Rebuilds both pages from the new lists and shows the second tab so the newly added
            // items are visible.
            initPages();
            viewPager.setCurrentItem(1);
            tabStrip.setTextColorResource(com.jd.liveapp.R.color.black);
            tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.text_gray);
        }
        addableView.findViewById(R.id.add_btn_paipin).setEnabled(true);


    }

    @Override
    public void getChosedListFailed(String message) {
        ToastUtils.showShort(message);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        addableView.findViewById(R.id.add_btn_paipin).setEnabled(true);
    }

    @Override
    public void addAutionSkuSuccess() {
        // Starts the refresh chain. The owner is told about the added ids at once, without waiting
        // for the lists to reload.
        presenter.getAddableList(liveInfo.getId());
        callback.onAuctionAdded(selectedIds);
    }

    @Override
    public void addAutionSkuFail(String message) {
        loadingDialog.dismiss();
        // A failed add removes the whole panel from its parent.
        parent.removeView(this);
        addableView.findViewById(R.id.add_btn_paipin).setEnabled(true);

        ToastUtils.showShort(message);
    }

    @Override
    public void getSuccess(PaipinInfoBean infoBean) {

    }

    @Override
    public void getFail(String message) {

    }

    @Override
    public void startSuccess() {
        // Start requests come from PaipinView.onStartClick through the shared presenter; success
        // closes the panel after telling the owner.
        callback.onAuctionStarted();
        parent.removeView(this);
        loadingDialog.dismiss();
    }

    @Override
    public void startFail(String message) {
        loadingDialog.dismiss();
        parent.removeView(this);
        ToastUtils.showShort(message);
        // The panel is closed, but the chosen page's start button is re-enabled.
        chosenView.getPaipinAdapter().enableStartButton();
    }

    @Override
    public void stopSuccess() {

    }

    @Override
    public void stopFail(String message) {

    }

    /**
     * Implemented by the owner, which hears about successful adds and starts.
     */
    public interface AddPaipinCallback {
        void onAuctionAdded(String auctionId);
        void onAuctionStarted();
    }
}
