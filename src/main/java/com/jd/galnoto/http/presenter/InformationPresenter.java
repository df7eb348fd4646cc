/*
 * Loads three tabs of information lists for a view: notices, guides and user growth. All three
 * methods send the same signed request function and differ only in the index value in the payload
 * and in which view callbacks they call. Before a non-empty result is handed on, its first entry
 * is marked as top. The class does not extend BasePresenter, so no lifecycle transformer is
 * applied, and the view field is null-checked in every callback.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.InformationNoticeBean;
import com.jd.galnoto.http.contract.InformationContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;

import app.util.security.sign.SignUtils;

import java.util.List;

import org.json.JSONObject;

public class InformationPresenter implements InformationContract.PresenterInterface {

    /**
     * Public and mutable; each callback reads it at completion time, so clearing it makes later
     * responses be ignored.
     */
    public InformationContract.ViewInterface viewInterface;

    public InformationPresenter(InformationContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    @Override
    public void loadNotices() {

        JSONObject jsonObject = new JSONObject();
        try {

            // index selects the tab and is sent as a string: "1" for notices here, "2" for guides
            // and "3" for user growth.
            jsonObject.put("index", "1");
        } catch (Exception e) {
        }
        long et = System.currentTimeMillis();
        // Signature and body are built from maps made with the same payload, function id and et,
        // so they match the time parameter sent alongside.
        String sign = SignUtils.getSign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_info_getTabList", et), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_info_getTabList", et), jsonObject.toString());

        HttpClient
                .getHttpServiceColor()
                .getInformationNoticeAndNewsList("YOUR_APP_ID", "livesoa_info_getTabList", String.valueOf(et), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<List<InformationNoticeBean>>() {
                    @Override
                    public void onSuccess(List<InformationNoticeBean> informationNoticeBeanList) {

                        // Example: for a list of three entries, only entry 0 gets setTop(true) and
                        // entries 1 and 2 are not touched; an empty list marks nothing, and a null
                        // list skips marking and is still passed to the view as null.
                        if (informationNoticeBeanList != null && !informationNoticeBeanList.isEmpty()) {
                            informationNoticeBeanList.get(0).setTop(true);
                        }
                        if (viewInterface != null) {
                            viewInterface.loadNoticesSucess(informationNoticeBeanList);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        // errMsg is discarded; the view learns only that loading failed.
                        if (viewInterface != null) {
                            viewInterface.loadNoticesFailed();
                        }
                    }
                });


    }

    @Override
    public void loadUserGrow() {
        JSONObject jsonObject = new JSONObject();
        try {

            // index "3" selects the user-growth tab from the same list function.
            jsonObject.put("index", "3");
        } catch (Exception e) {
        }
        long et = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_info_getTabList", et), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_info_getTabList", et), jsonObject.toString());

        HttpClient
                .getHttpServiceColor()
                .getInformationNoticeAndNewsList("YOUR_APP_ID", "livesoa_info_getTabList", String.valueOf(et), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<List<InformationNoticeBean>>() {
                    @Override
                    public void onSuccess(List<InformationNoticeBean> informationNoticeBeanList) {


                        // Same top-marking rule as for notices: only the first entry of a
                        // non-empty list is marked.
                        if (informationNoticeBeanList != null && !informationNoticeBeanList.isEmpty()) {
                            informationNoticeBeanList.get(0).setTop(true);
                        }
                        if (viewInterface != null) {
                            viewInterface.loadUserGrowSuccess(informationNoticeBeanList);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        // As with notices, the failure callback takes no message.
                        if (viewInterface != null) {
                            viewInterface.loadUserGrowFailed();
                        }
                    }
                });

    }

    @Override
    public void loadGuides() {
        JSONObject jsonObject = new JSONObject();
        try {

            // index "2" selects the guides tab.
            jsonObject.put("index", "2");
        } catch (Exception e) {
        }
        long et = System.currentTimeMillis();
        String sign = SignUtils.getSign(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_info_getTabList", et), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_info_getTabList", et), jsonObject.toString());

        HttpClient
                .getHttpServiceColor()
                .getInformationNoticeAndNewsList("YOUR_APP_ID", "livesoa_info_getTabList", String.valueOf(et), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<List<InformationNoticeBean>>() {
                    @Override
                    public void onSuccess(List<InformationNoticeBean> informationNoticeBeanList) {


                        // Marking happens before the view callback, so the view always receives
                        // the list with the first entry already flagged.
                        if (informationNoticeBeanList != null && !informationNoticeBeanList.isEmpty()) {
                            informationNoticeBeanList.get(0).setTop(true);
                        }
                        if (viewInterface != null) {
                            viewInterface.loadGuidesSuccess(informationNoticeBeanList);
                        }

                    }

                    @Override
                    public void onError(String errMsg) {
                        if (viewInterface != null) {
                            // The view gets no error text, only the failed signal.
                            viewInterface.loadGuidesFailed();
                        }
                    }
                });
    }
}
