/*
 * Debug screen whose three switches show and edit static flags in LiveConstants. initData sets
 * each switch from its flag before attaching its listener, so that first setChecked fires nothing.
 * After that, each toggle writes the new state straight back to its flag, and the api_pre switch
 * also calls changePreApi on HttpClient.
 */
package com.jd.galnoto.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.jd.galnoto.R;
import app.live.config.LiveConstants;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.ui.base.MyBaseAcitivty;

public class DebugActivity extends MyBaseAcitivty {

    @BindView(R.id.api_pre)
    Switch api_pre;

    @BindView(R.id.push_pre)
    Switch push_pre;

    @BindView(R.id.vr_beauty)
    Switch vr_beauty;

    /**
     * Starts this screen from any activity, with no extras in the intent.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("隐藏页面DEBUG");
    }

    @Override
    protected void initData() {
        // The flags are static, so the switches reflect values that last across visits for the
        // life of the process.
        if (LiveConstants.isSharing) {
            api_pre.setChecked(true);
        } else {
            api_pre.setChecked(false);
        }

        api_pre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is written first, so any read of isSharing during changePreApi sees the
                // new state.
                LiveConstants.isSharing = isChecked;
                HttpClient.getInstance().changePreApi();
            }
        });

        if (LiveConstants.isMuted) {
            push_pre.setChecked(true);
        } else {
            push_pre.setChecked(false);
        }

        push_pre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag changes here; this screen does nothing else in response.
                LiveConstants.isMuted = isChecked;
            }
        });

        if (LiveConstants.isLinking) {
            vr_beauty.setChecked(true);
        } else {
            vr_beauty.setChecked(false);
        }

        vr_beauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LiveConstants.isLinking = isChecked;
            }
        });
    }
}
