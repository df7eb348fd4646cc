/*
 * Holds string labels for client platforms and network types in two nested classes; the fields are
 * static but not final, so any code can reassign them at run time.
 */
package danmu.chat;

public class ChatConstants {
    public static class Platform {
        public static String PC = "pc";
        public static String IOS = "ios";
        public static String ANDROID = "android";
    }

    public static class NetworkType {
        public static String INTERNET = "Internet";
        public static String WIFI = "WIFI";
        public static String TYPE_2G = "2G";
        public static String TYPE_3G = "3G";
        public static String TYPE_4G = "4G";
    }
}
