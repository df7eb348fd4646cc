// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
package jd.fenlevo_sdk.common.listener;

import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;

public abstract class OnCommonCallback {
    private LoginWithTokenFailProcessor failProcessor;

    public OnCommonCallback() {
    }

    public OnCommonCallback(LoginWithTokenFailProcessor failProcessor) {
        this.failProcessor = failProcessor;
    }

    public abstract void onSuccess();

    public abstract void onError(ErrorResult error);

    public void onFail(FailResult fail) {
        if (failProcessor != null) {
            failProcessor.handle(fail);
        }
    }
}
