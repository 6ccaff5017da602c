/*
 * Wraps a single Texture as an off-screen drawing target, and reports that texture's width and
 * height. Its factories return null when a new RGBA or other-format texture cannot be created. A
 * Texture that already exists can also be wrapped directly, and release() frees that texture.
 */
package com.navercorp.vtech.vodsdk.renderengine;

public final class RenderTarget {
    private Texture texture;

    private RenderTarget() {}

    public Texture getTexture() {
        return texture;
    }

    public int getWidth() {
        return texture.getWidth();
    }

    public int getHeight() {
        return texture.getHeight();
    }

    public void release() {
        texture.release();
    }


    public static RenderTarget create(int width, int height){
        return create(width, height, Texture.Format.RGBA);
    }

    public static RenderTarget create(int width, int height, Texture.Format format) {

        Texture texture = Texture.create(format, width, height, null);
        if (texture == null) {
            return null;
        }
        return create(texture);
    }

    public static RenderTarget create(Texture texture) {
        RenderTarget output = new RenderTarget();
        output.texture = texture;
        return output;
    }
}
