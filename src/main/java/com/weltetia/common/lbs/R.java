package com.weltetia.common.lbs;

public final class R {
    public static final class string {
        public static final int app_name = 2131689517;
        public static final int lbs_api_key = 2131689594;
        public static final int lng_lat_key = 2131689601;
    }
    
    public static final class drawable {
    	public static final int ic_locating = 2131165877;
    }
}
