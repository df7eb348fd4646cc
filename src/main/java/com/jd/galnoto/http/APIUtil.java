package com.jd.galnoto.http;

import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.model.BroadcastModel;

/** Requests the screens send directly, outside a presenter. */
public class APIUtil {
    /** Status livesoa_room_status gives a room that goes on air. */
    public static final int STATUS_LIVE = 1;

    /** Moves the appointment's room to "on air" before the broadcast screen opens. */
    public static void promptStartBroadcast(LiveBean liveBean, BroadcastModel.ChangeStatusInfoHint infoHint) {
        BroadcastModel.changeStatus(liveBean.getId(), STATUS_LIVE, System.currentTimeMillis(), infoHint);
    }
}
