// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// DrawableSplashScreen: a SplashScreen that shows one Drawable, stretched to fill the view.
package io.flutter.embedding.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public final class DrawableSplashScreen implements SplashScreen {
    private final Drawable drawable;
    private final ImageView.ScaleType scaleType;
    private ImageView splashView;

    public DrawableSplashScreen(Drawable drawable) {
        this(drawable, ImageView.ScaleType.FIT_XY);
    }

    public DrawableSplashScreen(Drawable drawable, ImageView.ScaleType scaleType) {
        this.drawable = drawable;
        this.scaleType = scaleType;
    }

    @Override
    public View createSplashView(Context context, Bundle savedSplashScreenState) {
        splashView = new ImageView(context);
        splashView.setScaleType(scaleType);
        splashView.setImageDrawable(drawable);
        return splashView;
    }

    @Override
    public void transitionToFlutter(Runnable onTransitionComplete) {
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }
        onTransitionComplete.run();
    }
}
