/*
 * Static accessors for display metrics and device identity strings. Each getter first asks the
 * DeviceInfoProvider registered in ProviderRegistry, and otherwise reads the system display
 * metrics or android.os.Build. Identity strings are cached in static fields once they are
 * non-empty, while the metric getters read through on every call, so registering a provider later
 * changes the metrics but not strings already cached. The SDK level ignores the provider and is
 * cached after the first read from Build.
 */
package app.device;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.util.StringUtils;

/**
 * A generic provider for Other Device Info (DensityDpi, manufacturer, devicemodel, devicename)
 */
public class DeviceInfo {

    /**
     * 设备型号的最大长度
     */
    public static final int MAX_MODEL_LENGTH = 25;

    /**
     * The cache fields are public; assigning a non-empty value makes the matching getter return it
     * without consulting any provider.
     */
    public static String model;
    public static int sdkVersion;
    public static String device;
    public static String product;
    public static String manufacturer;

    public static int getDensityDpi() {
        if (ProviderRegistry.getInstance().getDeviceInfoProvider() != null) {
            return ProviderRegistry.getInstance().getDeviceInfoProvider().getDensityDpi();
        } else {
            return Resources.getSystem().getDisplayMetrics().densityDpi;
        }
    }

    /**
     * Follows the same provider-first rule as getDensityDpi, but returns the logical density
     * factor instead of dpi.
     */
    public static float getDensity2() {
        if (ProviderRegistry.getInstance().getDeviceInfoProvider() != null) {
            return ProviderRegistry.getInstance().getDeviceInfoProvider().getDensity();
        }else{
            return Resources.getSystem().getDisplayMetrics().density;
        }
    }

    public static String getModel() {
        // An empty cache is never trusted, so a provider that returns null or "" is asked again on
        // the next call, while the caller receives "".
        if (!TextUtils.isEmpty(model)) {
            return model;
        }

        if (ProviderRegistry.getInstance().getDeviceInfoProvider() != null) {
            model = ProviderRegistry.getInstance().getDeviceInfoProvider().getDeviceModel();
        }else{
            if(TextUtils.isEmpty(model)){
                // Truncation is applied before spaces are removed, so "Pixel 7 Pro" becomes
                // "Pixel7Pro", and the result is never longer than the truncated string.
                model = StringUtils.truncate(android.os.Build.MODEL, MAX_MODEL_LENGTH).replaceAll(" ", "");
            }
        }
        // This guard covers a provider returning null, since that value is stored in model as it
        // is.
        return model != null ? model : "";
    }

    public static String getDevice() {
        if (!TextUtils.isEmpty(device)) {
            return device;
        }

        if (ProviderRegistry.getInstance().getDeviceInfoProvider() != null) {
            device = ProviderRegistry.getInstance().getDeviceInfoProvider().getDevice();
        } else {
            if (TextUtils.isEmpty(device)) {
                device = Build.DEVICE;
            }
        }

        return device != null ? device : "";
    }

    public static String getProduct() {
        if (!TextUtils.isEmpty(product)) {
            return product;
        }

        if (ProviderRegistry.getInstance().getDeviceInfoProvider() != null) {
            product = ProviderRegistry.getInstance().getDeviceInfoProvider().getProduct();
        } else {
            if (TextUtils.isEmpty(product)) {
                product = Build.PRODUCT;
            }
        }

        return product != null ? product : "";
    }

    public static String getManufacturer() {
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer;
        }
        if (ProviderRegistry.getInstance().getDeviceInfoProvider() != null) {
            manufacturer = ProviderRegistry.getInstance().getDeviceInfoProvider().getDeviceManufacture();
        } else {
              if (TextUtils.isEmpty(manufacturer)) {
                  manufacturer = Build.MANUFACTURER;
              }
        }
        return manufacturer != null ? manufacturer : "";
    }

    public static float getScaledDensity() {
        if (ProviderRegistry.getInstance().getDeviceInfoProvider() != null) {
            return ProviderRegistry.getInstance().getDeviceInfoProvider().getScaledDensity();
        }else{
            return Resources.getSystem().getDisplayMetrics().scaledDensity;
        }
    }

    public static int getHeightPixels() {
        if (ProviderRegistry.getInstance().getDeviceInfoProvider() != null) {
            return ProviderRegistry.getInstance().getDeviceInfoProvider().getHeightPixels();
        }else{
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }

    public static int getWidthPixels() {
        if (ProviderRegistry.getInstance().getDeviceInfoProvider() != null) {
            return ProviderRegistry.getInstance().getDeviceInfoProvider().getWidthPixels();
        }else{
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
    }

    public static int getSdkVersion() {
        // Zero or a negative value counts as unset, so the first call reads Build.VERSION.SDK_INT
        // and later calls reuse it.
        if (sdkVersion <= 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion;
    }

}
