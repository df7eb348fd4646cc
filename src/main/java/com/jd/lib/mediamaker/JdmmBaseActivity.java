package com.jd.lib.mediamaker;

import android.os.Bundle;

import com.jd.lib.mediamaker.base.BaseActivity;
import com.jd.lib.mediamaker.maker.prop.PropPresenter;
import com.jd.lib.mediamaker.sdk.ArVrSdkInit;
import com.jd.lib.mediamaker.util.LogUtil;

public class JdmmBaseActivity extends BaseActivity {

    /**
     * Shared by all subclasses. It goes up in onCreate and down in onDestroy, so a recreated
     * activity or a second finish call leaves it right.
     */
    public static int activityCount = 0;
    public static boolean isAllClosed() {return activityCount <= 0;}

    @Override
    public void finish() {
        if (LogUtil.debug) {
            LogUtil.logDebug("JdmmBaseActivity", activityCount + " finish");
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before the increment, so only the first activity of a run reports
        // availability.
        if (isAllClosed()) {
            if (LogUtil.debug) {
                LogUtil.logDebug("JdmmBaseActivity", activityCount + " requestConfig");
            }
            ArVrSdkInit.getInstance().onAvailableChanged(true);
        }
        ++activityCount;
        if (LogUtil.debug) {
            LogUtil.logDebug("JdmmBaseActivity", activityCount + " onCreate");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        --activityCount;
        // The last activity to be destroyed sees zero and cleans the props.
        if (isAllClosed()) {
            PropPresenter.getInstance().clean();
        }
    }
}
