/*
 * Drives an OpenGL view by pulling one keyed source layer from the engine's filter map each frame,
 * running it through an ordered list of filters, and handing the result to the effects registered
 * under "display", "capture" and "movie". Most public methods hold the engine monitor and either
 * change fields at once or wrap GL work in a Runnable given to engine.post. onDrawFrame copies the
 * source into the first of two render targets and passes the image back and forth between them,
 * once per ready filter. Crop and transform filters are held back: the crop is drawn after all
 * other filters, and the transform becomes a display matrix. onSurfaceChanged builds the display
 * effect, and onSurfaceCreated rebinds every filter to the new GL context.
 */
package com.navercorp.android.vfx.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.renderscript.Matrix4f;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import graphics.cache.CacheRegistry;
import capture.ScreenCapture;
import effect.Effect2;
import filters.BaseFilter;
import filters.BaseFilter2;
import filters.CropFilter2;
import filters.TransformEffect;
import app.gl.Framebuffer;
import app.gl.Shader2;
import app.gl.ShaderProgram;
import app.gl.Texture2;
import app.gl.VertexBuffer;
import options.CaptureFormat;
import options.CaptureOptions;
import options.FilterAppliedListener;
import options.MovieOptions;
import vfx.EffectRegistry;
import vfx.SaveBitmapEffect;
import vfx.ScaleEffect;
import vfx.VideoRecordEffect;
import app.vfx.render.RenderTarget2;
import vfx.filter.CameraPreviewFilter;
import vfx.filter.FilterMap;
import vfx.filter.ImageSourceFilter;
import vfx.filter.SourceFilter;
import video.player.VideoLayer;
import video.player.VideoLayerBase;
import video.player.VideoPlayer;

/**
 * Public fields are read by onDrawFrame while it holds the engine monitor, so code that writes
 * them from another thread should hold the same monitor, as the setters here do.
 */
public class VfxRenderer implements GLSurfaceView.Renderer {
    /**
     * Renders the frames and also serves as the single lock for every synchronized block in this
     * class, so UI-thread calls and drawing frames never overlap.
     */
    public final RenderEngine2 engine;

    /**
     * Copied into each new display ScaleEffect in onSurfaceChanged, and pushed into existing
     * ScaleEffects by setScaleType.
     */
    public VfxGLTextureView.ScaleType scaleType = VfxGLTextureView.ScaleType.FIT_XY;

    /**
     * Each frame that draws calls onFilterApplied on every listener at its start and
     * onFilterProgress at its end; a frame that returns early calls only the first.
     */
    public List<FilterAppliedListener> frameCallbacks = null;
    /**
     * Filter map key of the layer drawn each frame; selectLayer changes it only to a layer whose
     * texture is ready, and resetCurrentKey sets it back to "default".
     */
    public String currentKey = "default";
    /**
     * When non-null, the filter chain is skipped and this layer's texture goes straight to the
     * display, capture and movie effects.
     */
    public String overrideKey = null;

    /**
     * One-shot request: the next frame that reaches the capture step runs it and sets this back to
     * null, and a new request replaces one not yet run.
     */
    public ScreenCapture pendingCapture = null;

    /**
     * With DISPLAY, TransformEffect filters are turned into the display matrix instead of being
     * drawn; with IMAGE they are drawn into the chain like any other filter.
     */
    public TransformFor transformTarget = TransformFor.DISPLAY;

    /**
     * Cleared at the start of each chain pass and set to the last ready TransformEffect in the
     * list, because later matches overwrite earlier ones.
     */
    public TransformEffect displayTransform;

    /**
     * Last ready CropFilter2 in the list for this frame; it runs after all other filters, so it
     * crops their combined output.
     */
    public CropFilter2 imageFilter;

    /**
     * Ordered filter chain; its order is the draw order in onDrawFrame, and it is guarded by the
     * engine monitor.
     */
    public List<BaseFilter> filters = new ArrayList<>();

    public VfxRenderer(Context context) {
        engine = new RenderEngine2(context);
        frameCallbacks = new ArrayList<>();
    }

    public VfxGLTextureView.ScaleType getScaleType() {
        return scaleType;
    }

    public RenderEngine2 getEngine() {
        return engine;
    }

    /**
     * Returns a player only when the "default" layer is a VideoLayerBase; returns null for any
     * other layer type and when no default layer exists.
     */
    public VideoPlayer getDefaultSource() {
        SourceFilter filter = engine.getFilterMap().getFilter("default");
        if (filter instanceof VideoLayerBase) {
            return ((VideoLayerBase) filter).getPlayer();
        }

        return null;
    }

    public boolean containsFilter(BaseFilter filter) {
        synchronized (engine) {
            return filters.contains(filter);
        }
    }

    public boolean isNotOverridden() {
        return overrideKey == null;
    }

    /**
     * Takes and releases the engine monitor without changing any state, so it only returns after
     * any frame or call that holds the monitor has finished.
     */
    public void pauseRendering() {
        synchronized (engine) {
        }
    }

    public void resumeRendering() {
        synchronized (engine) {
        }
    }

    /**
     * Sends the event to every filter with the view size and the display scale matrix. Before
     * onSurfaceChanged has registered "display", no filter receives it, yet the method still
     * returns true and consumes the event.
     */
    public boolean dispatchTouch(View v, MotionEvent e) {
        synchronized (engine) {
            Iterator<BaseFilter> filterIterator = filters.iterator();
            ScaleEffect scaler = (ScaleEffect) engine.getEffectRegistry().getEffect2("display");
            while (filterIterator.hasNext()) {
                BaseFilter filter = filterIterator.next();
                if (scaler != null) {
                    filter.onTouch(v, e, engine.getViewWidth(), engine.getViewHeight(), scaler.getScaleMatrix());
                }
            }
        }

        return true;
    }

    /**
     * Logs the maxId counter of each GL object class under a short tag.
     */
    public final void logStats() {
        Log.d("Tex", "" + Texture2.maxId);
        Log.d("FBuf", "" + Framebuffer.maxId);
        Log.d("VBuf", "" + VertexBuffer.maxId);
        Log.d("Pro", "" + ShaderProgram.maxId);
        Log.d("Sha", "" + Shader2.maxId);
    }

    /**
     * The removal runs in the posted task, so the layer can still be drawn until that task runs.
     */
    public void removeLayer(final String layer) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    engine.getFilterMap().removeFilter(layer);
                }
            });
        }
    }

    /**
     * Pausing and removing happen at once under the monitor, so the next frame no longer draws the
     * filter; releaseIfPaused is deferred to the posted task so GL objects are freed from there.
     */
    public void removeFilter(final BaseFilter filter) {
        synchronized (engine) {
            filter.pause();
            filters.remove(filter);

            engine.post(new Runnable() {
                @Override
                public void run() {
                    filter.releaseIfPaused();
                }
            });
        }
    }

    /**
     * Collections.replaceAll swaps every equal entry in the list at once. The posted task releases
     * the old filter and attaches the new one only when they are different objects, and until then
     * onDrawFrame skips the new filter if its isReady is false.
     */
    public void replaceFilter(final BaseFilter oldFilter, final BaseFilter newFilter) {
        synchronized (engine) {
            Collections.replaceAll(filters, oldFilter, newFilter);

            engine.post(new Runnable() {
                @Override
                public void run() {
                    if (oldFilter != newFilter) {
                        oldFilter.pause();
                        oldFilter.release();

                        newFilter.attachContext(engine);
                    }
                }
            });
        }
    }

    public void release() {
        synchronized (engine) {
            engine.releaseResources();
        }
    }

    /**
     * The capture reads the texture of the currentKey layer, which is the source before any
     * filter, and it does so even when an override is active.
     */
    public void requestCapture(int format, int quality, int compression, CaptureFormat captureFormat, boolean async) {
        synchronized (engine) {
            pendingCapture = new ScreenCapture(format, quality, compression, captureFormat, async);
        }
    }

    /**
     * Wraps an existing GL texture id in a CameraPreviewFilter inside the posted task and stores
     * it as "default", replacing any earlier default layer.
     */
    public void setSurfaceLayer(final int glTextureId, final SurfaceTexture.OnFrameAvailableListener listener, final int rotation) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    CameraPreviewFilter preview = new CameraPreviewFilter(engine, glTextureId, listener, rotation);
                    engine.getFilterMap().putFilter("default", preview);
                }
            });
        }
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        synchronized (engine) {
            engine.setBackgroundColor(r, g, b, a);
        }
    }

    /**
     * Drops all listeners, so afterwards exactly this one listener is called.
     */
    public void setFrameCallback(FilterAppliedListener featureListener) {
        synchronized (engine) {
            frameCallbacks.clear();
            frameCallbacks.add(featureListener);
        }
    }

    /**
     * Passes -1 for both sizes, the same values setFileLayer uses.
     */
    public void setAssetLayer(AssetManager assetManager, String path) {
        setAssetLayerSized(assetManager, path, -1, -1);
    }

    public void setAssetLayerSized(final AssetManager assetManager, final String path, final int width, final int height) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    ImageSourceFilter src = new ImageSourceFilter(engine, assetManager, path, width, height);
                    engine.getFilterMap().putFilter("default", src);
                }
            });
        }
    }

    /**
     * Null or already recycled bitmaps are ignored before anything is posted; the recycle flag is
     * passed on to ImageSourceFilter unchanged.
     */
    public void setBitmapLayer(final Bitmap bitmap, final boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    ImageSourceFilter src = new ImageSourceFilter(engine, bitmap, recycle);
                    engine.getFilterMap().putFilter("default", src);
                }
            });
        }
    }

    /**
     * Sets the matrix on every ScaleEffect in the registry, not only on "display".
     */
    public void applyMatrix(Matrix4f matrix) {
        synchronized (engine) {
            Collection<Effect2> effects = engine.getEffectRegistry().getEffects().values();
            for (Effect2 effect : effects) {
                if (effect instanceof ScaleEffect) {
                    ScaleEffect scaleEffect = (ScaleEffect) effect;
                    scaleEffect.setTransform(matrix);
                }
            }
        }
    }

    public void setFileLayer(String path) {
        setFileLayerSized(path, -1, -1);
    }

    public void setFileLayerSized(final String path, final int width, final int height) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    ImageSourceFilter src = new ImageSourceFilter(engine, path, width, height);
                    engine.getFilterMap().putFilter("default", src);
                }
            });
        }
    }

    /**
     * Updates the field first so a display effect built later by onSurfaceChanged picks it up. It
     * does not take the engine monitor itself; onDrawFrame calls it with MATRIX while already
     * holding the monitor.
     */
    public void setScaleType(VfxGLTextureView.ScaleType scaleType) {
        this.scaleType = scaleType;

        Collection<Effect2> effects = engine.getEffectRegistry().getEffects().values();
        for (Effect2 effect : effects) {
            if (effect instanceof ScaleEffect) {
                ScaleEffect scaleEffect = (ScaleEffect) effect;
                scaleEffect.setScaleType(this.scaleType);
            }
        }
    }

    public void setTransformTarget(TransformFor target) {
        synchronized (engine) {
            this.transformTarget = target;
        }
    }

    public enum TransformFor {
        DISPLAY,
        IMAGE
    }

    /**
     * The factory runs inside the posted task, so create receives the engine from the same code
     * that runs the other GL tasks.
     */
    public void setLayerFactory(final SourceFilter.SourceFilterFactory factory) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    engine.getFilterMap().putFilter("default", factory.create(engine));
                }
            });
        }
    }

    /**
     * The array is passed to VideoLayer unchanged; the new layer replaces the current "default".
     */
    public void setTextureLayer(final String path, final SurfaceTexture.OnFrameAvailableListener listener, final int[] size) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    VideoLayer src = new VideoLayer(engine, path, listener, size);
                    engine.getFilterMap().putFilter("default", src);
                }
            });
        }
    }

    /**
     * Sizes of zero or less fall back to the default layer's texture size, and a bitrate of zero
     * or less becomes width × height × 32. For example, 1280×720 gives 29,491,200. The effect goes
     * into the registry as "movie" and does nothing when there is no default layer.
     */
    public void startMovie(String path, String encoder, int width, int height, int bitrate, float[] transposeMatrix) {
        synchronized (engine) {
            Effect2 effect = engine.getFilterMap().getFilter("default");
            if (effect != null) {
                int resolutionWidth = width > 0 ? width : effect.getTexture().getWidth();
                int resolutionHeight = height > 0 ? height : effect.getTexture().getHeight();
                int zBitrate = (bitrate > 0 ? bitrate : resolutionWidth * resolutionHeight * 4 * 8);

                VideoRecordEffect recFilter = new VideoRecordEffect(engine, path, encoder, resolutionWidth, resolutionHeight, zBitrate, transposeMatrix);
                engine.getEffectRegistry().putEffect("movie", recFilter);
            }
        }
    }

    /**
     * Calls stopRecording on the registered "movie" effect with the given context and options; the
     * effect stays in the registry, and the call does nothing when none is registered.
     */
    public void startMovieRecording(Context context, MovieOptions options) {
        synchronized (engine) {
            VideoRecordEffect filter = (VideoRecordEffect) engine.getEffectRegistry().getEffect2("movie");
            if (filter != null) {
                filter.stopRecording(context, options);
            }
        }
    }

    /**
     * The key is checked when the task runs, not when it is posted: it switches only if the layer
     * exists and its texture is ready, and otherwise the request is dropped without notice. The
     * layer is cast to ImageSourceFilter, so it must be one.
     */
    public void selectLayer(final String key) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    ImageSourceFilter filter = (ImageSourceFilter) engine.getFilterMap().getFilter(key);
                    if (key != null && filter != null && filter.getTexture() != null) {
                        if (filter.getTexture().isReady()) {
                            currentKey = key;
                        }
                    }
                }
            });
        }
    }

    public void addFrameCallback(FilterAppliedListener featureListener) {
        synchronized (engine) {
            frameCallbacks.add(featureListener);
        }
    }

    /**
     * Same readiness check as selectLayer, and the layer must also be an ImageSourceFilter; an
     * override that fails the check is dropped and the old value stays.
     */
    public void selectOverride(final String key) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    ImageSourceFilter filter = (ImageSourceFilter) engine.getFilterMap().getFilter(key);
                    if (filter != null && filter.getTexture() != null) {
                        if (filter.getTexture().isReady()) {
                            overrideKey = key;
                        }
                    }
                }
            });
        }
    }

    /**
     * The filter joins the list at once but is attached only in the posted task; onDrawFrame draws
     * only filters whose isReady is true.
     */
    public void addFilter(final BaseFilter filter) {
        synchronized (engine) {
            filters.add(filter);
            engine.post(new Runnable() {
                @Override
                public void run() {
                    filter.attachContext(engine);
                }
            });
        }
    }

    /**
     * Runs the given filters over the currentKey layer and stores the result as a new layer under
     * key. The "default" check throws inside the posted task, not in the caller.
     */
    public void applyFiltersToLayer(final String key, final List<BaseFilter> filters) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    if ("default".equals(key)) {
                        throw new RuntimeException("\"default\" is reserved key.");
                    }
                    // currentKey is read when the task runs, so a selectLayer posted earlier takes
                    // effect here.
                    Effect2 src = engine.getFilterMap().getFilter(currentKey);
                    if (src != null && src.getTexture() != null) {
                        if (src.getTexture().isReady()) {
                            // Both targets match the source size and are cleared to transparent
                            // black, then a temporary BaseFilter2 copies the source into target 0.
                            RenderTarget2[] renderTargets = new RenderTarget2[2];

                            for (int i = 0; i < 2; i++) {
                                renderTargets[i] = new RenderTarget2();
                                renderTargets[i].initBlank(engine, src.getTexture().getWidth(), src.getTexture().getHeight());
                                renderTargets[i].clear(0.0F, 0.0F, 0.0F, 0.0F);
                            }

                            BaseFilter2 tempFilter = new BaseFilter2();
                            tempFilter.attachContext(engine);
                            tempFilter.drawSingleSimple(renderTargets[0], src.getTexture(), renderTargets[0].getBounds());
                            tempFilter.release();

                            int renderTargetIndex = 0;

                            if (filters != null) {
                                for (int i = 0; i < filters.size(); i++) {
                                    // Ping-pong between the two targets: with three filters the
                                    // passes go 0→1, 1→0, 0→1 and the result ends in target 1.
                                    int nextTargetIndex = (renderTargetIndex + 1) % 2;

                                    BaseFilter filter = filters.get(i);
                                    if (filter.isReady()) {
                                        filter.drawSingleSimple(renderTargets[nextTargetIndex], renderTargets[renderTargetIndex], renderTargets[nextTargetIndex].getBounds());
                                    } else {
                                        filter.attachContext(engine);
                                        filter.drawSingleSimple(renderTargets[nextTargetIndex], renderTargets[renderTargetIndex], renderTargets[nextTargetIndex].getBounds());
                                        filter.release();
                                    }
                                    renderTargetIndex = nextTargetIndex;
                                }
                            }

                            // The final target is wrapped as a layer before both targets are
                            // released.
                            ImageSourceFilter temp = new ImageSourceFilter(engine, renderTargets[renderTargetIndex], false, true);
                            engine.getFilterMap().putFilter(key, temp);

                            for (int i = 0; i < 2; i++) {
                                renderTargets[i].release();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Same ping-pong pass as applyFiltersToLayer, but the source is the "display" effect's
     * texture, which is the image last prepared for the screen, not the raw layer.
     */
    public void applyFiltersToDisplay(final String key, final List<BaseFilter> filters) {
        synchronized (engine) {
            engine.post(new Runnable() {
                @Override
                public void run() {
                    if ("default".equals(key)) {
                        throw new RuntimeException("\"default\" is reserved key.");
                    }
                    Effect2 src = engine.getEffectRegistry().getEffect2("display");
                    if (src != null && src.getTexture() != null) {
                        if (src.getTexture().isReady()) {
                            RenderTarget2[] renderTargets = new RenderTarget2[2];

                            for (int i = 0; i < 2; i++) {
                                renderTargets[i] = new RenderTarget2();
                                renderTargets[i].initBlank(engine, src.getTexture().getWidth(), src.getTexture().getHeight());
                                renderTargets[i].clear(0.0F, 0.0F, 0.0F, 0.0F);
                            }

                            BaseFilter2 tempFilter = new BaseFilter2();
                            tempFilter.attachContext(engine);
                            tempFilter.drawSingleSimple(renderTargets[0], src.getTexture(), renderTargets[0].getBounds());
                            tempFilter.release();

                            int renderTargetIndex = 0;

                            if (filters != null) {
                                for (int i = 0; i < filters.size(); i++) {
                                    int nextTargetIndex = (renderTargetIndex + 1) % 2;
                                    BaseFilter filter = filters.get(i);
                                    if (filter.isReady()) {
                                        filter.drawSingleSimple(renderTargets[nextTargetIndex], renderTargets[renderTargetIndex], renderTargets[nextTargetIndex].getBounds());
                                    } else {
                                        filter.attachContext(engine);
                                        filter.drawSingleSimple(renderTargets[nextTargetIndex], renderTargets[renderTargetIndex], renderTargets[nextTargetIndex].getBounds());
                                        filter.release();
                                    }
                                    renderTargetIndex = nextTargetIndex;
                                }
                            }

                            ImageSourceFilter temp = new ImageSourceFilter(engine, renderTargets[renderTargetIndex], false, true);
                            engine.getFilterMap().putFilter(key, temp);

                            for (int i = 0; i < 2; i++) {
                                renderTargets[i].release();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers a SaveBitmapEffect as "capture"; each later frame hands it the display texture, or
     * the chain output when that texture is not ready.
     */
    public void startCapture(Context context, String path, String fileName, CaptureOptions options) {
        synchronized (engine) {
            SaveBitmapEffect captureFilter = new SaveBitmapEffect(engine, context, null, path, fileName, options, true);
            engine.getEffectRegistry().putEffect("capture", captureFilter);
        }
    }

    public void clearFrameCallbacks() {
        synchronized (engine) {
            frameCallbacks.clear();
        }
    }

    /**
     * Every filter is paused and the list cleared at once; their GL release runs later in the
     * single posted task.
     */
    public void removeAllFilters() {
        synchronized (engine) {
            final List<BaseFilter> removables = new LinkedList<>();
            for (BaseFilter filter : filters) {
                filter.pause();
                removables.add(filter);
            }

            filters.clear();

            engine.post(new Runnable() {
                @Override
                public void run() {
                    for (BaseFilter filter : removables) {
                        filter.releaseIfPaused();
                    }
                }
            });

        }
    }

    /**
     * removeAllFilters locks the same monitor again, which works because Java monitors are
     * reentrant.
     */
    public void reset() {
        synchronized (engine) {
            removeAllFilters();
            engine.resetState();
        }
    }

    public void resetCurrentKey() {
        synchronized (engine) {
            currentKey = "default";
        }
    }

    public void clearOverrideKey() {
        synchronized (engine) {
            overrideKey = null;
        }
    }

    public float[] getBackgroundColor() {
        synchronized (engine) {
            return engine.getBackgroundColor();
        }
    }

    /**
     * Per frame: callbacks, screen clear, source copied into a target, filter chain, capture,
     * display transform, crop, then output to display, capture and movie. The order matters
     * because crop reads the chain result and the outputs read the crop result.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (engine) {
            engine.beginFrame();

            if (!frameCallbacks.isEmpty()) {
                for (int i = 0; i < frameCallbacks.size(); i++) {
                    frameCallbacks.get(i).onFilterApplied();
                }
            }

            float[] color = engine.getBackgroundColor();

            // The default framebuffer is cleared to the background colour before any early return,
            // so the screen shows only that colour when no source is ready.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(color[0], color[1], color[2], color[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // Two targets used alternately as source and destination of each filter pass
            RenderTarget2[] renderTargets = new RenderTarget2[2];
            for (int i = 0; i < 2; i++) {
                renderTargets[i] = new RenderTarget2();
            }

            int currTarget2;

            // The chain runs only without an override; otherwise the override texture is used as
            // it is.
            if (overrideKey == null) {
                Effect2 src = engine.getFilterMap().getFilter(currentKey);
                if (src != null && src.getTexture() != null && src.getTexture().isReady()) {
                    long frameTime = src.getTimestamp();

                    // No source timestamp: fall back to uptime in nanoseconds
                    if (frameTime == -1) {
                        // Milliseconds times 1,000,000 gives nanoseconds: 5,000 ms of uptime
                        // becomes 5,000,000,000, which fits easily in a long.
                        frameTime = SystemClock.uptimeMillis() * 1000 * 1000;
                    }

                    engine.setFrameTime(frameTime);

                    // Targets are created anew each frame at the source size, so a change in
                    // source size is picked up on the next frame.
                    for (int i = 0; i < 2; i++) {
                        renderTargets[i].initBlank(engine, src.getTexture().getWidth(), src.getTexture().getHeight());
                        renderTargets[i].clear(0.0F, 0.0F, 0.0F, 0.0F);
                    }

                    engine.getFilterMap().getFilter(currentKey).render(renderTargets[0]);

                    currTarget2 = 0;
                } else {
                    // Returns before endFrame and before the end-of-frame callbacks; the two
                    // targets were only constructed and never set up.
                    return;
                }

                // Cleared here so that crop and transform filters removed from the list stop
                // affecting the frame.
                displayTransform = null;
                imageFilter = null;

                Iterator<BaseFilter> filterIterator = filters.iterator();
                while (filterIterator.hasNext()) {
                    BaseFilter filter = filterIterator.next();
                    if (filter != null && filter.isReady()) {
                        // Both kinds of filter only record themselves and skip drawing; a
                        // TransformEffect is held back only when transformTarget is DISPLAY.
                        if (filter instanceof CropFilter2) {
                            imageFilter = (CropFilter2) filter;
                            continue;
                        } else if (filter instanceof TransformEffect && transformTarget == TransformFor.DISPLAY) {
                            displayTransform = (TransformEffect) filter;
                            continue;
                        }

                        // With filters A and B, A draws 0→1 and B draws 1→0, so currTarget2 ends
                        // at 0.
                        int nextTargetIndex = (currTarget2 + 1) % 2;

                        filter.drawSingleSimple(renderTargets[nextTargetIndex], renderTargets[currTarget2], renderTargets[nextTargetIndex].getBounds());

                        currTarget2 = nextTargetIndex;
                    }
                }
            } else {
                // With an override, the chain and the targets are skipped, and displayTransform
                // and imageFilter keep the values from the last frame that ran the chain.
                currTarget2 = 0;
            }

            if (pendingCapture != null) {
                Effect2 src = engine.getFilterMap().getFilter(currentKey);

                // The capture reads the currentKey layer's texture, which is the unfiltered
                // source.
                if (pendingCapture.isAsync()) {
                    pendingCapture.captureAsync(engine, src.getTexture());
                } else {
                    pendingCapture.capture(engine, src.getTexture());
                }

                pendingCapture = null;
            }

            // Sets every ScaleEffect to MATRIX and gives them a matrix built from the filter's
            // translation, scale and rotation.
            if (displayTransform != null) {
                setScaleType(VfxGLTextureView.ScaleType.MATRIX);

                MatrixBuilder builder = new MatrixBuilder();
                PointF translation = displayTransform.getTranslation();
                PointF scale = displayTransform.getScale();
                float rotation = displayTransform.getRotation();

                applyMatrix(builder.build(translation.x, translation.y, scale.x, scale.y, rotation));
            }

            // The crop writes into the other target, which is rebuilt at the crop rectangle's size
            // when the sizes differ; a 400×300 crop of a 1080×1920 frame leaves a 400×300 result.
            if (imageFilter != null) {
                int nextTargetIndex = (currTarget2 + 1) % 2;

                int width = imageFilter.getCropRect().width();
                int height = imageFilter.getCropRect().height();

                if (renderTargets[nextTargetIndex].getWidth() != width || renderTargets[nextTargetIndex].getHeight() != height) {
                    renderTargets[nextTargetIndex].release();
                    renderTargets[nextTargetIndex].initBlank(engine, width, height);
                }
                imageFilter.drawSingleSimple(renderTargets[nextTargetIndex], renderTargets[currTarget2], renderTargets[nextTargetIndex].getBounds());

                currTarget2 = nextTargetIndex;
            }

            Effect2 displayLayer = engine.getEffectRegistry().getEffect2("display");
            if (displayLayer != null) {
                // Gets either the last target written, after the chain and crop, or the override
                // layer's texture.
                displayLayer.prepareSource(overrideKey == null ? renderTargets[currTarget2] : getLayerManager().getFilter(overrideKey).getTexture());
            }

            Effect2 captureLayer = engine.getEffectRegistry().getEffect2("capture");
            if (captureLayer != null) {
                // Capture and movie take the display texture when it is ready, so they record the
                // scaled output; otherwise they get the same source as the display.
                if (displayLayer != null && displayLayer.getTexture() != null && displayLayer.getTexture().isReady()) {
                    captureLayer.setTexture(displayLayer.getTexture());
                } else {
                    captureLayer.prepareSource(overrideKey == null ? renderTargets[currTarget2] : getLayerManager().getFilter(overrideKey).getTexture());
                }
            }

            Effect2 movieLayer = engine.getEffectRegistry().getEffect2("movie");
            if (movieLayer != null) {
                if (displayLayer != null && displayLayer.getTexture() != null && displayLayer.getTexture().isReady()) {
                    movieLayer.setTexture(displayLayer.getTexture());
                } else {
                    movieLayer.prepareSource(overrideKey == null ? renderTargets[currTarget2] : getLayerManager().getFilter(overrideKey).getTexture());
                }
                // Gets the frame time set earlier, which is either the source timestamp or uptime
                // in nanoseconds.
                movieLayer.setTimestamp(engine.getFrameTime());
            }

            // Both targets are released every frame, after every consumer has been given its
            // source.
            for (int i = 0; i < 2; i++) {
                renderTargets[i].release();
            }

            engine.endFrame();

            if (!frameCallbacks.isEmpty()) {
                for (int i = 0; i < frameCallbacks.size(); i++) {

                    // Reports 1e9 divided by the frame duration; a duration of 16,666,667 gives
                    // about 60. Math.abs drops the sign, and a zero duration gives Infinity
                    // because the division is done in doubles.
                    frameCallbacks.get(i).onFilterProgress(Math.abs(1.0E9 / engine.getFrameDuration()));
                }
            }
        }
    }

    /**
     * Each size change replaces "display" with a new ScaleEffect that carries only scaleType, so a
     * matrix set on the old one through applyMatrix is not kept.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (engine) {
            engine.resize(width, height);

            ScaleEffect displayLayer = new ScaleEffect(engine, false);
            displayLayer.setScaleType(scaleType);
            engine.getEffectRegistry().putEffect("display", displayLayer);
        }
    }

    /**
     * After initGl, each filter is paused, released and attached again, so its GL objects belong
     * to the new context; the nested lock on the same monitor is reentrant.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        synchronized (engine) {
            engine.initGl(gl);

            synchronized (engine) {
                Iterator<BaseFilter> filterIterator = filters.iterator();
                while (filterIterator.hasNext()) {
                    BaseFilter filter = filterIterator.next();
                    filter.pause();
                    filter.release();

                    filter.attachContext(engine);
                }
            }
        }
    }

    /**
     * Returns the render matrix of the first ScaleEffect the registry's values yield, or null when
     * there is none.
     */
    public Matrix4f getProjectionMatrix() {
        Collection<Effect2> effects = engine.getEffectRegistry().getEffects().values();
        for (Effect2 effect : effects) {
            if (effect instanceof ScaleEffect) {
                ScaleEffect scaleEffect = (ScaleEffect) effect;
                return scaleEffect.getRenderMatrix();
            }
        }

        return null;
    }

    public String getVertexSource() {
        return engine.getGlRenderer();
    }

    public String getFragmentSource() {
        return engine.getGlVendor();
    }

    /**
     * Returns the transform of the first ScaleEffect found, which is the matrix last given through
     * applyMatrix.
     */
    public Matrix4f getInverseMatrix() {
        Collection<Effect2> effects = engine.getEffectRegistry().getEffects().values();
        for (Effect2 effect : effects) {
            if (effect instanceof ScaleEffect) {
                ScaleEffect scaleEffect = (ScaleEffect) effect;
                return scaleEffect.getTransform();
            }
        }

        return null;
    }

    /**
     * Returns the scale matrix of "display", or null before onSurfaceChanged has registered it.
     */
    public Matrix4f getDisplayMatrix() {
        Iterator<BaseFilter> filterIterator = filters.iterator();

        ScaleEffect scaler = (ScaleEffect) engine.getEffectRegistry().getEffect2("display");
        if (scaler != null) {
            return scaler.getScaleMatrix();
        }

        return null;
    }

    /**
     * Compares by identity, while containsFilter uses List.contains, which compares with equals.
     */
    public int indexOfFilter(BaseFilter f) {
        synchronized (engine) {
            int index = 0;
            for (BaseFilter filter : filters) {
                if (filter == f) {
                    return index;
                }
                index++;
            }
        }

        return -1;
    }

    public FilterMap getLayerManager() {
        return engine.getFilterMap();
    }

    /**
     * Returns null unless the layer exists and its texture is ready; the texture is returned
     * itself and stays owned by the layer.
     */
    public RenderTarget2 getLayerTexture(final String key) {
        synchronized (engine) {
            Effect2 filter = engine.getFilterMap().getFilter(key);
            if (filter != null && filter.getTexture() != null) {
                if (filter.getTexture().isReady()) {
                    return filter.getTexture();
                }
            }
        }

        return null;
    }

    public int getMaxSize() {
        return engine.getMaxTextureSize();
    }

    public EffectRegistry getLayers() {
        return engine.getEffectRegistry();
    }

    public CacheRegistry getTimeline() {
        return engine.getCacheRegistry();
    }
}
