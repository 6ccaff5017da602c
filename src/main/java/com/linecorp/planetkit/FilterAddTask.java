/*
 * Runnable that adds one filter to a render thread, creating its GL resources if EGL is ready and
 * then registering it with native code by the two native addresses.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;

public final class FilterAddTask implements Runnable {

    public final GLRenderThread renderThread;
    public final BaseFilter filter;

    public FilterAddTask(final GLRenderThread renderThread, final GLNativeFilter filter) {
        this.renderThread = renderThread;
        this.filter = filter;
    }

    @Override
    public void run() {
        // Returns early when the render thread refuses the filter; a failed add also skips both GL
        // setup and native registration.
        if (!GLRenderThread.canAddFilter(this.renderThread, this.filter)) {
            return;
        }

        if (this.renderThread.filters.add(this.filter)) {
            // GL resources are created here only when EGL is already initialized.
            if (this.renderThread.eglInitialized) {
                this.filter.initGLResource();
            }

            this.renderThread.getNativeBridge().threadAddFilter(this.renderThread.nativeInstance.address,
                    this.filter.getNativeInstance().address);
        }
    }
}
