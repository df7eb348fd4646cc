/*
 * Base activity for the media screens: each creation initializes the media library with the
 * application, applies screen settings, then the status bar, and the screen settings are applied
 * again on every resume. Permission results go to the permission helper after the framework has
 * handled them.
 */
package com.jd.lib.mediamaker.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jd.lib.mediamaker.MediaMakerInitializer;
import com.jd.lib.mediamaker.jack.permission.AmPermissionHelper;

import app.window.ScreenConfig;
import app.ui.common.screen.window.ScreenUtil;

public class BaseActivity extends FragmentActivity implements ScreenConfig {

    /**
     * Only read through statusBarTransparentEnable; false by default.
     */
    public boolean transparentStatusBar = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //初始化
        MediaMakerInitializer.initialize(getApplication());
        //在 super.onCreate 之前应用屏幕配置
        ScreenUtil.applyScreenConfig(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, using the hint of 1 or 0 from statusBarHint.
        ScreenUtil.applyStatusBar(this, statusBarHint());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AmPermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on each resume, not only at creation.
        ScreenUtil.applyScreenConfig(this);
    }

    @Override
    public String getServerConfigValue() {
        return null;
    }

    @Override
    public int statusBarHint() {
        return ScreenUtil.needStatusBarHint(this) ? 1 : 0;
    }

    @Override
    public boolean statusBarTransparentEnable() {
        return transparentStatusBar;
    }

    @Override
    public boolean isDisplayCutout() {
        return true;
    }

}
