/*
 * Passes two calls to the shared MostLovePushModel instance, one loading the message send info and
 * one sending a message for a live id. Each call's anonymous callback forwards the error text or
 * the result to the matching view method. The constructor registers this presenter with the
 * singleton model before any request can be made.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.MostLoveBean;
import com.jd.galnoto.http.contract.BeginBoradcastContract;
import com.jd.galnoto.http.model.MostLovePushModel;

import app.base.BasePresenter;

public class MostLovePushPresenter extends BasePresenter implements BeginBoradcastContract.PresenterInterface {

    public BeginBoradcastContract.ViewInterface viewInterface;

    public MostLovePushPresenter(BeginBoradcastContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
        // The presenter is registered with the singleton model as it is constructed.
        MostLovePushModel.getInstance().setPresent(this);
    }

    @Override
    public void getMsgSendInfo() {
        MostLovePushModel.getInstance().getMsgSendInfo(new MostLovePushModel.GetInfoInterface() {
            @Override
            public void getInfoFail(String errMsg) {
                viewInterface.getInfoFail(errMsg);
            }

            @Override
            public void getInfoSuccess(MostLoveBean bean) {
                // The loaded MostLoveBean is passed to the view as received.
                viewInterface.getInfoSuccess(bean);
            }
        });
    }


    @Override
    public void sendMsg(long liveId) {
        // liveId goes through unchanged, and the outcome reaches sendMsgFail or sendMsgSuccess.
        MostLovePushModel.getInstance().sendMsg(liveId, new MostLovePushModel.SendInfoInterface() {
            @Override
            public void sendInfoFail(String errMsg) {
                viewInterface.sendMsgFail(errMsg);
            }

            @Override
            public void sendInfoSuccess() {
                viewInterface.sendMsgSuccess();
            }
        });
    }
}
