/*
 * Hidden settings screen, reached by long-pressing the logo in AppInfoActivity, whose switches
 * read and write static flags in LiveConstants. Each switch is set from its flag first and only
 * then given a listener. That order keeps the initial setChecked from triggering a write-back or a
 * changePreApi call.
 */
package com.jd.galnoto.module.other;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.HttpClient;

import app.live.config.LiveConstants;
import app.base.BasePresenter;
import app.base.BaseActivity2;

public class DebugActivity extends BaseActivity2 {
    @BindView(R.id.api_pre)
    public Switch api_pre;
    @BindView(R.id.push_pre)
    public Switch push_pre;
    @BindView(R.id.vr_beauty)
    public Switch vr_beauty;


    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("隐藏页面DEBUG");
    }

    @Override
    public void initData() {
        if (LiveConstants.privacyAgreed) {
            api_pre.setChecked(true);
        } else {
            api_pre.setChecked(false);
        }
        // Flipping this switch stores the new state and then calls changePreApi on the HttpClient
        // singleton, so the flag is already updated when that call runs.
        api_pre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LiveConstants.privacyAgreed = isChecked;
                HttpClient.getInstance().changePreApi();
            }
        });
        if (LiveConstants.privacyAgreedDefault) {
            push_pre.setChecked(true);
        } else {
            push_pre.setChecked(false);
        }
        // This switch only stores its flag; nothing else is notified here.
        push_pre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LiveConstants.privacyAgreedDefault = isChecked;
            }
        });
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DebugActivity.class);
        activity.startActivity(intent);
    }
}
