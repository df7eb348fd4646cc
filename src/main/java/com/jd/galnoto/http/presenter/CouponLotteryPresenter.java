/*
 * Drives a coupon lottery for a live session: fetching the activity list, saving an edited
 * activity and starting a draw. Each call shows a shared loading dialog and hands a fresh model a
 * callback. That callback dismisses the dialog before passing the outcome to the view, which is
 * checked for null first. The dialog is built once from the context given to the constructor.
 */
package com.jd.galnoto.http.presenter;

import android.content.Context;

import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.contract.CouponLotteryContract;
import com.jd.galnoto.http.model.LotteryListModel;
import com.jd.galnoto.http.model.LotteryModifyModel;
import app.ui.LoadingDialog;

import java.util.List;

/**
 * @desc: 优惠券红包专有的抽奖presenter
 */
public class CouponLotteryPresenter implements CouponLotteryContract.PresenterInterface {
    CouponLotteryContract.ViewInterface viewInterface;
    private Context mContext;
    /**
     * Shared by all three requests rather than created per call.
     */
    LoadingDialog loadingDialog;

    public CouponLotteryPresenter(Context mContext,CouponLotteryContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
        this.mContext = mContext;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void getLotteryList(long liveId, List<String> activityIds) {
        // Shown before the request. Both callback paths dismiss it, so it stays up only if the
        // model never calls back.
        loadingDialog.show();
        LotteryListModel model = new LotteryListModel();
        LotteryListModel.InfoHint infoHint = new LotteryListModel.InfoHint() {
            @Override
            public void successInfo(PingouLotteryListBean bean) {
                loadingDialog.dismiss();
                if (viewInterface != null) {
                    // Only the activity list inside the bean is forwarded, not the bean itself.
                    viewInterface.getLotteryListSuccess(bean.getActivitys());
                }
            }

            @Override
            public void failInfo(String msg) {
                loadingDialog.dismiss();
                if (viewInterface != null) {
                    viewInterface.getLotteryListFail(msg);
                }
            }
        };
        model.getLotteryList(liveId, activityIds, 1, infoHint);
    }

    @Override
    public void updateLottery(PingouLotteryListBean.ActivitysBean bean) {
        loadingDialog.show();
        LotteryModifyModel model = new LotteryModifyModel();
        LotteryModifyModel.InfoHint infoHint = new LotteryModifyModel.InfoHint() {
            @Override
            public void successInfo() {
                loadingDialog.dismiss();
                if (viewInterface != null) {
                    // A successful update is reported to the view as an add.
                    viewInterface.addSuccess();
                }
            }

            @Override
            public void failInfo(String msg) {
                loadingDialog.dismiss();
                if (viewInterface != null) {
                    viewInterface.addFail(msg);
                }
            }
        };
        model.updateLottery(bean, infoHint);
    }

    @Override
    public void startLottery(long activityId, long liveId) {
        loadingDialog.show();
        LotteryListModel model = new LotteryListModel();
        // Starting uses the model's Callback type rather than InfoHint, with its own start success
        // and fail methods.
        LotteryListModel.Callback callback = new LotteryListModel.Callback() {
            @Override
            public void startSuccess() {
                loadingDialog.dismiss();
                if (viewInterface != null) {
                    viewInterface.startSuccess();
                }
            }

            @Override
            public void startFail(String msg) {
                loadingDialog.dismiss();
                if (viewInterface != null) {
                    viewInterface.startFail(msg);
                }
            }
        };
        model.startLottery(activityId, liveId, callback);
    }
}
