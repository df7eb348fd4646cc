/*
 * Checks the network before an upload. On 2G or 3G it asks for confirmation, on Wi-Fi it continues
 * at once, and otherwise it shows a no-network toast. The path, listener and dialog are kept in
 * static fields between check and the button press. A second check made before the user answers
 * overwrites them, so the dialog then continues with the newest path.
 */
package com.jd.shortvideo.utils;

import android.content.Context;
import android.view.View;

import com.jd.galnoto.widget.CommonDialogStyle;
import com.jd.shortvideo.player.util.NetUtils;

public class UploadCheckNetUtil {

    private static String localPath;
    private static CommonDialogStyle dialog;
    private static UploadCheckNetClickListener mListener;

    public static void check(Context context, String localPath, UploadCheckNetClickListener listener) {
        mListener = listener;
        UploadCheckNetUtil.localPath = localPath;
        // The 2G/3G test runs first. Any connection that NetUtils reports as neither 2G/3G nor
        // Wi-Fi falls through to the toast, and the listener is not called.
        if (NetUtils.is3GOr2GNetwork()) {
            show4GDialog(context);
        } else {
            if (NetUtils.isWifi()) {
                // On Wi-Fi the listener is called synchronously, before check returns.
                mListener.onClickContinue(localPath);
            } else {
                ToastUtils.showShortToast("当前无网络，无法上传!");
            }
        }
    }

    /**
     * Public, so it can be called directly, but it uses whatever path and listener check stored
     * last.
     */
    public static void show4GDialog(Context context) {
        dialog = new CommonDialogStyle(context, "当前处于非WIFI网络环境，将使用移动流量，是否继续上传？", "取消", "继续上传", new CommonDialogStyle.DialogActionListener() {
            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {
                // Either button closes the question; continuing then starts the upload.
                dialog.dismiss();
                mListener.onClickContinue(localPath);
            }

            @Override
            public void onDisMiss() {
                // Any dismissal, back included, lets go of the dialog and its Activity.
                dialog = null;
            }
        });
        dialog.show();
    }

    public interface UploadCheckNetClickListener {

        void onClickContinue(String path);
    }
}
