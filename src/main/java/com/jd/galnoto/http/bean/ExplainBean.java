/*
 * Holds an explain status, an explain value and a SKU, with no accessors.
 */
package com.jd.galnoto.http.bean;

public class ExplainBean {
    private int explainStatus;
    private int explain;
    private String sku;

}
