/*
 * Builds a pop-up control menu for a live broadcast from the pop_live_control layout and wires its
 * share, flashlight, camera-flip, beauty and lottery entries to a ControlListener supplied by the
 * caller. The popup holds two pieces of toggle state, the beauty flag and the flashlight flag, and
 * they last only as long as this instance, so the host should reuse one popup to keep them in step
 * with the camera. Each entry reports to the listener first and then dismisses the popup. The
 * lottery entry is shown only for one selected app id.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.login.helper.PlatformHelper;

import app.live.common.util.ClickUtils;

/*
 * 直播控制菜单
 *
 */

public class LiveControlPopup extends PopupWindow {

    public final static String TAG = LiveControlPopup.class.getName();

    public View contentView;
    /*分享*/
    public TextView shareView;
    /*闪光灯*/
    public TextView flashlightView;
    /*摄像头翻转*/
    public TextView flipView;
    /*美颜*/
    public TextView beautyView;
    /*抽奖信息*/
    public TextView lotteryView;
    /*抽奖分割线*/
    public ImageView lotteryLine;

    /*美颜标志*/
    public boolean beautyFlag = true;

    /*闪光灯标识*/
    public boolean openflashLightFlag = false;

    /**
     * Read once in the constructor, so a later change of the selected app does not re-show or hide
     * the lottery entry.
     */
    public int selectedAppId;

    public LiveControlPopup(Context context, final ControlListener Listener) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_live_control, null);
        this.shareView = contentView.findViewById(R.id.share_tv);
        this.flashlightView = contentView.findViewById(R.id.flashlight_tv);
        this.flipView = contentView.findViewById(R.id.flip_tv);
        this.beautyView = contentView.findViewById(R.id.beauty_tv);
        this.lotteryView = contentView.findViewById(R.id.lottery_draw_tv);
        this.lotteryLine = contentView.findViewById(R.id.line_lottery);


        selectedAppId = PlatformHelper.getSelectedAppId();

        // The lottery item and its divider are switched together so no stray separator is left
        // behind; GONE also frees their space in the layout.
        if (selectedAppId == 32) {
            //添加抽奖选项
            lotteryView.setVisibility(View.VISIBLE);
            lotteryLine.setVisibility(View.VISIBLE);
        } else {
            //隐藏抽奖选项
            lotteryView.setVisibility(View.GONE);
            lotteryLine.setVisibility(View.GONE);
        }

        this.setOutsideTouchable(true);

        this.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is the only entry without a fast-click guard; the listener runs before
                // dismiss, while the popup is still showing.
                if (Listener != null) {
                    Listener.onShare();
                }
                dismiss();
            }
        });

        this.flashlightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before the flag changes, so a double tap cannot
                // turn the flash on and straight back off.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                //开启闪光灯/关闭闪光灯
                openflashLightFlag = !openflashLightFlag;//默认false

                if (Listener != null) {
                    // The popup never writes the flashlight label itself; the listener gets the
                    // view so it can set the text that matches the new state.
                    Listener.onFlashlightToggled(openflashLightFlag, flashlightView);
                }
                dismiss();
            }
        });

        this.flipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The label and openflashLightFlag are both reset here.
                openflashLightFlag = false;
                flashlightView.setText("开闪光");
                if (Listener != null) {
                    Listener.onFlip();
                }
                dismiss();
            }
        });

        this.beautyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                //默认开美颜状态
                //关闭/开启美颜
                beautyFlag = !beautyFlag;//默认true
                // Because the flag starts true, the first click turns beauty off and the label
                // then offers to turn it back on; the label always names what the next click will
                // do.
                if (beautyFlag) {//开美颜
                    beautyView.setText("关美颜");
                } else {
                    beautyView.setText("开美颜");
                }
                if (Listener != null) {
                    Listener.onBeautyToggled(beautyFlag);
                }
                dismiss();
            }
        });

        this.lotteryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (Listener != null) {
                    Listener.onLotteryDraw();
                }
                dismiss();
            }
        });

        this.contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps are measured against the top edge of the menu container inside the content
                // view: with that top at 600 px, a release at y = 300 dismisses the popup and one
                // at y = 700 does not.
                int height = contentView.findViewById(R.id.pop_container_ll).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view, including
                // ACTION_DOWN, so the same gesture keeps arriving here through ACTION_UP.
                return true;
            }
        });

        /*设置弹出窗体的View*/
        this.setContentView(contentView);
        /*设置弹出窗体的高*/
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        /*设置弹出窗体的宽*/
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        /*设置弹出窗体可点击*/
        this.setFocusable(true);
        /*设置弹出窗体动画*/
        this.setAnimationStyle(com.jd.liveapp.R.style.ActionSheetDialogAnimation);
    }


    /**
     * The popup checks for a null listener before each call and dismisses itself right after the
     * callback returns.
     */
    public interface ControlListener {
        void onShare();

        void onFlashlightToggled(boolean isOn, TextView flashlightView);

        void onFlip();

        void onBeautyToggled(boolean isOn);

        //抽奖
        void onLotteryDraw();
    }

}
