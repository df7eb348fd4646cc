package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.AppointAddressBean;
import com.jd.galnoto.http.bean.BmallTenentBaseBean;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.YDBaseBean;

/**
 * V+P  契约类
 */

public class AppointModifyContract {
    /**
     * Creates or edits an appointment and looks up its address; all results go to AppointView.
     */
    public interface AppointModifyPresenter{
        /**
         * Parameters are positional and many are Strings, so callers must keep the exact order.
         */
        void appoint(String adTitle, String startTime, String endTime, String coverUrl, String mobilePlayInfo,
                     String invisibleName, int invisibleCreateNum, int invisibleFrom, int invisibleSubType, String name,
                     String pin, String portraitUrl, String provAddress, String shortProvAddress, String cityAddress, int lbsAddressId,
                     String lat, String lng, YDBaseBean ydEntryRoom, BmallTenentBaseBean tenantInfo,
                     YDBaseBean ydExtra, YDBaseBean ydTracking, ShareBean share);
        /**
         * Unlike appoint, invisibleCreateNum is a long here, and pubStatus and tags are extra.
         */
        void modifyAppointment(String taskId, String title, String startDate, String endDate, String forecastImg, String mobilePlayInfo,
                               long invisibleCreateNum, int invisibleFrom, int invisibleSubType, int pubStatus, String name, String pin,
                               String portraitUrl, String provAddress, String shortProvAddress, String cityAddress, int lbsAddressId, String lat,
                               String lng, String tags, YDBaseBean ydEntryRoom, BmallTenentBaseBean tenantInfo, YDBaseBean ydExtra,
                               YDBaseBean ydTracking, ShareBean share);
        /**
         * lbsId is a long, while appoint and modifyAppointment take lbsAddressId as an int.
         */
        void appointGetLbsAddress(long lbsId);
    }
    public interface AppointView{
        void appointSuccess(LiveBean data);
        void appointFail(String errMsg);
        void modifySuccess(LiveBean modifyBean);
        void modifyFail(String errMsg);
        void getAddressSuccess(AppointAddressBean appointAddressBean);
        void getAddressFail(String message);
    }

    /**
     * Plain holder; the getters and setters read and write the same public fields.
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
