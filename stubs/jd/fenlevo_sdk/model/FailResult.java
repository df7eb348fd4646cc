// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
package jd.fenlevo_sdk.model;

public class FailResult {
    private final int replyCode;
    private final String message;
    private final String strVal;
    private final JumpResult jumpResult;

    public FailResult(int replyCode, String message, String strVal, JumpResult jumpResult) {
        this.replyCode = replyCode;
        this.message = message;
        this.strVal = strVal;
        this.jumpResult = jumpResult;
    }

    public int getReplyCode() {
        return replyCode;
    }

    public String getMessage() {
        return message;
    }

    public String getStrVal() {
        return strVal;
    }

    public JumpResult getJumpResult() {
        return jumpResult;
    }
}
