/*
 * Groups analytics constants in nested static classes: page identifiers and, for multi-path
 * streaming, the event names, the "isOpen" map key and its 1/0 values.
 */
package app.live.analytics;

/**
 * 直播统计的key
 */

public class LiveAnalyticsKeys {

    public static class PageKeys {
        public static final String LIVE_PAGE = "LivePage";

        public static final String SETTINGS_PAGE = "SettingsPage";
    }

    public static class MultiPathKeys {

        public static class SettingsKeys {
            public static final String SETTINGS_NAME = "Live_Multi_Path_Settings";
            /**
             * The settings and alert events use the same key and the same 1/0 values, so only the
             * event name tells them apart.
             */
            public static final String IS_OPEN_KEY = "isOpen";
            public static final int ON = 1;
            public static final int OFF = 0;
        }

        public static class AlertKeys {
            public static final String ALERT_NAME = "Live_Multi_Path_Alert";
            // 多渠道推流建议弹窗是否打开的key
            public static final String IS_OPEN_KEY = "isOpen";
            // 多渠道推流建议弹窗点击开启
            public static final int ON = 1;
            // 多渠道推流建议弹窗点击关闭
            public static final int OFF = 0;
        }
    }
}
