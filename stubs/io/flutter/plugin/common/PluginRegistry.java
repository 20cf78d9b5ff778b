/* Stand-in for the older Flutter embedding's PluginRegistry: its Registrar hands a plugin the messenger. */
package io.flutter.plugin.common;

public interface PluginRegistry {

    interface Registrar {
        BinaryMessenger messenger();
    }
}
