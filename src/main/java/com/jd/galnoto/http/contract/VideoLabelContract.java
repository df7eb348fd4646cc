/*
 * The presenter loads video labels without arguments, and the view gets a VideoLabelBean or a
 * failure message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.VideoLabelBean;

public class VideoLabelContract {
    public interface View {
        void getLabelsSuccess(VideoLabelBean labelBean);

        void getLabelsFail(String msg);
    }

    public interface Presenter {
        void getVideoLables();
    }
}
