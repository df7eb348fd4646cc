/*
 * Declares a goods count query for a live id, answered with an int or a message.
 */
package com.jd.galnoto.http.contract;

/**
 * V+P  契约类
 */

public class GoodsNumContact {
    public interface Presenter {
        void getGoodsNum(long liveId);
    }

    public interface View {
        void getGoodsNumberSuccess(int num);
        void getGoodsNumberFail(String message);
    }
}
