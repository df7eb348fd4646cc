/*
 * Holds two string lists, failureList and successList, filled from the answer.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class CheckSkuBean implements Serializable {
    /**
     * A list the answer omits is null rather than empty, so check it before iterating.
     */
    private List<String> failureList;
    private List<String> successList;

    public List<String> getFailureList() {
        return failureList;
    }

    public void setFailureList(List<String> failureList) {
        this.failureList = failureList;
    }

    public List<String> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<String> successList) {
        this.successList = successList;
    }
}
