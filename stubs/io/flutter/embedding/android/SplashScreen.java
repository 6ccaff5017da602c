// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// SplashScreen: a view shown over the Flutter UI until its first frame.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface SplashScreen {
    View createSplashView(Context context, Bundle savedSplashScreenState);

    /** Hides the splash view, then runs onTransitionComplete. */
    void transitionToFlutter(Runnable onTransitionComplete);
}
