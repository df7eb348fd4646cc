// Stand-in for the maker's JD MA analytics SDK (jdma): a click event.
package com.weltetia.jdma.minterface;

import java.util.HashMap;

public class ClickInterfaceParam {
    public String pin;
    public String page_id;
    public String page_name;
    public String event_id;
    public String event_param;
    public String eventId;
    public String eventParam;
    public HashMap<String, String> map;
}
