package app.live.config;

import com.jd.galnoto.http.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide live-room state shared by the screens: the switches of the running broadcast, the
 * goods and warnings last shown, the privacy consent flags and the risk account pair that the
 * request headers carry.
 */
public class LiveConstants {
    public static boolean isSharing;
    public static boolean isMuted;
    public static boolean isLinking;
    public static boolean isPlaying;
    public static boolean isRefreshing;
    public static boolean isGoodsLoaded;
    public static boolean privacyAgreed;
    public static boolean privacyAgreedDefault;
    public static int currentTitleLimit;
    public static String ACCOUNT_NAME = "";
    public static String ACCOUNT_TOKEN = "";
    public static List<GoodsBean> goodsList = new ArrayList<>();
    public static List<String> warningMessages = new ArrayList<>();
}
