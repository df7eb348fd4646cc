/*
 * Uploads a live-cover image file and reports the server's CoverBean or an error through InfoHint.
 * uploadCover checks its inputs, reads the file into a Base64 string on a new thread, then queues
 * uploadBase64Cover on ThreadPool. That method puts the string under "imgData", signs it under
 * function id livesoa_upload_cover with a single timestamp, and sends the form map through the
 * color HTTP service's Rx chain. No code here calls onProgress.
 */
package com.jd.galnoto.http.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.CoverBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.base.BasePresenter;
import app.util.StringUtils;
import app.thread.pool.executor.ThreadPool;
import app.util.security.sign.SignUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CoverModel extends BaseModel {

    public CoverModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * Both getMap calls use the same JSON text, function id and currentTimeMillis, so the sign,
     * the body and the "t" field all agree.
     */
    private void uploadBase64Cover(String pic_base64, @NonNull final InfoHint coverModelInfoHint) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imgData", pic_base64);
        } catch (Exception unused) {
        }
        String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_upload_cover", currentTimeMillis), "YOUR_SIGN_KEY");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_upload_cover", currentTimeMillis), jsonObject.toString());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", "YOUR_APP_ID");
        hashMap.put("functionId", "livesoa_upload_cover");
        hashMap.put("t", String.valueOf(currentTimeMillis));
        hashMap.put("body", body);
        hashMap.put("sign", sign);
        // The same UrlConfig.BEF value is sent under both "bef" and "ef".
        hashMap.put("bef", UrlConfig.BEF);
        hashMap.put("ef", UrlConfig.BEF);
        // The reply passes through ColorTransformer.applySchedulers and then BaseModel's lifecycle
        // transformer before BaseObserver splits it into onSuccess or onError.
        HttpClient.getHttpServiceColor().uploadCover(hashMap)
                .compose(ColorTransformer.applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<CoverBean>() {
                    @Override
                    public void onSuccess(CoverBean coverBean) {
                        if (coverModelInfoHint != null) {
                            coverModelInfoHint.successInfo(coverBean);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (coverModelInfoHint != null) {
                            coverModelInfoHint.failInfo(error);
                        }
                    }
                });
    }

    /* 直播封面图片 文件上传 */
    public void uploadCover(String filePath, @NonNull final InfoHint coverModelInfoHint) {
        // A null callback throws at once, on the caller's thread, rather than failing later on the
        // worker thread.
        if(coverModelInfoHint==null){
            throw new RuntimeException("InfoHint不能为空");
        }
        // A null or empty path fails synchronously on the caller's thread with "未找到文件", and
        // nothing is read or sent.
        if(TextUtils.isEmpty(filePath)){
            if(coverModelInfoHint!=null){
                coverModelInfoHint.failInfo("未找到文件");
            }
            return;
        }
        // Reading and Base64-encoding the file run on a new thread so the caller does not block;
        // the signed request is then built and sent from a ThreadPool task.
        new Thread() {
            public void run() {
                String pic_base64 = StringUtils.fileToBase64(filePath);
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        uploadBase64Cover(pic_base64,coverModelInfoHint);
                    }
                });
            }
        }.start();

    }

    public interface InfoHint {
        void onProgress(long progress, long total);

        void successInfo(CoverBean result);

        void failInfo(String error);
    }
}
