package com.jd.galnoto.util;

import app.util.StringUtils;

/**
 * The older goods lists' name for StringUtils.formatPrice.
 */
public class PriceFormatUtils {

    public static String formatPrice(String price) {
        return StringUtils.formatPrice(price);
    }
}
