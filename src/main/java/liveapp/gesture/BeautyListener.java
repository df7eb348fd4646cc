package liveapp.gesture;

/**
 * What a beauty or face-shape tab of the feature board reports: its switch and each slider value.
 */
public interface BeautyListener {
    void setBeautyEnabled(boolean enabled);

    void updateBeautyValue(int type, float value);
}
