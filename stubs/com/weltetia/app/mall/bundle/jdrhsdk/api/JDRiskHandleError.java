// Stand-in for the maker's risk-handle SDK (jdrhsdk): why a verification did not pass.
package com.weltetia.app.mall.bundle.jdrhsdk.api;

public class JDRiskHandleError {

    private final int code;
    private final String message;

    public JDRiskHandleError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
