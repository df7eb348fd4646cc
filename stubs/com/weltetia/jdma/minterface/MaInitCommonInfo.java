// Stand-in for the maker's JD MA analytics SDK (jdma): the values sent with every event.
package com.weltetia.jdma.minterface;

public class MaInitCommonInfo {
    public String site_id;
    public String app_device;
    public String appv;
    public String channel;
    public String guid;
}
