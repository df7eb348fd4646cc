/*
 * Loads pages of live sessions filtered by status and removes a session, for a LiveBackFragment
 * view. Each call creates a new model bound to this presenter. Both callbacks log failures, then
 * check that a view is still set before delivering the result, so a result arriving with no view
 * is dropped. msgRepair does nothing.
 */
package com.jd.galnoto.http.presenter;

import android.app.Activity;

import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.contract.GalnotoContract;
import com.jd.galnoto.http.contract.GalnotoRemoveContract;
import com.jd.galnoto.http.model.GalnotoModel;
import com.jd.galnoto.http.model.GalnotoRemoveModel;

import app.live.list.LiveBackFragment;
import app.base.BasePresenter;
import app.tools.android.util.LogUtils2;

import java.util.List;

public class PlaybackPresenter extends BasePresenter<LiveBackFragment> implements GalnotoContract.GalnotoPresenter, GalnotoRemoveContract.GalnotoRemovePresenter{

    @Override
    public void getList(int status, int pageNum) {
        // A new GalnotoModel is built for each request, so no model state is shared between pages.
        GalnotoModel model = new GalnotoModel(this);
        model.getList(status, pageNum, new GalnotoModel.InfoHint() {

            @Override
            public void failInfo(String info) {
                // The failure is logged even when no view is set to receive it.
                LogUtils2.error("PlaybackPresenter.getListFail", info);
                // The null check keeps a late result from reaching a view that is no longer set.
                if (getIView() != null) {
                    getIView().getListFail(info);
                }
            }

            @Override
            public void successInfo(List<LiveBean> list) {
                if (getIView() != null) {
                    getIView().getListSuccess(list);
                }
            }

        });
    }

    @Override
    public void msgRepair(Activity activity, long liveId) {
    }

    @Override
    public void remove(long liveId) {
        // Removal follows the same pattern: a new model per call, a logged failure and a view null
        // check on both branches.
        GalnotoRemoveModel model = new GalnotoRemoveModel(this);
        model.remove(liveId, new GalnotoRemoveModel.InfoHint() {
            @Override
            public void failInfo(String info) {
                LogUtils2.error("PlaybackPresenter.removeFail", info);
                if (getIView() != null) {
                    getIView().removeFail(info);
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
}
