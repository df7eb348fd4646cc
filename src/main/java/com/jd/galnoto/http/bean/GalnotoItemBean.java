/*
 * Holds one live-stream category name, read through a single getter.
 */
package com.jd.galnoto.http.bean;

public class GalnotoItemBean {
    //直播分类
    public String typeName;

    public String getTypeName() {
        return typeName;
    }
}
