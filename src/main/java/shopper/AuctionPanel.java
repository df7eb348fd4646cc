package shopper;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.bean.PaipinInfoBean;
import com.jd.galnoto.http.contract.PaimaiContract;
import com.jd.galnoto.http.presenter.PaimaiPresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.weltetia.app.mall.bundle.config.RemoteConfig;

import app.countdown.coupon.ui.AddPaipinView;
import app.countdown.coupon.ui.PaimaiView;

import java.util.List;

/**
 * The auction panel of the broadcast view: the running lot shown in the auction strip (PaimaiView, which
 * polls the current auction), and the setting view (AddPaipinView) where lots are added to the live and one
 * is started. The lists the setting view opens with are fetched here first.
 */
public class AuctionPanel implements PaimaiContract.AddableListView {

    public interface AuctionCallback {
        /** The setting lists arrived (or failed): the caller hides its progress. */
        void onLoaded();

        /** The lot setting window opened (true) or closed (false). */
        void onBuyWindowChanged(boolean isBuyWindowShow);

        /** An auction was started (true) from the setting view. */
        void onAuctionShowChanged(boolean isAuctionShow);
    }

    private final Activity activity;
    private final LiveInfoBean liveInfo;
    private final FrameLayout container;
    private final LinearLayout auctionLayout;
    private final AuctionCallback callback;
    private PaimaiView auctionView;
    private AddPaipinView settingView;
    private PaimaiPresenter presenter;
    private List<PaipinBean> addableList;

    public AuctionPanel(Activity activity, LiveInfoBean liveInfo, FrameLayout container, LinearLayout auctionLayout,
                        AuctionCallback callback) {
        this.activity = activity;
        this.liveInfo = liveInfo;
        this.container = container;
        this.auctionLayout = auctionLayout;
        this.callback = callback;
    }

    /** Puts the (hidden until a lot runs) auction strip into its layout. */
    public void init() {
        auctionView = new PaimaiView(activity, true, liveInfo.getId());
        if (auctionLayout != null) {
            auctionLayout.removeAllViews();
            auctionLayout.addView(auctionView);
        }
    }

    public PaimaiView getAuctionView() {
        return auctionView;
    }

    public AddPaipinView getSettingView() {
        return settingView;
    }

    /** Starts polling the live's current auction; the interval in seconds comes from the remote config. */
    public void queryAuction(long liveId, Long auctionId) {
        if (auctionView == null) {
            return;
        }
        String duration = RemoteConfig.getInstance().getValue("live-auction-module", "live-auction-profile", "request-duration", "1");
        auctionView.resetAuction(true, liveId, duration, auctionId == null ? -1L : auctionId);
    }

    /** Loads the addable and the chosen lots of the live, then opens the setting view over the broadcast. */
    public void showAuctionSetting(long liveId) {
        presenter = new PaimaiPresenter(this);
        presenter.getAddableList(liveId);
    }

    private void openSettingView(List<PaipinBean> chosen) {
        boolean portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (settingView != null) {
            container.removeView(settingView);
        }
        settingView = new AddPaipinView(liveInfo, container, activity, addableList, chosen, portrait, auctionView,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        container.removeView(settingView);
                        callback.onBuyWindowChanged(false);
                    }
                }, new AddPaipinView.AddPaipinCallback() {
                    @Override
                    public void onAuctionAdded(String auctionId) {
                    }

                    @Override
                    public void onAuctionStarted() {
                        queryAuction(liveInfo.getId(), auctionView.getAuctionId());
                        callback.onBuyWindowChanged(false);
                        callback.onAuctionShowChanged(true);
                    }
                });
        container.addView(settingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        callback.onBuyWindowChanged(true);
    }

    @Override
    public void getAddabledListSuccess(List<PaipinBean> paipinBeanList) {
        addableList = paipinBeanList;
        presenter.getChosedList(liveInfo.getId());
    }

    @Override
    public void getAddabledListFailed(String errMsg) {
        callback.onLoaded();
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void getChosedListSuccess(List<PaipinBean> paipinBeanList) {
        callback.onLoaded();
        openSettingView(paipinBeanList);
    }

    @Override
    public void getChosedListFailed(String errMsg) {
        callback.onLoaded();
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void addAutionSkuSuccess() {
    }

    @Override
    public void addAutionSkuFail(String errMsg) {
    }

    @Override
    public void getSuccess(PaipinInfoBean paipinInfoBean) {
    }

    @Override
    public void getFail(String errMsg) {
    }

    @Override
    public void stopSuccess() {
    }

    @Override
    public void stopFail(String message) {
    }

    @Override
    public void startSuccess() {
    }

    @Override
    public void startFail(String message) {
    }
}
