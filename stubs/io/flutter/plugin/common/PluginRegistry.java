// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// io.flutter.plugin.common.PluginRegistry: only the nested listener and Registrar types are used.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PluginRegistry {

    interface ActivityResultListener {
        /** Returns true when the result was handled. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Legacy (v1 embedding) registration handle, kept for registerWith(Registrar) entry points. */
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();

        Registrar addActivityResultListener(ActivityResultListener listener);
    }
}
