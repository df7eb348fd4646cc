/*
 * Keeps one promotion configuration cache per app id and answers whether a promotion key is on.
 * updateConfig fills the cache from a supplied list, or from a bundled JSON asset when given null.
 * Only items whose flag is set are indexed, by their code. isEnabled requires a key to be flagged
 * locally and to read "2.0" in remote config under the current app id.
 */
package app.util;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.bean.ConfigurationItem;
import com.jd.galnoto.module.login.helper.LoginHelper;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.blankj.utilcode.util.StringUtils;
import remoteconfig.ConfigManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionConfigCache {
    /**
     * These keys are passed to isEnabled. They are matched against item cfgCode values and,
     * prefixed with the app id, against remote config entries.
     */
    public static String shiwuChoujiangKey = "promotion_shiwu_choujiang";  //实物抽奖key
    public static String couponChoujiangKey = "promotion_coupon_choujiang"; //优惠券抽奖key
    public static String hongbaoyuCouponKey = "promotion_hongbaoyu_coupon";//红包雨key
    public static String tanchuangCouponKey = "promotion_tanchuang_coupon";

    public static String daojishiCouponKey = "promotion_daojishi_coupon";
    public static String productWindowKey = "promotion_product_window";
    public static String couponCarKey = "promotion_coupon_car";
    public static String platformCouponKey = "promotion_platformnew_coupon";
    public static String liveroomCouponKey = "promotion_liveroomnew_coupon";//直播间优惠券
    public static String treasureBoxKey = "promotion_treasurebox";//夺宝key
    public static String chouMangheKey = "promotion_chou_manghe";//盲盒key

    /**
     * Instances are keyed by app id. Because getInstance is synchronized, concurrent first calls
     * for the same id create only one instance.
     */
    private static Map<Integer, PromotionConfigCache> instances = new HashMap<>();

    private Map<String, ConfigurationItem> flaggedItems;
    private List<ConfigurationItem> configItems;

    private String configPath(int app) {
        // For app 7 the path is ad/config_7.json, opened from the application's assets.
        return "ad/config_" + app + ".json";
    }

    public static synchronized PromotionConfigCache getInstance() {
        int key = LoginHelper.getAppId();
        PromotionConfigCache instance = instances.get(key);
        if (instance == null) {
            instance = new PromotionConfigCache();
            instances.put(key, instance);
        }
        return instance;
    }

    /**
     * Replaces both the list and the flagged-item map. A null or empty list leaves an empty map,
     * so isEnabled then returns false for every key. With duplicate codes, the later flagged item
     * wins.
     */
    private void setConfigs(List<ConfigurationItem> configs) {
        this.configItems = configs;
        this.flaggedItems = new HashMap<>();
        if (this.configItems != null && this.configItems.size() > 0) {
            for (ConfigurationItem item : configs) {
                String key = item.getCfgCode();
                if (item.isFlag()) {
                    flaggedItems.put(key, item);
                }
            }
        }
    }

    private String readConfigFile(int app) {
        String json = "";
        // Any failure while opening or reading is printed, and the empty string is returned.
        try (InputStream in = MyBaseApplication.e().getAssets().open(configPath(app))) {
            // available() is taken as the asset's full length, and one read fills the buffer. The
            // bytes are decoded with the platform default charset.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            json = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private  void loadFromAssets() {
        flaggedItems = new HashMap<>();
        String json = readConfigFile(LoginHelper.getAppId());
        Gson gson = new Gson();
        // Gson returns null for an empty string, and setConfigs treats null as an empty list.
        List<ConfigurationItem> configurationItems = gson.fromJson(json, new TypeToken<List<ConfigurationItem>>() {
        }.getType());
        setConfigs(configurationItems);
    }


    /**
     * Returns false before any updateConfig call, since flaggedItems is still null. The remote key
     * is the app id followed by the local key: app 7 and promotion_treasurebox give
     * 7promotion_treasurebox. The remote default is "2.0", so a missing entry leaves the local
     * flag to decide.
     */
    public boolean isEnabled(String localKey) {

        if (flaggedItems == null) {
            return false;
        }
        String configKey = localKey;
        String configLocal = "2.0";
        String configRemote = ConfigManager.getInstance().getConfig("live-push-module", "live-push-market", LoginHelper.getAppId() + configKey, "2.0");
        boolean localOpened = StringUtils.equals(configRemote, configLocal);
        return flaggedItems.containsKey(localKey)&&localOpened;
    }


    public void updateConfig(List<ConfigurationItem> configs) {
        if (configs != null) {
            setConfigs(configs);
        } else {
            // Failures while loading the asset, including bad JSON, are swallowed. loadFromAssets
            // empties flaggedItems first, so a failed parse leaves it empty rather than stale.
            try {
                loadFromAssets();
            } catch (Exception e) {
            }
        }
    }
}
