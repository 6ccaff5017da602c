package com.naver.mei.sdk.core.image.meta;

import android.graphics.Bitmap;

/**
 * One layer of a composition: a still image or an animated GIF (its file's bytes), placed on the
 * base canvas. The first layer is the base: its width is the original width the output is scaled
 * from. Position and size are in the base's pixels; rotation is in degrees, clockwise about the
 * layer's centre.
 */
public class Composable {

    public final Bitmap bitmap;
    public final byte[] gifData;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final float rotation;

    private Composable(Bitmap bitmap, byte[] gifData, int left, int top, int width, int height, float rotation) {
        this.bitmap = bitmap;
        this.gifData = gifData;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public static Composable ofImage(Bitmap bitmap, int left, int top, int width, int height, float rotation) {
        return new Composable(bitmap, null, left, top, width, height, rotation);
    }

    public static Composable ofGif(byte[] gifData, int left, int top, int width, int height, float rotation) {
        return new Composable(null, gifData, left, top, width, height, rotation);
    }
}
