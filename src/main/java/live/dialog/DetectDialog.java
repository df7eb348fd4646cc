/*
 * Runs a device performance check inside a modal dialog, then lets the user go on to start a live
 * session. The start button first calls startCheck, which swaps the message for a looping
 * animation and creates a PerformanceTestManager with a PerformanceListener. When the test stops,
 * the listener stores the result and messages the handler, whose handleMessage calls showResult to
 * stop the animation, show a completion message and set checked. Once checked is set, the same
 * button calls DetectListener.onCheckOver instead, and it does nothing at all until
 * setDetectListener has been called.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.galrelix.livesdk.PerformanceTestManager;
import com.jd.galrelix.livesdk.PerformanceTestObserver;
import com.jd.galnoto.R;

import app.tools.android.common.AppUtil;
import app.tools.common.util.SpUtils;

public class DetectDialog extends Dialog implements View.OnClickListener {
    public Context     context;
    public View        view;
    public TextView    title;
    public TextView    message;
    public Button      startButton;
    public Button      ignoreButton;
    public ImageView   cancelIcon;
    public LinearLayout startLayout;
    public ImageView   dialogIcon;
    public ImageView    animIcon;
    public AnimationDrawable animation;
    /**
     * False until showResult runs; decides whether the start button starts the check or finishes
     * it.
     */
    public boolean checked=false;
    public DetectListener listener;
    public DetectDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dialog_detect_view, null);
        title = view.findViewById(R.id.error_title);
        message = view.findViewById(R.id.error_msg);
        startButton = view.findViewById(R.id.sure_btn);
        startButton.setText("开始检测");
        ignoreButton = view.findViewById(R.id.ignore_view);
        cancelIcon = view.findViewById(R.id.cancel_iv);
        startLayout=view.findViewById(R.id.startCheck_ll);
        dialogIcon=view.findViewById(R.id.dialog_icon);
        animIcon=view.findViewById(com.jd.liveapp.R.id.anim_iv);
        // The anim_iv image must hold an AnimationDrawable, or this cast throws during
        // construction.
        animation=(AnimationDrawable)(animIcon.getDrawable());
        startButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        setContentView(view);
        // Outside touches do not close it; only the ignore button and close icon do.
        setCanceledOnTouchOutside(false);


    }


    /**
     * Reached through the handler once the test stops; it restores the icon, message and button
     * that startCheck hid.
     */
    public void showResult(){
        animation.stop();
        startLayout.setVisibility(View.GONE);
        dialogIcon.setVisibility(View.VISIBLE);
        message.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        startButton.setText("开始直播");
        message.setText("设备性能检测完毕，您可以进行直播啦");
        checked=true;
    }


    public void dismissDialog() {
        this.dismiss();
    }


    public void setDetectListener(DetectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置忽略按钮是否可见及关闭按钮是否可见
     *
     * @param visible
     */
    public void setIgnoreVisible(boolean visible) {
        if (visible) {
            ignoreButton.setVisibility(View.VISIBLE);
            cancelIcon.setVisibility(View.VISIBLE);
        } else {
            ignoreButton.setVisibility(View.GONE);
            // The close icon becomes INVISIBLE rather than GONE, so it keeps its space in the
            // layout while the ignore button collapses.
            cancelIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitleAndMessage(String titleText,String messageText){
        title.setText(titleText);
        message.setText(messageText);
    }
    /**
     * Built without a Looper argument, so it delivers to the looper of the thread that constructs
     * the dialog; the message contents are ignored.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            showResult();
            super.handleMessage(msg);
        }
    };

    public void startCheck(){
        startLayout.setVisibility(View.VISIBLE);
        dialogIcon.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        ignoreButton.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        animation.start();
        // The PerformanceListener passed here is the only route back to the dialog; its stop
        // callback is what ends the animation.
        PerformanceTestManager manager = new PerformanceTestManager(context, AppUtil.getUserId(),new PerformanceListener());
    }


    public class PerformanceListener implements PerformanceTestObserver {

        @Override
        public void onPerformanceTestStart() {
        }

        @Override
        public void onPerformanceTestStop(int ret) {
            // Stores the raw result code under "rtcPerformance" and a per-user true flag under
            // "rtcPerformance" plus the user id, recording that this user has run the check.
            SpUtils.getInstance().putInt("rtcPerformance", ret);
            SpUtils.getInstance().putBoolean("rtcPerformance" + AppUtil.getUserId(), true);
            // result is shown on the main thread
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignore and the close icon both only dismiss; neither notifies the listener.
        switch (v.getId()) {
            case R.id.ignore_view:
                dismissDialog();
                break;
            case R.id.sure_btn:
                if (listener != null) {
                    if(!checked) {
                        startCheck();
                    }else{
                        listener.onCheckOver();
                    }
                }
                break;
            case R.id.cancel_iv:
                dismissDialog();
                break;
            default:
                break;
        }
    }


    public interface DetectListener {
        /**
         * 检测结束
         */
        void onCheckOver();
    }
}
