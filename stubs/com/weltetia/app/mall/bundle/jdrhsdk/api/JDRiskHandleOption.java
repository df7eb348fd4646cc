// Stand-in for the maker's risk-handle SDK (jdrhsdk): what to verify (the gateway's risk response).
package com.weltetia.app.mall.bundle.jdrhsdk.api;

public class JDRiskHandleOption {

    private String response;

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
