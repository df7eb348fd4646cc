/*
 * Holds one record that links an anchorPin to an assistantPin, with an id, isdelete, status and
 * updatedBy. The int fields default to 0 when absent, and the class gives no meaning to their
 * values.
 */
package com.jd.galnoto.http.bean;

public class QueryHelperBean {
    public String anchorPin;
    public String assistantPin;
    public long id;
    public int isdelete;
    public int status;
    public String updatedBy;

    public String getAnchorPin() {
        return anchorPin;
    }

    public String getAssistantPin() {
        return assistantPin;
    }

    public long getId() {
        return id;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setAnchorPin(String anchorPin) {
        this.anchorPin = anchorPin;
    }

    public void setAssistantPin(String assistantPin) {
        this.assistantPin = assistantPin;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }
}
