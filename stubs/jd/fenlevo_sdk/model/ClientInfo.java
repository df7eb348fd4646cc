// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
package jd.fenlevo_sdk.model;

public class ClientInfo {
    private short dwAppID;
    private String appName;
    private int dwGetSig;

    public void setDwAppID(short dwAppID) {
        this.dwAppID = dwAppID;
    }

    public short getDwAppID() {
        return dwAppID;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setDwGetSig(int dwGetSig) {
        this.dwGetSig = dwGetSig;
    }
}
