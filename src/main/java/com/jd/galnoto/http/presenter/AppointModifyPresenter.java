/*
 * Drives the appointment create and edit screen. Before sending a create (appoint) or edit
 * (modifyAppointment) request, it asks the activity to validate the form. It also serves the
 * lookups the screen needs: cover upload, location address, video labels, dealer info and removal
 * of a live session. Each operation builds a new model and relays its result to a matching success
 * or failure method on the activity. Every relay re-reads getIView() and skips the call when it is
 * null, because the callbacks run later than the request.
 */
package com.jd.galnoto.http.presenter;

import android.text.TextUtils;

import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.BmallTenentBaseBean;
import com.jd.galnoto.http.bean.CoverBean;
import com.jd.galnoto.http.bean.DearlerBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.VideoLabelBean;
import com.jd.galnoto.http.bean.YDBaseBean;
import com.jd.galnoto.http.contract.AppointModifyContract;
import com.jd.galnoto.http.contract.CoverContract;
import com.jd.galnoto.http.contract.GalnotoRemoveContract;
import com.jd.galnoto.http.contract.PushDearlerContract;
import com.jd.galnoto.http.contract.VideoLabelContract;
import com.jd.galnoto.http.model.AppointModifyModel;
import com.jd.galnoto.http.model.CoverModel;
import com.jd.galnoto.http.model.DearlerInfoModel;
import com.jd.galnoto.http.model.LiveRoomLBSModel;
import com.jd.galnoto.http.model.GalnotoRemoveModel;
import com.jd.galnoto.http.model.VideoLabelModel;
import com.jd.galnoto.ui.AppointmentModifyActivity;

import app.base.BasePresenter;

import java.util.List;

public class AppointModifyPresenter extends BasePresenter<AppointmentModifyActivity> implements AppointModifyContract.AppointModifyPresenter, CoverContract.CoverPresenter, VideoLabelContract.Presenter, PushDearlerContract.DearlerPresenter, GalnotoRemoveContract.GalnotoRemovePresenter {

    /**
     * 修改预约
     */
    @Override
    public void modifyAppointment(String skuIds, String title, String tags, String content, String address, String beginTime, long liveId, int screen, int keyType, int reserved, String cover, String resizeIndexImage, String squareIndexImage, String phone, String isNew, String channelNum, int liveType, String skuIsChange, String addressLbs, String activityIds, YDBaseBean tenantBean, BmallTenentBaseBean bmallTenantBean, YDBaseBean fenhuiBean, YDBaseBean fenshangBean, AppointModifyContract.ShareBean shareBean) {
        // The view is read once for validation only; the callbacks call getIView() again instead
        // of reusing this local, since the value can differ by the time the answer arrives.
        AppointmentModifyActivity view = getIView();
        // When the view is null or validateForm() returns false, nothing is sent and no callback
        // fires.
        if (view != null && view.validateForm()) {
            // The callback sits after activityIds and before the five bean arguments; keep that
            // order when adding parameters.
            new AppointModifyModel(this).modify(skuIds, title, tags, content, address, beginTime, liveId, screen, keyType, reserved, cover, resizeIndexImage, squareIndexImage, phone, isNew, channelNum, liveType, skuIsChange, addressLbs, activityIds, new AppointModifyModel.InfoHint() {
                @Override
                public void failInfo(String msg) {
                    if (getIView() != null) {
                        getIView().modifyFail(msg);
                    }
                }

                @Override
                public void successInfo(LiveBean bean) {
                    if (getIView() != null) {
                        getIView().modifySuccess(bean);
                    }
                }
            }, tenantBean, bmallTenantBean, fenhuiBean, fenshangBean, shareBean
            );
        }
    }

    @Override
    public void remove(long liveId) {
        // Same remove flow as the list screen's presenter, except that the failure is not logged.
        new GalnotoRemoveModel(this).remove(liveId, new GalnotoRemoveModel.InfoHint() {
            @Override
            public void failInfo(String msg) {
                if (getIView() != null) getIView().removeFail(msg);
            }

            @Override
            public void successInfo() {
                if (getIView() != null) getIView().removeSuccess();
            }
        });
    }

    @Override
    public void upload(String filePath) {
        // A null or empty path is handled the same way by TextUtils.isEmpty: it fails at once with
        // a fixed message and no network call.
        if (TextUtils.isEmpty(filePath)) {
            if (getIView() != null) {
                getIView().uploadFail("文件不存在!");
            }
            return;
        }
        new CoverModel(this).uploadCover(filePath, new CoverModel.InfoHint() {
            @Override
            public void failInfo(String msg) {
                if (getIView() != null) {
                    getIView().uploadFail(msg);
                }
            }

            @Override
            public void successInfo(CoverBean bean) {
                if (getIView() != null) {
                    getIView().uploadSuccess(bean);
                }
            }

            // Upload progress arrives here but is not passed on to the view.
            @Override
            public void onProgress(long progress, long total) {
            }
        });
    }

    @Override
    public void appointGetLbsAddress(long liveId) {
        // The address for the given liveId is forwarded as the model returns it, with no check on
        // its contents.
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

    @Override
    public void appoint(String skuIds, String title, String tags, String content, String address, String beginTime, int screen, int keyType, int reserved, String cover, String resizeIndexImage, String squareIndexImage, String phone, String isNew, String channelNum, int liveType, String addressLbs, String activityIds, YDBaseBean tenantBean, BmallTenentBaseBean bmallTenantBean, YDBaseBean fenhuiBean, YDBaseBean fenshangBean, AppointModifyContract.ShareBean shareBean) {
        AppointmentModifyActivity view = getIView();
        if (view != null && view.validateForm()) {
            // The commit button is disabled before sending, and neither callback here enables it
            // again. modifyAppointment does not disable it at all.
            view.setCommitClickable(false);
            // Unlike modify, no liveId or skuIsChange is passed here.
            new AppointModifyModel(this).appoint(skuIds, title, tags, content, address, beginTime, screen, keyType, reserved, cover, resizeIndexImage, squareIndexImage, phone, isNew, channelNum, liveType, addressLbs, activityIds, new AppointModifyModel.InfoHint() {
                @Override
                public void failInfo(String msg) {
                    if (getIView() != null) getIView().appointFail(msg);
                }

                @Override
                public void successInfo(LiveBean liveBean) {
                    if (getIView() != null) getIView().appointSuccess(liveBean);
                }
            }, tenantBean, bmallTenantBean, fenhuiBean, fenshangBean, shareBean
            );
        }
    }

    @Override
    public void getVideoLables() {
        // Unlike the other models here, VideoLabelModel is built without a reference to this
        // presenter.
        new VideoLabelModel().getVideoLables(new VideoLabelModel.InfoHint() {
            @Override
            public void getVideoLabelFail(String msg) {
                if (getIView() != null) getIView().getLabelsFail(msg);
            }

            @Override
            public void getVideoLabelSuccess(VideoLabelBean bean) {
                if (getIView() != null) getIView().getLabelsSuccess(bean);
            }
        });
    }

    @Override
    public void getDearlerInfo(String type, String channelIds) {
        // type and channelIds are passed to the model unchanged, and the resulting dealer list
        // reaches the view as received.
        new DearlerInfoModel(this).getDearlerInfo(type, channelIds, new DearlerInfoModel.InfoCallback() {
            @Override
            public void getChannelInfoFail(String msg) {
                if (getIView() != null) getIView().getDearlerInforFail(msg);
            }

            @Override
            public void getChannelInfoSuccess(List<DearlerBean> list) {
                if (getIView() != null) getIView().getDearlerInfoSuccess(list);
            }
        });

    }
}
