/*
 * Shows an upgrade-related prompt as an activity. The static starters pack texts, a prompt type
 * and a force flag into intent extras, and onCreate reads them into args and picks a ReminderView
 * for the type, preferring a host-supplied one when asked. Lifecycle and key events are forwarded
 * to that view, which reads its text through the getters and reports back through cancel,
 * handleBackKey and notifyCallbackAttached. The callback and cached-view flag are static, so the
 * last starter call wins for every instance. startDownloadReminder sets neither and reuses
 * whatever an earlier call left.
 */
package com.weltetia.sdk.jdupgrade.inner.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.weltetia.sdk.jdupgrade.RemindType;
import com.weltetia.sdk.jdupgrade.inner.ReminderView;
import com.weltetia.sdk.jdupgrade.inner.UpgradeHost;
import com.weltetia.sdk.jdupgrade.inner.model.ReminderInfo;
import com.weltetia.sdk.jdupgrade.inner.model.UpgradeInfo;
import com.weltetia.sdk.jdupgrade.inner.utils.PermissionGuide;

import java.io.Serializable;

public class RemindDialog extends Activity {
    /**
     * Set by two starters and null-checked before each use in cancel, notifyCallbackAttached and
     * onActivityResult.
     */
    private static RemindCallback callback;
    /**
     * Read in onCreate, so a starter must set it before the activity is created.
     */
    private static boolean useCachedView = false;
    private ReminderView view = null;
    /**
     * Holds the launch intent's extras. If it is null, the getters fall back to UPGRADE, empty
     * strings, a null UpgradeInfo and not forced.
     */
    private Bundle args;

    /**
     * 创建安装权限提示框的 Intent
     *
     * @param callback      回调
     * @param useCachedView 是否使用自定义提示视图
     * @param forceUpgrade  是否强制更新
     * @return 提示框 Intent
     */
    public static Intent startInstallPermissionDialog(RemindCallback callback,
                                                   boolean useCachedView, boolean forceUpgrade) {
        RemindDialog.useCachedView = useCachedView;
        RemindDialog.callback = callback;

        Intent intent = new Intent(UpgradeHost.getContext(), RemindDialog.class);
        // Starting an activity from a context that isn't an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //弹出安装提示
        Bundle bs = new Bundle();
        bs.putString("subtitle","安装应用需要打开未知来源权限，请去设置中开启权限");
        bs.putString("confirmButton","确定");
        // No title or content is stored here, so those getters return "". A forced prompt labels
        // the cancel button as close.
        bs.putString("cancelButton",forceUpgrade ? "关闭" : "取消");
        // Stored as the enum's string so getRemindType can restore it with valueOf.
        bs.putString("remindType", RemindType.INSTALL_PERMISSION.toString());
        bs.putBoolean("forceUpgrade", forceUpgrade);
        intent.putExtras(bs);

        // Returns the intent without starting it; launching is left to the caller.
        return intent;
    }

    /**
     * 弹出提示框
     *
     * @param info          提示内容
     * @param callback      回调
     * @param useCachedView 是否使用自定义提示视图
     * @param remindType    提示类型
     * @param forceUpgrade  是否强制更新
     */
    public static void startReminder(ReminderInfo info, RemindCallback callback,
                                           boolean useCachedView, RemindType remindType, boolean forceUpgrade) {
        RemindDialog.useCachedView = useCachedView;
        RemindDialog.callback = callback;

        Intent intent = new Intent(UpgradeHost.getContext(), RemindDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bs = new Bundle();
        // The info object must be non-null. A null field reads back as "" through the getters'
        // default.
        bs.putString("title", info.title);
        bs.putString("subtitle", info.subtitle);
        bs.putString("content", info.content);
        bs.putString("confirmButton", info.confirmButton);
        bs.putString("cancelButton", info.cancelButton);
        bs.putString("remindType", remindType.toString());
        bs.putBoolean("forceUpgrade", forceUpgrade);
        intent.putExtras(bs);

        UpgradeHost.getContext().startActivity(intent);
    }

    /**
     * 弹出下载提示框
     *
     * @param info 更新信息
     */
    public static void startDownloadReminder(UpgradeInfo info) {
        Intent intent = new Intent(UpgradeHost.getContext(), RemindDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bs = new Bundle();
        // getUpgradeInfo casts this value back; the other prompt types leave it absent, so it
        // reads as null.
        bs.putSerializable("upgradeInfo", info);
        bs.putString("remindType", RemindType.DOWNLOAD.toString());
        intent.putExtras(bs);

        UpgradeHost.getContext().startActivity(intent);
    }

    public final RemindType getRemindType() {
        if (args == null)
            return RemindType.UPGRADE;

        String s = args.getString("remindType", RemindType.UPGRADE.toString());
        // valueOf relies on toString having produced a RemindType constant name, and throws for
        // any other string.
        return RemindType.valueOf(s);
    }

    /**
     * 取消提示框
     *
     * @param beCancelledByUser 是否由用户取消
     */
    public final void cancel(boolean beCancelledByUser) {
        // For a forced upgrade the dialog stays open and the callback is not told; PermissionGuide
        // handles it.
        if (isForceUpgrade()) {
            //强制更新，不关闭更新框
            PermissionGuide.handleForceUpgradeCancel();
            return;
        }
        if (callback != null) {
            callback.onCancel(beCancelledByUser);
        }
        finish();
    }

    /**
     * 按钮功能控制
     * @param keyCode 按键码
     * @param event 按键事件
     * @return 是否已处理
     */
    public final boolean handleBackKey(int keyCode, KeyEvent event) {
        // cancel runs first. A non-forced back press therefore notifies the callback with false
        // and finishes, while a forced one consumes the key.
        cancel(false);
        //强制更新，不允许返回键关闭
        return isForceUpgrade() ? true : super.onKeyDown(keyCode, event);
    }

    public final String getDialogTitle() {
        return args == null ? "" : args.getString("title", "");
    }

    public final String getSubtitle() {
        return args == null ? "" : args.getString("subtitle", "");
    }

    public final String getContent() {
        return args == null ? "" : args.getString("content", "");
    }

    public final String getConfirmButtonText() {
        return args == null ? "" : args.getString("confirmButton", "");
    }

    public final String getCancelButtonText() {
        return args == null ? "" : args.getString("cancelButton", "");
    }

    public final UpgradeInfo getUpgradeInfo() {
        if (args == null)
            return null;

        Serializable s = args.getSerializable("upgradeInfo");
        return s == null ? null : (UpgradeInfo) s;
    }

    public final boolean isForceUpgrade() {
        return args != null && args.getBoolean("forceUpgrade", false);
    }

    /**
     * Hands this activity to the callback, for the view to call once attached.
     */
    public final void notifyCallbackAttached() {
        if (callback != null) {
            callback.onAttached(this);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no callback to handle the result, the dialog simply closes.
        if (callback != null) {
            callback.onActivityResult(this, requestCode, resultCode, data);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // Any failure reading extras is swallowed, leaving args null, so the type falls back to
        // UPGRADE.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                args = intent.getExtras();
            }
        } catch (Throwable e) {
        }

        // init view
        RemindType remindType = getRemindType();
        switch (remindType) {
            case UPGRADE:
            case INSTALL:
            case INSTALL_PERMISSION:
                // The host's view is used only when the starter asked for it and the host has one.
                // If the host returns null, the default view is used.
                if (useCachedView && UpgradeHost.hasCustomRemindView()) {
                    view = UpgradeHost.getCustomRemindView();
                }
                if (view == null) {
                    view = new DefaultRemindView();
                }
                break;
            case DOWNLOAD:
                if (useCachedView && UpgradeHost.hasCustomDownloadView()) {
                    view = UpgradeHost.getCustomDownloadView();
                }
                if (view == null) {
                    view = new DownloadRemindView();
                }
                break;
            default:
                break;
        }

        // Any failure here finishes the activity at once, including a view left null by the
        // switch.
        try {
            // The view receives this activity before it builds its layout.
            view.onAttach(this);
            setContentView(view.onCreateView(this),
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached, then destroyed, then dropped.
        view.onDetach();
        view.onDestroy();
        view = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event goes to the view, which may route back through handleBackKey.
        return view.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded after the activity's own handling, as in onResume and onStop.
        view.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        view.onStop();
    }
}
