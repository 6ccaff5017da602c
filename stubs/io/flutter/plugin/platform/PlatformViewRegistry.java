// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// PlatformViewRegistry: where plugins register their platform view factories.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** Returns false when a factory is already registered under viewTypeId. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
