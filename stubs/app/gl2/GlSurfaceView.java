package app.gl2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for the VGX library's GL host view (a TextureView that runs a renderer on its own EGL
 * thread). There is no EGL or GPU on the JVM: this keeps the context version, the config, the render
 * mode and the number of render requests, and draws nothing.
 */
public class GlSurfaceView extends TextureView {
    private int eglContextClientVersion;
    private int[] eglConfig;
    private int renderMode = 1;
    private int renderRequests;

    public GlSurfaceView(Context context) {
        super(context);
    }

    public GlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLContextClientVersion(int version) {
        eglContextClientVersion = version;
    }

    public void setEglConfig(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        eglConfig = new int[]{redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize};
    }

    /** 0: when requested, 1: continuously. */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void requestRender() {
        renderRequests++;
    }

    public int getRenderRequests() {
        return renderRequests;
    }
}
