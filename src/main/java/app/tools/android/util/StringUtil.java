package app.tools.android.util;

import app.util.StringUtils;

/**
 * The live list's name for StringUtils' text comparison.
 */
public class StringUtil {

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return StringUtils.isEqual(a, b);
    }
}
