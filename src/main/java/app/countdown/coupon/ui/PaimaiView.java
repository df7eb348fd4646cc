/*
 * Polls the item currently being auctioned and shows its details in an inflated panel.
 * resetAuction stores the ids and, for a positive paimaiId, starts polling. Each handler message
 * fetches through the presenter unless stopped is set. The PaimaiContract callbacks getSuccess and
 * getFail fill the views, record auctionStatus and post the next message after delayMillis.
 * Because the next message is posted only from those callbacks, polling ends once a fetch is
 * skipped. The over_paimai button asks the presenter to stop the item, and stopSuccess or stopFail
 * release the loading dialog and the button.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.bean.PaipinInfoBean;
import com.jd.galnoto.http.contract.PaimaiContract;
import com.jd.galnoto.http.presenter.PaimaiPresenter;
import com.blankj.utilcode.util.ToastUtils;

import app.live.common.util.ClickUtils;
import app.image.blur.ImageLoadHelper;
import app.tools.android.util.LogUtils2;
import app.util.StringUtils;
import live.dialog.LoadingDialog;

import java.text.NumberFormat;
import java.util.List;

public class PaimaiView extends LinearLayout implements PaimaiContract.AddableListView {
    public LoadingDialog loadingDialog;
    public TextView titleView;
    public Context context;
    public PaimaiPresenter presenter;
    /**
     * Null until resetAuction sets it. The handler replaces null with -1 before fetching.
     */
    public Long auctionId;
    /**
     * When true the handler skips the fetch, so no callback follows and no further poll is posted.
     */
    public boolean stopped = false;
    public boolean isLive;
    public long startTime;
    /**
     * Poll interval in milliseconds, set from a seconds string in startAuctionPolling.
     */
    public long delayMillis;
    /**
     * True at start and after each message 2. Cleared by any result whose status is not 2. It
     * decides how a status-2 result is shown.
     */
    public boolean awaitingStart = true;
    public long paimaiId;
    /**
     * Set through setMoreShown. While true, taps on the stop button are ignored.
     */
    public boolean clickLocked;
    /**
     * Id of the item currently shown. It stays null until getSuccess receives data, and the stop
     * button does nothing while it is null.
     */
    public String paimaiIdText;
    public String userPin;

    /**
     * -1 when the status is unknown or the fetch failed, 3 after a successful stop, otherwise the
     * status from the latest bean.
     */
    public int auctionStatus = -1;
    public int getAuctionStatus() {
        return auctionStatus;
    }

    /**
     * Built without a Looper, so the handler runs on the looper of the thread that creates the
     * view. All polling goes through it.
     */
    public Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Message 1 is a plain poll.
                case 1:{
                    if(auctionId==null){
                        auctionId=-1l;
                    }
                    LogUtils2.I("PaimaiView","isStop="+stopped);
                    //停播的时候不发送了
                    if(!stopped){
                        fetchAuction(paimaiId,auctionId);
                    }
                    break;
                }
                // Message 2 follows an ended item. It fetches once more, then hides the panel and
                // sets awaitingStart again.
                case 2:{
                    if(auctionId==null){
                        auctionId=-1l;
                    }
                    //停播的时候不发送了
                    if(!stopped){
                        fetchAuction(paimaiId,auctionId);
                    }
                    setVisibility(View.GONE);
                    awaitingStart = true;

                    break;
                }
            }
        }
    };

    public Long getAuctionId() {
        return auctionId;
    }
    /**
     * Construction does not start polling; resetAuction must be called with a positive paimaiId
     * first.
     */
    public PaimaiView(Context context,boolean isLive,long paimaiId) {
        super(context);
        this.context = context;
        this.isLive = isLive;
        this.paimaiId = paimaiId;
        LayoutInflater.from(context).inflate(R.layout.broadcast_paimai_view, this);
        initViews();
    }


    private void hide() {
        setVisibility(GONE);
    }
    /**
     * 请求当前正在竞卖的商品
     *
     * @param paimaiId
     * @param auctionId
     */
    private void fetchAuction(long paimaiId,long auctionId) {
        LogUtils2.I("PaimaiView","新链接开始");
        presenter.getCurrentAuction(paimaiId,auctionId);
    }

    /**
     * 开始循环获取当前商品拍品状态
     *
     * @param paimaiId
     * @param delay
     */
    private void startAuctionPolling(long paimaiId, String delay) {
        //轮询间隔
        delayMillis = Long.valueOf(delay) * 1000;
        // The presenter is created only here, once. Pending messages are dropped, then a message 1
        // with zero delay starts the first fetch at once.
        if (presenter == null) {
            presenter = new PaimaiPresenter(this);
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 0);
    }

    private void initViews() {
        loadingDialog=new LoadingDialog(context);
        // The panel starts hidden and is shown only when a fetched status calls for it.
        this.setVisibility(GONE);
        titleView=findViewById(R.id.paimai_title_tv);
        findViewById(R.id.over_paimai).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because paimaiIdText is set only in getSuccess, which follows polling, this
                // guard also keeps presenter non-null below.
                if(paimaiIdText==null){
                    return;
                }

                if(ClickUtils.isFastClick()){
                    return;
                }

                if(clickLocked){
                    return;
                }
                // The loading dialog and the disabled button stay until stopSuccess or stopFail
                // undoes them.
                loadingDialog.show();
                presenter.stopAuction(paimaiId,paimaiIdText);
                findViewById(R.id.over_paimai).setEnabled(false);
            }
        });
    }

    /**
     * The list and add callbacks of AddableListView have empty bodies. This view acts only on get,
     * start and stop results.
     */
    @Override
    public void getAddabledListSuccess(List<PaipinBean> list) {

    }

    @Override
    public void getAddabledListFailed(String error) {

    }

    @Override
    public void getChosedListSuccess(List<PaipinBean> list) {

    }

    @Override
    public void getChosedListFailed(String error) {

    }

    @Override
    public void addAutionSkuSuccess() {

    }

    @Override
    public void addAutionSkuFail(String errorMessage) {

    }

    @Override
    public void getSuccess(final PaipinInfoBean bean) {
        LogUtils2.I("PaimaiView","getSuccess");

        if (bean != null) {
            // A non-null bidder pin selects the bid state: current price, bidder and countdown or
            // final result. Otherwise a bean with a name selects the no-bid state, in which the
            // stop button is visible.
            if(bean.getCurrentBidUserPin()!=null){
                userPin = bean.getCurrentBidUserPin();
                titleView.setText(bean.getName());
                ImageLoadHelper.loadRoundedDefault(context, bean.getMainImg(), (ImageView) findViewById(R.id.paimai_thumbnail_sdv));
                ((TextView) findViewById(R.id.delay_time_paimai)).setText("延时拍:" + bean.getDelayedTime() + "秒");
                ((TextView) findViewById(R.id.product_commission_tv)).setText("拍品ID:" + bean.getPaimaiId());
                ((TextView) findViewById(R.id.init_price_paimai)).setText(StringUtils.formatPrice("" + bean.getInitialPrice()));
                ((TextView) findViewById(R.id.prove_price)).setText("加价幅度¥" + StringUtils.formatPrice("" + bean.getIncrRangeStart()));
                ((TextView) findViewById(R.id.order_tv)).setText("" + bean.getSort());
                paimaiIdText =String.valueOf(bean.getPaimaiId());//设置当前拍品ID
                auctionStatus = bean.getAuctionStatus();//设置当前拍卖的状态
                ((TextView) findViewById(R.id.price_text)).setText("当前价:");
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                String currentPrice = nf.format(bean.getCurrentPrice());
                // The length is measured on String.valueOf of the raw price, not on the formatted
                // currentPrice. Seven or more characters switch to the smaller text size.
                if (String.valueOf(bean.getCurrentPrice()).length() >= 7) {
                    ((TextView) findViewById(R.id.product_price_integer_tv)).setTextSize(11);
                    ((TextView) findViewById(R.id.product_price_integer_tv)).setText("¥" + StringUtils.formatPrice(currentPrice));
                } else {
                    ((TextView) findViewById(R.id.product_price_integer_tv)).setTextSize(16);
                    ((TextView) findViewById(R.id.product_price_integer_tv)).setText("¥" + StringUtils.formatPrice(currentPrice));
                }
                ImageLoadHelper.loadRoundedDefault(context, bean.getCurrentBidUserImageUrl(), (ImageView) findViewById(R.id.paimai_customer_icon));
                ((TextView) findViewById(R.id.paimai_customer_name)).setText(bean.getCurrentUserNickName());
                findViewById(R.id.commission_linear).setVisibility(VISIBLE);
                // Status 2 shows the final price label and hides the stop button, the countdown
                // and its unit.
                if(bean.getAuctionStatus()==2){
                    ((ImageView) findViewById(R.id.paimai_sign)).setImageResource(R.drawable.finish_paimai);
                    findViewById(R.id.remainTime).setVisibility(GONE);
                    ((TextView) findViewById(R.id.price_text)).setText("成交价:");
                    ((TextView) findViewById(R.id.state)).setText("拍得");
                    findViewById(R.id.over_paimai).setVisibility(GONE);
                    findViewById(R.id.remainTime).setVisibility(GONE);
                    findViewById(R.id.paimai_miao_tv).setVisibility(GONE);
                }else {
                    ((ImageView) findViewById(R.id.paimai_sign)).setImageResource(R.drawable.paimaiing);
                    ((TextView) findViewById(R.id.remainTime)).setText(String.valueOf(bean.getRemainTime()/1000));
                    ((TextView) findViewById(R.id.state)).setText("领先");
                    ((TextView) findViewById(R.id.price_text)).setText("当前价:");
                    // Once someone has bid, the stop button is hidden; it is shown only in the
                    // no-bid branch.
                    findViewById(R.id.over_paimai).setVisibility(GONE);
                    findViewById(R.id.remainTime).setVisibility(VISIBLE);
                    findViewById(R.id.paimai_miao_tv).setVisibility(VISIBLE);

                }

            }else{
                if(bean.getName()!=null){
                    titleView.setText(bean.getName());
                    ((TextView) findViewById(R.id.price_text)).setText("当前价:");
                    ImageLoadHelper.loadRoundedDefault(context, bean.getMainImg(), (ImageView) findViewById(R.id.paimai_thumbnail_sdv));
                    ((TextView) findViewById(R.id.delay_time_paimai)).setText("延时拍:" + bean.getDelayedTime() + "秒");
                    ((TextView) findViewById(R.id.product_commission_tv)).setText("拍品ID:" + bean.getPaimaiId());
                    ((TextView) findViewById(R.id.init_price_paimai)).setText(StringUtils.formatPrice("" + bean.getInitialPrice()));
                    ((TextView) findViewById(R.id.prove_price)).setText("加价幅度¥" + StringUtils.formatPrice("" + bean.getIncrRangeStart()));
                    ((TextView) findViewById(R.id.order_tv)).setText("" + bean.getSort());
                    paimaiIdText =String.valueOf(bean.getPaimaiId());//设置当前拍品ID
                    auctionStatus = bean.getAuctionStatus();//设置当前拍卖的状态
                    ((TextView) findViewById(R.id.product_price_integer_tv)).setText("暂无人出价");
                    findViewById(R.id.over_paimai).setVisibility(VISIBLE);
                    ((ImageView) findViewById(R.id.paimai_sign)).setImageResource(R.drawable.paimaiing);
                    findViewById(R.id.commission_linear).setVisibility(GONE);
                    findViewById(R.id.remainTime).setVisibility(GONE);
                    findViewById(R.id.paimai_miao_tv).setVisibility(GONE);
                }
            }


            // Regardless of which branch filled the views, this block decides visibility and when
            // the next poll is sent.
            if (bean.getAuctionStatus() != null) {

                // This local shadows the field, so the field is written through this.
                int auctionStatus = bean.getAuctionStatus();
                this.auctionStatus = auctionStatus;
                if (auctionStatus == 1) {//拍品进行中
                    //显示并开启轮询
                    setVisibility(VISIBLE);
                    this.requestLayout();
                    this.invalidate();
                    awaitingStart = false;
                    // Status 1: the panel is shown and the next poll is sent after one interval.
                    handler.sendEmptyMessageDelayed(1, delayMillis);


                } else if (auctionStatus == 2) {//拍品结束
                    // For example, with a 3000 ms interval: if the item was seen running, the
                    // panel stays visible and message 2 comes after 15000 ms. If it was not, the
                    // panel stays hidden and message 2 comes after 3000 ms. Message 2 sets
                    // awaitingStart again, so later status-2 results stay hidden.
                    if (!awaitingStart) {
                        setVisibility(VISIBLE);
                        handler.sendEmptyMessageDelayed(2, delayMillis*5);
                    }
                    this.requestLayout();
                    this.invalidate();
                    if (awaitingStart) {
                        setVisibility(GONE);
                        handler.sendEmptyMessageDelayed(2, delayMillis);

                    }

                } else {//其他状态
                    // Any other status hides the panel but keeps polling.
                    awaitingStart = false;
                    setVisibility(GONE);
                    handler.sendEmptyMessageDelayed(1, delayMillis);
                }
            } else {
                awaitingStart = false;
                // No local is in scope here, so this resets the field.
                auctionStatus = -1;
                setVisibility(GONE);
                handler.sendEmptyMessageDelayed(1, delayMillis);
            }
        } else {
            awaitingStart = false;
            auctionStatus = -1;
            setVisibility(GONE);
            handler.sendEmptyMessageDelayed(1, delayMillis);
        }
    }

    @Override
    public void getFail(String errorMessage) {
        // A failure hides the panel and retries after one interval, so errors do not end polling.
        auctionStatus = -1;
        setVisibility(GONE);
        handler.sendEmptyMessageDelayed(1, delayMillis);
    }

    public String getUserPin() {
        return userPin;
    }

    public void setMoreShown(boolean clickLocked) {
        this.clickLocked=clickLocked;
    }

    @Override
    public void startSuccess() {
        LogUtils2.I("paimai","startSuccess");
    }

    @Override
    public void startFail(String errorMessage) {

    }

    @Override
    public void stopSuccess() {
        loadingDialog.dismiss();
        findViewById(R.id.over_paimai).setEnabled(true);
       // Marks the item as stopped and hides the panel.
       auctionStatus=3;
       setVisibility(GONE);
       destroyDrawingCache();
    }

    @Override
    public void stopFail(String errorMessage) {
        loadingDialog.dismiss();
        findViewById(R.id.over_paimai).setEnabled(true);
        // The presenter's error message is shown as a short toast.
        ToastUtils.showShort(errorMessage);
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * auctionStatus is reset to -1. Polling restarts only for paimaiId greater than 0; otherwise
     * messages already queued stay queued.
     */
    public void resetAuction(boolean isLive,long paimaiId,String paimaiFrequency,long auctionId){
        this.isLive=isLive;
        this.paimaiId=paimaiId;
        this.auctionId=auctionId;
        auctionStatus=-1;
        if(paimaiId>0){
            startAuctionPolling(this.paimaiId,paimaiFrequency);
        }
    }
    /**
     * Queued messages are not removed. The next message still runs, but it skips the fetch, so
     * nothing further is posted, although message 2 still hides the panel.
     */
    public void setStop(boolean isStop) {
        stopped=isStop;
    }

}
