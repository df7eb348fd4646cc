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
         * Loads the window goods for one anchor under one vendor; the outcome goes to
         * getListSuccess or getListFail.
         */
        void getShopWindowList(long venderId, long anchorId);
        /**
         * 保存商品
         *
         * @param anchorId 主播ID
         * @param wareIds  商品ID
         */
        void saveShopWindow(long anchorId, String wareIds);
    }
}
