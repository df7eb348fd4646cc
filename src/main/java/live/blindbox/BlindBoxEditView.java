/*
 * Shows a detail panel for one blind-box activity inside a FrameLayout container, with its title,
 * award window, award list and a button that opens or closes the activity. initView fills the
 * panel from the current activity, and updateActivity reruns it for another one. Pressing the
 * button checks for a fast repeat click, asks for confirmation in a dialog, then runs either the
 * close request or the draw request, and reports success through EditViewListener. The shown flag
 * is set by the owner when the panel is added and cleared by the back arrow or by setShown.
 */
package live.blindbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.module.marketing.blindbox.BlindBoxDetailAdapter;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;
import app.ui.CustomDialog;
import app.live.common.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class BlindBoxEditView extends LinearLayout {
    /**
     * The activity being displayed; its status decides the button label and which action the
     * confirm dialog runs.
     */
    public PingouLotteryListBean.ActivitysBean activity;
    public Context context;
    public FrameLayout container;
    public long liveId;
    public EditViewListener listener;
    /**
     * True while the panel is on screen; the lists view reads it through isEditShown to choose
     * between building a new panel and rebinding this one.
     */
    public boolean shown;
    public List<String> texts = new ArrayList();
    public Button toggleButton;

    /**
     * Receives the outcomes: onOpened after a successful draw and onClosed after a successful
     * close, while onActivityChanged is called by the lists view with the id of a tapped activity.
     */
    public interface EditViewListener {
        void onActivityChanged(long id);

        void onClosed();

        void onOpened();
    }

    public BlindBoxEditView(Context context, FrameLayout container, EditViewListener listener, PingouLotteryListBean.ActivitysBean activity, long liveId) {
        super(context);
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.activity = activity;
        this.liveId = liveId;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.blink_box_edit_view, this);
        final LinearLayout linearLayout = findViewById(com.jd.liveapp.R.id.linear);
        Button button = findViewById(R.id.button);
        // Status 0 and 1 show the action button and hide the linear block; any other status hides
        // the button but keeps its space (INVISIBLE) and shows the block. For example, status 1
        // gets the close label, status 0 the open label and status 2 no button.
        if (this.activity.getStatus() == 0 || this.activity.getStatus() == 1) {
            linearLayout.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            if (this.activity.getStatus() == 1) {
                button.setText("立即关闭");
            } else if (this.activity.getStatus() == 0) {
                button.setText("立即开启");
            }
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            button.setVisibility(View.INVISIBLE);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(this.activity.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(this.activity.getAwardBeginTime() + "\n至 " + this.activity.getAwardEndTime());
        findViewById(R.id.img_back).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Clearing the flag before removal means the next openEditView call builds a fresh
                // panel instead of rebinding this detached one.
                BlindBoxEditView.this.shown = false;
                BlindBoxEditView.this.container.removeView(BlindBoxEditView.this);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The award list adapter gets the activity's award infos and binds itself to the recycler;
        // a rebind through updateActivity creates a new adapter for the new activity.
        new BlindBoxDetailAdapter(this.activity.getAwardInfos()).bindToRecyclerView(recyclerView);
        this.toggleButton = (Button) findViewById(R.id.button);
        findViewById(R.id.button).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A fast repeat tap shows a toast and returns before any dialog opens.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                // Both the dialog title and its positive label follow the status read at tap time.
                String title = BlindBoxEditView.this.activity.getStatus() == 1 ? "您确定立即关闭抽盲盒活动吗？" : "您确定立即开启抽盲盒活动吗？";
                CustomDialog customDialog = new CustomDialog(BlindBoxEditView.this.context, title, "", "", "取消", BlindBoxEditView.this.activity.getStatus() == 1 ? "立即关闭" : "立即开启", new CustomDialog.CustomDialogCallback() {
                    public void signalCallback() {
                    }

                    public void negativeCallback() {
                    }

                    public void positiveCallback() {
                        // The status is read again when the user confirms, so the action matches
                        // the activity bound at that moment; any status other than 1 starts the
                        // draw.
                        if (BlindBoxEditView.this.activity.getStatus() == 1) {
                            BlindBoxEditView.this.turnOffActivity();
                        } else {
                            BlindBoxEditView.this.turnOnActivity();
                        }
                    }
                });
                customDialog.showDialog();
            }
        });
    }

    private void turnOffActivity() {
        // A new service object handles each close; success tells the listener, and a non-null
        // error message becomes a toast.
        new BlindBoxServiceImpl().closeActivity(this.liveId, this.activity.getId(), new BlindBoxCallbacks.ActionCallback() {
            public void onSuccess() {
                BlindBoxEditView.this.listener.onClosed();
            }

            public void onError(String error) {
                if (error != null) {
                    ToastUtils.showShort(error);
                }
            }
        });
    }

    private void turnOnActivity() {
        // Opening goes through the draw request with the activity id and the live id; success
        // calls onOpened, and a non-null fail reason becomes a toast.
        new LotteryEditController().drawLottery(this.activity.getId(), this.liveId, new LotteryApiContracts.DrawResultCallback() {
            public void onDrawSucceeded() {
                BlindBoxEditView.this.listener.onOpened();
            }

            public void onDrawFailed(String failReason) {
                if (failReason != null) {
                    ToastUtils.showShort(failReason);
                }
            }
        });
    }

    public boolean isEditShown() {
        return this.shown;
    }

    /**
     * Rebinds to the new activity: the old panel is removed and initView runs again, so the button
     * text and the award list follow its status.
     */
    public void updateActivity(PingouLotteryListBean.ActivitysBean activitysBean) {
        this.activity = activitysBean;
        removeAllViews();
        initView();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
