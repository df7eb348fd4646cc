// Stand-in for the Flutter v1 embedding (not served): where a container registers its plugins.
package io.flutter.plugin.common;

public interface PluginRegistry {
    boolean hasPlugin(String key);

    <T> T valuePublishedByPlugin(String pluginKey);

    Registrar registrarFor(String pluginKey);

    /** What a plugin is given when it registers. */
    interface Registrar {
        android.app.Activity activity();

        android.content.Context context();
    }
}
