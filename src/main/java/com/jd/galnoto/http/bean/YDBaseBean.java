package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class YDBaseBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
