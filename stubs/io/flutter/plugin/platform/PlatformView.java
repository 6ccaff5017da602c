// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// PlatformView: a native view that the Flutter side embeds.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
