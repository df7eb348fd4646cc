/*
 * Holds one beauty option: label text and its string resource, normal and selected icons, a
 * percent intensity, and a start and end value. The full constructor also copies intensityPercent
 * into intensity. The short constructor leaves id, both intensities and both values at zero, so
 * getIntensityRatio returns 0 for it.
 */
package app.effects.ui;

public class BeautyItem {
    public String text;
    public int id;
    public int normalIconRes;
    public int selectedIconRes;
    public int intensity;
    public int intensityPercent;
    public int titleRes;
    public float startValue;
    public float endValue;

    public BeautyItem(String text, int id, int titleRes, int normalIconRes, int selectedIconRes, int intensityPercent, float startValue, float endValue) {
        this.text = text;
        this.id = id;
        this.titleRes = titleRes;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.intensityPercent = intensityPercent;
        this.intensity = intensityPercent;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public BeautyItem(String text, int textRes, int normalIconRes, int selectedIconRes) {
        this.text = text;
        this.titleRes = textRes;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public int getIntensity() {
        return intensity;
    }
    public float getIntensityRatio(){
        // Converts the percent to a fraction, e.g. 60 gives 0.6; dividing by the float 100.0f
        // keeps the fraction instead of truncating to 0.
        return intensityPercent/100.0f;
    }
}
