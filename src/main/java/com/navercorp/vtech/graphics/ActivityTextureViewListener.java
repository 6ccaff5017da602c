/*
 * Counts down the activity's textureLatch when the TextureView's SurfaceTexture becomes available,
 * and ignores size changes and frame updates.
 */
package com.navercorp.vtech.graphics;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.navercorp.vtech.V2SurfaceAndTextureViewActivity;

public final class ActivityTextureViewListener implements TextureView.SurfaceTextureListener {
    public final V2SurfaceAndTextureViewActivity activity;

    public ActivityTextureViewListener(V2SurfaceAndTextureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.activity.textureLatch.countDown();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself, so nothing may
        // render into it after this callback.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

}
