/*
 * Submits a request to become an anchor, reads back the submitted application records and updates
 * an existing application, each for the pin from LoginHelper.getPin, and reports results to the
 * view. Submit and update use a Retrofit Call<String> that is enqueued and parsed by hand with
 * StringJsonParser. There, code -1 goes to the fail callback and code 0 to the success callback.
 * The status query uses the RxJava path with CommonTransformer and BaseObserver.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.HttpResult;
import com.jd.galnoto.http.bean.ApplyRecordBean;
import com.jd.galnoto.http.contract.GalnoToSettleInContract;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.http.transformer.StringJsonParser;
import com.jd.galnoto.login.helper.LoginHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettleInJLPresenter implements GalnoToSettleInContract.SettleInPresnterInterface {

    /**
     * Set once by the constructor; every callback below writes to it.
     */
    private GalnoToSettleInContract.ViewInterface viewInterface;

    public SettleInJLPresenter(GalnoToSettleInContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    @Override
    public void applyAnchor(String type, String content) {
        String pin = LoginHelper.getPin();
        // The literal 1 is passed as the second argument of applyAnchor, ahead of content and
        // type.
        Call<String> call = HttpClient.getHttpService()
                .applyAnchor(pin, 1, content, type);
        // When the service returns no Call, nothing is sent and the view gets no callback.
        if (call != null)
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                    if (response != null) {
                        HttpResult result = StringJsonParser.parseExplainResponse(response.body());
                        // Only codes -1 and 0 reach the view. A response parsed to code 2, for
                        // example, produces neither applyFail nor applySuccess.
                        if (result.getCode() == -1) {
                            String data = result.getMsg();
                            viewInterface.applyFail(data);
                        } else if (result.getCode() == 0) {
                            viewInterface.applySuccess();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                    // The failure text is the throwable's toString, which includes its class name
                    // as well as its message.
                    viewInterface.applyFail(t.toString());
                }
            });
    }

    @Override
    public void getAnchorApplyStatus() {
        String pin = LoginHelper.getPin();
        // The decoded list is forwarded as is, without a null or empty check.
        HttpClient.getHttpService()
                .getAnchorApplyStatus(pin)
                .compose(CommonTransformer.<List<ApplyRecordBean>>applySchedulers())
                .safeSubscribe(new BaseObserver<List<ApplyRecordBean>>() {
                    @Override
                    protected void onSuccess(List<ApplyRecordBean> bean) {
                        viewInterface.getStatusSuccess(bean);
                    }

                    @Override
                    protected void onError(String msg) {
                        viewInterface.getStatusFail(msg);
                    }
                });
    }

    @Override
    public void updateAnchorApply(int id, String type, String content, int status) {
        String pin = LoginHelper.getPin();
        Call<String> call = HttpClient.getHttpService().updateAnchorApply(pin, id, content, type, status);
        if (call != null)
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                    if (response != null) {
                        HttpResult result = StringJsonParser.parseExplainResponse(response.body());
                        if (result.getCode() == -1) {
                            // On an update failure the message sent to the view is taken from
                            // getData, while applyAnchor takes it from getMsg.
                            String data = result.getData();
                            viewInterface.updateFail(data);
                        } else if (result.getCode() == 0) {
                            viewInterface.updateSuccess();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                    // As in applyAnchor, a transport failure is reported through the same fail
                    // callback as a server-side rejection.
                    viewInterface.updateFail(t.toString());
                }
            });
    }
}
