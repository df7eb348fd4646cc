/*
 * Static helpers for risk verification. isValid detects the 605 risk code in a JSON response.
 * jumpToRiskHandle opens the risk handling flow and reports its data or an empty string.
 * checkResult stores the verified ids in LiveConstants, and HeaderInterceptor then sends them as
 * X-Rp-Ext.
 */
package com.jd.galnoto.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.jd.galnoto.http.exception.RiskBean;
import com.blankj.utilcode.util.ToastUtils;
import com.weltetia.app.mall.bundle.jdrhsdk.api.JDRiskHandleData;
import com.weltetia.app.mall.bundle.jdrhsdk.api.JDRiskHandleError;
import com.weltetia.app.mall.bundle.jdrhsdk.api.JDRiskHandleListener;
import com.weltetia.app.mall.bundle.jdrhsdk.api.JDRiskHandleManager;
import com.weltetia.app.mall.bundle.jdrhsdk.api.JDRiskHandleOption;

import app.live.config.LiveConstants;
import app.live.common.json.JsonUtils;
import app.util.StringUtils;
import lib.verify.risk.handle.callback.RiskCallback;

public class RiskHandleInterceptor {
    /**
     * Fails with a toast when rpId is empty. Fails silently when the result does not parse or has
     * no disposal, since the resulting exception is caught. Only on success are both LiveConstants
     * fields overwritten.
     */
    public static boolean checkResult(String result, String rpId) {
        if (TextUtils.isEmpty(rpId)) {
            ToastUtils.showShort("验证失败");
            return false;
        }
        String rpIdResult;
        try {
            RiskBean riskBean = JsonUtils.fromJson(result, RiskBean.class);
            rpIdResult = riskBean.getDisposal().getRpId();
        } catch (Exception e) {
            return false;
        }

        LiveConstants.ACCOUNT_NAME = rpId;
        LiveConstants.ACCOUNT_TOKEN = rpIdResult;
        return true;
    }

    /**
     * Returns false only when the parsed code equals 605; input that cannot be parsed counts as
     * valid.
     */
    public static boolean isValid(String result) {
        try {
            RiskBean riskBean = JsonUtils.fromJson(result, RiskBean.class);
            if (StringUtils.equals(riskBean.getCode(), "605")) {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    public static void jumpToRiskHandle(Context context, String res, final RiskCallback.Listener listener) {
        JDRiskHandleOption riskOption = new JDRiskHandleOption();
        riskOption.setResponse(res);
        JDRiskHandleManager.getInstance().jumpToRiskHandle(context, riskOption, new JDRiskHandleListener() {
            @Override
            public void onHandleSuccess(JDRiskHandleData jdRiskHandleData) {
                // A success with null data never calls the listener, so the caller gets no result
                // in that case.
                if (jdRiskHandleData != null) {
                    listener.onResult(jdRiskHandleData.getData());
                }
            }

            @Override
            public void onHandleFail(JDRiskHandleError jdRiskHandleError) {
                // A failed handle reports an empty string, which checkResult rejects as an empty
                // rpId if it is passed there.
                listener.onResult("");
            }
        });
    }
}
