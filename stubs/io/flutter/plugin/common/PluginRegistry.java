// Stand-in for the Flutter v1 embedding (not served): where a container registers its plugins.
package io.flutter.plugin.common;

public interface PluginRegistry {
    boolean hasPlugin(String key);
}
