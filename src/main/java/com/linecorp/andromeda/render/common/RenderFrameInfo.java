/*
 * Holds a width and height pair with a 0x0 default; toString gives, for example, "w=640, h=480".
 * @Keep stops shrinkers removing the fields.
 */
package com.linecorp.andromeda.render.common;

import androidx.annotation.Keep;

public class RenderFrameInfo {
    @Keep
    private int width, height;

    public RenderFrameInfo() {
        this(0, 0);
    }

    public RenderFrameInfo(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "w=" + getWidth() + ", h=" + getHeight();
    }
}
