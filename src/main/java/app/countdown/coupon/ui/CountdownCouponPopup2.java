/*
 * A wrap-content popup that shows one line of tip text and can close itself after a delay. Outside
 * taps and focus are enabled, so the user can also dismiss it.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.galnoto.R;

public class CountdownCouponPopup2 extends PopupWindow {

    public TextView tipText;

    public CountdownCouponPopup2(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = LayoutInflater.from(context).inflate(R.layout.pop_countdown_coupon,null,false);
        tipText = (TextView) view.findViewById(com.jd.liveapp.R.id.tv_content);
        setContentView(view);
    }

    public void dismissIfShowing(){
        if (isShowing()){
            dismiss();
        }
    }

    public void setTip(String tip){
        tipText.setText(tip);
    }

    public void autoDismissLater(){
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one. Each call queues one more dismissal 10 * 1000 = 10000 ms later, and
        // dismissIfShowing makes a late one harmless once the popup is gone.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissIfShowing();
            }
        },10 * 1000);
    }
}
