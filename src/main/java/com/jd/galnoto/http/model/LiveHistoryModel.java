package com.jd.galnoto.http.model;

import com.jd.galnoto.http.bean.LiveHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class LiveHistoryModel extends BaseModel {
    /**
     * This list is replaced on each getHistoryList call, which fills it with four items.
     */
    List<LiveHistoryBean> anchorDataList = new ArrayList<>();

    public void getHistoryList(int end, String param, long appid, int status, int pg, int ps, long liveId, final InfoHint infoHint) {
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }

        anchorDataList = new ArrayList<>();
        // No request is made. The items are built locally: one of type 0, then one type-1 instance
        // added three times.
        LiveHistoryBean overviewBean = new LiveHistoryBean();
        overviewBean.setItemType(LiveHistoryBean.OVERVIEW);
        anchorDataList.add(overviewBean);

        LiveHistoryBean singleBean = new LiveHistoryBean();
        singleBean.setItemType(LiveHistoryBean.SINGLE);
        anchorDataList.add(singleBean);
        anchorDataList.add(singleBean);
        anchorDataList.add(singleBean);
        // The field itself is passed back; later calls replace it with a new list.
        infoHint.successInfo(anchorDataList);
    }

    public interface InfoHint {
        void successInfo(List<LiveHistoryBean> groundVideoBeans);

        void failInfo(String msg);
    }
}
