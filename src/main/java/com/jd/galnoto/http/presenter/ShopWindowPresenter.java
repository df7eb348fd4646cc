/*
 * Loads a live session's shop window goods for a commander and saves a new selection of SKU ids.
 * Each call goes through a new model bound to this presenter and forwards error text or results to
 * the view given at construction. The callbacks call the view without a null check.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.bean.ShopWindowGoods;
import com.jd.galnoto.http.contract.ShopWindowContract;
import com.jd.galnoto.http.model.ShopWindowModel;
import com.jd.galnoto.http.model.ShopWindowModifyModel;

import app.base.BasePresenter;

import java.util.List;

public class ShopWindowPresenter extends BasePresenter implements ShopWindowContract.PresenterInterface {

    public ShopWindowContract.ViewInterface viewInterface;

    public ShopWindowPresenter(ShopWindowContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    @Override
    public void getShopWindowList(long liveId, long commanderId) {
        // A new ShopWindowModel is built for each load, and its list goes to the view unchanged.
        new ShopWindowModel(this).getShopWindowList(liveId, commanderId, new ShopWindowModel.InfoHint() {
            @Override
            public void failInfo(String info) {
                viewInterface.getListFail(info);
            }

            @Override
            public void successInfo(List<ShopWindowGoods> list) {
                viewInterface.getListSuccess(list);
            }
        });
    }

    @Override
    public void saveShopWindow(long liveId, String skuIds) {
        // skuIds is passed as the single string the caller built, and a save success carries no
        // data.
        new ShopWindowModifyModel(this).saveShopWindow(liveId, skuIds, new ShopWindowModifyModel.saveHint() {
            @Override
            public void saveFail(String info) {
                viewInterface.saveFail(info);
            }

            @Override
            public void saveSuccess() {
                viewInterface.saveSuccess();
            }
        });
    }
}
