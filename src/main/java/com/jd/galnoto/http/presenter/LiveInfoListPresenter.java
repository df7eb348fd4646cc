/*
 * Loads one page of a column's live list for the view. The caller's sign is replaced by one built
 * from broadcastSource and the current time, then 21 items are requested for the page and the
 * result arrives through a BaseObserver after the shared scheduler transformer is applied.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LiveInfoListModel;
import com.jd.galnoto.http.contract.LiveInfoListContract;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.livecommon.util.EncryptUtil;

import java.util.List;

public class LiveInfoListPresenter implements LiveInfoListContract.Presenter {

	private LiveInfoListContract.View mainView;

	public LiveInfoListPresenter(LiveInfoListContract.View mainView) {
		this.mainView = mainView;
	}

	@Override
	public void getColumnLiveInfoList(String token, String sign, int broadcastSource, int page) {
		Long ts = System.currentTimeMillis();
		try {
			// This overwrites the sign argument: broadcastSource 3 with ts 1000 encrypts "31000";
			// if encryption throws, the caller's sign is sent instead.
			sign = EncryptUtil.encrypt(broadcastSource + "" + ts,"YOUR_SIGN_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The ts that went into the sign is sent with the request, and 21 is the page size.
		HttpClient.getHttpService()
				.getColumnLiveInfoList(broadcastSource, token, sign, page, 21, ts)
				.compose(CommonTransformer.applySchedulers())
				.safeSubscribe(new BaseObserver<List<LiveInfoListModel>>() {
					@Override
					protected void onSuccess(List<LiveInfoListModel> data) {
						// A null view makes the result be dropped rather than throw.
						if (mainView != null) {
							mainView.getLiveListSuccess(data);
						}
					}

					@Override
					protected void onError(String msg) {
						if (mainView != null) {
							mainView.getLiveListFail(msg);
						}
					}
				});
	}
}
