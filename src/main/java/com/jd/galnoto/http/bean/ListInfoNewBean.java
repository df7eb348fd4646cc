package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class ListInfoNewBean implements Serializable {
    private List<LiveBean> listLiveBean;

    public List<LiveBean> getListLiveBean() {
        return listLiveBean;
    }

    public void setListLiveBean(List<LiveBean> listLiveBean) {
        this.listLiveBean = listLiveBean;
    }
}
