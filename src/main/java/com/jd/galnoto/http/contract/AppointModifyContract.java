/*
 * Declares the view and presenter for creating or changing a live appointment and for loading its
 * address. The presenter calls take the appointment fields in a fixed order, and the view gets a
 * LiveBean on success or a message on failure. ShareBean holds share text and image and goes in as
 * the last argument of both submit calls.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.BmallTenentBaseBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.YDBaseBean;

/**
 * V+P  契约类
 */

public class AppointModifyContract {
    public interface AppointModifyPresenter{
        /**
         * The arguments are positional and many are String or int, so two swapped values of the
         * same type still compile. Callers must keep this exact order, up to the tenant beans and
         * the ShareBean at the end.
         */
        void appoint(String skuIds, String title, String tags, String content, String address,
                     String beginTime, int screen, int keyType, int reserved, String cover,
                     String resizeIndexImage, String squareIndexImage, String phone, String isNew, String channelNum, int liveType,
                     String addressLbs, String activityIds, YDBaseBean tenantBean, BmallTenentBaseBean bmallTenantBean,
                     YDBaseBean fenhuiBean, YDBaseBean fenshangBean, ShareBean shareBean);
        /**
         * Unlike appoint, this takes the liveId (a long) and skuIsChange as well.
         */
        void modifyAppointment(String skuIds, String title, String tags, String content, String address, String beginTime,
                               long liveId, int screen, int keyType, int reserved, String cover, String resizeIndexImage,
                               String squareIndexImage, String phone, String isNew, String channelNum, int liveType, String skuIsChange,
                               String addressLbs, String activityIds, YDBaseBean tenantBean, BmallTenentBaseBean bmallTenantBean, YDBaseBean fenhuiBean,
                               YDBaseBean fenshangBean, ShareBean shareBean);
        /**
         * Loads the address kept for the appointment's live id.
         */
        void appointGetLbsAddress(long liveId);
    }
    /**
     * The callbacks come in success and failure pairs. Each failure callback takes only a message
     * string, while the success callbacks carry the LiveBean or AppointAddressBean.
     */
    public interface AppointView{
        void appointSuccess(LiveBean data);
        void appointFail(String errMsg);
        void modifySuccess(LiveBean modifyBean);
        void modifyFail(String errMsg);
        void getAddressSuccess(AppointAddressBean appointAddressBean);
        void getAddressFail(String message);
    }

    /**
     * Plain holder with public fields and matching accessors, so it can be set directly or through
     * the setters. Both fields start as null until set.
     */
    public static class ShareBean {

        public String text;
        public String imgUr;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImgUr() {
            return imgUr;
        }

        public void setImgUr(String imgUr) {
            this.imgUr = imgUr;
        }
    }
}
