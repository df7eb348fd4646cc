// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
package jd.fenlevo_sdk.common.listener;

import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;

public abstract class OnLoginCallback {
    private final LoginFailProcessor failProcessor;

    public OnLoginCallback(LoginFailProcessor failProcessor) {
        this.failProcessor = failProcessor;
    }

    protected void beforeHandleResult() {
    }

    public abstract void onSuccess();

    public abstract void onError(ErrorResult error);

    public void onFail(FailResult fail) {
        beforeHandleResult();
        if (failProcessor != null) {
            failProcessor.handle(fail);
        }
    }
}
