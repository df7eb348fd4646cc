/*
 * Describes one filter choice: its type, the text and icon resources the filter adapters display,
 * a name, and an intensity callers can change.
 */
package app.effects.ui;

import com.jd.libareffects.Constants;

public class FilterItem {

    private final Constants.FilterType type;
    private final int textRes;
    private final int iconRes;
    private final String name;
    public int intensity;

    public FilterItem(Constants.FilterType type, int textRes, int iconRes,String name) {
        this.type = type;
        this.textRes = textRes;
        this.iconRes = iconRes;
        this.name = name;
        // Every new filter starts at intensity 50; callers change it through the public field.
        this.intensity = 50;
    }
    public String getName() {
        return name;
    }
    public int getIconRes() {
        return iconRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getIntensity() {
        return intensity;
    }

    public Constants.FilterType getType() {
        return type;
    }
}
