/*
 * Tells the network sentry whether built-in IP degrading is on, reading a flag from the toolkit's
 * Storage on every call; it defaults to on.
 */
package com.weltetia.jdsdk.http.config;

import android.text.TextUtils;

import com.jd.framework.network.sentry.SentryManager;
import com.weltetia.jdsdk.http.HttpToolkit;

public class BuildInIpDegradeSwitch implements SentryManager.DegradeConfig {

	
	@Override
	public boolean isDegradeEnabled() {
		if (HttpToolkit.getInstance() != null) {
			String value = HttpToolkit.getInstance().getStorage().getConfig(ConfigKeys.KEY_BUILD_IN_IP_DEGRADE);
			// With no toolkit, or an absent or empty value, the method falls through to true. Any
			// other value counts only when it is exactly "1", so "0" or "true" give false.
			if (!TextUtils.isEmpty(value)) {
				return TextUtils.equals(value, "1");
			}
		}
		return true;
	}

}
