/*
 * Full-screen activity form for submitting or updating an application, with a read-only account
 * field and two text fields. initData reads the name, vendor name, update flag and app id from the
 * launching intent. initViews then prefills the fields when updating, caps the name at five
 * characters and the label at fifteen, and enables submit only while all three fields hold text.
 * Submit sends either an update or a new application through the presenter, which reports back
 * through the ViewInterface methods. Success shows a toast and finishes; failure only shows the
 * message.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ApplyRecordBean;
import com.jd.galnoto.http.contract.GalnoToSettleInContract;
import com.jd.galnoto.http.presenter.SettleInJLPresenter;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import app.util.KeyboardUtils;
import com.jd.livecommon.util.ToastUtils2;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.List;

public class ApplyAuthorityDialog extends MyBaseAcitivty implements GalnoToSettleInContract.ViewInterface {

    private String name = "";
    private String venderName = "";
    private boolean isUpdate = false;
    /**
     * Set to the activity itself in onCreate, so toasts use this activity even when a constructor
     * supplied another context.
     */
    private Context context;
    /**
     * Created in setLayoutId, which replaces any presenter given to a constructor.
     */
    private SettleInJLPresenter presenter;
    private ApplyRecordBean applyRecord;
    /**
     * Defaults to -1 when the launching intent has no "appid" extra; only the update call uses it.
     */
    private int appId;
    @BindView(R.id.all_content)
    RelativeLayout allContent;
    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.label_edit)
    EditText labelEdit;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.img_back)
    ImageView imgBack;

    public ApplyAuthorityDialog() {

    }

    public ApplyAuthorityDialog(Context context, SettleInJLPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public ApplyAuthorityDialog(Context context, SettleInJLPresenter presenter, ApplyRecordBean applyRecord) {
        this.context = context;
        this.presenter = presenter;
        this.applyRecord = applyRecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.widget.ApplyAuthorityDialog");
        super.onCreate(savedInstanceState);
        context = this;
        hideNavigationBar();
        setFullScreen(true);

    }

    @Override
    protected int setLayoutId() {
        presenter = new SettleInJLPresenter(this);
        return R.layout.apply_authority_dialog;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        venderName = intent.getStringExtra("venderName");
        isUpdate = intent.getBooleanExtra("isUpdate", false);
        appId = intent.getIntExtra("appid", -1);
        initViews();
    }

    private void initViews() {
        // Submit starts dimmed and disabled; updateSubmitButton is where it gets enabled.
        submitBtn.setAlpha(0.3f);
        submitBtn.setEnabled(false);
        if (isUpdate) {
            userNameEdit.setText(UserInfo.getInstance().getPinId());
            nameEdit.setText(name);
            labelEdit.setText(venderName);
            // The watchers below are not attached yet, so this call is what enables submit for
            // prefilled update data.
            updateSubmitButton();
        }
        // The account field is filled again on every path and then locked, so it is never edited
        // by hand.
        userNameEdit.setText(UserInfo.getInstance().getPinId());
        userNameEdit.setEnabled(false);
        // Puts the cursor at the end of any prefilled text.
        nameEdit.setSelection(nameEdit.getText().length());
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than five characters is cut back. Typing a sixth character after
                // "abcde" shows a toast and resets the field to "abcde". The setText re-enters
                // this watcher with length five, so it does not loop.
                if (s.length() > 5) {
                    ToastUtils2.showToast(context, "名称最多填写5个汉字");
                    s = s.subSequence(0, 5);
                    nameEdit.setText(s.subSequence(0, 5));
                    // Moves the cursor to the end of the truncated text.
                    nameEdit.setSelection(s.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every change, including the truncation above.
                updateSubmitButton();
            }
        });
        labelEdit.setSelection(labelEdit.getText().length());
        labelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same truncation as the name field, at fifteen characters, for the label field.
                if (s.length() > 15) {
                    ToastUtils2.showToast(context, "品牌馆名称最多填写15个汉字");
                    s = s.subSequence(0, 15);
                    labelEdit.setText(s.subSequence(0, 15));
                    labelEdit.setSelection(s.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name cannot reach here because the button is disabled then; this
                // rejects a one-character name, while two or more pass.
                if (nameEdit.getText().length() == 1) {
                    ToastUtils2.showToast(context, "请至少输入两个汉字的真实姓名");
                    return;
                }
                if (isUpdate) {
                    // The update path sends the app id from the intent; a new application sends
                    // only the two texts.
                    presenter.updateAnchorApply(appId, nameEdit.getText().toString(), labelEdit.getText().toString(), 0);
                } else {
                    presenter.applyAnchor(nameEdit.getText().toString(), labelEdit.getText().toString());
                }

            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        allContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background hides the soft keyboard.
                KeyboardUtils.hideKeyboard(v.getWindowToken(), context);
            }
        });
    }

    private void updateSubmitButton() {
        // All three fields must hold text; the account field counts too, so an empty account id
        // keeps submit disabled.
        if (userNameEdit.getText().length() > 0 && nameEdit.getText().length() > 0 && labelEdit.getText().length() > 0) {
            submitBtn.setAlpha(1.0f);
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setAlpha(0.3f);
            submitBtn.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isUpdate = false;
    }

    @Override
    public void applySuccess() {
        ToastUtils2.showToast(this, "提交成功");
        finish();
    }

    @Override
    public void applyFail(String msg) {
        ToastUtils2.showToast(context, msg);
    }

    @Override
    public void getStatusSuccess(List<ApplyRecordBean> list) {

    }

    @Override
    public void getStatusFail(String msg) {

    }

    @Override
    public void updateSuccess() {
        ToastUtils2.showToast(this, "更新成功");
        finish();
    }

    @Override
    public void updateFail(String msg) {
        ToastUtils2.showToast(this, msg);
    }
}
