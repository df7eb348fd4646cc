/*
 * Presenter for the appointment edit screen. Each method builds a new model for one remote call
 * and hands it an anonymous callback that forwards failure or success to the matching view method.
 * The view comes from getIView() and is checked for null before a request and again inside every
 * callback, because the reply can arrive after the screen has been detached. appoint and
 * modifyAppointment send nothing unless activity.validateForm() passes, and only appoint disables
 * the commit button first. upload rejects an empty path locally, before any model is built. The
 * class declares no fields of its own, so calls share no state here.
 */
package app.appoint.presenter;

import android.text.TextUtils;

import app.base.BasePresenter;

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

import java.util.List;

/**
 * Implements five contracts, so one screen can drive publishing, cover upload, label lookup,
 * dealer lookup and removal through a single presenter.
 */
public class FXAppointModifyPresenter extends BasePresenter<AppointmentModifyActivity> implements AppointModifyContract.AppointModifyPresenter, CoverContract.CoverPresenter, VideoLabelContract.Presenter, PushDearlerContract.DearlerPresenter, GalnotoRemoveContract.GalnotoRemovePresenter {
    @Override
    public void appoint(String skuIds, String title, String tags, String content, String address, String beginTime, int screen, int keyType, int reserved, String cover, String resizeIndexImage, String squareIndexImage, String phone, String isNew, String channelNum, int liveType, String addressLbs, String activityIds, YDBaseBean tenantBean, BmallTenentBaseBean bmallTenantBean, YDBaseBean fenhuiBean, YDBaseBean fenshangBean, AppointModifyContract.ShareBean shareBean) {
        // If the view is already gone, the method returns before validating or sending anything.
        AppointmentModifyActivity activity = getIView();
        if (activity == null) {
            return;
        }

        // Validation lives in the activity, so a failed check leaves the button state and the
        // network untouched.
        boolean valid = activity.validateForm();
        if (!valid) {
            return;
        }
        // Disabled before the request so a second tap cannot send a duplicate appointment; neither
        // this method nor its callbacks turn it back on.
        activity.setCommitClickable(false);
        // null is passed in the slot after tenantBean, so bmallTenantBean never reaches the
        // model.
        new AppointModifyModel(this).appoint(skuIds, title, tags, content, address, beginTime, screen, keyType, reserved,
                cover, resizeIndexImage, squareIndexImage, phone, isNew, channelNum, liveType, addressLbs, activityIds, new AppointModifyModel.InfoHint() {
                    @Override
                    public void failInfo(String errorMsg) {
                        // getIView() is fetched again instead of reusing activity; if the screen
                        // was detached meanwhile, the error message is dropped.
                        if (getIView() != null) {
                            getIView().appointFail(errorMsg);
                        }
                    }

                    @Override
                    public void successInfo(LiveBean liveBean) {
                        if (getIView() != null) {
                            getIView().appointSuccess(liveBean);
                        }
                    }
                }, tenantBean, null, fenhuiBean, fenshangBean, shareBean);
    }


    @Override
    public void appointGetLbsAddress(long uid) {
        // Fetches the location-based address for the given user id and passes it straight to the
        // view; there is no validation or button handling here.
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

    @Override
    public void getDearlerInfo(String type, String channelIds) {
        // type and channelIds are passed through unchanged; the model's channel-info callbacks map
        // onto the view's getDearlerInforFail and getDearlerInfoSuccess.
        new DearlerInfoModel(this).getDearlerInfo(type, channelIds, new DearlerInfoModel.InfoCallback() {
            @Override
            public void getChannelInfoFail(String errorMsg) {
                if (getIView() != null) {
                    getIView().getDearlerInforFail(errorMsg);
                }
            }

            @Override
            public void getChannelInfoSuccess(List<DearlerBean> beans) {
                if (getIView() != null) {
                    getIView().getDearlerInfoSuccess(beans);
                }
            }
        });
    }

    /**
     * 获得视频标签列表
     */
    @Override
    public void getVideoLables() {
        // Unlike the other models here, VideoLabelModel is built without a reference to this
        // presenter.
        new VideoLabelModel().getVideoLables(new VideoLabelModel.InfoHint() {
            @Override
            public void getVideoLabelFail(String msg) {
                if (getIView() != null) {
                    getIView().getLabelsFail(msg);
                }
            }

            @Override
            public void getVideoLabelSuccess(VideoLabelBean videoLabelBean) {
                if (getIView() != null) {
                    getIView().getLabelsSuccess(videoLabelBean);
                }
            }
        });
    }

    /**
     * Runs the same view and form checks as appoint, but leaves the commit button enabled and also
     * sends galnotoId and carouselImage.
     */
    @Override
    public void modifyAppointment(String title, String subTitle, String beginTime, String endTime, String liveId, String coverImageUrl, long galnotoId, int version, int saleState, int terminal, String kol, String displaySkuId, String labels, String desc, String longitude, String latitude, int carouselType, String carouselTitle, String carouselImage, String liveAppointId, YDBaseBean ydBaseBean, BmallTenentBaseBean bmallTenentBaseBean, YDBaseBean videoEdit, YDBaseBean voteInfo, AppointModifyContract.ShareBean shareBean) {
        AppointmentModifyActivity activity = getIView();
        if (activity == null) {
            return;
        }
        boolean valid = activity.validateForm();
        if (!valid) {
            return;
        }
        // null is passed after ydBaseBean as well, so bmallTenentBaseBean is not forwarded.
        // Results go to modifyFail and modifySuccess, not to the appoint callbacks.
        new AppointModifyModel(this).modify(title, subTitle, beginTime, endTime, liveId, coverImageUrl, galnotoId, version, saleState, terminal, kol, displaySkuId, labels, desc, longitude, latitude, carouselType, carouselTitle, carouselImage, liveAppointId, new AppointModifyModel.InfoHint() {
            @Override
            public void failInfo(String errorMsg) {
                if (getIView() != null) {
                    getIView().modifyFail(errorMsg);
                }
            }

            @Override
            public void successInfo(LiveBean liveBean) {
                if (getIView() != null) {
                    getIView().modifySuccess(liveBean);
                }
            }
        }, ydBaseBean, null, videoEdit, voteInfo, shareBean);

    }

    @Override
    public void remove(long galnoToId) {
        // Removal success carries no payload, so the view only learns that the call worked.
        new GalnotoRemoveModel(this).remove(galnoToId, new GalnotoRemoveModel.InfoHint() {
            @Override
            public void failInfo(String errorMsg) {
                if (getIView() != null) {
                    getIView().removeFail(errorMsg);
                }
            }

            @Override
            public void successInfo() {
                if (getIView() != null) {
                    getIView().removeSuccess();
                }
            }
        });
    }

    @Override
    public void upload(String imgpath) {
        // TextUtils.isEmpty covers both null and "", so neither reaches CoverModel. The view gets
        // uploadFail with a fixed message instead.
        if (TextUtils.isEmpty(imgpath)) {
            if (getIView() != null) {
                getIView().uploadFail("文件不存在!");
            }
            return;
        }
        new CoverModel(this).uploadCover(imgpath, new CoverModel.InfoHint() {
            @Override
            public void failInfo(String errorMsg) {
                if (getIView() != null) {
                    getIView().uploadFail(errorMsg);
                }
            }

            @Override
            public void successInfo(CoverBean coverBean) {
                if (getIView() != null) {
                    getIView().uploadSuccess(coverBean);
                }
            }

            @Override
            public void onProgress(long totalBytes, long remainingBytes) {

            }
        });
    }

}
