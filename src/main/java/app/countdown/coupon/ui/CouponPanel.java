/*
 * Builds an overlay panel with two grids, interactive items and tool items, and sends each grid
 * tap to an ActionListener callback chosen by the tapped item's label. Item lists are filled in
 * the constructor from its flags, the app id and PromotionConfigCache, before initViews wraps them
 * in FunctionItemAdapters. Both adapters hold those same list objects, so later setters change
 * MenuItem fields or list entries in place and then call notifyDataSetChanged. Most taps close the
 * panel by removing it from parentLayout. A CountDownTimer started for the "连麦" item posts
 * per-second and finish messages to the caller's uiHandler.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.galnoto.adapter.FunctionItemAdapter;
import app.util.DisplayUtils;
import app.util.PromotionConfigCache;
import app.tools.android.util.LogUtils2;

import com.jd.galnoto.R;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动与工具功能面板
 */

public class CouponPanel extends LinearLayout {
    private View rootView;
    private View maskView;
    private GridView interactGrid, toolGrid;
    private Context context;
    /**
     * These flags are copied from constructor arguments and read when items are built and clicks
     * are handled; publishSuccess changes only through setIsPublishSuccess.
     */
    private boolean isFrontCamera,isPortrait,isAudience,canAuction,linkMicEnabled,publishSuccess = false;
    /**
     * showSensitiveWord is true when the constructor runs addToolItems and nothing in this class
     * changes it, so that tool item is always added; showBlacklist below works the same way.
     */
    private boolean showSharing = false,isWaitingInit = false,showSensitiveWord = true;
    private boolean showBlacklist = true;
    private ActionListener actionListener;
    private FrameLayout parentLayout;
    /**
     * linkMode is set by the constructor and setLinkStatus; it picks the "连麦" item's status and
     * setLastLinkTime acts only when it is 0.
     */
    private int roomId,sessionId,linkMode,selectedPosition = -2;
    private Handler uiHandler;
    /**
     * Each panel instance holds its own timer reference, and each startCountdown call cancels
     * and replaces it.
     */
    private CountDownTimer countDownTimer;
    private List<MenuItem> interactItems = new ArrayList<>();
    private List<MenuItem> toolItems = new ArrayList<>();
    /**
     * Set by setLastLinkTime and cleared only by clearLinkCountdown; while true, a "连麦" tap hides
     * the panel without calling the listener.
     */
    private boolean isCountingDown = false;
    /**
     * Cleared by hide; within this class only setShow sets it to true, so whoever attaches the
     * panel must call setShow(true).
     */
    private boolean isShowing = false;
    private boolean lotteryRunning = false;
    private boolean isRecording = false;
    private TextView nameOne,nameTwo;

    /**
     * Created in initViews, so they are null until the constructor finishes; every setter that
     * calls notifyDataSetChanged relies on that.
     */
    private FunctionItemAdapter interactAdapter;
    private FunctionItemAdapter toolAdapter;

    /**
     * One callback per menu action; the comments give the label each one belongs to, and the click
     * handlers in initViews pick the callback by matching that label.
     */
    public interface ActionListener {
        void onLianMaiClick();//连麦
        void onExtraClick();
        void onAskShareClick();//求分享
        void onNoticePanelClick();//黑名单
        void onCommentPanelClick();//屏蔽词
        void onMirrorClick();//镜头镜像
        void onToolClick();
        void onCouponLotteryClick();//优惠券抽奖
        void onCouponClick();//弹窗优惠券
        void onMenuClick();//购物袋券
        void onShopWindowClick();//橱窗
        void onBlindBoxClick();//抽盲盒
        void onOptionClick();//优惠宝盒
        void onAuctionClick();//拍卖
        void onNewerCouponClick();//新人券
        void onCountdownCouponClick();//倒计时券
        void onLotteryClick();//实物抽奖

        void onPingouClick(int id);

    }

    /**
     * Fields must be assigned before initInteractItems and addToolItems run, because both read
     * linkMicEnabled, isPortrait, isRecording, canAuction and linkMode. The lists must be filled
     * before initViews, which hands them to the adapters.
     */
    public CouponPanel(Context context, boolean isRecording, boolean isFrontCamera, int roomId, int sessionId, FrameLayout parentLayout,
                       Handler uiHandler, boolean isPortrait, boolean isAudience, boolean canAuction, boolean linkMicEnabled, int linkMode,
                       boolean showSharing, ActionListener listener) {
        super(context);
        // Portrait and landscape layouts are inflated into this view; initViews looks up the same
        // ids in either, so both layouts must define mask_view, name_one, name_two, interact_view
        // and tool_view.
        if (isPortrait){
            this.rootView = LayoutInflater.from(context).inflate(R.layout.coupon_view_new, this);
        }else {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.coupon_view_new_land, this);
        }
        this.context = context;
        this.isRecording = isRecording;
        this.isFrontCamera = isFrontCamera;
        this.parentLayout = parentLayout;
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.uiHandler = uiHandler;
        this.isPortrait = isPortrait;
        this.isAudience = isAudience;
        this.canAuction = canAuction;
        this.linkMicEnabled = linkMicEnabled;
        this.showSharing = showSharing;
        this.linkMode = linkMode; // 初始状态
        this.actionListener = listener;

        // 初始化菜单数据
        initInteractItems();
        addToolItems();

        // 初始化视图组件
        initViews();
    }

    /**
     * The mirror item is added only when the camera is not the front one and the session is not
     * recording; it starts with mirror status 1.
     */
    private void addToolItems() {
        if (showSensitiveWord) {
            MenuItem sensitiveWord = new MenuItem();
            sensitiveWord.setLabel("屏蔽词");
            sensitiveWord.setIconRes(R.drawable.sensitive_word);
            toolItems.add(sensitiveWord);
        }
        if (showBlacklist) {
            MenuItem blacklist = new MenuItem();
            blacklist.setLabel("黑名单");
            blacklist.setIconRes(R.drawable.black_name);
            toolItems.add(blacklist);
        }
        if (!isFrontCamera && !isRecording) {
            MenuItem mirror = new MenuItem();
            mirror.setLabel("镜头镜像");
            mirror.setMirrorStatus(1);
            mirror.setIconRes(R.drawable.selector_mirror);
            toolItems.add(mirror);
        }
    }

    private void initViews() {
        // 初始化遮罩
        maskView = rootView.findViewById(com.jd.liveapp.R.id.mask_view);
        // Tapping the mask area around the grids closes the panel.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        nameOne = rootView.findViewById(R.id.name_one);
        nameTwo = rootView.findViewById(R.id.name_two);
        // 初始化面板
        interactAdapter = new FunctionItemAdapter(context, isPortrait, roomId, sessionId, interactItems);
        LogUtils2.debug("tttttt",roomId+"000000"+sessionId);
        interactGrid = rootView.findViewById(R.id.interact_view);
        interactGrid.setAdapter(interactAdapter);
        // Dispatch depends on the exact label strings set in initInteractItems; a label with no
        // case here does nothing and leaves the panel open.
        interactGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (interactItems.get(position).getLabel()) {
                    case "弹窗优惠券":
                        if (actionListener != null) {
                            actionListener.onCouponClick();
                        }
                        hide();
                        break;
                    case "连麦":
                        // With the front camera in portrait, a toast is shown and break skips
                        // hide, so the panel stays open. In any other orientation or camera the
                        // panel closes even when the countdown blocks the callback.
                        if (!isFrontCamera || !isPortrait) {
                            if (actionListener != null && !isCountingDown) actionListener.onLianMaiClick();
                        } else {
                            ToastUtils.showShort("智能代播当前功能不可用");
                            break;
                        }
                        hide();
                        break;
                    case "求分享":
                        if (actionListener != null) {
                            actionListener.onAskShareClick();
                        }
                        hide();
                        break;
                    case "优惠券抽奖":

                        // While setLotteryRunning(true) is in effect, the lottery items show a
                        // toast instead of calling the listener, but the panel still closes.
                        if (lotteryRunning) {
                            ToastUtils.showShort("有抽奖正在进行中，请稍等");
                        } else if (actionListener != null) {
                            actionListener.onCouponLotteryClick();
                        }
                        hide();
                        break;
                    case "橱窗":
                        if (actionListener!=null){
                            actionListener.onShopWindowClick();
                        }
                        hide();
                        break;
                    case "购物袋券":
                        actionListener.onMenuClick();
                        hide();
                        break;
                    case "实物抽奖":
                        if (lotteryRunning) {
                            ToastUtils.showShort("有抽奖正在进行中，请稍等");
                        } else if (actionListener != null) {
                            actionListener.onLotteryClick();
                        }
                        hide();
                        break;
                    case "优惠宝盒":
                        if (actionListener != null) {
                            actionListener.onOptionClick();
                        }
                        hide();
                        break;
                    case "拍卖":
                        if (actionListener != null) {
                            actionListener.onAuctionClick();
                        }
                        hide();
                        break;
                    case "新人券":
                        if (actionListener != null) {
                            actionListener.onNewerCouponClick();
                        }
                        hide();
                        break;
                    case "倒计时券":
                        if (actionListener != null) {
                            actionListener.onCountdownCouponClick();
                        }
                        hide();
                        break;
                    case "抽盲盒":
                        if (actionListener != null) {
                            actionListener.onBlindBoxClick();
                        }
                        hide();
                        break;
                }
            }
        });

        toolAdapter = new FunctionItemAdapter(context, isPortrait, roomId, sessionId, toolItems);
        toolGrid = rootView.findViewById(R.id.tool_view);
        toolGrid.setAdapter(toolAdapter);
        toolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tool labels must match those set in addToolItems.
                switch (toolItems.get(position).getLabel()) {
                    case "屏蔽词":
                        if (actionListener != null) {
                            actionListener.onCommentPanelClick();
                        }
                        hide();
                        break;
                    case "黑名单":
                        if (actionListener != null) {
                            actionListener.onNoticePanelClick();
                        }
                        hide();
                        break;
                    case "镜头镜像":
                        // A mirror status of -1, set through setMirrorState, makes the tap do
                        // nothing. The mirror action is the only one that leaves the panel open.
                        if (toolItems.get(position).getMirrorStatus() == -1) return;
                        if (actionListener != null) {
                            actionListener.onMirrorClick();
                        }
                        break;
                }
            }
        });


    }


    /**
     * When isGuide is true this removes the "连麦" item and clears linkMicEnabled. When false it
     * only resets the item's status to 0 and does not add the item back if it is missing. The
     * break right after remove keeps the index loop from reading a shifted list.
     */
    public void setDemotion(boolean isGuide) {
        linkMicEnabled = !isGuide;
        LogUtils2.debug("http", linkMicEnabled + "------");
        for (int i = 0; i < interactItems.size(); i++) {
            if (interactItems.get(i).getLabel().equals("连麦")) {
                if (isGuide) {
                    interactItems.remove(i);
                } else {
                    interactItems.get(i).setLinkStatus(0);
                }
                break;
            }
        }
        interactAdapter.notifyDataSetChanged();
    }


    /**
     * Five items per row is assumed and each row is 65dp tall; for example 7 items give ceil(7 /
     * 5.0) = 2 rows, so 130dp, and an empty list collapses the grid to 0. Only the interactive
     * grid is resized; the tool grid keeps its layout height.
     */
    public void refresh() {
        int count = interactItems.size();
        int rows = count == 0 ? 0 : (int) Math.ceil(count / 5.0);
        ViewGroup.LayoutParams params = interactGrid.getLayoutParams();
        params.height = rows * DisplayUtils.dpToPx(getContext(), (float) 65);
        interactGrid.setLayoutParams(params);
        interactAdapter.notifyDataSetChanged();
        toolAdapter.notifyDataSetChanged();
    }



    /**
     * Resets the "连麦" item to status 0 and cancels the timer. Once cancelled, CountDownTimer sends
     * no further ticks and no onFinish, so the handler gets no final message 4. The flag is
     * cleared last so later taps reach onLianMaiClick again.
     */
    public void clearLinkCountdown() {
        for (int i = 0; i < interactItems.size(); i++) {
            if (interactItems.get(i).getLabel().equals("连麦")) {
                interactItems.get(i).setLinkStatus(0);
                break;
            }
        }
        interactAdapter.notifyDataSetChanged();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isCountingDown = false;
    }

    /**
     * Holds one grid cell's state; label is also the key every click handler and setter matches
     * on. linkStatus, count and mirrorStatus all start at 0 until a setter changes them.
     */
    public static class MenuItem{
        private String label;
        private int iconRes;
        private int linkStatus = 0;
        private int count = 0;
        private int mirrorStatus = 0;

        public int getCount() {
            return count;
        }

        public int getMirrorStatus() {
            return mirrorStatus;
        }

        public String getLabel() {
            return label;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getLinkStatus() {
            return linkStatus;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMirrorStatus(int mirrorStatus) {
            this.mirrorStatus = mirrorStatus;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setLinkStatus(int linkStatus) {
            this.linkStatus = linkStatus;
        }


    }


    /**
     * Only detaches the view and clears the flag; the countdown and item state stay, so showing
     * the same panel again keeps them. With a null parentLayout only the flag changes.
     */
    public void hide() {
        if (parentLayout != null) {
            parentLayout.removeView(this);
        }
        isShowing = false;
    }

    // 删除连麦图标
    public void hideArEntry() {
        // Clearing linkMicEnabled also makes later setIsPublishSuccess calls do nothing, so the
        // item is not rebuilt.
        linkMicEnabled = false;
        for (int i = 0; i < interactItems.size(); i++) {
            if (interactItems.get(i).getLabel().equals("连麦")) {
                interactItems.remove(i);
                break;
            }
        }
        interactAdapter.notifyDataSetChanged();
    }


    /**
     * Items are appended, never cleared here, so calling this again without clearing first
     * duplicates entries; setIsPublishSuccess clears before calling it. The order of the checks is
     * the order of the cells in the grid. In landscape only the popup coupon, ask-for-share and
     * auction items can appear.
     */
    public void initInteractItems() {
        if (linkMicEnabled && LoginHelper.getAppId() == 32) {
            if (isPortrait == true && isRecording == false) {
                MenuItem linkMic = new MenuItem();
                linkMic.setLabel("连麦");
                linkMic.setIconRes(R.drawable.lianmai_1);
                // 根据连麦模式设置连麦状态
                if (linkMode == 1) {
                    linkMic.setLinkStatus(1);
                } else if (linkMode == 2) {
                    linkMic.setLinkStatus(2);
                } else if (linkMode == 0) {
                    linkMic.setLinkStatus(0);
                }
                interactItems.add(linkMic);
            }
        }
        if (isPortrait == true && PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.shiwuChoujiangKey)) {
            MenuItem shiwu = new MenuItem();
            shiwu.setLabel("实物抽奖");
            shiwu.setIconRes(R.drawable.lottery_img_new);
            interactItems.add(shiwu);
        }
        if (PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.tanchuangCouponKey)) {
            MenuItem popupCoupon = new MenuItem();
            popupCoupon.setLabel("弹窗优惠券");
            popupCoupon.setIconRes(R.drawable.coupon_new_1);
            interactItems.add(popupCoupon);
        }
        if (isPortrait == true && PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.treasureBoxKey)) {
            MenuItem couponItem = new MenuItem();
            couponItem.setLabel("优惠宝盒");
            couponItem.setIconRes(R.drawable.icon_box_coupon);
            interactItems.add(couponItem);
        }
        if (isPortrait == true && PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.couponCarKey)) {
            MenuItem appId = new MenuItem();
            appId.setLabel("购物袋券");
            appId.setIconRes(R.drawable.shop_coupon);
            interactItems.add(appId);
        }
        // The same app id check also gates the "连麦" item above.
        if (LoginHelper.getAppId() == 32) {
            MenuItem shareItem = new MenuItem();
            shareItem.setLabel("求分享");
            shareItem.setIconRes(R.drawable.ask_for_share);
            interactItems.add(shareItem);
        }
        if (canAuction) {
            MenuItem shareItem = new MenuItem();
            shareItem.setLabel("拍卖");
            shareItem.setIconRes(R.drawable.icon_paimai_new);
            interactItems.add(shareItem);
        }
        if (isPortrait == true && PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.daojishiCouponKey)) {
            MenuItem shareItem = new MenuItem();
            shareItem.setLabel("倒计时券");
            shareItem.setCount(0);
            shareItem.setIconRes(R.drawable.icon_countdown_coupon);
            interactItems.add(shareItem);
        }
            if (isPortrait == true && PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.liveroomCouponKey)) {
                MenuItem shareItem = new MenuItem();
                shareItem.setLabel("新人券");
                shareItem.setIconRes(R.drawable.icon_newer_coupon);
                interactItems.add(shareItem);
            }
        if (PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.couponChoujiangKey) && isPortrait == true) {
            MenuItem shieldingItem = new MenuItem();
            shieldingItem.setLabel("优惠券抽奖");
            shieldingItem.setIconRes(R.drawable.icon_coupon);
            interactItems.add(shieldingItem);
        }
        if ((PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.chouMangheKey)) && isPortrait == true) {
            MenuItem blindBox = new MenuItem();
            blindBox.setLabel("抽盲盒");
            blindBox.setIconRes(R.drawable.icon_blind_box);
            interactItems.add(blindBox);
        }
        if ((PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.productWindowKey)) && isPortrait == true) {
            MenuItem blindBox = new MenuItem();
            blindBox.setLabel("橱窗");
            blindBox.setIconRes(R.mipmap.icon_shop_window);
            interactItems.add(blindBox);
        }




    }


    /**
     * Returns the flag set by setLotteryRunning.
     */
    public boolean isShareEnabled() {
        return lotteryRunning;
    }

    public boolean isShow() {
        return isShowing;
    }


    // 开始连麦倒计时
    public void setLastLinkTime(long time) {
        // time is a millisecond timestamp compared against System.currentTimeMillis(). Example:
        // time set 4000ms ago gives an elapsed of 4000 and a remaining of 10000 - 4000 = 6000, so
        // a 6 second countdown starts. When 10 seconds or more have passed, no timer starts.
        if (linkMode != 0 || time <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long endTime = now - time;
        long remaining = 10000 - endTime;
        if (remaining > 0) {
            startCountdown(remaining);
            isCountingDown = true;
        }
    }

    // 更新连麦图标
    public void updateLinkMicProgress(int myProgress) {
        // The status stored is the progress plus 10; for example progress 3 stores 13.
        for (int i = 0; i < interactItems.size(); i++) {
            if (interactItems.get(i).getLabel().equals("连麦")) {
                interactItems.get(i).setLinkStatus(myProgress + 10);
                break;
            }
        }
        interactAdapter.notifyDataSetChanged();
    }

    // 启动倒计时
    public void startCountdown(long time) {
        // Cancelling first keeps one live timer per panel, so a second call restarts the count
        // instead of running two. uiHandler must be non-null, because each tick and the finish
        // call sendMessage on it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils2.debug("lianmai", (millisUntilFinished / 1000) + "lianmai");
                // Each tick sends what = 3 with whole seconds left as an Integer; the cast applies
                // before the division, so 5400ms left sends 5.
                Message countdownMsg = Message.obtain();
                countdownMsg.what = 3;
                countdownMsg.obj = (int) millisUntilFinished / 1000;
                uiHandler.sendMessage(countdownMsg);

            }

            @Override
            public void onFinish() {
                // On finish what = 4 is sent with no payload. isCountingDown is not cleared here;
                // only clearLinkCountdown resets it.
                Message cancelledMsg = Message.obtain();
                cancelledMsg.what = 4;
                uiHandler.sendMessage(cancelledMsg);
                this.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Nothing happens unless linkMicEnabled is true and the app id check passes. On false the "连麦"
     * item is removed. On true an existing item is reset to status 0; otherwise the whole list is
     * rebuilt, which creates new MenuItems and so resets every count set by the coupon and
     * blind-box setters to 0.
     */
    public void setIsPublishSuccess(boolean success) {
        publishSuccess = success;
        if (linkMicEnabled && LoginHelper.getAppId() == 32) {

            if (publishSuccess == false) {
                // 移除连麦items
                for (int i = 0; i < interactItems.size(); i++) {
                    if (interactItems.get(i).getLabel().equals("连麦")) {
                        interactItems.remove(i);
                        break;
                    }
                }
                interactAdapter.notifyDataSetChanged();
            } else {
                // 恢复连麦items
                boolean hasLinkMic = false;
                for (MenuItem item : interactItems) {
                    if ("连麦".equals(item.getLabel())) {
                        hasLinkMic = true;
                        break;
                    }
                }
                if (hasLinkMic) {
                    for (int i = 0; i < interactItems.size(); i++) {
                        if (interactItems.get(i).getLabel().equals("连麦")) {
                            interactItems.get(i).setLinkStatus(0);
                            break;
                        }
                    }
                } else {
                    // Clearing before initInteractItems keeps the append-only builder from
                    // duplicating items.
                    interactItems.clear();
                    initInteractItems();
                }
                interactAdapter.notifyDataSetChanged();
            }
        }
    }

    // 设置抽奖运行状态
    public void setLotteryRunning(boolean running) {
        this.lotteryRunning = running;
    }

    public void setShow(boolean show) {
        isShowing = show;
    }



    /**
     * Both adapters get the same modes so the two grids redraw with matching values.
     */
    public void updateRedPoint(int propMode, int gestureMode) {
        interactAdapter.setPropMode(propMode);
        interactAdapter.setGestureMode(gestureMode);
        toolAdapter.setPropMode(propMode);
        toolAdapter.setGestureMode(gestureMode);
        interactAdapter.notifyDataSetChanged();
        toolAdapter.notifyDataSetChanged();
    }

    // 更新抽盲盒
    public void setBlindBoxState(int couponValue) {
        // Updates every matching item but does not notify the adapter, so the new count shows only
        // at the next notifyDataSetChanged, for example from refresh. The other count setters
        // below behave the same way.
        for (MenuItem item : interactItems) {
            if (item.getLabel().equals("抽盲盒")) {
                item.setCount(couponValue);
            }
        }
    }

        // 更新优惠券宝盒
        public void setCouponBoxValue(int couponValue) {
            for (MenuItem item : interactItems) {
                if (item.getLabel().equals("优惠宝盒")) {
                    item.setCount(couponValue);
                }
            }
    }

    // 更新倒计时券
    public void setCountdownCouponValue(int couponValue) {
        for (MenuItem item : interactItems) {
            if (item.getLabel().equals("倒计时券")) {
                item.setCount(couponValue);
            }
        }
    }

    // 更新连麦状态
    public void setLinkStatus(int mode) {
        // The stored mode is also what a later rebuild in initInteractItems uses and what
        // setLastLinkTime checks.
        this.linkMode = mode;
        for (int i = 0; i < interactItems.size(); i++) {
            if (interactItems.get(i).getLabel().equals("连麦")) {
                if (linkMode == 1) {
                    interactItems.get(i).setLinkStatus(1);
                } else if (linkMode == 2) {
                    interactItems.get(i).setLinkStatus(2);
                } else if (linkMode == 0){
                    interactItems.get(i).setLinkStatus(0);
                }
                break;
            }
        }
        interactAdapter.notifyDataSetChanged();
    }

    /**
     * Setting -1 makes mirror taps do nothing. No adapter notify happens here either.
     */
    public void setMirrorState(int status) {
        LogUtils2.info("BroadcastBaseActivity", "updateMirrorStatus--adapter:" + status);
        for (MenuItem item : toolItems) {
            if (item.getLabel().equals("镜头镜像")) {
                item.setMirrorStatus(status);
            }
        }
    }

    // 更新新人券
    public void setNewUserCouponValue(int couponValue) {
        for (MenuItem item : interactItems) {
            if (item.getLabel().equals("新人券")) {
                item.setCount(couponValue);
            }
        }
    }
}
