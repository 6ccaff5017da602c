/*
 * A SurfaceTexture that reports changes to its default buffer size to a listener.
 * setDefaultBufferSize passes the size on only when it differs from the last one recorded, then
 * posts the callback to the listener's Handler. listener and handler are set and read under lock.
 * The posted task looks up the listener again when it runs, so a listener cleared in the meantime
 * is not called.
 */
package com.navercorp.vtech.vodsdk.renderengine;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public final class ExperimentalSurfaceTexture extends SurfaceTexture {

    /**
     * Set together with handler in setOnSizeChangedListener.
     */
    private OnSizeChangedListener listener;
    private Handler handler;
    private int width = 0;
    private int height = 0;
    private final Object lock = new Object();

    public ExperimentalSurfaceTexture(int texName) {
        super(texName);
    }

    public ExperimentalSurfaceTexture(int texName, boolean singleBufferMode) {
        super(texName, singleBufferMode);
    }

    public static OnSizeChangedListener getListener(ExperimentalSurfaceTexture texture) {
        return texture.listener;
    }

    @Override
    public void setDefaultBufferSize(final int width, final int height) {
        // Repeating the same size skips both the super call and the notification; since the fields
        // start at 0, a first call with 0x0 is skipped too.
        if(this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            super.setDefaultBufferSize(width, height);

            synchronized(this.lock) {
                if(this.listener != null) {
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            OnSizeChangedListener current = getListener(ExperimentalSurfaceTexture.this);
                            if(current != null) {
                                current.onSizeChanged(ExperimentalSurfaceTexture.this, width, height);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * A null handler falls back to the calling thread's Looper, or the main Looper if it has none.
     * A null listener clears the callback but keeps the previous handler.
     */
    public void setOnSizeChangedListener(@Nullable Handler handler, @Nullable final OnSizeChangedListener listener) {
        synchronized(this.lock) {
            this.listener = listener;
            if(listener != null) {
                if(handler != null) {
                    this.handler = handler;
                } else {
                    Looper looper = Looper.myLooper() != null?Looper.myLooper():Looper.getMainLooper();
                    this.handler = new Handler(looper);
                }
            }

        }
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(SurfaceTexture surfaceTexture, int width, int height);
    }
}
