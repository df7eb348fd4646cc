/*
 * Wraps a list of limit entries, each a code paired with a name, both Strings; the list is null
 * when the answer omits it.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class PingouLimitListBean implements Serializable {
    private List<LimitsBean> limits;

    public List<LimitsBean> getLimits() {
        return limits;
    }

    public void setLimits(List<LimitsBean> limits) {
        this.limits = limits;
    }

    /**
     * Static and Serializable, so entries can be built on their own and serialized inside the
     * outer list.
     */
    public static class LimitsBean implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
