// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// ActivityControlSurface: how the host (FlutterFragment, or a test) attaches the engine's plugins
// to an Activity and forwards activity results (FlutterEngine.getActivityControlSurface()).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.lifecycle.Lifecycle;

public interface ActivityControlSurface {
    void attachToActivity(Activity activity, Lifecycle lifecycle);

    void detachFromActivityForConfigChanges();

    void reattachToActivityForConfigChanges(Activity activity, Lifecycle lifecycle);

    void detachFromActivity();

    /** Offers the result to every registered listener; true if any handled it. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
