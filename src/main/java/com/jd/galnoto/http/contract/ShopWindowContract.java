package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.ShopWindowGoods;

import java.util.List;

public class ShopWindowContract {
    /**
     * 主播的橱窗数据
     */
    public interface ViewInterface {

        void getListSuccess(List<ShopWindowGoods> goodsList);

        void getListFail(String msg);

        void saveSuccess();

        void saveFail(String msg);
    }

    public interface PresenterInterface {
        /**
         * Loads the window goods of one live for one commander; the outcome goes to
         * getListSuccess or getListFail.
         */
        void getShopWindowList(long liveId, long commanderId);
        /**
         * 保存商品
         *
         * @param liveId 直播ID
         * @param skuIds 商品ID
         */
        void saveShopWindow(long liveId, String skuIds);
    }
}
