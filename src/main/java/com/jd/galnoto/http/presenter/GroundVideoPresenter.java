/*
 * Loads one page of videos for GroundFragment. getVideoList forwards its paging and filter
 * arguments unchanged to GroundVideoModel and delivers the resulting list, or the error text, to
 * the fragment when getIView is non-null. Exceptions thrown by the fragment's handlers are caught
 * and printed rather than propagated.
 */
package com.jd.galnoto.http.presenter;

import app.base.BasePresenter;

import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.fragment.GroundFragment;
import com.jd.galnoto.http.bean.GroundVideoBean;
import com.jd.galnoto.http.contract.GroundVideoContract;
import com.jd.galnoto.http.model.GroundVideoModel;

import java.util.List;

public class GroundVideoPresenter extends BasePresenter <GroundFragment> implements GroundVideoContract.GroundVideoPresenter{


    @Override
    public void getVideoList(int end, String param, long appid, int status, int pg, int ps,long liveId) {

        // pg and ps reach the model exactly as given; nothing here checks for zero or negative
        // values, so that is left to the model.
        new GroundVideoModel().getVideoList(end, param, appid, status, pg, ps, liveId, new GroundVideoModel.InfoHint() {
            @Override
            public void successInfo(List<GroundVideoBean> list) {
                try {
                    if (getIView()!=null){
                        getIView().getVideoListSuccess(list);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failInfo(String errorMsg) {
                // The log tag reads AppointModifyPresenter.changeStatusFail, so these failures
                // appear under that tag rather than this class's name.
                LogUtil.e("AppointModifyPresenter.changeStatusFail", errorMsg);
                try {
                    if (getIView()!=null) {
                        getIView().getVideoFail(errorMsg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
