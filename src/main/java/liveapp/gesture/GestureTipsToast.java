/*
 * Shows a short centred toast whose message is set at once and whose title is an image loaded from
 * the tipText URL. show inflates the layout, takes its first two children as title and message,
 * and queues showTipRunnable on the executor. The runnable parses HTML whose ImageGetter downloads
 * the picture on the worker thread, then posts the spanned result with code 0x101 through the
 * handler, so the title is set on the handler's thread. titleView and tipText are shared fields,
 * so a task still running when show is called again reads the newer values.
 */
package liveapp.gesture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.liveapp.R;

import com.jd.livecommon.util.LiveLog;
import app.util.DisplayUtils;

import java.io.InputStream;
import java.net.URL;

public class GestureTipsToast {

    public Toast toast;

    public TextView titleView;
    public TextView messageView;
    public int iconSize = 110;
    public String tipText;
    public TaskExecutor executor = new TaskExecutor();

    /**
     * After release the executor is null, so show must not be called again.
     */
    public void release() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public void show(Context context, String tipText, String text) {
        if (context == null) {
            return;
        }
        // Cancelling the previous toast keeps only the latest tip on screen.
        if (toast != null) {
            toast.cancel();
        }
        this.tipText = tipText;
        toast = new Toast(context);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lay_gesture_tips, null);
        titleView = (TextView) root.getChildAt(0);
        messageView = (TextView) root.getChildAt(1);

        if(messageView != null){
            messageView.setText(text);
        }

        executor.execute(showTipRunnable);

        toast.setView(root);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * that thread needs a looper, usually the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0x101) {
                if (titleView != null) {
                    titleView.setText((CharSequence) message.obj);
                }
            }
            super.handleMessage(message);
        }
    };

    public Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    if (titleView == null) {
                        return null;
                    }
                    Drawable drawable;
                    try {
                        // Load network image
                        try (InputStream in = new URL(source).openStream()) {
                            drawable = Drawable.createFromStream(in, null);
                        }

                        // Calculate width/height
                        float ratio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                        // Width is fixed at iconSize dp and height follows the aspect ratio: a
                        // 200x100 image gives ratio 2, so the bounds are 110 by 55 dp.
                        int width = DisplayUtils.dp2px(titleView.getContext(), iconSize);
                        int height = DisplayUtils.dp2px(titleView.getContext(), iconSize / ratio);
                        drawable.setBounds(0, 0, width, height);
                    } catch (Exception e) {
                        // Any failure, including a null drawable when the stream cannot be
                        // decoded, falls back to a square placeholder of iconSize dp.
                        LiveLog.info("imageGetter()error=" + e.toString());
                        drawable = titleView.getContext().getResources().getDrawable(R.mipmap.ic_res_placeholder);
                        int width = DisplayUtils.dp2px(titleView.getContext(), iconSize);
                        int height = DisplayUtils.dp2px(titleView.getContext(), iconSize);
                        drawable.setBounds(0, 0, width, height);
                    }
                    return drawable;
                }
            };


            String iconNetUrl = "<br>" + "<img src=" + tipText + ">";
            Spanned imgSpanned = Html.fromHtml(iconNetUrl, imageGetter, null);

            Message message = Message.obtain();
            message.what = 0x101;
            message.obj = imgSpanned;
            handler.sendMessage(message);
        }
    };

}
