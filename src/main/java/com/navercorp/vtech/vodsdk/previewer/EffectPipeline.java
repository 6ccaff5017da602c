/*
 * Runs textures through a VgxRenderer with at most one selected effect at a time. create() builds
 * the LUT source, SourceLoader and FilterChain that the renderer is built from, and the
 * constructor sets the scale type and signals surface creation. setSize must come before process,
 * since process renders into, and wraps, a texture of the stored width and height. setEffect
 * replaces the active FilterHolder: the old one is released, then the new one, given this
 * pipeline, configures its filters. release() frees the effect, the renderer buffers and the three
 * sources.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.android.vgx.lib.VgxGLTextureView;
import com.navercorp.android.vgx.lib.VgxRenderer;
import com.navercorp.android.vgx.lib.filter.VgxDelayedFilter;
import com.navercorp.android.vgx.lib.filter.VgxFilter;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import app.render.filter.FilterChain;
import app.source.SourceLoader;

public class EffectPipeline {

    private VgxRenderer renderer = null;
    /**
     * The effect currently applied; the pipeline releases it when switching effects and in
     * release().
     */
    private FilterHolder activeEffect = null;
    private VgxGLTextureView.ScaleType scaleType = VgxGLTextureView.ScaleType.FIT_XY;
    private app.effects.EffectPipeline lutSource;
    private SourceLoader bufferPool;
    private FilterChain textureSource;
    /**
     * Output size stored by setSize; zero until then.
     */
    private int width;
    private int height;
    private int effectIndex;

    private EffectPipeline(app.effects.EffectPipeline lutSource, SourceLoader bufferPool, FilterChain textureSource) {
        this.lutSource = lutSource;
        this.bufferPool = bufferPool;
        this.textureSource = textureSource;

        renderer = new VgxRenderer(lutSource, bufferPool, textureSource);

        renderer.setScaleType(scaleType);
        // Surface creation is signalled with null right at construction; the surface size follows
        // later through setSize.
        renderer.onSurfaceCreated(null);
    }

    /**
     * The only way to construct a pipeline, since the constructor is private; each call makes its
     * own new LUT source, loader and filter chain.
     */
    public static EffectPipeline create() {
        app.effects.EffectPipeline lutSource = new app.effects.EffectPipeline();
        SourceLoader bufferPool = new SourceLoader();
        FilterChain textureSource = new FilterChain();
        return new EffectPipeline(lutSource, bufferPool, textureSource);
    }

    public void addFilter(VgxFilter filter) {
        renderer.addFilter(filter);
    }

    /**
     * Frees, in order, the active effect, the renderer buffers, then the LUT source, the loader
     * and the filter chain, nulling each so that a second call skips them. The renderer reference
     * itself is kept.
     */
    public void release() {
        effectIndex = -1;

        if (activeEffect != null) {
            activeEffect.release();
            activeEffect = null;
        }

        if (renderer != null) {
            renderer.releaseBuffers();
        }

        if (lutSource != null) {
            lutSource.destroy();
            lutSource = null;
        }

        if (bufferPool != null) {
            bufferPool.release();
            bufferPool = null;
        }

        if (textureSource != null) {
            textureSource.releaseAll();
            textureSource = null;
        }
    }

    /**
     * Clears the renderer's filter list rather than drawing anything.
     */
    public void render() {
        renderer.clearFilters();
    }

    /**
     * Releases any previous effect first, then builds and configures the holder for the requested
     * type and keeps it as activeEffect. Returns true for every listed effect and false for
     * VGX_OFF or any other value, which leaves no active effect. A null type throws
     * NullPointerException from the switch after the old effect has already been released.
     */
    private boolean applyEffect(EffectType effectType) {
        if (activeEffect != null) {
            activeEffect.release();
            activeEffect = null;
        }
        switch (effectType) {
            case COLOR_EFFECT_RB: {
                DelayColorEffect filter = new DelayColorEffect(this);
                filter.applyEffect(VgxDelayedFilter.MOVIE_EFFECT_TYPE.RED_BLUE);
                activeEffect = filter;
                return true;
            }

            case COLOR_EFFECT_YB: {

                DelayColorEffect filter = new DelayColorEffect(this);
                filter.applyEffect(VgxDelayedFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE);
                activeEffect = filter;
                return true;
            }

            case COLOR_EFFECT_CR: {
                CyanRedDelayEffect filter = new CyanRedDelayEffect(this);
                filter.configure();
                activeEffect = filter;
                return true;
            }

            case SCALE_EFFECT: {
                ScaleEffectLayer layer = new ScaleEffectLayer(this);
                layer.applyScaleLut();
                activeEffect = layer;
                return true;
            }

            case MIRROR_EFFECT_VERTICAL: {
                LutMirrorFilter holder = new LutMirrorFilter(this);
                holder.setOrientation(LutMirrorFilter.MirrorOrientation.VERTICAL);
                activeEffect = holder;
                return true;
            }

            case MIRROR_EFFECT_HORIZON: {
                LutMirrorFilter holder = new LutMirrorFilter(this);
                holder.setOrientation(LutMirrorFilter.MirrorOrientation.HORIZON);
                activeEffect = holder;
                return true;
            }

            case TONE_EFFECT_RED: {
                ToneFilterController controller = new ToneFilterController(this);
                controller.applyColor(ToneFilterController.DotColor.RED);
                activeEffect = controller;
                return true;

            }

            case TONE_EFFECT_BLACK: {
                ToneFilterController controller = new ToneFilterController(this);
                controller.applyColor(ToneFilterController.DotColor.BLACK);
                activeEffect = controller;
                return true;

            }

            case TONE_EFFECT_BLUE: {
                ToneFilterController controller = new ToneFilterController(this);
                controller.applyColor(ToneFilterController.DotColor.BLUE);
                activeEffect = controller;
                return true;

            }

            case TONE_EFFECT_GREEN: {
                ToneFilterController controller = new ToneFilterController(this);
                controller.applyColor(ToneFilterController.DotColor.GREEN);
                activeEffect = controller;
                return true;

            }

            case BLINDS: {
                BlindsFilterHolder holder = new BlindsFilterHolder(this);
                holder.applyBlinds();
                activeEffect = holder;
                return true;
            }

            case PRISM: {
                PrismLutFilter filter = new PrismLutFilter(this);
                filter.configureFilters();
                activeEffect = filter;
                return true;

            }

            case MULTI_LUT: {
                LutLayer layer = new LutLayer(this);
                layer.attachLut();
                activeEffect = layer;
                return true;
            }

            case ZOOM_RGB: {
                ZoomRgbLayer layer = new ZoomRgbLayer(this);
                layer.attachZoomRgb();
                activeEffect = layer;
                return true;
            }

            case BOUNCE_RGB: {
                BounceRgbFilterHolder holder = new BounceRgbFilterHolder(this);
                holder.applyBounce();
                activeEffect = holder;
                return true;
            }

            case SHAKE_RGB: {
                ShakeRgbEffectLayer layer = new ShakeRgbEffectLayer(this);
                layer.applyShake();
                activeEffect = layer;
                return true;
            }

            case VHS: {
                VhsEffect holder = new VhsEffect(this);
                holder.configure();
                activeEffect = holder;
                return true;
            }

            case VGX_OFF:
            default: {
                activeEffect = null;
                break;
            }
        }
        return false;
    }

    /**
     * Wraps a renderer output id as an RGBA 2D texture of the given size.
     */
    private Texture createTexture(int textureId, int width, int height) {
        return Texture.create(textureId, Texture.Type.TEXTURE_2D, Texture.Format.RGBA, width, height);
    }

    public void setSize(int width, int height, int videoWidth, int videoHeight) {
        this.width = width;
        this.height = height;
        renderer.onSurfaceChanged(width, height);
    }

    /**
     * Renders the input texture handle at timestampUs through the renderer's current filters and
     * wraps the returned id at the stored size; for example, after setSize(1280, 720, ...) each
     * result is a 1280x720 RGBA texture.
     */
    public Texture process(long timestampUs, Texture texture) {
        int id = renderer.renderFrame(timestampUs, this.width, this.height, texture.getHandle());
        return createTexture(id, this.width, this.height);
    }

    public boolean setEffect(EffectType effectType) {
        return applyEffect(effectType);
    }
}
