package com.linecorp.planetkit;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;

/**
 * Undoes FilterAddTask on the render thread: the filter leaves the thread's set, its GL resources
 * are released and the native thread stops applying it.
 */
public final class RemoveFilterTask implements Runnable {

    public final GLRenderThread renderThread;
    public final BaseFilter filter;

    public RemoveFilterTask(final GLRenderThread renderThread, final GLNativeFilter filter) {
        this.renderThread = renderThread;
        this.filter = filter;
    }

    @Override
    public void run() {
        if (this.renderThread.filters.remove(this.filter)) {
            this.filter.releaseGLResource();
            this.renderThread.getNativeBridge().threadRemoveFilter(this.renderThread.nativeInstance.address,
                    this.filter.getNativeInstance().address);
            this.filter.detachThread();
        }
    }
}
