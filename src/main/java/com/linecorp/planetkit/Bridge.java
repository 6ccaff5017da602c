/*
 * Empty holder whose constructor takes a VideoRenderer and stores nothing.
 */
package com.linecorp.planetkit;

public final class Bridge {
    public Bridge(VideoRenderer videoRenderer) {
    }
}
