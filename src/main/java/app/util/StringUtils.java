/*
 * Static helpers for text: checks for XML-valid characters and digits, newline and
 * special-character stripping, random guest names and strings, price formatting to two decimals, a
 * CJK-weighted length, and a numeric dotted-version comparison. The rest are thin wrappers over
 * TextUtils for empty and equals checks. The methods keep no state beyond two precompiled
 * patterns; formatPriceTrimZeros builds on formatPrice, and isVersionAtLeast on versionPart.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    /**
     * Matches one tab, carriage return or line feed at a time, so replaceNewlines turns "\r\n"
     * into two spaces.
     */
    public static final Pattern newlinePattern = Pattern.compile("\t|\r|\n");
    /**
     * The star also accepts the empty string, so isDigits("") is true.
     */
    public static final Pattern digitsPattern = Pattern.compile("[0-9]*");

    /**
     * Returns true as soon as one char fails isValidXmlChar, and false for an empty string. It
     * checks UTF-16 units, so an emoji stored as a surrogate pair counts as invalid.
     */
    public static boolean containsInvalidChars(String string) {
        int length = string.length();
        for (int i = 0; i < length; i++) {
            if (!isValidXmlChar(string.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts 0x0, tab, line feed, carriage return and the two listed ranges. Other control chars
     * below 0x20, surrogate halves, 0xFFFE and 0xFFFF are rejected.
     */
    public static boolean isValidXmlChar(char character) {
        return character == 0x0 ||
                character == 0x9 ||
                character == 0xA ||
                character == 0xD ||
                (character >= 0x20 && character <= 0xD7FF) ||
                (character >= 0xE000 && character <= 0xFFFD);
    }

    /**
     * value must not be null. Only ASCII 0-9 match, so a sign, decimal point or space gives false.
     */
    public static boolean isDigits(String value) {
        if (!digitsPattern.matcher(value).matches()) {
            return false;
        }
        return true;
    }

    public static String replaceNewlines(String str) {
        return str != null ? newlinePattern.matcher(str).replaceAll(" ") : "";
    }

    /**
     * Reads the file in one read sized by available() and encodes it without line breaks. An empty
     * path gives null, and any exception is printed and also gives null.
     */
    public static String fileToBase64(String path) {
        String base64 = null;
        FileInputStream in = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            in = new FileInputStream(path);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    public static String generateGuestName() {
        Random random = new Random();
        StringBuffer name = new StringBuffer();
        // nextInt(62) spans exactly these 62 characters, so each is equally likely. The result is
        // the prefix followed by 4 of them.
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        name.append("用户");
        for (byte i = 0; i < 4; i++) {
            int number = random.nextInt(62);
            name.append(str.charAt(number));
        }
        return name.toString();
    }

    /**
     * Each char first picks one of three classes with equal chance, then a char within it: 97 +
     * 0..25 gives a-z, 65 + 0..25 gives A-Z, 48 + 0..9 gives 0-9. Digits therefore appear as often
     * as lowercase letters overall. A digit of 0 or less gives "".
     */
    public static String randomString(int digit) {
        StringBuilder stringBuilder = new StringBuilder();
        int temp;
        for (int i = 0; i < digit; i++) {
            int k = (int) (Math.random() * 3);
            if (k == 0) {
                temp = 97 + (int) (Math.random() * 26);
            } else if (k == 1) {
                temp = 65 + (int) (Math.random() * 26);
            } else {
                temp = 48 + (int) (Math.random() * 10);

            }
            stringBuilder.append((char) temp);
        }
        return stringBuilder.toString();
    }

    public static String removeSpecialChars(String strWithSpecial) {
        String result;
        // Keeps only ASCII letters, digits and CJK ideographs U+4E00 to U+9FA5, so "a-b 中!"
        // becomes "ab中".
        String regex = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        try {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(strWithSpecial);
            result = m.replaceAll("").trim();
            return result;
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Chars in U+4E00 to U+9FA5 count 2 and all others count 1, so "ab中" gives 4.
     */
    public static int getChineseAwareLength(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).matches("[\u4e00-\u9fa5]")) {
                count += 2;
            } else {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Cuts to two decimals rather than rounding: "12.345" gives "12.34", "12.3" gives "12.30", and
     * "12" gives "12.00". A negative result gives the fixed no-quote text. A null price throws
     * inside the try and comes back as the text "null".
     */
    public static String formatPrice(String price) {
        try {
            String formatPrice = "";
            if (price.split("\\.").length > 1) {
                if (price.split("\\.")[1].length() >= 2) {
                    formatPrice = price.split("\\.")[0] + "." + price.split("\\.")[1].substring(0, 2);
                } else {
                    formatPrice = price.split("\\.")[0] + "." + price.split("\\.")[1].substring(0, 1) + "0";
                }
            } else {
                formatPrice = price + ".00";
            }
            if (formatPrice.startsWith("-")) {
                //价格为负
                return "暂无报价";
            }
            return formatPrice;
        } catch (Exception e) {

        }
        return "" + price;
    }

    /**
     * Drops a ".00" ending from formatPrice's result: "12" gives "12", while "12.3" gives "12.30".
     */
    public static String formatPriceTrimZeros(String price) {
        String formatPrice = formatPrice(price);
        if (formatPrice.split("\\.").length > 1 && formatPrice.split("\\.")[1].equals("00")) {
            return formatPrice.split("\\.")[0];
        }
        return formatPrice;
    }

    /**
     * Returns "" for both null and an empty string; otherwise returns the string itself.
     */
    public static String emptyIfNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    /** Null, empty, or only white space. */
    public static boolean isTrimEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Equal texts; two nulls are equal. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** Whether the sender's pin is this pin. */
    public static boolean isPinMatch(String pin, String otherPin) {
        return TextUtils.equals(pin, otherPin);
    }

    /** The title check of the appointment screens: true when the text holds a character that may not be sent. */
    public static boolean hasValidChars(String string) {
        return containsInvalidChars(string);
    }

    /** The first maxLength characters of the text, or the whole text when shorter; "" for null. */
    public static String truncate(String str, int maxLength) {
        if (str == null) {
            return "";
        }
        return str.length() > maxLength ? str.substring(0, maxLength) : str;
    }

    /** Whether the dotted version is at least the other one ("2.1" >= "2.0"); an unreadable version counts as 0. */
    public static boolean isVersionAtLeast(String version, String minVersion) {
        // A null version splits to no parts, and missing parts count as 0. So "1.2" against
        // "1.2.0" is true, and "1.10" against "1.9" is true because 10 > 9 numerically.
        String[] a = version == null ? new String[0] : version.trim().split("\\.");
        String[] b = minVersion == null ? new String[0] : minVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? versionPart(a[i]) : 0;
            int y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    public static boolean compareVersion(String version, String minVersion) {
        return isVersionAtLeast(version, minVersion);
    }

    /**
     * Non-numeric parts such as "1a" read as 0.
     */
    private static int versionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A start time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        // Uses the device's default locale and time zone, and builds a new formatter on each call.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }
}
