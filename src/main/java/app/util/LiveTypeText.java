/*
 * Maps numeric live flags to display labels (formal live or test live) and category tag codes to
 * label suffixes. Each mapping returns an empty string for values it does not know.
 */
package app.util;

import android.text.TextUtils;

import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;

public class LiveTypeText {

    /**
     * A test flag of 0 gives the formal-live label and 1 the test-live label.
     */
    public static String getTestLiveText(LiveBean liveBean) {
        if (liveBean.getTest() == 0) {
            return "正式直播";
        } else if (liveBean.getTest() == 1) {
            return "测试直播";
        } else {
            return "";
        }
    }

    /**
     * Applies the same 0/1 mapping to the live type of the info bean.
     */
    public static String getLiveInfoTypeText(LiveInfoBean liveInfo) {
        if (liveInfo.getLiveType() == 0) {
            return "正式直播";
        } else if (liveInfo.getLiveType() == 1) {
            return "测试直播";
        } else {
            return "";
        }
    }

    /**
     * Tags are compared as strings, so "32", "49" and "69" share one suffix. Each suffix starts
     * with a vertical bar so it can be appended to an existing label; for example, tag "65" adds
     * "|时尚".
     */
    public static String getTagSuffix(String tag) {
        String suffix = "";
        if (TextUtils.equals(tag, "32")
                || TextUtils.equals(tag, "49")
                || TextUtils.equals(tag, "69")) {
            suffix = "|珠宝";
        } else if (TextUtils.equals(tag, "65")) {
            suffix = "|时尚";
        } else if (TextUtils.equals(tag, "15")) {
            suffix = "|生活";
        } else if (TextUtils.equals(tag, "67")) {
            suffix = "|蝴蝶结";
        } else if (TextUtils.equals(tag, "68")) {
            suffix = "|主播PK赛";
        }
        return suffix;
    }

    public static String getLiveTypeText(int liveType) {
        if (liveType == 0) {
            return "正式直播";
        } else if (liveType == 1) {
            return "测试直播";
        } else {
            return "";
        }
    }

    /**
     * Returns the same result as getLiveInfoTypeText.
     */
    public static String getType(LiveInfoBean liveInfo) {
        return getLiveInfoTypeText(liveInfo);
    }
}
