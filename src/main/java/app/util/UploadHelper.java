/*
 * Decides how an upload proceeds from the network type. On mobile data it asks through a dialog
 * before calling back; on Wi-Fi it calls back at once; with neither, it shows a toast. The key and
 * callback are kept in static fields so the dialog's buttons can reach them, and dismissing that
 * dialog clears them.
 */
package app.util;

import com.jd.jdvideoplayer.network.NetworkUtils;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.countdown.coupon.ui.CommonDialog;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 上传助手
 */
public class UploadHelper {

    private static UploadCallback callback;
    private static String uploadKey;
    private static CommonDialog dialog;

    public interface UploadCallback {
        void onClickContinue(String key);
    }

    /**
     * Each call overwrites the stored key and callback, so a dialog still open from an earlier
     * call would continue with the newer values.
     */
    public static void upload(Context context, String key, UploadCallback callback) {
        UploadHelper.callback = callback;
        UploadHelper.uploadKey = key;
        if (NetworkUtils.isMobileData()) {
            showMobileDialog(context);
        } else if (NetworkUtils.isWifiConnected()) {
            UploadHelper.callback.onClickContinue(uploadKey);
        } else {
            ToastUtils.showShort("当前无网络，无法上传!");
        }
    }

    public static void showMobileDialog(Context context) {
        dialog = new CommonDialog(context, "当前处于非WIFI网络环境，将使用移动流量，是否继续上传？", "取消", "继续上传", new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirmClick(View view) {
                UploadHelper.callback.onClickContinue(uploadKey);
            }

            @Override
            public void onCancelClick(View view) {
                UploadHelper.dialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface shown) {
                // The identity check keeps the dismissal of an older dialog from clearing the
                // state stored for a newer one.
                if (UploadHelper.dialog == shown) {
                    UploadHelper.dialog = null;
                    UploadHelper.callback = null;
                    UploadHelper.uploadKey = null;
                }
            }
        });
        dialog.show();
    }

}
