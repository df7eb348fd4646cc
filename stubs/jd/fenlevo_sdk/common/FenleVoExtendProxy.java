// Stand-in for the JD account sign-in SDK (jd.fenlevo_sdk): a local session store, no server.
package jd.fenlevo_sdk.common;

public interface FenleVoExtendProxy {
    String getDeviceFinger();

    String getJMAFinger();

    String getArea();

    String getUuid();
}
