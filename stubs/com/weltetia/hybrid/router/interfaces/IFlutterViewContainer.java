// Stand-in for the maker's Flutter hybrid router: a screen that hosts Flutter pages.
package com.weltetia.hybrid.router.interfaces;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public interface IFlutterViewContainer {
    android.app.Activity getActivity();

    String getContainerName();

    Map getContainerParams();

    void onRegisterPlugins(PluginRegistry registry);

    /** Closes the hosting screen. */
    void destroyContainer();
}
