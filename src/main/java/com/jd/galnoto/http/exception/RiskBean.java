/*
 * Holds a parsed risk response: a string code plus a disposal with rpId and evContent.
 * RiskHandleInterceptor compares the code with 605 and reads the disposal rpId.
 */
package com.jd.galnoto.http.exception;

public class RiskBean {

    public String code;
    public DisposalBean disposal;

    public String getCode() {
        return code;
    }

    public DisposalBean getDisposal() {
        return disposal;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDisposal(DisposalBean disposal) {
        this.disposal = disposal;
    }

    /**
     * Disposal stays null unless it is set, so any reader of getRpId through getDisposal must
     * expect a null disposal.
     */
    public static class DisposalBean {

        public String rpId;
        public String evContent;

        public String getRpId() {
            return rpId;
        }

        public String getEvContent() {
            return evContent;
        }

        public void setRpId(String rpId) {
            this.rpId = rpId;
        }

        public void setEvContent(String evContent) {
            this.evContent = evContent;
        }
    }
}
