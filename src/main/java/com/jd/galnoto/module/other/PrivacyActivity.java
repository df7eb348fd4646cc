/*
 * Consent screen with privacy text in which one character range opens a web page through
 * WebViewActivity. Agreeing stores "agreed" under "isAgree" in the app preferences, opens
 * LoginActivity or MainActivity depending on login state, and finishes this screen either way.
 * Disagreeing only shows a dialog whose ok button dismisses it, and the user stays on this screen.
 * The generated binding class wires the three views and their click handling.
 */
package com.jd.galnoto.module.other;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.base.BasePresenter;
import app.base.BaseActivity2;
import androidx.appcompat.app.AlertDialog;

public class PrivacyActivity extends BaseActivity2 {

    @BindView(R.id.privacy_txt)
    public TextView textPrivacy;
    @BindView(R.id.btn_agree)
    public Button btnAgree;
    @BindView(R.id.btn_disagree)
    public Button btnDisagree;

    @Override
    public int setLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getTitleView().hideNavigationBar();
        // The navigation bar is hidden here, and the status bar is given dark icons on a light
        // fixed color.
        mImmersionBar.statusBarDarkFont(true).statusBarColor("#e2e2e2").init();
        SpannableString spannableString = new SpannableString(getString(R.string.privacy_txt_bottom));
        // The span covers character indexes 4 through 11 of privacy_txt_bottom, with an exclusive
        // end at 12. The string must be at least 12 characters long, or setSpan throws.
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        AppToH5Bean bean = new AppToH5Bean();
                                        bean.setTitle("示例创作工具隐私");
                                        bean.setUrl("https://privacy-page.example/#/policy");
                                        WebViewActivity.launch(PrivacyActivity.this, bean);
                                    }
                                }, 4, 12,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPrivacy.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_agree, R.id.btn_disagree, R.id.privacy_txt})
    public void onClick(View view) {
        // privacy_txt is also bound to this handler but matches no case, so taps on the text
        // outside the link do nothing.
        switch (view.getId()) {
            case R.id.btn_agree:
                // The flag is stored before navigation, so it is already saved when the next
                // screen starts.
                MyBaseApplication.preferences.putString("isAgree", "agreed");
                if (!LoginHelper.isLogin()) {
                    defaultStartActivity(LoginActivity.class);
                    // Finishing on both branches takes the consent screen off the back stack.
                    finish();
                } else {
                    defaultStartActivity(MainActivity.class);
                    finish();
                }
                break;
            case R.id.btn_disagree:
                showPrivacyDialog();
                break;
        }
    }

    /**
     * Holds the most recent dialog so the ok button's listener can dismiss it.
     */
    public AlertDialog privacyDialog;

    /**
     * A new dialog is inflated and built on each disagree tap; setCancelable(true) also lets back
     * dismiss it.
     */
    private void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        View view = View.inflate(this, R.layout.dialog_privacy, null);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        privacyDialog = builder.create();
        privacyDialog.show();
    }
}
