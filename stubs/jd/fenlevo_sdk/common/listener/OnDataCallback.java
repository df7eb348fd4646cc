// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
package jd.fenlevo_sdk.common.listener;

import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;

public abstract class OnDataCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(ErrorResult error);

    public abstract void onFail(FailResult fail);
}
