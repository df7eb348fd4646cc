// Stand-in for the maker's risk-handle SDK (jdrhsdk): the outcome of a verification.
package com.weltetia.app.mall.bundle.jdrhsdk.api;

public interface JDRiskHandleListener {
    void onHandleSuccess(JDRiskHandleData data);

    void onHandleFail(JDRiskHandleError error);
}
