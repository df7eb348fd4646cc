package app.device;

public interface DeviceInfoProvider {

    /**
     * Get the logical density of the display.
     *
     * @return 逻辑密度
     * {@link android.util.DisplayMetrics#density}
     */
    float getDensity();

    /**
     * Returns the screen density expressed as dots-per-inch.
     * @return dpi大小
     */
    int getDensityDpi();

    /**
     * A scaling factor for fonts displayed on the display.
     */
    float getScaledDensity();

    /**
     * The absolute height of the display in pixels.
     */
    int getHeightPixels();

    /**
     * The absolute width of the display in pixels.
     */
    int getWidthPixels();

    /**
     * 返回当前设备名称
     */
    String getDevice();

    /**
     * Returns the name of the overall product.
     */
    String getProduct();

    /**
     * Returns the manufacturer of the product/hardware
     */
    String getDeviceManufacture();

    /**
     * Returns the model of the product
     */
    String getDeviceModel();

}
