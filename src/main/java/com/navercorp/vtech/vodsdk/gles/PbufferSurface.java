package com.navercorp.vtech.vodsdk.gles;

/** An off-screen EGL pbuffer surface of a fixed size. */
public class PbufferSurface extends EglSurface {
    public PbufferSurface(EglCore eglCore, int width, int height) {
        super(eglCore);
        createOffscreenSurface(width, height);
    }

    public void release() {
        releaseEglSurface();
    }
}
