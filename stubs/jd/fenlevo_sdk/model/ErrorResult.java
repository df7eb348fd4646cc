// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
package jd.fenlevo_sdk.model;

public class ErrorResult {
    private final int errorCode;
    private final String errorMsg;

    public ErrorResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
