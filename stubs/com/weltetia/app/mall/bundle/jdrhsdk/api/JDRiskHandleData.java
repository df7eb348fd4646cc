// Stand-in for the maker's risk-handle SDK (jdrhsdk): the result of a passed verification.
package com.weltetia.app.mall.bundle.jdrhsdk.api;

public class JDRiskHandleData {

    private final String data;

    public JDRiskHandleData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
