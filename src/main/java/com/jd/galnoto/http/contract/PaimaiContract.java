/*
 * Declares the auction item contract for a live. It lists addable and chosen items, adds an item
 * by sku, reads the current auction, and starts or stops one. The view has a success and a failure
 * callback for each of these.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.bean.PaipinInfoBean;

import java.util.List;

/**
 * 已添加拍品集合  契约类
 */
public class PaimaiContract {
    public interface AddableListView{
        void getAddabledListSuccess(List<PaipinBean> paipinBeanList);
        void getAddabledListFailed(String errMsg);

        void getChosedListSuccess(List<PaipinBean> paipinBeanList);
        void getChosedListFailed(String errMsg);

        void addAutionSkuSuccess();
        void addAutionSkuFail(String errMsg);

        /**
         * getSuccess delivers the PaipinInfoBean for the current auction, while the start, stop
         * and add successes carry no data.
         */
        void getSuccess(PaipinInfoBean paipinInfoBean);
        void getFail(String errMsg);
        void stopSuccess();
        void stopFail(String message);
        void startSuccess();
        void startFail(String message);
    }
    public interface AddableListPresenter{
        /**
         * These two take a boxed Long, so a null live id compiles here, unlike the primitive long
         * used by the later calls.
         */
        void getAddableList(Long liveId);
        void getChosedList(Long liveId);
        void addAutionSku(long liveId,String skuId);
        void getCurrentAuction(long liveId, long auctionId);
        /**
         * Start and stop take the auction id as a String, while getCurrentAuction takes it as a
         * long.
         */
        void startAuction(long liveId, String auctionId);
        void stopAuction(long liveId, String auctionId);
    }
}
