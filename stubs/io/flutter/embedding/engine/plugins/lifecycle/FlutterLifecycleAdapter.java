// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// FlutterLifecycleAdapter: gives plugins the androidx Lifecycle behind an ActivityPluginBinding.
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public final class FlutterLifecycleAdapter {
    private FlutterLifecycleAdapter() {}

    public static Lifecycle getActivityLifecycle(ActivityPluginBinding binding) {
        return (Lifecycle) binding.getLifecycle();
    }
}
