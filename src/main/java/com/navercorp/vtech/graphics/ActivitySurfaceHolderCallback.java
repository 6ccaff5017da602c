/*
 * Forwards SurfaceHolder events to the activity by counting down its surfaceLatch in
 * surfaceChanged, which the platform calls after creation once the format and size are known;
 * creation and destruction are ignored.
 */
package com.navercorp.vtech.graphics;

import android.view.SurfaceHolder;

import com.navercorp.vtech.V2SurfaceAndTextureViewActivity;

public final class ActivitySurfaceHolderCallback implements SurfaceHolder.Callback {
    public final V2SurfaceAndTextureViewActivity activity;

    public ActivitySurfaceHolderCallback(V2SurfaceAndTextureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Each later change, such as a resize, counts down again; a latch already at zero stays at
        // zero.
        this.activity.surfaceLatch.countDown();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

}
