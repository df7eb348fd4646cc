/*
 * Shows one application's details read-only and lets the user act on it according to its status.
 * initData reads the extras set by ApplyAuthorityRecordDialog and calls setupViews. setupViews
 * fills and locks the fields, wires the buttons, and picks which action controls to show from
 * status. Withdraw and revoke go through an ApplyPromptDialog and then
 * SettleInJLPresenter.updateAnchorApply, and the target status is kept in pendingStatus so
 * updateSuccess knows how to redraw. Modify opens ApplyAuthorityDialog in update mode and closes
 * this screen, while the back arrow or system back reopens the record list before finishing.
 */
package com.jd.galnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ApplyRecordBean;
import com.jd.galnoto.http.contract.GalnoToSettleInContract;
import com.jd.galnoto.http.presenter.SettleInJLPresenter;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.livecommon.util.ClickThrottleUtil;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.List;

public class AuthorityResultDialog extends MyBaseAcitivty implements GalnoToSettleInContract.ViewInterface {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.status)
    LinearLayout statusLayout;
    @BindView(R.id.apply_result_status)
    TextView applyResultStatus;

    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.label_edit)
    EditText labelEdit;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.change_btn)
    Button changeBtn;
    @BindView(R.id.cancel_change)
    RelativeLayout cancelChangeBtn;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.change)
    Button change;

    private Context context;
    /**
     * Holds the most recently created prompt. Each button builds a new one here, and both the
     * callbacks and updateSuccess dismiss it through this field.
     */
    private ApplyPromptDialog promptDialog;    //提示框
    private Dialog dialog;
    private ApplyAuthorityDialog applyDialog;

    /**
     * Status code from the list: 0 to 4 each choose a layout in setupViews, and the default -1
     * means no status was passed.
     */
    private int status;
    private String realName;    //直播人
    private String vendorName;  //标签
    private String rejectReason;//驳回理由
    private int appId;          //申请id
    /**
     * Target status of the last withdraw (3) or revoke (4) request, read by updateSuccess; it
     * stays -1 until one is sent.
     */
    private int pendingStatus = -1;    //待返回的状态
    private SettleInJLPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.widget.AuthorityResultDialog");
        super.onCreate(savedInstanceState);
        hideNavigationBar();
    }

    @Override
    protected int setLayoutId() {
        context = this;
        // The presenter is created here with this activity as its view, because the callbacks
        // wired in setupViews call it.
        presenter = new SettleInJLPresenter(this);
        return R.layout.apply_authority_dialog;
    }

    @Override
    protected void initData() {
        // 接收intent
        Intent intent = getIntent();
        status = intent.getIntExtra("status", -1);
        realName = intent.getStringExtra("realName");
        vendorName = intent.getStringExtra("label");
        // appid arrives as a String from the record list; a missing or non-numeric value makes
        // Integer.valueOf throw NumberFormatException here.
        appId = Integer.valueOf(intent.getStringExtra("appid"));
        rejectReason = intent.getStringExtra("rejectReason");
        Log.d("http", realName + "--" + vendorName + "--" + rejectReason + "-" + status + "-" + appId);
        setupViews();

    }

    /**
     * 结果页面
     */
    public void setupViews() {
        statusLayout.setVisibility(View.VISIBLE);
        // The account field shows the logged-in user's pin, not a value from the record. Like the
        // other two fields it is disabled, so the page is read-only.
        userNameEdit.setText(UserInfo.getInstance().getPinId());
        userNameEdit.setEnabled(false);
        nameEdit.setText(realName);
        nameEdit.setEnabled(false);
        labelEdit.setText(vendorName);
        labelEdit.setEnabled(false);
        // All three labels get the same fixed colour to match the disabled fields beside them.
        userName.setTextColor(0xffbfbfbf);
        name.setTextColor(0xffbfbfbf);
        label.setTextColor(0xffbfbfbf);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 makes the prompt a withdraw confirmation, so only onCancel and onWithdraw
                // can be reached from it.
                promptDialog = new ApplyPromptDialog(context, 1, new ApplyPromptDialog.PromptCallback() {
                    @Override
                    public void onCancel() {
                        promptDialog.disDialog();
                    }


                    @Override
                    public void onRevoke() {

                    }

                    @Override
                    public void onWithdraw() {
                        // 撤回操作
                        presenter.updateAnchorApply(appId, realName, vendorName, 3);
                        // The prompt stays open after the request. updateSuccess dismisses it and
                        // uses this value to show the withdrawn state, while updateFail changes
                        // nothing, so the prompt stays up.
                        pendingStatus = 3;

                    }

                    @Override
                    public void onModify() {

                    }
                });
                promptDialog.showDialog();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one ignores taps that isFastClick reports as
                // coming too quickly.
                if (ClickThrottleUtil.isFastClick()){
                    return;
                }
                promptDialog = new ApplyPromptDialog(context, 0, new ApplyPromptDialog.PromptCallback() {
                    @Override
                    public void onCancel() {
                        promptDialog.disDialog();
                    }

                    @Override
                    public void onRevoke() {
                        // 撤销操作
                        presenter.updateAnchorApply(appId, realName, vendorName, 4);
                        // Same flow as withdraw but with status 4; on success updateSuccess hides
                        // cancelChangeBtn instead of backBtn.
                        pendingStatus = 4;
                    }

                    @Override
                    public void onWithdraw() {

                    }

                    @Override
                    public void onModify() {

                    }
                });
                promptDialog.showDialog();
            }
        });

        // change and changeBtn install identical modify flows. Status 1 reveals cancelChangeBtn
        // and status 2 reveals changeBtn.
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog = new ApplyPromptDialog(context, 2, new ApplyPromptDialog.PromptCallback() {
                    @Override
                    public void onCancel() {
                        promptDialog.disDialog();
                    }

                    @Override
                    public void onRevoke() {

                    }

                    @Override
                    public void onWithdraw() {

                    }

                    @Override
                    public void onModify() {
                        promptDialog.disDialog();
                        Intent intent = new Intent(context, ApplyAuthorityDialog.class);
                        intent.putExtra("name", realName);
                        intent.putExtra("venderName", vendorName);
                        // Here appid is put as an int, unlike the String form this screen received
                        // from the record list.
                        intent.putExtra("appid", appId);
                        intent.putExtra("isUpdate", true);
                        context.startActivity(intent);
                        // This screen is finished right after the edit screen starts.
                        finish();
                    }
                });
                promptDialog.showDialog();
            }
        });

        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog = new ApplyPromptDialog(context, 2, new ApplyPromptDialog.PromptCallback() {
                    @Override
                    public void onCancel() {
                        promptDialog.disDialog();
                    }

                    @Override
                    public void onRevoke() {

                    }

                    @Override
                    public void onWithdraw() {

                    }

                    @Override
                    public void onModify() {
                        promptDialog.disDialog();
                        Intent intent = new Intent(context, ApplyAuthorityDialog.class);
                        intent.putExtra("name", realName);
                        intent.putExtra("venderName", vendorName);
                        intent.putExtra("appid", appId);
                        intent.putExtra("isUpdate", true);
                        context.startActivity(intent);
                        finish();
                    }
                });
                promptDialog.showDialog();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record list finished itself when it opened this page, so it is started again
                // before this one closes.
                startActivity(ApplyAuthorityRecordDialog.class);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                animation.start();
                finish();
            }
        });

        // Each listed status hides submitBtn. Status 0 reveals backBtn for withdrawing, 1 reveals
        // cancelChangeBtn for revoke or modify, and 2 reveals changeBtn for editing a rejected
        // request. Statuses 3 and 4 set the label only, and any other value clears the label and
        // leaves submitBtn as laid out.
        switch (status) {
            case 0:
                applyResultStatus.setText("审核中");
                submitBtn.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                applyResultStatus.setText("已通过");
                submitBtn.setVisibility(View.GONE);
                cancelChangeBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                // The rejection reason is appended directly after the rejected label, with no
                // separator.
                applyResultStatus.setText("已驳回" + rejectReason);
                submitBtn.setVisibility(View.GONE);
                changeBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                applyResultStatus.setText("已撤回");
                submitBtn.setVisibility(View.GONE);

                break;
            case 4:
                applyResultStatus.setText("已撤销");
                submitBtn.setVisibility(View.GONE);

                break;
            default:
                applyResultStatus.setText("");
                break;
        }
    }

    @Override
    public void updateSuccess() {
        // Closes the prompt that onWithdraw or onRevoke left open before redrawing.
        promptDialog.disDialog();
        //若撤销  则 撤销按钮消失  状态栏显示已撤销
        //若撤回  则 撤回按钮消失  状态栏显示已撤回
        if (pendingStatus == 3) {
            // Withdrawn: the label becomes the one setupViews uses for status 3, and the withdraw
            // button is hidden so it cannot be sent twice.
            applyResultStatus.setText("已撤回");
            submitBtn.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
        } else if (pendingStatus == 4) {
            // Revoked: label as for status 4, and the revoke/modify group is hidden. Any other
            // pendingStatus only dismisses the prompt.
            applyResultStatus.setText("已撤销");
            submitBtn.setVisibility(View.GONE);
            cancelChangeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFail(String msg) {

    }

    @Override
    public void onBackPressed() {
        // System back works like the back arrow: it reopens the record list, then finishes this
        // screen.
        startActivity(ApplyAuthorityRecordDialog.class);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        animation.start();
        finish();
    }

    /**
     * The apply and status-query callbacks of the contract are not used by this screen.
     */
    @Override
    public void applySuccess() {

    }

    @Override
    public void applyFail(String msg) {

    }

    @Override
    public void getStatusSuccess(List<ApplyRecordBean> records) {

    }

    @Override
    public void getStatusFail(String msg) {

    }
}
