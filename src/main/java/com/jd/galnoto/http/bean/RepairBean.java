package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class RepairBean implements Serializable {
    private int ddMsg;

    public int getDdMsg() {
        return ddMsg;
    }

    public void setDdMsg(int ddMsg) {
        this.ddMsg = ddMsg;
    }
}
