/*
 * Shows a privacy notice screen with agree and disagree buttons and a tappable link inside the
 * notice text. Agreeing stores a flag in application preferences and then opens either the login
 * screen or the main screen, depending on login state, finishing this screen either way.
 * Disagreeing only pops a dialog and keeps the user here. The link opens an in-app web page
 * through WebViewActivity.
 */
package com.jd.galnoto.ui;

import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.ui.base.MyBaseApplication;

public class PrivacyActivity extends MyBaseAcitivty {

    @BindView(R.id.privacy_txt)
    TextView textPrivacy;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.btn_disagree)
    Button btnDisagree;

    @Override
    protected void initView() {
        super.initView();
        hideNavigationBar();
        setStatusBarColor(true, "#e2e2e2");
        // Only characters 4 up to but not including 12 of the bottom privacy string become
        // clickable, so that resource must be at least 12 characters long or setSpan throws;
        // changing the text means rechecking these offsets.
        SpannableString spanString = new SpannableString(getString(R.string.privacy_txt_bottom));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setTitle("示例视频隐私");
                appToH5Bean.setUrl("https://live.example/privacy.html");
                WebViewActivity.start(PrivacyActivity.this,appToH5Bean);
            }
        };
        spanString.setSpan(clickableSpan, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPrivacy.setText(spanString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        textPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * The privacy text view is bound here too but has no case below, so a click reported for it
     * matches nothing and is ignored.
     */
    @OnClick({R.id.btn_disagree, R.id.btn_agree, R.id.privacy_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_disagree:
                showPrivacyDialog();
                break;
            case R.id.btn_agree:
                // The flag is written before either branch runs, so it is stored whichever screen
                // follows.
                MyBaseApplication.preferences.put("isAgree", "agreed");
                if (!LoginHelper.isLogin()) {
                    defaultStartActivity(LoginActivity.class);
                    finish();
                } else {
                    defaultStartActivity(MainActivity.class);
                    finish();
                }


                break;
        }
    }

    private AlertDialog mAlertDialog;

    /**
     * Each call builds and shows a new dialog and replaces mAlertDialog; the OK button dismisses
     * whatever mAlertDialog holds when it is tapped, and back also cancels the dialog.
     */
    private void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        View view = View.inflate(this, R.layout.dialog_privacy, null);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

}
