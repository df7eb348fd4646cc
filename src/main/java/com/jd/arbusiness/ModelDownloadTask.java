/*
 * A Runnable queued by ArSdkManager.download3DModelFile that starts one model download on the
 * pool. ModelDownloadListener reads its fields when the response arrives.
 */
package com.jd.arbusiness;

import com.jd.arbusiness.interfaces.ThreeDModelDownloadCb;
import com.jd.arbusiness.jack.AmApp;
import com.jd.virtualengine.lib.utils.Logger;

public class ModelDownloadTask implements Runnable {
    final ArSdkManager manager;
    final ThreeDModelDownloadCb callback;
    final String url;

    public ModelDownloadTask(ArSdkManager manager, ThreeDModelDownloadCb callback, String url){
        this.manager = manager;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Without an app interface, the callback gets an error and no request is made.
            if (AmApp.getAp() == null) {
                Logger.e("getDeviceSupportInfo()AmApp not instance!");
                if(callback != null) {
                    callback.onError(new Exception("AmApp is null!"));
                }
                return;
            }
            AmApp.getAp().startRequest(url, false, true, null,  new ModelDownloadListener(this));
        }catch (Exception e){
            Logger.e(e);
        }
    }
}
