/*
 * Host hook that ProviderRegistry consults for the Application and for an activity's
 * Configuration.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

public interface AppProvider {

    /**
     * 当前Activity配置
     */
    Configuration getConfiguration(Activity activity);

    /**
     * 获取Application
     */
    Application getApplication();
}
