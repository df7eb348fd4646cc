/*
 * A transparent, content-sized popup that shows one line of countdown text and can close itself
 * ten seconds after dismissLater is called. Each dismissLater call restarts that timer.
 * dismissIfShowing makes a late close harmless after a manual dismiss.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.galnoto.R;

public class CountdownCouponPopup extends PopupWindow {

    public TextView countdownText;

    private Handler dismissHandler;

    public CountdownCouponPopup(Context context) {
        super(context);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being outside-touchable with a background lets taps outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_countdown_coupon, null, false);
        countdownText = contentView.findViewById(com.jd.liveapp.R.id.tv_content);

        setContentView(contentView);
    }

    /**
     * 如果弹窗存在显示，则关闭
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setCountdownText(String text) {
        countdownText.setText(text);
    }

    /**
     * 延时10s关闭
     */
    public void dismissLater() {
        // Runs on the looper of the thread that first calls this. Earlier posts are cancelled, so
        // only the latest call's timer closes the popup.
        if (dismissHandler == null) {
            dismissHandler = new Handler();
        }
        // Passing null clears every pending post on this handler, including earlier delayed
        // closes.
        dismissHandler.removeCallbacksAndMessages(null);
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissIfShowing();
            }
        }, 10_000);
    }
}
