/*
 * Holds one key/value pair of invite information. Native code builds it through the two-argument
 * constructor and reads both strings through the annotated getters; the setters carry no
 * @CalledByNative mark.
 */
package com.jd.galrelix;

import org.webrtc.CalledByNative;

/**
 * 封装给媒体服务器的邀请信息
 */
public class InviteInfos {
    public String cikey;
    public String civalue;

    @CalledByNative
    public InviteInfos(String key, String value) {
        this.cikey = key;
        this.civalue = value;
    }

    @CalledByNative
    public String getCikey() {
        return cikey;
    }

    @CalledByNative
    public String getCivalue() {
        return civalue;
    }

    public void setCikey(String cikey) {
        this.cikey = cikey;
    }

    public void setCivalue(String civalue) {
        this.civalue = civalue;
    }
}
