/*
 * Holds three-digit codes as String constants in the 800s and 900s, grouped by blank lines.
 */
package app.net.util;

public class ErrorCodes
{
    /**
     * Each value is the digits in the constant's name, so CODE_901 is "901"; a received code
     * string is matched with equals, not ==.
     */
    public static final String CODE_901 = "901";
    public static final String CODE_902 = "902";
    public static final String CODE_903 = "903";
    public static final String CODE_904 = "904";
    public static final String CODE_905 = "905";
    public static final String CODE_906 = "906";
    public static final String CODE_907 = "907";

    public static final String CODE_801 = "801";
    public static final String CODE_802 = "802";
    public static final String CODE_803 = "803";
    public static final String CODE_804 = "804";
    public static final String CODE_806 = "806";
    public static final String CODE_807 = "807";
    public static final String CODE_809 = "809";

    public static final String CODE_808 = "808";
    public static final String CODE_810 = "810";
    public static final String CODE_811 = "811";
    public static final String CODE_812 = "812";
    public static final String CODE_815 = "815";
    public static final String CODE_909 = "909";
    public static final String CODE_910 = "910";

    public static final String CODE_911 = "911";

    public static final String CODE_951 = "951";
    public static final String CODE_952 = "952";
    public static final String CODE_953 = "953";
    public static final String CODE_955 = "955";
    public static final String CODE_956 = "956";
}
