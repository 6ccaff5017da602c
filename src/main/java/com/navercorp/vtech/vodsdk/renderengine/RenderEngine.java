/*
 * Runs an AbstractRenderer on a dedicated HandlerThread that owns an EGL context. Public calls on
 * RenderEngine check the released/initialized state and then hand off to RenderHandler.
 * RenderHandler turns each request into a message, and for surface and release changes it blocks
 * the caller until the render thread has handled them. The required order is init() (which applies
 * any surface stored by an earlier setSurface), then start()/stop()/requestRender, then release(),
 * after which the engine cannot be reused. The renderer holds only a weak reference back to the
 * engine, and it receives onSurfaceCreated, onSurfaceChanged, onUpdate/onDrawFrame and
 * onSurfaceReleased callbacks on the render thread.
 */
package com.navercorp.vtech.vodsdk.renderengine;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.navercorp.vtech.vodsdk.gles.EglCore;
import com.navercorp.vtech.vodsdk.gles.WindowSurface;
import com.navercorp.vtech.vodsdk.gles.EglSurface;
import com.navercorp.vtech.vodsdk.gles.PbufferSurface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public final class RenderEngine {
    static final String TAG = RenderEngine.class.getSimpleName();

    /**
     * Passed to the handler when it is built; continuous mode makes start() schedule frames on a
     * timer, while when-dirty mode draws only on requestRender.
     */
    private final RenderMode renderMode;

    private HandlerThread renderThread;
    private RenderHandler renderHandler;
    /**
     * Surface given before init(); init() applies it, and when it is null the EGL wrapper renders
     * to its 1x1 offscreen pbuffer instead.
     */
    private Surface pendingSurface;
    private final AbstractRenderer renderer;
    private boolean released;

    /**
     * Owns all EGL and renderer state, which is touched only on its looper's thread. Methods
     * called from other threads either post a message or wait on a latch or condition for the
     * render thread to answer.
     */
    public static class RenderHandler extends Handler {
        private final int frameRate;
        private final RenderMode renderMode;
        private final AbstractRenderer renderer;
        private boolean rendering;
        private boolean initialized = false;
        private EglWrapper eglWrapper;
        private long lastFrameTime = 0;

        public RenderHandler(Builder builder) {
            super(Builder.getLooper(builder));
            renderer = Builder.getRenderer(builder);
            renderMode = Builder.getRenderMode(builder);
            frameRate = Builder.getFrameRate(builder);
        }

        /**
         * Compares the calling thread with the looper's thread so that the public methods can run
         * directly when they are already on the render thread.
         */
        private boolean isRenderThread() {
            return (Thread.currentThread() == this.getLooper().getThread());
        }

        /**
         * Builds the EglWrapper on the calling thread, so its EglCore is given whatever EGL
         * context is current there. It then blocks until the render thread has applied the surface
         * and called onSurfaceCreated.
         */
        public void initSurface(Surface surface) {
            eglWrapper = new EglWrapper();
            SurfaceWithCondition swc = new SurfaceWithCondition(surface);
            sendMessage(obtainMessage(CMD_SURFACE_CREATED, swc));
            swc.await();
        }

        public int getHeight() {
            if (isRenderThread()) {
                return eglWrapper.getHeight();
            }

            // Off the render thread, posts a task that reads the height on the render thread and
            // waits on the latch for it. If the wait is interrupted, the method returns the
            // initial 0.
            final CountDownLatch latch = new CountDownLatch(1);
            final int[] result = new int[]{0};
            post(new Runnable() {
                @Override
                public void run() {
                    result[0] = getEglWrapper(RenderHandler.this).getHeight();
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException ignore) {
            }
            return result[0];
        }

        public static EglWrapper getEglWrapper(RenderHandler renderHandler) {
            return renderHandler.eglWrapper;
        }

        public int getWidth() {
            if (isRenderThread()) {
                return eglWrapper.getWidth();
            }

            final CountDownLatch latch = new CountDownLatch(1);
            final int[] result = new int[]{0};
            post(new Runnable() {
                @Override
                public void run() {
                    result[0] = getEglWrapper(RenderHandler.this).getWidth();
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException ignore) {
            }
            return result[0];
        }

        /**
         * Jumps ahead of any queued frames and blocks until the render thread has released EGL and
         * quit its looper; Looper.quit drops whatever messages are still pending.
         */
        public void release() {
            ConditionVariable conditionVariable = new ConditionVariable();
            sendMessageAtFrontOfQueue(obtainMessage(CMD_RELEASE, conditionVariable));
            conditionVariable.block();
        }

        /**
         * On the render thread, the frame is drawn at once instead of being queued; off it, a
         * CMD_FRAME message is sent.
         */
        public void requestFrame() {
            if (isRenderThread()) {
                if (!initialized) {
                    throw new IllegalStateException(TAG + ": CMD_FRAME on uninitialized state");
                }
                drawFrame();
            } else {
                sendEmptyMessage(CMD_FRAME);
            }
        }

        public void start() {
            sendEmptyMessage(CMD_START);
        }

        public void stop() {
            sendEmptyMessage(CMD_STOP);
        }

        /**
         * Goes to the front of the queue and blocks until the new surface is current. The caller
         * waits on the render thread, so this is meant to be called from another thread.
         */
        public void setSurface(Surface surface) {
            SurfaceWithCondition swc = new SurfaceWithCondition(surface);
            sendMessageAtFrontOfQueue(obtainMessage(CMD_SURFACE_CHANGED, swc));
            swc.await();
        }

        public void setPresentationTime(final long presentationTimeNs) {
            if (isRenderThread()) {
                eglWrapper.setPresentationTime(presentationTimeNs);
                return;
            }
            final CountDownLatch latch = new CountDownLatch(1);
            post(new Runnable() {
                @Override
                public void run() {
                    getEglWrapper(RenderHandler.this).setPresentationTime(presentationTimeNs);
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException ignore) {
            }
        }

        /**
         * Dispatches every command on the render thread; any message code it does not know throws
         * IllegalArgumentException.
         */
        @RenderThread
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMD_SURFACE_CREATED:
                    // Opens the condition only after the surface is current and onSurfaceCreated
                    // has returned, which releases the thread waiting in initSurface.
                    handleSurfaceCreated((SurfaceWithCondition) msg.obj).openCondition();
                    break;
                case CMD_SURFACE_CHANGED:
                    handleSurfaceChanged((SurfaceWithCondition) msg.obj).openCondition();
                    Log.i(TAG, "set surface (width : " + eglWrapper.getWidth() + ", height : " + eglWrapper.getHeight() + ")");
                    if (initialized) {
                        // The resize callback is queued at the front so that it runs before any
                        // frame that is already waiting.
                        sendMessageAtFrontOfQueue(obtainMessage(CMD_SURFACE_CHANGE_NOTIFY));
                    }
                    break;
                case CMD_RELEASE:
                    handleRelease();
                    ((ConditionVariable) msg.obj).open();
                    break;
                case CMD_START:
                    // The rendering flag stops a second start() from seeding a second frame chain;
                    // in when-dirty mode start() does nothing.
                    if (!rendering && renderMode == RenderMode.RENDERMODE_CONTINUOUSLY) {
                        rendering = true;
                        sendEmptyMessage(CMD_FRAME);
                    }
                    break;
                case CMD_STOP:
                    rendering = false;
                    break;
                case CMD_FRAME:
                    // Pending frames are dropped so that requests arriving in a burst produce one
                    // draw, and a continuous run keeps a single timer.
                    removeMessages(CMD_FRAME);
                    if (!initialized) {
                        throw new IllegalStateException(TAG + ": CMD_FRAME on uninitialized state");
                    }
                    if (rendering && renderMode == RenderMode.RENDERMODE_CONTINUOUSLY) {
                        // The next frame is scheduled before drawing. At the default 30 fps the
                        // delay is 1000/30 = 33.3, which truncates to 33 ms.
                        sendEmptyMessageDelayed(CMD_FRAME, (long) (1000.0f / frameRate));
                    }
                    drawFrame();
                    break;
                case CMD_SURFACE_CHANGE_NOTIFY:
                    renderer.onSurfaceChanged(eglWrapper.getWidth(), eglWrapper.getHeight());
                    break;
                default:
                    throw new IllegalArgumentException("Undefined message: " + msg.what);
            }
        }

        /**
         * initialized becomes true only here, after the renderer has set up its GL state;
         * CMD_FRAME checks this flag and throws if it is false.
         */
        private SurfaceWithCondition handleSurfaceCreated(SurfaceWithCondition swc) {
            EglWrapper.applySurface(eglWrapper, swc.getSurface());
            renderer.onSurfaceCreated();
            initialized = true;
            return swc;
        }

        private SurfaceWithCondition handleSurfaceChanged(SurfaceWithCondition swc) {
            EglWrapper.applySurface(eglWrapper, swc.getSurface());
            return swc;
        }

        /**
         * The renderer is notified while the context is still current, so it can free GL objects
         * before EGL is torn down. Quitting the looper then ends the render thread.
         */
        private void handleRelease() {
            initialized = false;
            renderer.onSurfaceReleased();
            EglWrapper.releaseEglOf(eglWrapper);
            this.getLooper().quit();
        }

        /**
         * Runs the Runnable inline when already on the render thread; otherwise it is posted and
         * runs later, after messages already queued.
         */
        public void runOnRenderThread(Runnable r) {
            if (isRenderThread()) {
                r.run();
            } else {
                post(r);
            }
        }

        /**
         * Feeds the same elapsed value to onUpdate and then onDrawFrame, swaps buffers to present
         * the frame, and then calls glFlush.
         */
        private void drawFrame() {
            long now = System.nanoTime();
            if (lastFrameTime == 0) {
                lastFrameTime = now;
            }
            // elapsed time since the previous frame, in microseconds
            long elapsed = (now - lastFrameTime) / 1000;
            // The first frame reports 0 elapsed, because lastFrameTime starts at 0 and is set to
            // now first. After that, 16,666,667 ns between frames gives 16,666 µs.
            lastFrameTime = now;
            renderer.onUpdate(elapsed);
            renderer.onDrawFrame(elapsed);
            eglWrapper.swapBuffers();
            GLES20.glFlush();
        }

        /**
         * Defaults are continuous mode at 30 fps; only the render mode can be changed, so the
         * frame rate stays 30.
         */
        public static final class Builder {
            private final Looper looper;
            private final AbstractRenderer renderer;

            private RenderMode renderMode = RenderMode.RENDERMODE_CONTINUOUSLY;
            private int frameRate = 30;

            public Builder(Looper looper, AbstractRenderer renderer) {
                this.looper = looper;
                this.renderer = renderer;
            }

            public static Looper getLooper(Builder builder) {
                return builder.looper;
            }

            public static AbstractRenderer getRenderer(Builder builder) {
                return builder.renderer;
            }

            public static RenderMode getRenderMode(Builder builder) {
                return builder.renderMode;
            }

            public static int getFrameRate(Builder builder) {
                return builder.frameRate;
            }

            public Builder setRenderMode(RenderMode renderMode) {
                this.renderMode = renderMode;
                return this;
            }

            public RenderHandler build() {
                return new RenderHandler(this);
            }
        }

        /**
         * Message codes for handleMessage; each code is distinct.
         */
        private static final int CMD_SURFACE_CREATED = 0;
        private static final int CMD_START = 1;
        private static final int CMD_STOP = 2;
        private static final int CMD_RELEASE = 3;
        private static final int CMD_FRAME = 4;

        private static final int CMD_SURFACE_CHANGED = 5;
        private static final int CMD_SURFACE_CHANGE_NOTIFY = 6;

        /**
         * Pairs a surface with a ConditionVariable so that the sending thread can block until the
         * render thread calls openCondition().
         */
        public static final class SurfaceWithCondition {
            private final ConditionVariable condition;
            private final Surface surface;

            public SurfaceWithCondition(Surface surface){
                this.surface = surface;
                this.condition = new ConditionVariable();
            }

            public void await(){
                condition.block();
            }

            public Surface getSurface(){
                return surface;
            }

            public void openCondition(){
                condition.open();
            }
        }

        /**
         * Keeps one EglCore plus a 1x1 pbuffer that is always available. The current surface is
         * either that pbuffer or a WindowSurface made for the given Surface.
         */
        public static class EglWrapper {
            private final EglCore eglCore;
            private final PbufferSurface offscreenSurface;

            public static void applySurface(EglWrapper eglWrapper, Surface surface){
                eglWrapper.makeSurfaceCurrent(surface);
            }

            private EglSurface eglSurface;

            public EglWrapper(){
                eglCore = new EglCore(EGL14.eglGetCurrentContext(), 0);
                offscreenSurface = new PbufferSurface(eglCore, 1, 1);
            }

            // a null surface falls back to the 1x1 offscreen surface
            private void makeSurfaceCurrent(Surface surface) {
                // Any previous window surface is made non-current and released before a new one
                // replaces it; the shared pbuffer is kept for reuse.
                if (eglSurface != null && eglSurface != offscreenSurface) {
                    eglCore.makeNothingCurrent();
                    eglSurface.releaseEglSurface();
                }
                if(surface == null) {
                    eglSurface = offscreenSurface;
                } else{
                    eglSurface = new WindowSurface(eglCore, surface, false);
                }
                eglSurface.makeCurrent();
            }

            public int getHeight() {
                return eglSurface.getHeight();
            }

            public static void releaseEglOf(EglWrapper wrapper){
                wrapper.releaseEgl();
            }

            /**
             * Nothing is made current before the surfaces are destroyed. The pbuffer is released
             * separately only when it is not the active surface, so it is not released twice.
             */
            private void releaseEgl() {
                eglCore.makeNothingCurrent();

                eglSurface.releaseEglSurface();
                if (offscreenSurface != eglSurface) {
                    offscreenSurface.releaseEglSurface();
                }
                eglCore.release();
            }

            public void swapBuffers() {
                eglSurface.swapBuffers();
            }

            public int getWidth() {
                return eglSurface.getWidth();
            }

            public void setPresentationTime(long presentationTimeNs) {
                eglSurface.setPresentationTime(presentationTimeNs);
            }

            public void setVSync(boolean enabled) {
                eglCore.setVSync(enabled);
            }
        }
    }

    public enum RenderMode {
        RENDERMODE_CONTINUOUSLY,
        RENDERMODE_WHEN_DIRTY
    }

    public RenderEngine(@NonNull AbstractRenderer renderer) {
        this(renderer, RenderMode.RENDERMODE_CONTINUOUSLY);
    }

    public RenderEngine(@NonNull AbstractRenderer renderer, @NonNull RenderMode renderMode) {
        if(renderer == null) {
            throw new NullPointerException(TAG + ": renderer == null");
        }
        if(renderMode == null) {
            throw new NullPointerException(TAG + ": renderMode == null");
        }

        this.renderer = renderer;
        this.renderMode = renderMode;
    }

    public static Handler handlerOf(RenderEngine renderEngine) {
        return renderEngine.getRenderHandler();
    }

    private Handler getRenderHandler() {
        return renderHandler;
    }

    public static void postRunnableOf(RenderEngine renderEngine, Runnable runnable) {
        renderEngine.postRunnable(runnable);
    }

    private void postRunnable(Runnable runnable) {
        renderHandler.runOnRenderThread(runnable);
    }

    public static void requestRenderOf(RenderEngine renderEngine) {
        renderEngine.requestRender();
    }

    /**
     * Reached through AbstractRenderer.requestRender; it throws if the engine is released or has
     * not been initialized yet.
     */
    private void requestRender() {
        if(isReleased()) {
            throw new IllegalStateException(TAG + ": called requestRender() after released");
        }
        if(!isInitialized()) {
            throw new IllegalStateException(TAG + ": called requestRender() before initialized");
        }
        renderHandler.requestFrame();
    }

    public static void setPresentationTimeOf(RenderEngine renderEngine, long presentationTimeNs) {
        renderEngine.setPresentationTime(presentationTimeNs);
    }

    private void setPresentationTime(long presentationTimeNs) {
        renderHandler.setPresentationTime(presentationTimeNs);
    }

    /**
     * Returns -1 before init() or after release(); otherwise it asks the render thread and may
     * block until the answer comes back.
     */
    public int getHeight() {
        if(isReleased() || !isInitialized()) {
            return -1;
        }
        return renderHandler.getHeight();
    }

    public int getWidth() {
        if(isReleased() || !isInitialized()) {
            return -1;
        }
        return renderHandler.getWidth();
    }

    private boolean isReleased() {
        return released;
    }

    /**
     * Calling it again after success does nothing; calling it after release() throws. It attaches
     * the renderer, starts the thread, and then blocks until the surface is created.
     */
    public void init() {
        if(isReleased()) {
            throw new IllegalStateException(TAG + ": called init() after released");
        }
        if(isInitialized()) {
            return;
        }

        AbstractRenderer.attachEngine(renderer, this);

        renderThread = new HandlerThread(TAG + "Thread");
        renderThread.start();

        renderHandler = new RenderHandler.Builder(renderThread.getLooper(), renderer)
                .setRenderMode(renderMode).build();

        // pendingSurface may be null, in which case rendering starts on the offscreen pbuffer.
        renderHandler.initSurface(pendingSurface);
    }

    /**
     * Calling it again does nothing. An engine that was never initialized is simply marked
     * released. Otherwise it blocks for the render-thread teardown, detaches the renderer and
     * drops the thread and handler references.
     */
    public void release() {
        if(isReleased()) {
            return;
        }
        if(isInitialized()) {
            renderHandler.release();
            AbstractRenderer.attachEngine(renderer, null);
            renderThread = null;
            renderHandler = null;
        }
        released = true;
    }

    /**
     * Before init() the surface is only stored; after init() it is applied at once, and the call
     * blocks until it is current.
     */
    public void setSurface(@Nullable Surface surface) {
        if(isReleased()) {
            throw new IllegalStateException(TAG + ": called setSurface() after released");
        }
        if(isInitialized()) {
            renderHandler.setSurface(surface);
        } else{
            pendingSurface = surface;
        }
    }

    /**
     * The handler exists only between init() and release(), so its presence defines the
     * initialized state.
     */
    private boolean isInitialized() {
        return renderHandler != null;
    }

    public void start() {
        if(isReleased()) {
            throw new IllegalStateException(TAG + ": called start() after released");
        }
        if(!isInitialized()) {
            throw new IllegalStateException(TAG + ": called start() before initialized");
        }
        renderHandler.start();
    }

    public void stop() {
        if(isReleased()) {
            throw new IllegalStateException(TAG + ": called stop() after released");
        }
        if(!isInitialized()) {
            throw new IllegalStateException(TAG + ": called start() before initialized");
        }
        renderHandler.stop();
    }

    /**
     * Base class for renderer callbacks, which run on the render thread. The helper methods reach
     * the engine through a weak reference and do nothing, or return -1, when no engine is attached
     * or it has been collected.
     */
    public static abstract class AbstractRenderer {
        private WeakReference engineRef;

        public void onSurfaceChanged(final int width, final int height) {
        }

        public abstract void onDrawFrame(long elapsedMicros);
        public abstract void onUpdate(long elapsedMicros);

        public abstract void onSurfaceCreated();
        public abstract void onSurfaceReleased();

        public static void attachEngine(AbstractRenderer renderer, RenderEngine render) {
            renderer.setEngine(render);
        }

        /**
         * A null Runnable throws even when no engine is attached; with no engine attached, the
         * Runnable is silently dropped.
         */
        public final void postRunnable(Runnable runnable) {
            if(runnable == null) {
                throw new NullPointerException("runnable == null");
            }
            if(!isEngineAttached()) {
                return;
            }
            RenderEngine.postRunnableOf((RenderEngine) engineRef.get(), runnable);
        }

        public final void requestRender() {
            if(!isEngineAttached()) {
                return;
            }
            RenderEngine.requestRenderOf((RenderEngine) engineRef.get());
        }

        public final int getWidth() {
            if(!isEngineAttached()) {
                return -1;
            }
            return ((RenderEngine) engineRef.get()).getWidth();
        }

        public final int getHeight() {
            if(!isEngineAttached()) {
                return -1;
            }
            return ((RenderEngine) engineRef.get()).getHeight();
        }

        public final void setPresentationTime(long presentationTimeNs) {
            if(!isEngineAttached()) {
                return;
            }
            RenderEngine.setPresentationTimeOf((RenderEngine) engineRef.get(), presentationTimeNs);
        }

        private boolean isEngineAttached() {
            return engineRef != null && engineRef.get() != null;
        }

        private void setEngine(RenderEngine render) {
            engineRef = ((render != null) ? new WeakReference(render) : null);
        }

        /**
         * Without an attached engine this returns a new main-looper Handler, so posted work then
         * runs on the main thread and not on the render thread.
         */
        public final Handler getHandler() {
            if(!isEngineAttached()) {
                return new Handler(Looper.getMainLooper());
            }
            return RenderEngine.handlerOf((RenderEngine) engineRef.get());
        }
    }

    /**
     * Marker for methods that run on the render thread; it is kept in class files but not at
     * runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
    @Documented
    public @interface RenderThread {
    }
}
