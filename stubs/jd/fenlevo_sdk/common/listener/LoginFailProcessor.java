// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
package jd.fenlevo_sdk.common.listener;

import jd.fenlevo_sdk.model.FailResult;

public abstract class LoginFailProcessor {
    public abstract void onCommonHandler(FailResult result);

    public abstract void getBackPassword(FailResult result);

    public abstract void accountNotExist(FailResult result);

    public abstract void handle0x6a(FailResult result);

    public abstract void handle0x64(FailResult result);

    public abstract void handle0x8(FailResult result);

    public abstract void handleBetween0x7bAnd0x7e(FailResult result);

    public abstract void onSendMsgWithoutDialog(FailResult result);

    public abstract void handleBetween0x77And0x7a(FailResult result);

    public abstract void onSendMsg(FailResult result);

    /** Hands a failed login to the handler for its reply code. */
    public void handle(FailResult result) {
        int code = result.getReplyCode();
        if (code == 0x06) {
            accountNotExist(result);
        } else if (code == 0x07) {
            getBackPassword(result);
        } else if (code == 0x08) {
            handle0x8(result);
        } else if (code == 0x64) {
            handle0x64(result);
        } else if (code == 0x6a) {
            handle0x6a(result);
        } else if (code >= 0x77 && code <= 0x7a) {
            handleBetween0x77And0x7a(result);
        } else if (code >= 0x7b && code <= 0x7e) {
            handleBetween0x7bAnd0x7e(result);
        } else {
            onCommonHandler(result);
        }
    }
}
