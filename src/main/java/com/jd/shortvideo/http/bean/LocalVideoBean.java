/*
 * Holds one video record with its id, name, file path and creation time, each with a getter and
 * setter and all filled in by the caller or by Gson.
 */
package com.jd.shortvideo.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class LocalVideoBean implements Serializable {
    /**
     * A primitive, so it is zero until set, like id; name and path stay null until set.
     */
    private long createTime;
    private int id;
    private String name;
    private String path;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
