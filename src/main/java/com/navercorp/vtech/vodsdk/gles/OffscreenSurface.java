package com.navercorp.vtech.vodsdk.gles;

/** An off-screen surface for a sink that has no Surface yet: a pbuffer of the given size. */
public class OffscreenSurface extends PbufferSurface {
    public OffscreenSurface(EglCore eglCore, int width, int height) {
        super(eglCore, width, height);
    }
}
