/*
 * A settings screen whose one row switches multi-path transmission on or off. The state is a
 * boolean stored through SpUtils. A tap reads that boolean and shows the dialog that offers the
 * opposite state. Confirming it writes the new value, updates the label and sends a tracking event
 * with isOpen set to 1 or 0. onResume reads the value again, so the label follows the stored state
 * whenever the screen comes back. The generated binding class assigns the label field and wires
 * the row's click.
 */
package com.jd.galnoto.module.other;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;

import app.live.analytics.LiveTrackManager;
import app.ui.CustomDialog;
import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.tools.common.util.SpUtils;
import app.live.common.util.ClickUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toggles multi-path transmission. The state lives under the key "isOpenedMultiPathTransmission"
 * via SpUtils and is shown in txtMultiPathTransmission.
 */
public class NetworkSettingsActivity extends BaseActivity2 {
    public static final String TAG = "NetworkSettingsActivity";


    @BindView(R.id.txt_multi_path_transmission)
    public TextView txtMultiPathTransmission;
    /**
     * Each dialog is built on first use and then reused for later taps.
     */
    public CustomDialog closeDialog;
    public CustomDialog openDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_network_settings;
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("网络设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMultiPathText();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.rlt_multi_path_transmission})
    public void onViewClicked(View view) {
        // Drops rapid repeated taps before any state is read or a dialog shown.
        if (ClickUtils.isFastClick()) return;
        if (view.getId() == R.id.rlt_multi_path_transmission) {
            boolean isOpenedMultiPathTransmission = SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission");
            // The dialog shown is the one that moves away from the stored state: closed leads to
            // the open dialog, open leads to the close dialog.
            if (!isOpenedMultiPathTransmission) {
                showOpenMultiPathDialog();
            } else {
                showCloseMultiPathDialog();
            }
        }
    }

    private void refreshMultiPathText() {
        boolean isOpenedMultiPathTransmission = SpUtils.getInstance().getBoolean("isOpenedMultiPathTransmission");
        // Chooses between the "opened" and "closed" strings from the same stored boolean that
        // onViewClicked reads.
        int restId = isOpenedMultiPathTransmission ? R.string.network_settings_multi_path_transmission_is_opened : R.string.network_settings_multi_path_transmission_is_closed;
        txtMultiPathTransmission.setText(restId);
    }

    /**
     * Only the positive callback changes state; the negative and signal callbacks leave the stored
     * value alone. Outside taps cannot dismiss the dialog, and the isShowing check keeps a second
     * tap from showing it twice.
     */
    public void showCloseMultiPathDialog() {
        if (closeDialog == null) {
            final String message = getString(R.string.network_settings_multi_path_transmission_close_dialog_message);
            String positive = getString(R.string.network_settings_multi_path_transmission_close_dialog_negative);
            String negative = getString(R.string.network_settings_multi_path_transmission_close_dialog_positive);
            closeDialog = new CustomDialog(this, "", message, "", positive, negative, new CustomDialog.CustomDialogCallback() {
                @Override
                public void positiveCallback() {
                    // The value is written before refreshMultiPathText, so the label reads the new
                    // state.
                    SpUtils.getInstance().putBoolean("isOpenedMultiPathTransmission", false);
                    NetworkSettingsActivity.this.refreshMultiPathText();
                    reportMultiPathSetting(0);
                }

                @Override
                public void negativeCallback() {

                }

                @Override
                public void signalCallback() {

                }
            });
            closeDialog.setCanceledOnTouchOutside(false);
        }
        if (!closeDialog.isShowing()) {
            closeDialog.showDialog();
        }
    }

    /**
     * Sends isOpen as a one-field JSON object; for example, 1 gives params {"isOpen":1}. If put
     * throws, the stack trace is printed and params is "{}".
     */
    private void reportMultiPathSetting(int isOpen) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isOpen", isOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        LiveTrackManager.getInstance().sendEvent(
                "SettingsPage",
                "Live_Multi_Path_Settings",
                params
        );
    }

    /**
     * Mirrors showCloseMultiPathDialog: built once, not cancelable by an outside tap, and shown
     * only if not already on screen. Its positive callback stores true and reports 1.
     */
    public void showOpenMultiPathDialog() {
        if (openDialog == null) {
            final String message = getString(R.string.network_settings_multi_path_transmission_open_dialog_message);
            String positive = getString(R.string.network_settings_multi_path_transmission_open_dialog_negative);
            String negative = getString(R.string.network_settings_multi_path_transmission_open_dialog_positive);
            openDialog = new CustomDialog(this, "", message, "", positive, negative, new CustomDialog.CustomDialogCallback() {
                @Override
                public void positiveCallback() {
                    SpUtils.getInstance().putBoolean("isOpenedMultiPathTransmission", true);
                    NetworkSettingsActivity.this.refreshMultiPathText();
                    reportMultiPathSetting(1);
                }

                @Override
                public void negativeCallback() {

                }

                @Override
                public void signalCallback() {

                }
            });
            openDialog.setCanceledOnTouchOutside(false);
        }
        if (!openDialog.isShowing()) {
            openDialog.showDialog();
        }
    }
}
