/*
 * Handles a deep-link intent with no UI of its own. Each time the activity resumes, it reads the
 * launching intent's data URI and finishes. When the host is virtual and the intent has an action,
 * it pulls a token and an action from the URI. These come from a params query value, given either
 * as JSON or as comma-separated key=value pairs, or else from plain token and action query values.
 * A thirdPartyLogin action sends the token in a local broadcast.
 */
package com.jd.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jd.galnoto.BaseApplication;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *虚拟登录处理页面
 */
public class InterfaceActivity extends Activity {
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = this.getIntent();
        handleLoginIntent(this,intent);
        // The activity closes right after handling, whether or not the intent matched.
        finish();
    }


    /** 处理跳转伪登录页面调起的Intent
     *  Intent启动Activity方式
     * @param mActivity
     * @param intent
     */
    public void handleLoginIntent(Context mActivity, Intent intent){

        Uri uri = intent.getData();

        // Both a data URI and a non-empty action are required; any other intent is ignored.
        if((uri!=null)
                && (!TextUtils.isEmpty(intent.getAction()) ) ){
            //如果是 虚拟登录
            if("virtual".equals(uri.getHost())){
                loginFromUri(uri);
                return ;
            }

        }
        return ;
    }

    private void loginFromUri(Uri uri){
        String token = null;
        String action = null;
        JSONObject params = null;
        String paramstr = uri.getQueryParameter("params");
        try{
            // With no params value, paramstr is null and parseParams throws on startsWith. The
            // catch below then sets params to null, so token and action are read as separate query
            // parameters.
            params = parseParams(paramstr);
            if(null==params || !(params.length()>0)){//如果从uri中直接获取的params获取失败，尝试从url截取
                String tempurl = uri.toString();
                // Takes the raw text after params= up to the end of the URI. For example,
                // ...?params=token=t1,action=a1 yields token=t1,action=a1, along with any query
                // parameters that follow.
                tempurl = tempurl.substring(tempurl.indexOf("params=")+7, tempurl.length());
               // %22 is an encoded double quote, so JSON that is still URL-encoded is decoded as
               // UTF-8 before parsing.
               if(tempurl.startsWith("{%22")){//如果是被encode了，需要decode
                   tempurl = URLDecoder.decode(tempurl,"utf-8");
               }
                params = parseParams(tempurl);
            }

        }catch(Exception ex){
            params = null;
        }

        if(null==params){
            token = uri.getQueryParameter("token");
            action=uri.getQueryParameter("action");
        }else{
            // optString gives an empty string for missing keys, so the check below also rejects
            // params that parsed but lack a token or an action.
            token = params.optString("token");
            action = params.optString("action");
        }
        if(TextUtils.isEmpty(token) || TextUtils.isEmpty(action)) return ;

        // The action name is compared without case, and any other action is ignored.
        if(action.equalsIgnoreCase("thirdPartyLogin")){
            Context appContext = BaseApplication.getInstance().getApplicationContext();
            Intent intent = new Intent("com.jd.wjloginclient.jdloginreceiver");
            // Keeps the broadcast to this app's own package.
            intent.setPackage(appContext.getPackageName());
            intent.putExtra("thirdToken", token);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }

    private static JSONObject parseParams(String params) {
        JSONObject jsonParams = new JSONObject();

        // Never returns null. Input that cannot be parsed gives an empty or partial object, and
        // loginFromUri treats an empty one as a failure.
        if (!params.startsWith("{")) {// 如果不是json字符串的情况，处理逗号分隔的字符串
            try {
                if (!TextUtils.isEmpty(params)) {
                    String[] keyValues = params.trim().split(",");
                    for (String keyValue : keyValues) {
                        // Only the first two pieces are kept, so a value containing '=' is cut:
                        // a=b=c stores a with value b. Pieces without '=' are skipped.
                        String[] entry = keyValue.trim().split("=");
                        if (entry.length >= 2) {
                            try {
                                jsonParams.put(entry[0], entry[1]);
                            } catch (JSONException ex) {
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        } else {
            try {
                jsonParams = new JSONObject(params);
            } catch (JSONException e) {
            }
        }
        return jsonParams;
    }
}
