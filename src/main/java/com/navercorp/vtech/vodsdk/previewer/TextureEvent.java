/*
 * Wraps a texture as a timestamped media frame with a tag and a close callback. A sync point is
 * set on the texture at construction, and getTexture and close wait on it before the texture is
 * handed out or the callback runs.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.util.Size;

import com.navercorp.vtech.filtergraph.TextureMediaFrame;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

public class TextureEvent extends TextureMediaFrame {
    private final long timestamp;
    private final Texture texture;
    private final Object tag;
    private final Runnable onClose;

    public TextureEvent(Texture texture, long timestamp, Object tag, Runnable onClose) {

        texture.fenceSync();

        this.timestamp = timestamp;
        this.texture = texture;
        this.tag = tag;
        this.onClose = onClose;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public void close() {
        texture.waitSync();
        if (onClose != null) {
            onClose.run();
        }
    }

    @Override
    public Object getData() {
        return tag;
    }

    @Override
    public Size getSize() {
        // Reads the size without waiting on the sync point.
        return new Size(texture.getWidth(), texture.getHeight());
    }

    @Override
    public final Texture getTexture() {

        texture.waitSync();

        return texture;
    }
}
