/*
 * Process-wide registry holding optional host providers for app and device information; the single
 * instance is created lazily on the first getInstance call.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

public class ProviderRegistry {

    public static ProviderRegistry instance;

    public AppProvider appProvider;
    public DeviceInfoProvider deviceInfoProvider;

    public static ProviderRegistry getInstance() {
        if (instance != null) {
            return instance;
        }

        // The second check, made under the class lock, makes concurrent first callers share one
        // instance.
        synchronized (ProviderRegistry.class) {
            if (instance == null) {
                instance = new ProviderRegistry();
            }
        }
        return instance;
    }

    public Application getApplication() {
        return appProvider != null ? appProvider.getApplication() : null;
    }

    public Configuration getConfiguration(Activity activity) {
        Configuration configuration = appProvider!=null ? appProvider.getConfiguration(activity) : null;
        // Falls back to the activity's own resources when there is no provider or the provider
        // returns null; with a null activity and no provider result, it returns null.
        return configuration != null || activity==null ? configuration : activity.getResources().getConfiguration();
    }

    public void setAppProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
    }

    public DeviceInfoProvider getDeviceInfoProvider() {
        return deviceInfoProvider;
    }

    public void setDeviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
    }
}
