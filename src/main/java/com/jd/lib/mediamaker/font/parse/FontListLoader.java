/*
 * Fetches the font and text-style lists for one effect id through MediaApi, parses the JSON reply
 * and hands both lists to a Callback2. load() sends the request, and its ApiCallback checks for a
 * non-empty body whose "code" is 0. It then runs parseFonts and parseStyles over the same root
 * object, stores the results in the fonts and styles fields, and calls onLoaded. Every other
 * outcome, including an exception while parsing, goes through the inner onFailure to
 * callback.onError. The static helpers turn comma-separated strings into packed ARGB ints and
 * PointF offsets, and fall back to defaults on bad input.
 */
package com.jd.lib.mediamaker.font.parse;

import android.graphics.PointF;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.jd.lib.mediamaker.api.ApiCallback;
import com.jd.lib.mediamaker.api.MediaApi;
import com.jd.lib.mediamaker.editer.photo.paste.fonts.data.StyleBean;
import com.jd.lib.mediamaker.pub.data.ReBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FontListLoader {
    /**
     * Called from inside the ApiCallback methods, so it runs on whichever thread MediaApi delivers
     * its results on.
     */
    public final Callback2 callback;
    /**
     * Set only by a successful load and kept after it; null until the first success.
     */
    public ArrayList<ReBean> fonts;
    public ArrayList<StyleBean> styles;

    public interface Callback2 {
        void onLoaded(ArrayList<ReBean> fonts, ArrayList<StyleBean> styles);
        void onError(String error);
    }

    public FontListLoader(Callback2 callback) {
        this.callback = callback;
    }

    public void load(String effectId) {
        MediaApi.getInstance().getFontStyle(effectId, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject rootObj = new JSONObject(result);
                        // A missing or non-numeric "code" gives -1, so it counts as a failure and
                        // is reported as "code -1".
                        int code = rootObj.optInt("code", -1);
                        if (code == 0) {
                            //字体更新
                            fonts = parseFonts(rootObj);

                            //样式更新
                            styles = parseStyles(rootObj);

                            // This call sits inside the try, so an exception thrown by onLoaded
                            // itself is caught below and also reported through onError.
                            callback.onLoaded(fonts, styles);
                        } else {
                            // Calls the anonymous class's own onFailure, so the message, e.g.
                            // "code 3", reaches callback.onError.
                            onFailure("code " + code);
                        }
                    } else {
                        onFailure("result null");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Builds one FONT ReBean per array entry, so list indexes match the array; a non-object entry
     * still adds an empty bean. optString yields "" for missing keys, and a missing "fontList"
     * gives an empty list rather than null.
     */
    public ArrayList<ReBean> parseFonts(JSONObject rootObj) {
        ArrayList<ReBean> arrayList = new ArrayList<>();

        JSONArray array = rootObj.optJSONArray("fontList");
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {

                ReBean reBean = new ReBean(ReBean.TYPE.FONT);

                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    String fid = obj.optString("fid");
                    String fontImage = obj.optString("fontImage");
                    String fontUrl = obj.optString("fontUrl");
                    String fontUrlMd5 = obj.optString("fontUrlMd5");
                    reBean.id = fid;
                    reBean.picUrl = fontImage;
                    reBean.fileUrl = fontUrl;
                    reBean.fileMd5 = fontUrlMd5;
                }

                arrayList.add(reBean);
            }
        }

        return arrayList;
    }

    /**
     * Builds one StyleBean per "styleList" entry, adding an empty bean for non-object entries.
     * Each field is read in its own try so one bad field does not drop the others: colors stay raw
     * strings, widths default to 0, and the shadow offset defaults to (0,0).
     */
    public ArrayList<StyleBean> parseStyles(JSONObject rootObj) {
        ArrayList<StyleBean> arrayList = new ArrayList<>();

        JSONArray array = rootObj.optJSONArray("styleList");
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {

                StyleBean styleBean = new StyleBean();

                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {

                    try {
                        styleBean.id = obj.optString("sid");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        styleBean.bColor = obj.optString("backgroundColor");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        styleBean.pic = obj.optString("styleImage");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        styleBean.fColor = obj.optString("fontColor");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        styleBean.sColor = obj.optString("shadowColor");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        // optDouble also returns the 0 fallback when "shadowWide" is missing or
                        // not a number.
                        styleBean.sRadius = obj.optDouble("shadowWide", 0d);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        styleBean.sRadius = 0d;
                    }

                    try {
                        // Expects "x,y"; parsePoint already turns a missing or malformed value
                        // into (0,0).
                        styleBean.sOffset = parsePoint(obj.optString("shadowPosition"));
                    } catch (Throwable e) {
                        styleBean.sOffset = new PointF(0f, 0f);
                    }

                    try {
                        styleBean.eColor = obj.optString("outlineColor");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        styleBean.eWidth = obj.optDouble("outlineWide", 0d);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        styleBean.eWidth = 0d;
                    }
                }


                arrayList.add(styleBean);
            }
        }

        return arrayList;
    }

    /**
     * Packs four 0–255 channels with alpha in the top byte, e.g. argb(255, 255, 0, 0) =
     * 0xFFFF0000. The ranges matter because a larger value would spill into the next channel's
     * bits.
     */
    public static int argb(
            @IntRange(from = 0, to = 255) int alpha,
            @IntRange(from = 0, to = 255) int red,
            @IntRange(from = 0, to = 255) int green,
            @IntRange(from = 0, to = 255) int blue) {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * Reads "r,g,b,a" with the alpha as a 0–1 fraction, truncated after scaling: "255,128,0,0.5"
     * gives alpha (int) 127.5 = 127 and returns 0x7FFF8000. A null string, fewer than four parts
     * or a bad number returns defValue.
     */
    public static int parseColor(String colorStr, int defValue) {
        int color = defValue;
        try {
            String[] argbStr = colorStr.split(",");
            int progress = (int) (Float.parseFloat(argbStr[3]) * 255);
            int red = Integer.parseInt(argbStr[0]);
            int green = Integer.parseInt(argbStr[1]);
            int blue = Integer.parseInt(argbStr[2]);
            color = argb(progress, red, green, blue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Parses "x,y" into a point, e.g. "2.5,-1" gives (2.5, -1), and ignores any further parts. A
     * null string, a missing part or a non-number gives (0, 0).
     */
    public static PointF parsePoint(String colorStr) {
        PointF pointF = new PointF(0, 0);
        try {
            String[] str = colorStr.split(",");
            float x = Float.parseFloat(str[0]);
            float y = Float.parseFloat(str[1]);
            pointF = new PointF(x, y);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pointF;
    }
}
