/*
 * Full-screen invite prompt that lets the user accept, refuse or dismiss a link request, with a
 * timed auto-refuse. The constructor stores the inviter's details and builds the views. showDialog
 * then chooses between a countdown and a five-second auto-refuse, based on how long ago deadTime
 * was. During the countdown the accept button is disabled and tick and finish messages go to
 * waitHandler. restoreAcceptButton re-enables it and arms the auto-refuse. The refused, accepted
 * and ignored flags record the user's choice so the delayed task does not refuse after the user
 * has acted.
 */
package live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;

import app.util.DisplayUtils;
import app.image.blur.ImageLoadHelper;
import app.live.common.util.ClickUtils;
import app.tools.android.util.LogUtils2;

public class LiveInviteDialog {
    public Context context;
    public Dialog dialog;
    public ImageView avatarView;
    public TextView nickNameView;
    public TextView typeView;
    public TextView titleView;
    public TextView idView;
    public Button refuseButton;
    public Button acceptButton;
    public View maskView;
    /**
     * These three flags are only set by the click handlers and only read by the delayed
     * auto-refuse task.
     */
    public boolean refused = false;
    public boolean accepted = false;
    public boolean ignored = false;
    public long deadTime;
    public long createTime;
    public Handler waitHandler;
    public String id = "";
    public String name;
    public String url;
    public String linkType;
    public String roomTitle;
    public InviteListener listener;

    public CountDownTimer countDownTimer;

    /**
     * 构造对话框
     *
     * @param context 上下文
     */
    public LiveInviteDialog(Context context, long deadTime, Handler waitHandler, String id, String name, String url, String roomTitle, InviteListener listener) {
        this.context = context;
        this.deadTime = deadTime;
        this.waitHandler = waitHandler;
        this.id = id;
        this.name = name;
        this.url = url;
        this.roomTitle = roomTitle;
        this.listener = listener;
        buildDialog();
    }

    /**
     * 5秒内未做任何操作则自动拒绝
     */
    private void createTimeTask() {
        acceptButton.setText("接受");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Accepting does not close the dialog, so the accepted flag, not isShowing, is
                // what stops the refusal in that case.
                if (!ignored) {
                    if (!accepted && !refused && dialog.isShowing()) {
                        listener.refuse();
                    }
                }

            }
        }, 5000);
    }

    /**
     * 构建dialog
     */
    public LiveInviteDialog buildDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.invided_dialog, null);
        this.avatarView = view.findViewById(R.id.author_avatar);
        this.nickNameView = view.findViewById(R.id.nick_name);
        this.typeView = view.findViewById(R.id.type_of_lianmai);
        this.titleView = view.findViewById(R.id.title_name);
        this.idView = view.findViewById(R.id.id_of_lianmai);
        this.refuseButton = view.findViewById(R.id.refuse_lianmai);
        this.acceptButton = view.findViewById(R.id.receive_lianmai);
        this.maskView = view.findViewById(com.jd.liveapp.R.id.mask_view);


        ImageLoadHelper.loadRounded(context, url, avatarView, R.drawable.ic_default_header, 30);
        nickNameView.setText(name);
        typeView.setText(linkType);
        titleView.setText(roomTitle);
        idView.setText("ID:" + id);

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.doNothing();
                ignored = true;
            }
        });

        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                listener.refuse();
                dialog.dismiss();
                refused = true;
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Accept leaves the dialog open and records the choice; closing is left to the
                // caller through dismissDialog.
                listener.accept();
                accepted = true;
            }
        });

        dialog = new Dialog(this.context, R.style.TransDialogStyle);
        dialog.setCancelable(true);
        // Back can still cancel the dialog, but outside taps cannot; the full-screen mask view
        // handles taps instead.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = DisplayUtils.getScreenWidth(this.context);
        // The window covers the whole screen so the mask view can catch taps anywhere outside the
        // card.
        lp.height = DisplayUtils.getScreenHeight(this.context);
        window.setAttributes(lp);
        return this;

    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public boolean isDialogShowing() {
        if (dialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 处理好时间，进行时间倒计时
     */
    public void showDialog() {
        // linkType is applied again here, so a value assigned after construction still appears
        // when shown.
        if (linkType != null) {
            typeView.setText(linkType);
        }
        this.dialog.show();
        // This is the time elapsed since deadTime. For example, if deadTime was 7000 ms ago the
        // value is 7000, which is 10 s or less, so the button is locked and a 7-second countdown
        // starts. At 12000 ms the else branch arms the five-second auto-refuse instead.
        long startMillisec = System.currentTimeMillis() - this.deadTime;

        if (startMillisec <= 10 * 1000) {

            acceptButton.setEnabled(false);

            acceptButton.setAlpha(0.3f);

            acceptButton.setText("");

            startCountDown(startMillisec);
        } else {
            createTimeTask();
        }

    }

    /**
     * 开始倒计时，每秒通知剩余秒数
     */
    public void startCountDown(long startMillisec) {//单位为毫秒
        // A duration of zero or less makes CountDownTimer finish immediately, so only the code-6
        // message is sent.
        countDownTimer = new CountDownTimer(startMillisec, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils2.log("lianmai", (millisUntilFinished / 1000) + "lianmai");
                Message message = Message.obtain();
                message.what = 5;
                // The tick is cast to int and divided by 1000 in int arithmetic, giving whole
                // seconds. For example, 6400 ms remaining sends 6.
                message.obj = (int) millisUntilFinished / 1000;
                waitHandler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                Message message = Message.obtain();
                message.what = 6;
                waitHandler.sendMessage(message);
                this.cancel();
            }
        };
        countDownTimer.start();
    }

    public void restoreAcceptButton() {
        if (acceptButton != null) {
            acceptButton.setEnabled(true);
            acceptButton.setAlpha(1.0f);
        }
        // Each call posts a fresh five-second auto-refuse, so calling it twice schedules two
        // checks.
        createTimeTask();
    }

    public void showConnecting() {
        acceptButton.setText("连接中...");
    }

    public void showCountdown(int second) {
        acceptButton.setText(second + "s");
    }

    public interface InviteListener {
        public void accept();

        public void refuse();

        public void doNothing();
    }
}
