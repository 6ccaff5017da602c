// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// ActivityPluginBinding: the Activity an ActivityAware plugin is attached to.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    /** The host's androidx Lifecycle; read it through FlutterLifecycleAdapter. */
    Object getLifecycle();

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(PluginRegistry.ActivityResultListener listener);
}
