// Stand-in for the maker's push SDK: a pass-through push message, {"msg": "..."} (other fields ignored).
package com.weltetia.jdpush_new.entity;

import org.json.JSONObject;

public class JDPushMessage {

    private String msg = "";

    public static JDPushMessage parseJson(String json) {
        JDPushMessage message = new JDPushMessage();
        try {
            message.msg = new JSONObject(json).optString("msg", "");
        } catch (Exception e) {
            message.msg = "";
        }
        return message;
    }

    public String getMsg() {
        return msg;
    }
}
