/*
 * TextureView that shows video through a TextureController created when the view is constructed.
 * When a controller exists, init sets its consumer's flip and scale types, then installs an
 * internal surface listener. That listener creates a Surface for the consumer when the texture
 * becomes available, passes on size changes, and releases the Surface when the texture is
 * destroyed. A listener set by the app is kept in userListener and called after the consumer has
 * been updated; with no controller, the app listener goes straight to the TextureView.
 */
package com.linecorp.planetkit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.linecorp.andromeda.render.common.RenderFlipType;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer;

public class VideoTextureView extends TextureView {

    /**
     * Surface wrapping the current SurfaceTexture; null before it becomes available and after it
     * is destroyed.
     */
    public Surface surface = null;
    /**
     * Null when createSession returns null; the view then acts as a plain TextureView.
     */
    public final @Nullable TextureController output;
    public TextureView.SurfaceTextureListener userListener;

    public @Nullable TextureController getOutput() {
        return output;
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        output = NativeBridgeHolder.createSession();
        init();
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        output = NativeBridgeHolder.createSession();
        init();
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        output = NativeBridgeHolder.createSession();
        init();
    }

    public VideoTextureView(Context context) {
        super(context);
        output = NativeBridgeHolder.createSession();
        init();
    }

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        // With a controller, the internal listener from init must stay registered, so the app's
        // listener is only stored and called from it.
        if (output == null) {
            super.setSurfaceTextureListener(listener);
        } else {
            userListener = listener;
        }
    }

    public final void init() {
        if (output == null) {
            return;
        }

        final GLTextureConsumer textureConsumer = output.textureConsumer;
        // The flip type is changed only when it differs; the native side is updated only when the
        // native pointer is nonzero, and the enum entry at 7 - 1 supplies both the id and the
        // logged name.
        if (textureConsumer.flipType != 7) {
            textureConsumer.flipType = 7;
            final long pointer = textureConsumer.nativeInstance.address;
            if (pointer != 0L) {
                textureConsumer.nativeContext.bridge.consumerSetFlipType(pointer, RenderFlipType.values()[7 - 1].id);
            }
            PlanetKitLogger.debug("GLTextureConsumer", textureConsumer,
                    StringBuilders.create("setFlipType : ").append(RenderFlipType.values()[7 - 1].name()).toString());
        }
        output.setScaleType(3);

        // Calls super directly, because this class's setSurfaceTextureListener would only store
        // the listener as userListener.
        super.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(
                    SurfaceTexture surfaceTexture,
                    int width,
                    int height
            ) {
                surface = new Surface(surfaceTexture);
                // The consumer gets the new Surface before the app listener is told.
                output.textureConsumer.onSurfaceCreated(surface, width, height);
                if (userListener != null) {
                    userListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
                }
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The consumer is told before the Surface is released, and surface is cleared
                // afterwards.
                output.textureConsumer.onSurfaceDestroyed(surface);
                surface.release();
                surface = null;
                if (userListener != null) {
                    // TextureView releases the SurfaceTexture when this returns true; the app
                    // listener decides when one is set, and otherwise true is returned.
                    return userListener.onSurfaceTextureDestroyed(surfaceTexture);
                }
                return true;
            }

            @Override
            public final void onSurfaceTextureSizeChanged(
                    SurfaceTexture surfaceTexture,
                    int width,
                    int height
            ) {
                output.textureConsumer.onSurfaceSizeChanged(surface, width, height);
                if (userListener != null) {
                    userListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
                }
            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // Frame updates go only to the app listener; the consumer is not notified.
                if (userListener != null) {
                    userListener.onSurfaceTextureUpdated(surfaceTexture);
                }
            }
        });
    }
}
