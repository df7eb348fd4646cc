/*
 * Fetches the live tabs for the logged-in user and passes them to the view. getLiveColumn reads
 * the A2 value from UserInfo and the device id, then sends them with the token and a mobile type.
 * Success goes to getLiveTabSuccess and every error goes to getLiveTabAuthFail.
 */
package com.jd.galnoto.http.presenter;

import android.content.Context;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LiveTabBean;
import com.jd.galnoto.http.contract.LiveTabContract;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.AppHelper;

import java.util.List;

public class LiveTabPresenter implements LiveTabContract.Presenter {
	private LiveTabContract.View mainView;
	private Context context;

	public LiveTabPresenter(Context context, LiveTabContract.View mainView) {
		this.context = context;
		this.mainView = mainView;
	}
	

	@Override
	public void getLiveColumn(String token, String sign) {
		// With no UserInfo instance the call returns early, and the view gets neither callback.
		if (UserInfo.getInstance() == null) {
			return;
		}

		String a2 = UserInfo.getInstance().getA2();
		String uuid = AppHelper.getInstance().getDeviceId();
		// This parses to the mobile type 1.
		int mobileType = Integer.valueOf("1");
		HttpClient.getHttpService().getLiveColumn(token, a2, uuid, mobileType)
				.compose(CommonTransformer.applySchedulers())
				.safeSubscribe(new BaseObserver<List<LiveTabBean>>() {
					@Override
					protected void onSuccess(List<LiveTabBean> data) {
						if (mainView != null) {
							mainView.getLiveTabSuccess(data);
						}
					}

					@Override
					protected void onError(String msg) {
						// Errors of any kind are reported to the view through its auth-failure
						// method.
						if (mainView != null) {
							mainView.getLiveTabAuthFail(msg);
						}
					}
				});
	}


}
