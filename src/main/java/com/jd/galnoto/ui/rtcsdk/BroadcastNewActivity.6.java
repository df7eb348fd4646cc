package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.liveapp.effect.FeatureBoardFragment;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.ShopWindowAdapter;
import com.jd.galnoto.filter.ARBeautyVideoFilter;
import com.jd.galnoto.filter.ARFilterVideoFilter;
import com.jd.galnoto.filter.ARGreenSegmentFilter;
import com.jd.galnoto.filter.ARMakeupVideoFilter;
import com.jd.galnoto.http.bean.LotteryBean;
import com.jd.galnoto.http.bean.ModifyStreamBean;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.bean.ShopWindowGoods;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.LiveEndActivity;
import com.jd.galnoto.ui.LiveEndLandActivity;
import com.jd.galnoto.util.DateUtils;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.LianMaiPanelManager;
import com.jd.galnoto.util.LiveTypeLabels;
import com.jd.galnoto.util.PopupController;
import com.jd.galnoto.util.VideoFilterManager;
import com.jd.galnoto.virtual.VirtualFragment;
import com.jd.galnoto.widget.Adds.AddsSettingView;
import com.jd.galnoto.widget.BroadcastAnnounceView;
import com.jd.galnoto.widget.BroadcastNotifyView;
import com.jd.galnoto.widget.BroadcastWarningView;
import com.jd.galnoto.widget.LianmaiInviteDialog;
import com.jd.galnoto.widget.CommentInputPopup;
import com.jd.galnoto.widget.BitrateSelectView;
import com.jd.galnoto.widget.CommentDisplayView;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.util.Utils;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Anchor-side live room screen. It reacts to presenter callbacks for products, stream status,
 * chat, notices and link invites.
 */
public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View, BroadcastContract.BroadcastView, CouponContract.ViewInterface {
    private static final String logTag = "BroadcastNewActivity";

    TextView statusText;
    ImageView coverImage;
    @BindView(R.id.content_fl)
    FrameLayout content_fl;
    RelativeLayout rootLayout;
    @BindView(R.id.control_rl)
    RelativeLayout control_rl;
    @BindView(R.id.warning_ll)
    BroadcastWarningView warningView;
    @BindView(R.id.notify_ll)
    BroadcastNotifyView notifyView;
    @BindView(R.id.attention_content_tv)
    TextView attention_content_tv;
    @BindView(R.id.ly_announce)
    BroadcastAnnounceView mAnnounceView;
    @BindView(R.id.flow_attention_ll)
    LinearLayout flow_attention_ll;
    @BindView(R.id.enter_room_tip_tv)
    TextView enter_room_tip_tv;
    @BindView(R.id.viewers_tv)
    TextView viewers_tv;
    @BindView(R.id.living_flight_text)
    TextView living_flight_text;
    @BindView(R.id.living_beauty_text)
    TextView living_beauty_text;
    @BindView(R.id.living_flight_img)
    ImageView living_flight_img;
    @BindView(R.id.living_beauty_new_ll)
    ImageView living_beauty_new_ll;

    @BindView(R.id.praise_num)
    TextView praise_num;
    @BindView(R.id.goods_num)
    TextView goods_num;
    @BindView(R.id.goods_num_of_representative)
    TextView goods_num_of_representative;

    @BindView(R.id.addsSettingView)
    AddsSettingView addsSettingView;

    Bitmap coverBitmap;

    PopupController interactionHelper;
    LianMaiPanelManager degradeHelper;

    ARBeautyVideoFilter beautyFilter;
    ARFilterVideoFilter arFilter;
    ARMakeupVideoFilter makeupFilter;
    ARGreenSegmentFilter greenSegmentFilter;

    private LianmaiInviteDialog floatingWindow;

    private Context context;
    private BitrateSelectView chatView;

    private CommentDisplayView chatMessageView;
    private CommentInputPopup broadcastMsgView;

    private RecyclerView recyclerView;

    private int linkState = 0;

    private boolean publishSucceeded = false;
    private boolean liveEnded = false;

    /**
     * Starts at -1L and is passed to the invite dialog as is.
     */
    private long currentLinkId = -1L;

    public boolean arEnabled = true;
    protected BroadcastBlackListPresenter blackListPresenter;

    private boolean isAuditionMode = false;
    private FeatureBoardFragment arFilterState;
    private VirtualFragment virtualManager;

    /**
     * This flag holds the lamp state the next press will apply, not the current one. Because it
     * starts true, the first press turns the lamp on.
     */
    private boolean flashlightOn = true;
    private boolean beautyOn = true;


    @Override
    public void changeStatusSuccess(boolean bSucceed) {
        // liveEnded makes sure stopLive runs at most once. modifyStreamSuccess sets it before
        // leaving the screen.
        if (bSucceed) {
            if (!liveEnded)
                stopLive();
        }
        LogUtil.d(logTag, "change status succeed....");
    }

    @Override
    public void changeStatusFail(String msg) {
        LogUtil.d(logTag, "change status failed....");
    }

    @Override
    public void pushMessageSuccess() {
        LogUtil.d(logTag, "Anchor push msg succeed....");
    }

    @Override
    public void pushMessageFail(String msg) {
        ToastUtils.showShort("发送广播失败");
    }


    /**
     * 请求商品列表
     */
    private void requestProducts() {
        showProgeress();
        // With no liveInfo, products are requested for live id 1.
        goodsPresenter.getProductsByLive(liveInfo == null ? 1L : liveInfo.getId());
    }

    /**
     * 获取商品列表成功
     */
    @Override
    public void getProductsSuccess(List<ProductBean> list) {
        hideProgeress();

        List<ProductBean> finalList = new ArrayList<>();
        for (ProductBean bean : list) {
            // If productController is null, no product passes this filter, so the "no more goods"
            // toast is shown.
            if (productController != null && !productController.getSelectedIds().contains(String.valueOf(bean.getId()))) {
                finalList.add(bean);
            }
        }
        if (finalList.size() > 0) {
            if (productController != null) {
                productController.getProductDialog().addProducts(finalList);
            }
        } else {
            ToastUtils.showShort("购物车中没有更多商品可供选择啦");
        }
    }

    @Override
    public void getProductsFail(String msg) {
        hideProgeress();
        Logger2.e(logTag, "获取商品列表失败" + msg);
    }

    @Override
    public void askShareSuccess() {
        ToastUtils.showShort("成功呼唤朋友转发直播间");
        String jsonStr = "";
        if (liveInfo != null) {
            // The report joins id, nick, pin, time, app id and live type with "_". It stays empty
            // when there is no liveInfo.
            jsonStr = liveInfo.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + UserInfo.getInstance().getPinId() + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("qiuFenXiang", jsonStr);
    }

    @Override
    public void askShareFail(String msg) {
        ToastUtils.showShort("麻烦重试一下");
        String logStr = "";
        if (liveInfo != null) {
            logStr = liveInfo.getId() + "-" + UserInfo.getInstance().getAnchorNick() + "__求分享失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        } else {
            logStr = "当前无直播间id-" + UserInfo.getInstance().getAnchorNick() + "__求分享失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("shiBai", logStr);
    }

    private void updateGoodsCount(int count) {
        if(isAuditionMode&&goods_num_of_representative!=null){
            // Counts above 99 are capped in the label, so 150 shows "99+" and 99 shows "99".
            if(count > 99){
                goods_num_of_representative.setText("99+");
            }else {
                goods_num_of_representative.setText(count+"");
            }
        }
        // The main counter is updated only while the activity is not finishing.
        if (!isFinishing()&&goods_num!=null) {
            goods_num.setVisibility(View.VISIBLE);
            if (count > 99) {
                goods_num.setText("99+");
            } else {
                goods_num.setText(count + "");
            }
        }
    }

    @Override
    public void queryShopWindowSuccess(List<ShopWindowGoods> list) {
        // A null list hides the shop window. An empty list still shows it, with an empty adapter.
        if (list != null) {
            ShopWindowAdapter adapter = new ShopWindowAdapter(this, list);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setPlaceholderMode(false);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void modifyStreamSuccess(ModifyStreamBean bean) {
        JDLiveMtaManager.getMta().sendClickData("liveroom", "live_close_1626772009309|1", "");
        // Set this before finish so a later status callback does not call stopLive again. liveInfo
        // must be non-null here.
        liveEnded = true;
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", liveInfo.getId());
        bundle.putString("bgUrl", liveInfo.getImgurl());
        bundle.putLong("duration", bean.getDuration());
        bundle.putLong("views", bean.getOnlineAlls());
        bundle.putLong("comments", bean.getComments());
        bundle.putLong("points", bean.getPoints());

        // isCancelable picks which end screen opens. finish runs afterwards, so the end screen
        // replaces this one.
        if (isCancelable) {
            startActivity(LiveEndActivity.class, bundle);
        } else {
            startActivity(LiveEndLandActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void modifyStreamFail(String msg) {
        ToastUtils.showShort("结束失败，请重试");
    }

    @Override
    public void getLotteryListSuccess(LotteryBean lotteryBean) {
        // A null bean, a null info list and an empty list all lead to the same toast.
        if (lotteryBean == null || lotteryBean.getInfo() == null || lotteryBean.getInfo().size() <= 0) {
            ToastUtils.showShort("没有奖品可供选择哦");
        } else {
            showLotteryItems(lotteryBean.getInfo(), lotteryBean.getTime());
        }
    }


    /**
     * 隐藏控制面板
     */
    private void hideControlPanel() {
        // Unlike hideLivePanel, this also turns beauty off. INVISIBLE keeps the panel's layout
        // space.
        setBeautyEnabled(false);
        control_rl.setVisibility(View.INVISIBLE);
    }

    /**
     * 关闭加载框并隐藏控制面板
     */
    private void hideLivePanel() {
        loadingDialog.dismiss();
        control_rl.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示控制面板
     */
    private void showControlPanel() {
        control_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 显示或隐藏聊天面板
     */
    private void toggleChatPanel() {
        if (chatView.isShowing()) {
            chatView.dismiss();
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            chatView.setLayoutParams(params);
            // params is the same object passed to setLayoutParams, so these margins still apply.
            params.setMargins(0, 0, 0, 0);
            content_fl.addView(chatView, params);
            chatView.setShown(true);
            Animation animation = this.isCancelable ? AnimationUtils.loadAnimation(context, R.anim.in_from_bottom) : AnimationUtils.loadAnimation(context, R.anim.in_from_right);
            chatView.startAnimation(animation);
        }
    }

    /**
     * 显示摄像头及发布操作面板
     */
    private void showPublishPanel() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        mirrorController.setLayoutParams(params);
        params.setMargins(0, 0, 0, 0);
        // A controller that is already showing is hidden before being added again.
        if (mirrorController != null && mirrorController.isShow()) {
            mirrorController.hide();
        }
        content_fl.addView(mirrorController, params);
        mirrorController.setShow(true);
        Animation animation = this.isCancelable ? AnimationUtils.loadAnimation(context, R.anim.in_from_bottom) : AnimationUtils.loadAnimation(context, R.anim.in_from_right);
        mirrorController.startAnimation(animation);
        // Pass the current publish result so the panel matches whether publishing has succeeded.
        mirrorController.setIsPublishSuccess(publishSucceeded);
    }

    /**
     * 切换前后置摄像头
     */
    private void toggleFlightCamera() {
        // When leaving the rear camera, turn the lamp off and reset the flag so the next press
        // turns it on again. The mirror choice is made before switching, and updateMirror applies
        // it after the switch.
        if (!mPreviewLpv.isFrontCamera()){
            mPreviewLpv.setFlashlight(false);
            flashlightOn = true;
            living_flight_text.setText("开闪光");
            living_flight_img.setBackgroundResource(R.mipmap.living_flight_open);
            setMirrorEnabled(true);
        } else if (this.isCancelable) {
            setMirrorEnabled(false);
        }else {
            setMirrorEnabled(true);
        }
        mPreviewLpv.switchCamera();
        updateMirror();
    }

    /**
     * 打开或关闭闪光灯
     */
    private void toggleFlashlight() {
        if (Utils.isFastClick()) {
            ToastUtils.showShort("点击过快，请稍后点击");
            return;
        }
        if (!mPreviewLpv.isFrontCamera()) {
                mPreviewLpv.setFlashlight(flashlightOn);
                if (flashlightOn) {
                    living_flight_text.setText("关闪光");
                    living_flight_img.setBackgroundResource(R.mipmap.living_flight_off);
                } else {
                    living_flight_text.setText("开闪光");
                    living_flight_img.setBackgroundResource(R.mipmap.living_flight_open);
                }
                // Flip the flag after applying it, so it always holds the opposite of the lamp's
                // state.
                flashlightOn = !flashlightOn;
        } else {
            ToastUtils.showShort("前置摄像头无法开启闪光灯哦");
        }
    }

    /**
     * 打开或关闭美颜
     */
    private void setBeautyOpen(boolean flag) {
        Logger2.d(logTag, "onBeautyOpenClose--------------flag:" + flag);
        beautyOn = flag;
            if (!beautyOn) {
                living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
            } else {
                living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
            }
            if(arEnabled && !isAuditionMode) {
                // When arFilterState is null, every filter follows the switch. Otherwise each
                // filter follows it only if its feature is enabled there.
                if ( beautyFilter != null && (arFilterState == null || arFilterState.isBeautyEnabled())) {
                    beautyFilter.setEnable(beautyOn);
                }
                if (makeupFilter != null && (arFilterState == null || arFilterState.isBeautyEnabled())) {
                    makeupFilter.setEnable(beautyOn);
                }

                if (arFilter != null && (arFilterState == null || arFilterState.isFilterEnabled())) {
                    arFilter.setEnable(beautyOn);
                }
            }
           else{
                VideoFilterManager.getInstance(this).setFiltersEnabled(beautyOn);
            }
     }

    /**
     * 设置美颜按钮的显示文字
     */
     void updateBeautyText() {
        if (!beautyOn) {
            living_beauty_text.setText("关美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        } else {
            living_beauty_text.setText("开美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
        }
    }
    @Override
    public void createChat() {
        enter_room_tip_tv.setVisibility(View.VISIBLE);
    }


    @Override
    public void thumbsUp(long count) {
        // A count of zero leaves the previous text unchanged.
        if (count != 0) {
            // Counts above 10000 are shown in whole units of 万 using integer division, so 25400
            // shows "2万". Exactly 10000 still shows "10000".
            if (count > 10000) {
                praise_num.setText(String.valueOf(count / 10000) + "万");
            } else {
                praise_num.setText(String.valueOf(count));
            }
        }
    }

    @Override
    public void updateStatistics(int onlineCount) {
            String curText = onlineCount + "人观看";
            viewers_tv.setText(curText);
    }

    @Override
    public void joinLive(String userName) {
        enter_room_tip_tv.setText(userName);
    }

    @Override
    public void addWelcome(String content) {
        if (virtualManager != null && isAuditionMode) {
            virtualManager.addNewUser(content);
        }
    }

    @Override
    public void payAttention(String content) {
        flow_attention_ll.setVisibility(View.GONE);
        // The attention banner is shared with viewerAddProduct. The background shows which event
        // filled it.
        attention_content_tv.setBackgroundResource(R.drawable.follow_owner_bg);
        attention_content_tv.setText(content);
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation animEnter = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        flow_attention_ll.startAnimation(animEnter);
    }


    @Override
    public void viewerAskExplain(String msg) {
        chatMessageView.addTextComment(msg);
    }

    @Override
    public void viewerSendMsg(com.jd.galnoto.entity.ChatMessage msg) {
        chatMessageView.addComment(msg);
    }

    @Override
    public void authorSendMsg(String msg) {
        chatMessageView.addTextComment(msg);
    }

    @Override
    public void viewerShare(String name) {
        chatMessageView.addTextComment(name);
    }

    @Override
    public void viewerAddProduct(String name, String productName) {
        flow_attention_ll.setVisibility(View.GONE);
        attention_content_tv.setBackgroundResource(R.drawable.add_goods_bg);
        attention_content_tv.setText(name + productName);
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation animEnter = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        flow_attention_ll.startAnimation(animEnter);
    }

    @Override
    public void viewerDrawViewer(String name) {
        chatMessageView.addTextComment(name);
    }

    @Override
    public void onStopLive() {
        LogUtil.d(logTag, "removeSendMessageView ......");
        // Each comment input popup is checked for null on its own, so any one that is open gets
        // closed.
        if (broadcastMsgView != null) {
            broadcastMsgView.dismissPopup();
        }
        if (addsSettingView != null && addsSettingView.getmSendCommentsPopupView() != null) {
            addsSettingView.getmSendCommentsPopupView().dismissPopup();
        }
        if (interactionHelper != null && interactionHelper.getSendCommentsView() != null) {
            interactionHelper.getSendCommentsView().dismissPopup();
        }
    }

    @Override
    public void onHeartbeat() {
        try {
            String notifyMsg = notifyView.getNotifyMsg();
            // Only a notice containing "重连中..." is hidden on a heartbeat. Other notify messages
            // stay visible.
            if (!TextUtils.isEmpty(notifyMsg) && notifyMsg.indexOf("重连中...") != -1) {
                notifyView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示系统广播消息
     */
    @Override
    public void showBroadcastMsg(String msg) {
        // The literal text "null" counts as empty, the same as a null or empty message. The
        // announce and notify views are never shown together.
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (null != notifyView) {
                notifyView.setVisibility(View.GONE);
            }
            if (null != mAnnounceView) {
                mAnnounceView.setVisibility(View.VISIBLE);
                mAnnounceView.setAnnounceMsg(msg);
            }
        }
    }

    /**
     * 通知主播消息显示
     */
    @Override
    public void showNotifyAnchorMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (null != mAnnounceView) {
                mAnnounceView.setVisibility(View.GONE);
            }
            if (null != notifyView) {
                notifyView.setVisibility(View.VISIBLE);
                notifyView.setNotifyMsg(msg);
            }
        }
    }

    /**
     * 违规提示显示
     *
     * @param msg 提示的内容
     */
    @Override
    public void showWarningMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (null != notifyView) {
                warningView.setVisibility(View.VISIBLE);
                warningView.setWarningMsg(msg);


                // The warning hides itself after 5000 ms unless the activity is already finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            warningView.setVisibility(View.GONE);
                        }
                    }
                }, 5000L);
            }
        }
    }

    /**
     * 接收到连麦邀请的处理
     */
    @Override
    public void receiveLianMaiInvation(final String msg) {
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            // A new dialog is built only when none is showing. An invite that arrives while one is
            // on screen only restarts the link timer.
            if (floatingWindow == null || !floatingWindow.isShowing()) {
                final String[] parts = msg.split("-");
                // The message must hold at least seven "-"-separated fields. Field 0 is parsed as
                // the long link id used to refuse or accept, and fields 1, 3, 4 and 6 go to the
                // dialog.
                floatingWindow = new LianmaiInviteDialog(context, currentLinkId, messageHandler, parts[1], parts[3], parts[4], parts[6], new LianmaiInviteDialog.InviteActionListener() {
                    @Override
                    public void refuse() {
                        lianMaiPresenter.refuseLink(Long.valueOf(parts[0]));
                        floatingWindow.dismiss();
                    }

                    @Override
                    public void accept() {
                        lianMaiPresenter.acceptLink(Long.valueOf(parts[0]));
                        degradeHelper.onLinkTimerStart();
                        floatingWindow.setConnectingText();
                    }

                    @Override
                    public void doNothing() {
                        degradeHelper.onLinkTimerStart();
                    }
                });

                floatingWindow.show();

                // The link timer stays stopped while the dialog waits for an answer. Accepting or
                // ignoring the invite starts it again; refusing leaves it stopped.
                degradeHelper.onLinkTimerStop();
            } else {
                degradeHelper.onLinkTimerStart();
            }
        }
    }

    /**
     * 接收连麦取消的处理
     */
    @Override
    public void receiveCancelMsg(final String msg) {
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (floatingWindow != null && floatingWindow.isShowing()) {
                floatingWindow.dismiss();
            }

            ToastUtils.showShort("对方取消了连麦");
            degradeHelper.onLinkTimerStart();
            // State 2 is left as it is. Any other state falls back to 0, and the mirror controller
            // gets the same value.
            if (linkState != 2) {
                linkState = 0;
                mirrorController.setLinkState(linkState);
            }

            degradeHelper.onLinkTimerStop();
        }
    }

}
