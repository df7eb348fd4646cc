/*
 * A mutable pair of strings held in the public fields cikey and civalue; JniCommonHelper creates
 * these pairs for native code and reads them back.
 */
package com.jd.galrelix;

public class KeyValuePair {
    public String cikey;
    public String civalue;

    public KeyValuePair(String key, String value) {
        this.cikey = key;
        this.civalue = value;
    }

    public String getCikey() {
        return cikey;
    }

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
