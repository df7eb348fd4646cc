/*
 * Loads a page of live items for a status and delivers them to the fragment attached through
 * BasePresenter. Each getList call creates its own GalnotoModel, and a failure message is logged
 * before the view hears of it.
 */
package com.jd.galnoto.http.presenter;

import android.app.Activity;

import app.live.list.LivingListFragment;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.contract.GalnotoContract;
import com.jd.galnoto.http.model.GalnotoModel;
import com.jd.galnoto.util.LogUtil;
import app.base.BasePresenter;

import java.util.List;

public class LivingListPresenter extends BasePresenter<LivingListFragment> implements GalnotoContract.GalnotoPresenter {

	@Override
	public void getList(int status, int pageNum) {
		GalnotoModel model = new GalnotoModel();
		model.getList(status, pageNum, new GalnotoModel.InfoHint() {
			@Override
			public void successInfo(List<LiveBean> data) {
				// getIView() is checked on each result, so a result that arrives with no view
				// attached is dropped.
				if (getIView()!= null){
					getIView().getListSuccess(data);
				}
			}

			@Override
			public void failInfo(String msg) {
				// The failure is logged whether or not a view is attached.
				LogUtil.logNotice("AppointListPresenter.changeStatusFail", msg);
				if (getIView()!= null){
					getIView().getListFail(msg);
				}
			}
		});
	}

	@Override
	public void msgRepair(Activity activity, long id) {

	}

}
