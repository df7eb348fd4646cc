/*
 * Loads one page of past broadcasts for AnchorDataActivty. getHistoryList forwards its paging and
 * filter arguments unchanged to LiveHistoryModel and delivers the returned list, or the error
 * text, to the activity when getIView is non-null. Exceptions thrown by the activity's handlers
 * are caught and printed rather than propagated.
 */
package com.jd.galnoto.http.presenter;

import app.base.BasePresenter;

import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.http.bean.LiveHistoryBean;
import com.jd.galnoto.http.contract.LiveHistoryContract;
import com.jd.galnoto.http.model.LiveHistoryModel;
import com.jd.galnoto.ui.AnchorDataActivty;

import java.util.List;

public class LiveHistoryPresenter extends BasePresenter<AnchorDataActivty> implements LiveHistoryContract.LiveHistoryPresenter{

    @Override
    public void getHistoryList(int end, String param, long appid, int status, int pg, int ps,long liveId) {

        // pg, ps and the other arguments are forwarded as given; no bounds or null checks happen
        // in this presenter.
        new LiveHistoryModel().getHistoryList(end, param, appid, status, pg, ps,liveId, new LiveHistoryModel.InfoHint() {
            @Override
            public void successInfo(List<LiveHistoryBean> list) {
                try {
                    if (getIView()!=null){
                        getIView().getHistoryListSuccess(list);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failInfo(String errorMsg) {
                // The log tag reads AppointModifyPresenter.changeStatusFail, so history failures
                // are logged under that tag, not under this class's name.
                LogUtil.e("AppointModifyPresenter.changeStatusFail", errorMsg);
                try {
                    if (getIView()!=null) {
                        getIView().getHistoryFail(errorMsg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
