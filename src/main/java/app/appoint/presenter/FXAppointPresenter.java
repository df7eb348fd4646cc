/*
 * Presenter for the appointment screen that only fetches the location-based address for a user id
 * through LiveRoomLBSModel. Failure or success is forwarded to the view, which is looked up again
 * inside each callback, and the result is dropped if the view is gone.
 */
package app.appoint.presenter;

import app.base.BasePresenter;

import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.contract.AppointContract;
import com.jd.galnoto.http.model.LiveRoomLBSModel;
import com.jd.galnoto.module.live.faxian.FXAppointmentActivity;

/**
 * 预约相关
 */

public class FXAppointPresenter extends BasePresenter<FXAppointmentActivity> implements AppointContract.AppointPresenter {
    @Override
    public void appointGetLbsAddress(long uid) {
        new LiveRoomLBSModel(this).getLbsAddress(uid, new LiveRoomLBSModel.InfoHint() {
            @Override
            public void failInfo(String errorMsg) {
                if (getIView() != null) {
                    getIView().getAddressFail(errorMsg);
                }
            }

            @Override
            public void successInfo(AppointAddressBean appointAddressBean) {
                if (getIView() != null) {
                    getIView().getAddressSuccess(appointAddressBean);
                }
            }
        });
    }
}
