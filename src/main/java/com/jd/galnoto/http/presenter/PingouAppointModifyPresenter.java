/*
 * Drives the appointment edit screen. It validates input through the activity, then runs model
 * calls to create or modify an appointment, remove by live id, upload a cover image and load the
 * LBS address. Each outcome is forwarded to the activity. Every callback re-reads getIView() and
 * drops its result when that is null, so replies that arrive after the view is gone are ignored. A
 * fresh model is created for each call, and the presenter holds no state of its own.
 */
package com.jd.galnoto.http.presenter;

import android.text.TextUtils;

import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.CoverBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.YDBaseBean;
import com.jd.galnoto.http.contract.AppointModifyContract;
import com.jd.galnoto.http.contract.CoverContract;
import com.jd.galnoto.http.contract.GalnotoRemoveContract;
import com.jd.galnoto.http.model.AppointModifyModel;
import com.jd.galnoto.http.model.CoverModel;
import com.jd.galnoto.http.model.LiveRoomLBSModel;
import com.jd.galnoto.http.model.GalnotoRemoveModel;
import com.jd.galnoto.ui.PingouAppointmentModifyActivity;
import app.base.BasePresenter;

/**
 * Implementing three presenter contracts lets one activity create, edit, remove, upload a cover
 * and read an address through a single presenter.
 */
public class PingouAppointModifyPresenter extends BasePresenter<PingouAppointmentModifyActivity>
                                                    implements AppointModifyContract.AppointModifyPresenter,
        CoverContract.CoverPresenter, GalnotoRemoveContract.GalnotoRemovePresenter {

    @Override
    public void appoint(String liveTitle, String liveDesc, String posterUrl,
                        String beginTime, String endTime, String address, int type, int promotionType,
                        int isTop, String province, String city, String district, String place, String contact,
                        String contactPhone,int isPush,  String extra,String labelCodes,YDBaseBean dateBean,
                        YDBaseBean placeBean) {
        // The view is read once up front. When it is null the call does nothing and no request is
        // made.
        PingouAppointmentModifyActivity iview = getIView();
        if (iview != null) {
            // Validation runs first, so an invalid form returns before the button is touched and
            // before any request.
            if(iview.checkInput() == false){
                return ;
            }
            // The button is disabled only after validation passes, and nothing in this method
            // turns it back on.
            iview.setAppointBtnAable(false);
            AppointModifyModel model = new AppointModifyModel();
            // dateBean and placeBean come after the callback, following the model's appoint
            // parameter order.
            model.appoint(liveTitle, liveDesc, posterUrl, beginTime, endTime, address, type, promotionType, isTop,
                    province, city, district, place, contact, contactPhone, isPush, extra,labelCodes, new AppointModifyModel.InfoHint() {
                @Override
                public void successInfo(LiveBean liveBean) {
                    // getIView() is read again because the callback can run after the activity has
                    // gone. A null view simply drops the result.
                    if (getIView() != null) {
                        getIView().appointSuccess(liveBean);
                    }
                }

                @Override
                public void failInfo(String errorMsg) {
                    if (getIView() != null) {
                        getIView().appointFail(errorMsg);
                    }
                }
            },dateBean,placeBean);
        }

    }

    @Override
    public void modifyAppointment(String liveTitle, String liveDesc, String posterUrl, String beginTime, String endTime,
                                  String address, long liveId, int liveType, int isSetTop, int promotionType,
                                  String province, String city, String district, String place, String contact, String contactPhone,
                                  int isPush, String extra, String labelCodes, String skus, YDBaseBean dateBean, YDBaseBean placeBean) {
        PingouAppointmentModifyActivity iview = getIView();
        if (iview != null) {
            if(iview.checkInput() == false){
                return ;
            }

            // Unlike appoint, this path does not disable the appoint button before sending.
            AppointModifyModel model = new AppointModifyModel();
            model.modify(liveTitle, liveDesc, posterUrl, beginTime, endTime, address, liveId, liveType, isSetTop, promotionType,
                    province, city, district, place, contact, contactPhone,
                    isPush, extra,labelCodes, skus, new AppointModifyModel.InfoHint() {
                @Override
                public void successInfo(LiveBean roomInfo) {
                    if (getIView() != null) {
                        getIView().modifySuccess(roomInfo);
                    }
                }

                @Override
                public void failInfo(String errorMsg) {
                    if (getIView() != null) {
                        getIView().modifyFail(errorMsg);
                    }
                }
            },dateBean,placeBean);
        }
    }

    @Override
    public void remove(long liveId) {
        // No view check precedes the request, so the removal is sent even without a view. Only
        // delivery of the result depends on it.
        GalnotoRemoveModel model = new GalnotoRemoveModel();
        model.remove(liveId, new GalnotoRemoveModel.InfoHint() {
            @Override
            public void successInfo() {
                if (getIView() != null) {
                    getIView().removeSuccess();
                }
            }

            @Override
            public void failInfo(String errorMsg) {
                if (getIView() != null) {
                    getIView().removeFail(errorMsg);
                }
            }
        });
    }

    @Override
    public void upload(String path) {
        // TextUtils.isEmpty is true for both null and "", so either case reports a fixed failure
        // message without calling the model.
        if(TextUtils.isEmpty(path)){
            if(getIView() != null){
                getIView().uploadFail("文件不存在!");
            }
            return;
        }
        CoverModel model = new CoverModel();
        model.uploadCover(path, new CoverModel.InfoHint() {
            @Override
            public void successInfo(CoverBean coverBean) {
                if (getIView() != null) {
                    getIView().uploadSuccess(coverBean);
                }
            }

            @Override
            public void failInfo(String errorMsg) {
                if (getIView() != null) {
                    getIView().uploadFail(errorMsg);
                }
            }

            // Upload progress is ignored; the view only hears about success or failure.
            @Override
            public void onProgress(long progress, long total) {

            }
        });
    }

    @Override
    public void appointGetLbsAddress(long liveId) {
        // The address is fetched by live id, and the result reaches the view only if it still
        // exists.
        LiveRoomLBSModel model = new LiveRoomLBSModel();
        model.getLbsAddress(liveId, new LiveRoomLBSModel.InfoHint() {
            @Override
            public void successInfo(AppointAddressBean appointAddressBean) {
                if (getIView() != null) {
                    getIView().getAddressSuccess(appointAddressBean);
                }
            }

            @Override
            public void failInfo(String msg) {
                if (getIView() != null) {
                    getIView().getAddressFail(msg);
                }
            }
        });
    }
}
