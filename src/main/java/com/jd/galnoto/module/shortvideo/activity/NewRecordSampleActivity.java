/*
 * Implements the AmApp.AmInterface host callbacks for the media maker library as a plain class
 * built with a Context, not as an Activity. Image loading goes to FrescoUtils, screen size to
 * BaseInfo and permission checks to PermissionUtils. HTTP requests go to MediaMakerRequest, except
 * musicList, which is answered from the app's own music list. That list is converted and wrapped
 * in a JSON envelope, then cached in resultMusicStr for later calls. The click and page view
 * callbacks have empty bodies.
 */
package com.jd.galnoto.module.shortvideo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.jack.http.AmHttp;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.jack.permission.AmPermissionHelper;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.bean.MusicBean;
import com.jd.galnoto.http.contract.MusicListContract;
import com.jd.galnoto.http.presenter.MusicListPresenter;
import com.jd.galnoto.module.shortvideo.FrescoUtils;
import com.weltetia.sdk.baseinfo.BaseInfo;

import app.util.MediaMakerRequest;
import com.jd.livecommon.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewRecordSampleActivity implements AmApp.AmInterface {

    public Context mContext;
    /**
     * Empty means not yet fetched; once filled, musicList requests are served from it without a
     * new fetch.
     */
    public String resultMusicStr = "";
    public MusicListPresenter musicListPresenter;

    public NewRecordSampleActivity(Context context){
        mContext = context;
        musicListPresenter = new MusicListPresenter();
    }

    @Override
    public Application getApplication() {
        // The application instance comes from MyBaseApplication, not from the Context given to the
        // constructor.
        return MyBaseApplication.getInstance();
    }
    private void loadImage(String urlOrPath, ImageView imageView, int roundParam,
                           final boolean isSetBitmap, final AmImage.AmImageLoadingListener amImageLoadingListener) {
            // The screen width is passed as the fallback size FrescoUtils uses when the view has
            // no size of its own.
            FrescoUtils.displayImage(urlOrPath, imageView, getScreenWidth(getApplication()),
                    getScreenWidth(getApplication()), amImageLoadingListener);
    }

    @Override
    public void displayImage(String urlOrPath, ImageView imageView, int roundParam) {
        loadImage(urlOrPath, imageView, roundParam, false, null);
    }

    @Override
    public void displayImage(String urlOrPath, ImageView imageView, int roundParam, boolean isSetBitmap, AmImage.AmImageLoadingListener amImageLoadingListener) {
        loadImage(urlOrPath, imageView, roundParam, isSetBitmap, amImageLoadingListener);
    }

    @Override
    public void startRequest(String method, boolean useSign, JSONObject jsonObject, AmHttp.AmOnHttpListener amOnHttpListener) {
        // Without a listener there is nowhere to deliver a response, so no request is made at all.
        if(amOnHttpListener == null){
            return;
        }
        if("musicList".equals(method)){
            if(TextUtils.isEmpty(resultMusicStr)){
                if(musicListPresenter != null){
                    // The first call fetches, and the listener is answered only from the success
                    // callback below.
                    musicListPresenter.getMusicList(0, 100, new MusicListContract.ViewInterface(){

                        @Override
                        public void getMusicListSuccess(List<MusicBean> musicList) {
                            if(musicList != null){
                                // Each MusicBean is converted with transToMusicUgc, and the
                                // resulting list is serialised with Gson to form groupItem.
                                List musicUgcList = new ArrayList<>();
                                for(int i = 0; i < musicList.size(); i++){
                                    musicUgcList.add(musicList.get(i).transToMusicUgc(musicList.get(i)));
                                }
                                Gson gson=new Gson();
                                String listString = gson.toJson(musicUgcList);
                                // The envelope has rc 200, an rv array holding a single group
                                // whose groupItem is the serialised list, and a null msg.
                                resultMusicStr =
                                        "{\"rc\":200,\"rv\":[{\"groupId\":\"3D667B0C3C4DDA00\",\"groupName\":\"音乐\",\"groupItem\":"
                                                + listString + "}],\"msg\":null}";
                                amOnHttpListener.onEnd(new AmHttp.AmHttpResponse(resultMusicStr));
                            }
                        }

                        @Override
                        public void getMusicListFailed(String errorMsg) {

                        }
                    });
                }
            }else{
                amOnHttpListener.onEnd(new AmHttp.AmHttpResponse(resultMusicStr));
            }
        }else{
            // Every other method is forwarded unchanged with its JSON body and listener.
            MediaMakerRequest.postMediaRequest(method, jsonObject, amOnHttpListener);
        }

    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return null;
    }

    @Override
    public String getConfigurationProperty(String key) {
        // Every key yields the same constant string.
        return "jdlive";
    }

    @Override
    public int getScreenWidth(@NonNull Context context) {
        return BaseInfo.getScreenWidth();
    }

    @Override
    public int getScreenHeight(@NonNull Context context) {
        return BaseInfo.getScreenHeight();
    }

    @Override
    public boolean hasGrantedPermissions(Activity activity, Bundle bundle, String[] permissions, boolean initable, AmPermissionHelper.AbstractPermissionResultCallBack abstractPermissionResultCallBack) {
        // Returns whether all requested permissions are granted now; when they are not, it also
        // starts a permission request and still returns false.
        boolean res = PermissionUtils.hasPermissions(activity, permissions);
        if(!res){
            PermissionUtils.requestPermissions(activity, permissions);
        }
        return res;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Requests again only when the request was interrupted (no results) and a permission is still missing.
        boolean res = PermissionUtils.hasPermissions(activity, permissions);
        if(!res && (grantResults == null || grantResults.length == 0)){
            PermissionUtils.requestPermissions(activity, permissions);
        }
    }

    @Override
    public void onClickWithPageId(Context context, String eventId, String pageName, String param, String pageId, String extra) {

    }

    @Override
    public void sendPagePv(Context context, Object page, String pageId, String jdvParam, String jdvParamExtend) {

    }
}
