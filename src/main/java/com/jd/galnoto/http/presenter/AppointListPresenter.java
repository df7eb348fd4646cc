/*
 * Presenter for the appointment list fragment: it loads pages of live sessions, removes one by id
 * and triggers a message repair. Each method creates a fresh model bound to this presenter. It
 * then forwards the model's success or failure callback to the fragment, skipping the call
 * whenever getIView() returns null.
 */
package com.jd.galnoto.http.presenter;

import android.app.Activity;

import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.contract.GalnotoContract;
import com.jd.galnoto.http.contract.GalnotoRemoveContract;
import com.jd.galnoto.http.model.GalnotoModel;
import com.jd.galnoto.http.model.GalnotoRemoveModel;

import app.live.list.AppointListFragment;
import app.base.BasePresenter;
import app.tools.android.util.LogUtils2;

import java.util.List;

public class AppointListPresenter extends BasePresenter<AppointListFragment> implements GalnotoContract.GalnotoPresenter, GalnotoRemoveContract.GalnotoRemovePresenter {

    @Override
    public void remove(long liveId) {
        new GalnotoRemoveModel(this).remove(liveId, new GalnotoRemoveModel.InfoHint() {
            @Override
            public void failInfo(String msg) {
                // Both failure paths in this class log under the same tag text, so a log line
                // alone does not tell a remove failure from a getList failure.
                LogUtils2.logError("AppointListPresenter.changeStatusFail", msg);
                if (getIView() != null) getIView().removeFail(msg);
            }

            @Override
            public void successInfo() {
                if (getIView() != null) getIView().removeSuccess();
            }
        });
    }

    @Override
    public void getList(int status, int pageNum) {
        new GalnotoModel(this).getList(status, pageNum, new GalnotoModel.InfoHint() {
            @Override
            public void failInfo(String msg) {
                LogUtils2.logError("AppointListPresenter.changeStatusFail", msg);
                if (getIView() != null) getIView().getListFail(msg);
            }

            @Override
            public void successInfo(List<LiveBean> list) {
                if (getIView() != null) getIView().getListSuccess(list);
            }
        });
    }

    @Override
    public void msgRepair(Activity activity, long liveId) {
        // When the activity is null or finishing, the method returns before any request, so the
        // view gets neither repairSuccess nor repairFail.
        if (activity == null || activity.isFinishing()) return;
        new GalnotoModel(this).msgRepair(activity, liveId, new GalnotoModel.repairCallback() {
            @Override
            public void failInfo(String msg) {
                if (getIView() != null) getIView().repairFail(msg);
            }

            // The success callback reports the answer's ddMsg, an int.
            @Override
            public void successInfo(int ddMsg) {
                if (getIView() != null) getIView().repairSuccess(ddMsg);
            }
        });
    }
}
