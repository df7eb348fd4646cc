/*
 * Fetches the app configuration list for an app id, stores it in PromotionConfigCache and reports
 * the result to a ConfigContract view, retrying on failure. loadConfig starts a request only while
 * viewInterface is non-null. The response either resets the retry counter and updates the cache,
 * or reports the failure and schedules another loadConfig one second later. configCount is shared
 * between these callbacks and limits the retries; once it reaches 3, null is passed to
 * updateConfig. A private helper can also write a configuration list as JSON to external storage.
 */
package com.jd.galnoto.http.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.ConfigurationItem;
import com.jd.galnoto.http.contract.ConfigContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.util.security.sign.SignUtils;
import app.ext.json.JsonMapper;
import app.base.BasePresenter;
import app.livehelper.LiveHelperManager;
import app.util.PromotionConfigCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class ConfigPresenter extends BasePresenter implements ConfigContract.ModulePresenterInterface {
    /**
     * Set at construction; the success and error callbacks call it without a null check.
     */
    public ConfigContract.ViewInterface viewInterface;

    public ConfigPresenter(ConfigContract.ViewInterface viewInterface) {

        this.viewInterface=viewInterface;

    }

    /**
     * Counts retries since the last success or the last give-up, and is set back to 0 on both.
     */
    public int configCount=0;
    @Override
    public void loadConfig(String appId){
        if (viewInterface != null) {
            loadInternal(appId);
        }
    }
    private void loadInternal(String appId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId",appId);
            jsonObject.put("domainCode","live_app");
            // type is "2" when LiveHelperManager reports a bound state and "1" otherwise.
            if(LiveHelperManager.getInstance().isBound()){
                jsonObject.put("type","2");
            }else{
                jsonObject.put("type","1");
            }
        } catch (Exception e) {

        }
            long timestamp = System.currentTimeMillis();
            String sign = SignUtils.sign(JDHttpUtils.getMap(jsonObject.toString(),"livesoa_app_getAppConfigs",timestamp) , "YOUR_APP_SECRET");
            String body = JDHttpUtils.getBody( JDHttpUtils.getMap(jsonObject.toString(),"livesoa_app_getAppConfigs",timestamp), jsonObject.toString());
        HttpClient.getHttpServiceColor().loadConfigColor("YOUR_APP_ID",
                "livesoa_app_getAppConfigs",
                String.valueOf(timestamp),body, sign,
                UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver<List<ConfigurationItem>>() {
                    @Override
                    public void onSuccess(List<ConfigurationItem> data) {
                        configCount=0;
                        PromotionConfigCache.getInstance().updateConfig(data);
                        viewInterface.getConfigSuccess(data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewInterface.getConfigFail(errorMsg);

                        // Trace: the first failure sees 0 and retries, after which the count is 1;
                        // failures at 1 and 2 also retry; the fourth failure sees 3, resets to 0
                        // and passes null to updateConfig, so one call makes at most four attempts
                        // and the view gets getConfigFail on each of them.
                        if(configCount >= 3){
                            configCount=0;
                            PromotionConfigCache.getInstance().updateConfig(null);
                        }else{

                            // Each retry is made one second later on the main looper; the thread
                            // running this callback is not blocked.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Retries use the app id from LoginHelper, not the appId of
                                    // the first call; the counter is raised after the new request
                                    // is started, and going through loadConfig stops the retries
                                    // once viewInterface is null.
                                    loadConfig(String.valueOf(LoginHelper.getAppId()));
                                    configCount++;
                                }
                            }, 1000);
                        }
                    }
                });
    }

    /**
     * Serializes the list with JsonMapper and writes its bytes, in the platform default charset,
     * to config_<appId>.json in the external storage directory; IOExceptions are printed, not
     * thrown.
     */
    private void make(List<ConfigurationItem> data, String appId){
        FileOutputStream out=null;
        try {
            File externalFilesDir = Environment.getExternalStorageDirectory();
            File dir = new File(externalFilesDir, "ad");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(externalFilesDir + File.separator + "config_" + appId + ".json");
            file.deleteOnExit();
            file.createNewFile();
            String json = new JsonMapper().toJson(data);
            out=new FileOutputStream(file);
            out.write(json.getBytes());
            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
