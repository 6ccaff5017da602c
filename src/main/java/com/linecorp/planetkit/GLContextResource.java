package com.linecorp.planetkit;

import androidx.annotation.NonNull;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;

/**
 * Base class for GL resources that are bound to an attached GL render thread.
 */
public class GLContextResource {

    public final Object lock = new Object();

    public GLRenderThread renderThread = null;

    public boolean resourceInitialized = false;

    /**
     * The first thread attached wins. Attaching the same thread again returns true, while a
     * different thread returns false and the existing one stays attached.
     */
    public final boolean attachThread(@NonNull GLRenderThread renderThread) {

        boolean result = true;

        synchronized (lock) {
            if (this.renderThread == null) {
                this.renderThread = renderThread;
                // The hook runs while lock is held, so it must not block on another thread that
                // needs this lock.
                onThreadAttached(renderThread);
            } else {
                result = this.renderThread == renderThread;
            }
        }

        PlanetKitLogger.debug("GLContextResource", this, "attachThread : " + result + " - " + renderThread.toString());

        return result;
    }

    /**
     * Override this method to do something after the thread is attached to this resource.
     *
     * @param glRenderThread renderer
     */
    public void onThreadAttached(@NonNull GLRenderThread glRenderThread) {
    }

    public final GLRenderThread getRenderThread() {
        synchronized (lock) {
            return renderThread;
        }
    }

    /**
     * Does nothing when no thread is attached.
     */
    public final void detachThread() {

        synchronized (lock) {
            if (this.renderThread != null) {
                // The hook runs before the field is cleared, so the override can still reach the
                // departing thread through renderThread.
                onThreadDetached(this.renderThread);
                this.renderThread = null;
            }
        }

        PlanetKitLogger.debug("GLContextResource", this, "detachThread");
    }

    /**
     * Override this method to do something after the thread is detached from this resource.
     *
     * @param glRenderThread renderer
     */
    public void onThreadDetached(@NonNull GLRenderThread glRenderThread) {
    }

    /**
     * Initializes the resource once until it is released again.
     */
    public final void initGLResource() {

        if (resourceInitialized) {
            return;
        }

        // The flag is set before the hook runs, so a nested initGLResource call from the hook
        // returns at once.
        resourceInitialized = true;
        PlanetKitLogger.debug("GLContextResource", this, "initGLResource");
        onInitGLResource();
    }

    /**
     * Override this method to do something when initializing this GL resource.
     */
    public void onInitGLResource() {
    }

    /**
     * Releases the resource if it was initialized.
     */
    public final void releaseGLResource() {

        if (!resourceInitialized) {
            return;
        }

        // The flag is cleared before the hook runs, so a nested releaseGLResource call returns at
        // once. A later initGLResource runs the init hook again.
        resourceInitialized = false;

        PlanetKitLogger.debug("GLContextResource", this, "releaseGLResource");

        onReleaseGLResource();
    }

    /**
     * Override this method to do something when releasing this GL resource.
     */
    public void onReleaseGLResource() {
    }

    @Override
    public String toString() {
        // Produces text such as "GLContextResource@1a2b3c", built from the identity-based hash.
        return StringBuilders.create("GLContextResource@")
                .append(Integer.toHexString(hashCode())).toString();
    }

}
