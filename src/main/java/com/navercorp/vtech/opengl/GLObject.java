package com.navercorp.vtech.opengl;

/**
 * A GL (or EGL) object known by its handle: textures, programs, framebuffers, EGL images and syncs.
 */
public interface GLObject {
    int getHandle();
}
