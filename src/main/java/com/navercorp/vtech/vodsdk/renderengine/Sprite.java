/*
 * Base class for animated sprites: subclasses supply the texture for each frame along with texture
 * coordinates, while this class stores the frame count, the flip bitmask and the size.
 */
package com.navercorp.vtech.vodsdk.renderengine;

import androidx.annotation.NonNull;

public abstract class Sprite {
    public static final int TEX_COORD_SIZE = 8;
    public static final int FLIP_NONE = 0x00;
    public static final int FLIP_VERTICAL = 0x01;
    public static final int FLIP_HORIZONTAL = 0x02;
    private int frameCount;
    public enum Type {
        SEQUENCE,
        TILED
    }
    private int flipFlags;
    /**
     * Width and height start at -1, which means unknown until a subclass sets them.
     */
    private  float width = -1;
    private float height = -1;
    public abstract Texture getTexture(int index, @NonNull float[] texcoords);
    public abstract Sprite.Type getType();
    public abstract void release();
    /**
     * Both bits must be set. For example, flags 0x03 has both FLIP_VERTICAL and FLIP_HORIZONTAL,
     * and a query for FLIP_NONE (0) is always true.
     */
    public boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
    public void setWidth(float width) {
        this.width = width;
    }
    /**
     * Float division: the -1/-1 defaults give 1.0, and a zero height gives infinity or NaN instead
     * of throwing.
     */
    public float getAspectRatio() {
        return width/height;
    }
    public int getFlipFlags() {
        return flipFlags;
    }
    public int getFrameCount() {
        return frameCount;
    }
    public float getHeight() {
        return height;
    }
    public float getWidth() {
        return width;
    }
    public void setHeight(float height) {
        this.height = height;
    }
    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }
    public void setFlipFlags(int flipFlags) {
        this.flipFlags = flipFlags;
    }
}
