/*
 * Runs the three lottery requests behind the popup: start a draw, save an activity, and fetch a
 * live room's activity list. Each call shows the one shared loading dialog, creates a new request
 * object, and dismisses the dialog on both success and failure before passing the outcome to the
 * callback it was given. Those callbacks are the popup view's contract methods, so the view never
 * deals with the request classes itself.
 */
package app.live.lottery.ui;

import android.content.Context;

import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.model.LotteryModifyModel;

import app.base.BasePresenter;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;
import live.dialog.LoadingDialog;

import java.util.List;

/**
 * Presenter
 */
public class CouponLotteryPresenter extends BasePresenter implements LotteryContracts.LotteryOperator {

    public Context context;
    /**
     * Created once with the context and reused by every request this presenter makes.
     */
    public LoadingDialog loadingDialog;

    public CouponLotteryPresenter(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void startLottery(long activityId, long liveId, final LotteryContracts.StartCallback callback) {
        loadingDialog.show();
        new LotteryEditController().drawLottery(activityId, liveId, new LotteryApiContracts.DrawResultCallback() {
            @Override
            public void onDrawSucceeded() {
                loadingDialog.dismiss();
                callback.startSuccess();
            }

            @Override
            public void onDrawFailed(String msg) {
                loadingDialog.dismiss();
                callback.startFail(msg);
            }
        });
    }

    @Override
    public void addLottery(PingouLotteryListBean.ActivitysBean lotteryBean, final LotteryContracts.AddCallback callback) {
        loadingDialog.show();
        // The model is built with this presenter as its argument; both outcomes dismiss the dialog
        // before notifying the caller.
        new LotteryModifyModel(this).updateLottery(lotteryBean, new LotteryModifyModel.InfoHint() {
            @Override
            public void failInfo(String failInfo) {
                loadingDialog.dismiss();
                callback.addFail(failInfo);
            }

            @Override
            public void successInfo() {
                loadingDialog.dismiss();
                callback.addSuccess();
            }
        });
    }

    @Override
    public void queryLotteryList(long liveId, List<String> activityIds, final LotteryContracts.LotteryListCallback callback) {
        loadingDialog.show();
        new LotteryEditController().requestLotteryList(liveId, activityIds, 1,
                new LotteryApiContracts.LotteryListCallback() {
                    @Override
                    public void getPingouNewLotteryListFail(String failInfo) {
                        loadingDialog.dismiss();
                        callback.getLotteryListFail(failInfo);
                    }

                    @Override
                    public void getPingouNewLotteryListSuccess(PingouLotteryListBean pingouLotteryListBean) {
                        loadingDialog.dismiss();
                        // Only the activity list from the response is passed on, and the popup
                        // view treats a null list as empty.
                        callback.onLotteryList(pingouLotteryListBean.getActivitys());
                    }
                });
    }
}
