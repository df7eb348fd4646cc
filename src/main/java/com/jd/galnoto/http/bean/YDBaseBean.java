package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class YDBaseBean implements Serializable {
    private CharSequence id;
    private String name;

    public CharSequence getId() {
        return id;
    }

    public void setId(CharSequence id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
