// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
package jd.fenlevo_sdk.common.listener;

import jd.fenlevo_sdk.model.FailResult;

public abstract class LoginWithTokenFailProcessor {
    public abstract void onCommonHandler(FailResult result);

    public abstract void onSendMsg(FailResult result);

    /** Reply codes 0x7b..0x7e ask for a message verification; the rest are shown as they are. */
    public void handle(FailResult result) {
        if (result.getReplyCode() >= 0x7b && result.getReplyCode() <= 0x7e && result.getJumpResult() != null) {
            onSendMsg(result);
        } else {
            onCommonHandler(result);
        }
    }
}
