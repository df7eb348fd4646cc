package com.jd.galnoto.config;

import com.jd.galnoto.http.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Flags the older screens share for the life of the process: whether the hot-question entry is
 * offered (set by the appointment list), and the invalid goods last found by the goods screen with
 * whether that set changed and whether its caution was closed.
 */
public class LiveConfig {
    public static boolean showHotQuestion = false;
    public static List<GoodsBean> invalidGoods = new ArrayList<>();
    public static boolean invalidGoodsChanged = false;
    public static boolean invalidCautionClosed = false;
}
