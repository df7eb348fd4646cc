package com.jd.lib.un.utils;

public final class R {

    public static final class id {
        public static final int un_status_bar_view = 0x7f08074c;
    }

    public static final class dimen {
        public static final int title_height = 0x7f060212;
    }

    public static final class color {
        public static final int status_bar_bg = 0x7f050301;
        public static final int status_bar_bg_dark = 0x7f050302;
        public static final int status_bar_bg_light = 0x7f050303;
        public static final int un_status_bar_bg = 0x7f050317;
        public static final int un_status_bar_bg_dark = 0x7f050318;
        public static final int un_status_bar_bg_gray = 0x7f050319;
        public static final int un_status_bar_bg_light = 0x7f05031a;
    }

    public static final class string {
        public static final int app_name = 0x7f0f002d;
        public static final int privateKeyP2 = 0x7f0f0128;
    }

}
