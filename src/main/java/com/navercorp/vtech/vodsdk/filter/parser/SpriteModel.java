/*
 * Mutable holder of a sprite's playback settings: the type fixed at construction, image path,
 * size, frame count and rate, repeat window, opacity, blend mode and flip. Each field keeps its
 * declared default until a setter overwrites it, so callers set only what they know.
 * OldFilterParser, for example, sets path, frame count, fps and sometimes blend mode.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

import com.navercorp.vtech.vodsdk.renderengine.Sprite;
import com.navercorp.vtech.vodsdk.renderengine.SpriteAnimator;

class SpriteModel {
    /**
     * The only final field, so the sprite type cannot change after construction.
     */
    private final Sprite.Type type;
    /**
     * The combined flip carries 3, which equals 1 | 2, the values of the vertical and horizontal
     * flips together.
     */
    public enum Flip {
        FLIP_VERTICLE(1),
        FLIP_HORIZONTAL(2),
        FLIP_VERTICAL_HORIZONTAL(3),
        FLIP_NONE(0);

        private final int value;

        Flip(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Path starts empty, and width and height start at -1 until setWidth or setHeight is called.
     */
    private String path = "";
    private int width = -1;
    private int height = -1;
    /**
     * Frame count starts at 0 and fps at 24; a caller that skips setFps keeps 24.
     */
    private int frameCount = 0;
    private int fps = 24;
    /**
     * The fields from frameDuration to opacity have no initializer, so each starts at 0 or 0.0
     * until it is set.
     */
    private float frameDuration;
    private int repeatCount = 0;
    private int repeatEndOffset;
    private int repeatStartOffset;
    private float opacity;
    /**
     * Stays NORMAL unless setBlendMode is called, which is the case for touch-effect sprites.
     */
    private SpriteAnimator.BlendMode blendMode = SpriteAnimator.BlendMode.NORMAL;
    private Flip flip = Flip.FLIP_NONE;

    public SpriteModel(Sprite.Type type) {
        this.type = type;
    }

    public SpriteAnimator.BlendMode getBlendMode() {
        return blendMode;
    }

    public Flip getFlip() {
        return flip;
    }

    public int getFps() {
        return fps;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public int getHeight() {
        return height;
    }

    public float getOpacity() {
        return opacity;
    }

    public String getPath() {
        return path;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getRepeatEndOffset() {
        return repeatEndOffset;
    }

    public int getRepeatStartOffset() {
        return repeatStartOffset;
    }

    public Sprite.Type getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setBlendMode(SpriteAnimator.BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    public void setFlip(Flip flip) {
        this.flip = flip;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setFrameDuration(float frameDuration) {
        this.frameDuration = frameDuration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatEndOffset(int repeatEndOffset) {
        this.repeatEndOffset = repeatEndOffset;
    }

    public void setRepeatStartOffset(int repeatStartOffset) {
        this.repeatStartOffset = repeatStartOffset;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
