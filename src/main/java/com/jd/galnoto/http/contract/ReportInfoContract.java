/*
 * The presenter saves a report from a reason type and content, and the view gets success or a
 * failure message.
 */
package com.jd.galnoto.http.contract;

public class ReportInfoContract {
    /**
     * 举报视频
     */
    public interface View {
        void onSuccess();

        void onFail(String message);
    }

    public interface Presenter {
        void saveVideoReportedInfo(String reasonType, String content);
    }
}
