/*
 * Describes a Flutter container to its host: a name, a parameter map and a plugin-registration
 * hook.
 */
package com.weltetia.common.jdflutter;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

/**
* 使用本类容器必须实现的接口
*
*/
public interface IJDFlutterContainer {

    String getContainerName();

    Map getContainerParams();

    /**
     * 注册使用的插件
     *
     * @param registry
     */
    void onRegisterPlugins(PluginRegistry registry);
}
