/*
 * Relays the product results for a broadcast to a view. querySkuList runs a query on a fresh
 * BroadcastModel and forwards its outcome to the view, while the two contract methods let other
 * callers push results straight to the view.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.contract.LiveGoodsContract;
import com.jd.galnoto.http.model.BroadcastModel;

public class LiveGoodsPresenter implements LiveGoodsContract.Presenter {

	private LiveGoodsContract.View view;

	public LiveGoodsPresenter(LiveGoodsContract.View view) {
		this.view = view;
	}

	@Override
	public void querySkuSuccess(ShoppingCartBean list) {
		view.querySkuSuccess(list);
	}

	@Override
	public void querySkuFail(String msg) {

		view.querySkuFail(msg);
	}

	/**
	 * 查询直播间商品
	 */
	public void querySkuList(long BroadcastId) {
		// A new model is made for each query, and false goes through as its first argument
		// unchanged.
		BroadcastModel model = new BroadcastModel();
		model.getQuerysku3(false, BroadcastId, new BroadcastModel.getQuerysku3InfoHint() {
			@Override
			public void getQuerysku3Success(ShoppingCartBean shoppingCartBean) {
				view.querySkuSuccess(shoppingCartBean);
			}

			@Override
			public void getQuerysku3Fail(String msg) {
				view.querySkuFail(msg);
			}
		});
	}
}
