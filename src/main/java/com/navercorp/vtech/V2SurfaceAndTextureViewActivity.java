/*
 * Builds a screen that stacks a SurfaceView above a TextureView, each taking half the height, and
 * hands each view's callback object a reference to this activity. Each instance creates two public
 * latches with a count of one, one named for each view, and INITIAL_STATE is a static constant of
 * 0.
 */
package com.navercorp.vtech;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.LinearLayout;

import com.navercorp.vtech.graphics.ActivitySurfaceHolderCallback;
import com.navercorp.vtech.graphics.ActivityTextureViewListener;

import java.util.concurrent.CountDownLatch;

public class V2SurfaceAndTextureViewActivity extends Activity {

    public static final int INITIAL_STATE;
    public final CountDownLatch surfaceLatch = new CountDownLatch(1);
    public final CountDownLatch textureLatch = new CountDownLatch(1);

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F));
        SurfaceView surfaceView = new SurfaceView(this);
        // Both children use height 0 with weight 1.0, so LinearLayout divides the vertical space
        // evenly between the two views.
        surfaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        // The callback is added before setContentView attaches the view, so it is registered
        // before the surface can be created.
        surfaceView.getHolder().addCallback(new ActivitySurfaceHolderCallback(this));
        TextureView textureView = new TextureView(this);
        textureView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        textureView.setSurfaceTextureListener(new ActivityTextureViewListener(this));
        linearLayout.addView(surfaceView);
        linearLayout.addView(textureView);
        this.setContentView(linearLayout);
    }
}
