/*
 * Looks up the location address of a live session for the appointment screen. It asks
 * LiveRoomLBSModel by liveId and forwards the bean or the error message to the activity whenever
 * getIView() is not null.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.contract.AppointContract;
import com.jd.galnoto.http.model.LiveRoomLBSModel;
import com.jd.galnoto.module.AppointmentActivity;

import app.base.BasePresenter;

public class AppointPresenter extends BasePresenter<AppointmentActivity> implements AppointContract.AppointPresenter {

    @Override
    public void appointGetLbsAddress(long liveId) {
        new LiveRoomLBSModel(this).getLbsAddress(liveId, new LiveRoomLBSModel.InfoHint() {
            @Override
            public void failInfo(String msg) {
                if (getIView() != null) getIView().getAddressFail(msg);
            }

            @Override
            public void successInfo(AppointAddressBean bean) {
                if (getIView() != null) getIView().getAddressSuccess(bean);
            }
        });

    }
}
