/*
 * Plays a looping zoom, shake and color-split animation over a source texture. Keyframes are built
 * from pixel intensities defined for a 720x1280 frame and scaled to the actual source size. They
 * are rebuilt, restarting the animation, when a setter marks them dirty or when the source size
 * changes. Each frame the timed drawFrame turns uptime into a delta. The delta overload then
 * advances elapsed time, applies the active keyframes, renders the source through a
 * scale-and-translate texture matrix into sourceTexture, and draws that into the destination
 * through the color split or a passthrough. create must run before drawing.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.os.SystemClock;
import android.renderscript.Matrix4f;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VfxZoomRGBFilter extends VgxFilter {
    private final int BASE_WIDTH = 720;
    private final int BASE_HEIGHT = 1280;

    private VgxFilter passthroughFilter;
    private TransformFilter matrixFilter;
    private CyanMagentaSplitFilter colorSplitFilter;

    private float scale;
    private float translateX;
    private float translateY;
    private float colorSplitX;
    private float colorSplitY;
    /**
     * Intermediate render target. Its size also records the last source size, which decides when
     * keyframes are rebuilt.
     */
    private Sprite2 sourceTexture;

    private float elapsed;
    private long lastUptime;
    private ZoomKeyframeList keyframes;
    private boolean dirty = true;

    private float duration = 1.f;
    /**
     * Despite its name, baseShakeIntensity is used as the start time in seconds of the shake and
     * color-split ramps. colorScatterStep is the length of each shake step, and the color ramps
     * last three steps.
     */
    private float baseShakeIntensity = 0.12f;
    private float colorScatterStep = 0.03f;

    /**
     * Pixel amounts for a 720x1280 frame, which buildKeyframes scales by the source size ratio.
     */
    private float shakeIntensityX = 50.f;
    private float shakeIntensityY = 50.f;
    private float colorScatterX = 0.f;
    private float colorScatterY = 30.f;
    /**
     * The peak zoom factor reached by the Scale keyframes. setScaleSize applies no clamp.
     */
    private float scaleSize = 2.f;
    private float speed = 1.f;

    public VfxZoomRGBFilter() {
        super();

        this.filterName = "ZoomRGB";

        this.passthroughFilter = new VgxFilter();
        this.matrixFilter = new TransformFilter();
        this.colorSplitFilter = new CyanMagentaSplitFilter();

        this.sourceTexture = new Sprite2();

        this.keyframes = new ZoomKeyframeList();
        // The list is still empty here. dirty stays true, so the first drawFrame builds the
        // keyframes for the real source size.
        reset();
    }

    @Override
    public void create(EffectPipeline ctx) {
        this.context = ctx;

        this.passthroughFilter.create(ctx);
        this.matrixFilter.create(this.context);
        this.colorSplitFilter.create(this.context);
    }

    public void drawFrame(final long delta, @Nullable final Sprite2 dstTexture, @NonNull final Map<Integer, Sprite2> srcTextures, @NonNull final Rect actualRegion) {
        final Sprite2 srcTexture = srcTextures.get(0);
        // Throws a NullPointerException with this message when the map has no source under key 0.
        Objects.requireNonNull(srcTexture, "The source cannot be null");

        boolean textureChanged = false;
        if (this.sourceTexture.getTextureWidth() != srcTexture.getTextureWidth() ||
                this.sourceTexture.getTextureHeight() != srcTexture.getTextureHeight()) {
            textureChanged = true;
        }

        // build keyframe
        if (this.dirty || textureChanged) {
            buildKeyframes(srcTexture.getTextureWidth(), srcTexture.getTextureHeight() );

            this.dirty = false;
        }

        // elapsed grows by speed per second and wraps once it exceeds duration * speed. The
        // wall-clock loop therefore stays near duration seconds while the keyframes play faster at
        // higher speed. The check runs before the increment, so elapsed can overshoot by one
        // delta.
        if (this.elapsed <= this.duration * this.speed) {
            this.elapsed += (delta * this.speed / 1000.f);
        } else {
            reset();
        }

        // Reallocation happens after the rebuild check, so on the next frame at the same size the
        // comparison above no longer reports a change.
        if (!this.sourceTexture.isValid() || textureChanged) {
            this.sourceTexture.release();
            this.sourceTexture.initFramebuffer(this.context, srcTexture.getTextureWidth(), srcTexture.getTextureHeight());
        }

        // animate
        List<ZoomKeyframe> activeKeyframes = this.keyframes.getActiveKeyframes(this.elapsed);
        for (ZoomKeyframe kf : activeKeyframes) {
            String name = kf.getName();
            float[] values = kf.interpolate(this.elapsed);

            if ("Scale".equals(name)) {
                this.scale = values[0];
            } else if ("Translate".equals(name)) {
                this.translateX = values[0];
                this.translateY = values[1];

                // Dividing by the size cancels the resolution scaling from buildKeyframes. The
                // default 50 px shake always ends up as 50/720, about 0.069 of the width, whatever
                // the source size.
                this.translateX /= srcTexture.getTextureWidth();
                this.translateY /= srcTexture.getTextureHeight();
            } else if ("ColorSplit".equals(name)) {
                this.colorSplitX = values[0];
                this.colorSplitY = values[1];
            }
        }

        // Matrix4f scale and translate both post-multiply, giving S·T, so a texture coordinate v
        // becomes scale · (v + t).
        final Matrix4f scaleMx = new Matrix4f();
        scaleMx.scale(this.scale, this.scale, 1.f);
        scaleMx.translate(this.translateX, this.translateY, 0f);

        // The source's texture matrix is swapped in only for the transform pass and then restored,
        // leaving the caller's sprite matrix as it was.
        final float[] originMx = srcTexture.getTextureMatrix();
        srcTexture.setTextureMatrix(scaleMx.getArray());
        this.matrixFilter.drawFrame(this.sourceTexture, srcTexture, this.sourceTexture.getBounds());
        srcTexture.setTextureMatrix(originMx);

        VgxFilter currentFilter = null;
        if (this.colorSplitX != 0 || this.colorSplitY != 0) {
            final CyanMagentaSplitFilter colorSplitFilter = this.colorSplitFilter;
            colorSplitFilter.setOffset(this.colorSplitX, this.colorSplitY);
            colorSplitFilter.setSecondOffset(-this.colorSplitX, -this.colorSplitY);

            currentFilter = colorSplitFilter;
        } else {
            currentFilter = this.passthroughFilter;
        }
        // Only this last pass writes to dstTexture, within actualRegion.
        currentFilter.drawFrame(dstTexture, this.sourceTexture, actualRegion);
    }
    @Override
    public void drawFrame(@Nullable final Sprite2 dstTexture, @NonNull final Map<Integer, Sprite2> srcTextures, @NonNull final Rect actualRegion) {
        long uptime = SystemClock.uptimeMillis();
        // A value of -1 marks the first frame after reset and gives delta 0. Storing uptime after
        // the draw also overrides the -1 that reset sets when the loop wraps inside the delta
        // overload.
        if(this.lastUptime < 0L) {
            this.lastUptime = uptime;
        }
        long delta = Math.abs(uptime - this.lastUptime);

        drawFrame(delta, dstTexture, srcTextures, actualRegion);

        this.lastUptime = uptime;
    }

    private void buildKeyframes(final float texWidth, final float texHeight) {
        float startTime = 0.f;
        float endTime = 0.f;

        final float wavDur = this.baseShakeIntensity;
        final float colorInterval = this.colorScatterStep;

        // intensities are given for a 720x1280 frame
        final float scaleRatioW = texWidth / BASE_WIDTH ;
        final float scaleRatioH = texHeight / BASE_HEIGHT;

        // A 1440x2560 source doubles both ratios, so the default 50 px becomes 100 px.
        final float intensityX = this.shakeIntensityX * scaleRatioW;
        final float intensityY = this.shakeIntensityY * scaleRatioH;
        // The color offsets are scaled but never divided by the size later, so they grow with
        // resolution: colorY is 30 at 720x1280 and 45 at 1080x1920.
        final float colorX = this.colorScatterX * scaleRatioW;
        final float colorY = this.colorScatterY * scaleRatioH;

        this.keyframes.clearKeyframes();
        this.keyframes.addKeyframe(new ZoomKeyframe("Scale",
                    0.1f, 0.18f,
                    new float[]{ 1.f }, new float[]{ this.scaleSize }));
        // With the defaults: zoom in 0.10–0.18, color split in 0.12–0.21, eight 0.03 s shake steps
        // from 0.12 to 0.36, color split out 0.27–0.36, zoom out 0.80–0.88, then rest until
        // duration * speed.
        startTime = wavDur;
        endTime = startTime + colorInterval * 3;
        this.keyframes.addKeyframe(new ZoomKeyframe("ColorSplit",
                startTime, endTime,
                new float[]{ 0.f, 0.f }, new float[]{ colorX, colorY }));
        startTime = wavDur;
        endTime = startTime + colorInterval * 1;
        this.keyframes.addKeyframe(new ZoomKeyframe("Translate",
                startTime, endTime,
                new float[]{ 0.f, 0.f }, new float[]{ -intensityX * .2f, intensityY * .2f }));

        startTime = endTime;
        endTime = startTime + colorInterval * 1;
        this.keyframes.addKeyframe(new ZoomKeyframe("Translate",
                startTime, endTime,
                new float[]{ -intensityX * .2f, intensityY * .2f }, new float[]{ -intensityX * .6f, 0 }));

        startTime = endTime ;
        endTime = startTime + colorInterval * 1;
        this.keyframes.addKeyframe(new ZoomKeyframe("Translate",
                startTime, endTime,
                new float[]{ -intensityX * .6f, 0 }, new float[]{ 0, -intensityY }));

        startTime = endTime ;
        endTime = startTime + colorInterval * 1;
        this.keyframes.addKeyframe(new ZoomKeyframe("Translate",
                startTime, endTime,
                new float[]{ 0, -intensityY }, new float[]{ intensityX, 0 }));

        startTime = endTime ;
        endTime = startTime + colorInterval * 1;
        this.keyframes.addKeyframe(new ZoomKeyframe("Translate",
                startTime, endTime,
                new float[]{ intensityX, 0 }, new float[]{ 0, intensityY }));

        startTime = endTime ;
        endTime = startTime + colorInterval * 1;
        this.keyframes.addKeyframe(new ZoomKeyframe("Translate",
                startTime, endTime,
                new float[]{ 0, intensityY }, new float[]{ -intensityX * .6f, 0 }));

        startTime = endTime ;
        endTime = startTime + colorInterval * 1;
        this.keyframes.addKeyframe(new ZoomKeyframe("Translate",
                startTime, endTime,
                new float[]{ -intensityX * .6f, 0 }, new float[]{ 0, -intensityY * .3f }));

        startTime = endTime ;
        endTime = startTime + colorInterval * 1;
        this.keyframes.addKeyframe(new ZoomKeyframe("Translate",
                startTime, endTime,
                new float[]{ 0, -intensityY * .3f }, new float[]{ intensityX * .2f, 0 }));

        startTime = endTime ;

        // This keyframe has zero length at the end of the shake. interpolate returns (0, 0)
        // directly, and getActiveKeyframes delivers it once after that time.
        this.keyframes.addKeyframe(new ZoomKeyframe("Translate",
                startTime, endTime ,
                new float[]{ intensityX * .2f, 0 }, new float[]{ 0, 0 }));

        // The fade-out starts three steps before the shake ends, at 0.27 with the defaults.
        startTime -= colorInterval * 3;
        this.keyframes.addKeyframe(new ZoomKeyframe("ColorSplit",
                startTime, endTime,
                new float[]{ colorX, colorY }, new float[]{ 0.f, 0.f }));
        this.keyframes.addKeyframe(new ZoomKeyframe("Scale",
                0.8f, 0.88f,
                new float[]{ this.scaleSize }, new float[]{ 1.f }));
        // reset
        reset();
    }

    @Override
    public void release() {
        this.context = null;

        this.passthroughFilter.release();
        this.matrixFilter.release();
        this.colorSplitFilter.release();

        this.sourceTexture.release();
    }

    public void reset() {
        this.lastUptime = -1L;
        this.elapsed = 0.f;

        this.scale = 1.f;
        this.translateX = 0.f;
        this.translateY = 0.f;
        this.colorSplitX = 0.f;
        this.colorSplitY = 0.f;

        this.keyframes.resetKeyframes();
    }

    public void setColorScatterIntensity(float x, float y) {
        this.colorScatterX = x;
        this.colorScatterY = y;
        updateParams();
    }
    public void setScaleSize(float scaleSize) {
        this.scaleSize = scaleSize;
        updateParams();
    }

    public void setShakeIntensity(float intensity) {
        this.shakeIntensityX = this.shakeIntensityY = intensity;
        updateParams();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        updateParams();
    }

    public void stop() {
        // Moves elapsed past the timeline. With duration 1 and speed below 2, the next draw sees
        // elapsed above the limit and calls reset, restarting from zero. At higher speeds elapsed
        // keeps advancing, and keyframes not yet delivered are applied once with their end values.
        this.elapsed = (this.duration + 1.f);
    }

    public void updateParams() {
        this.dirty = true;
    }

    /**
     * One named property ramping linearly between two times. activated marks that its end value
     * has already been delivered.
     */
    public class ZoomKeyframe {
        private String name;
        private float startTime, endTime;
        private float[] fromValues, toValues;
        private boolean activated;


        public ZoomKeyframe(String name, float startTime, float endTime, float[] fromValues, float[] toValues) {
            this.name = name;
            this.startTime = startTime;
            this.endTime = endTime;
            this.fromValues = fromValues;
            this.toValues = toValues;

            deactivate();
        }

        public String getName() { return this.name; }
        public float getStartTime() { return this.startTime; }
        public float getEndTime() { return this.endTime; }
        public boolean isActivated() { return this.activated; }
        public void setActivated(boolean activated) { this.activated = activated; }
        public void deactivate() { this.activated = false; }
        public float[] interpolate(float currentTime) {
            float fromWeight = 0.f;
            float alpha = 0.f;

            float[] values = new float[this.fromValues.length];

            // The weights sum to 1, and clamping to endTime makes late calls return toValues.
            // Example: the first Translate x ramps from 0 to -10 over 0.12–0.15 at 720 width, so
            // at 0.135 it gives -5.
            currentTime = Math.min(currentTime, this.endTime);
            if ((this.endTime - this.startTime) == 0.f ) {
                alpha = 1.f;
            } else {
                fromWeight = (this.endTime - currentTime) / (this.endTime - this.startTime);
                alpha = (currentTime - this.startTime) / (this.endTime - this.startTime);
            }

            // weighted blend of start and end values
            for (int i = 0; i < this.fromValues.length; i++) {
                values[i] = this.fromValues[i] * fromWeight + this.toValues[i] * alpha;
            }

            return values;
        }
    }

    public class ZoomKeyframeList {
        private List keyframes;

        public ZoomKeyframeList() {
            this.keyframes = new ArrayList<ZoomKeyframe>();
        }

        public void addKeyframe(ZoomKeyframe keyframe) {
            this.keyframes.add(keyframe);
        }

        public void clearKeyframes() {
            this.keyframes.clear();
        }

        public List getActiveKeyframes(float currentTime) {
            Iterator iter = this.keyframes.iterator();
            List activeKeyframes = new LinkedList<ZoomKeyframe>();

            while (iter.hasNext()) {
                ZoomKeyframe kf = (ZoomKeyframe)iter.next();

                // A keyframe is returned while elapsed lies within its range, or once after being
                // skipped entirely, so a large delta still lands on its end value. Reaching the
                // end sets activated, which prevents repeats until resetKeyframes.
                if (kf.getStartTime() <= currentTime && kf.getEndTime() >= currentTime ||
                        kf.getEndTime() < currentTime && !kf.isActivated()) {
                    if (kf.getEndTime() <= currentTime) {
                        kf.setActivated(true);
                    }
                    activeKeyframes.add(kf);
                }
            }

            return activeKeyframes;
        }

        /**
         * Clearing the flags lets every keyframe be delivered again in the next loop.
         */
        public void resetKeyframes() {
            Iterator iter = this.keyframes.iterator();

            while (iter.hasNext()) {
                ZoomKeyframe kf = (ZoomKeyframe)iter.next();
                kf.deactivate();
            }
        }
    }
}
