/*
 * Plays a looping shake animation on a source texture. A keyframe timeline animates scale, a pixel
 * shift, zoom-blur size and a mirrored color split. The timed drawFrame turns uptime into a
 * millisecond delta. The delta overload then advances elapsed time, applies the active keyframes
 * to the animated fields and draws three chained passes: source to textures[0] with scale and
 * shift, then to textures[1] through zoom blur or passthrough, then to the destination through
 * color split or passthrough. Setters only mark the timeline dirty; it is rebuilt, and the
 * animation restarted through reset, on the next draw. create must run before drawing, and release
 * frees what create set up.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VfxShakeRGBEffectFilter extends VgxFilter {
    private ShakeFilter scaleTranslateFilter;
    private VgxFilter passthroughFilter;
    private ZoomBlurFilter zoomBlurFilter;
    private CyanMagentaSplitFilter colorSplitFilter;

    /**
     * Current animated values. They keep their last value between frames, so a property holds
     * still after its keyframe ends until another keyframe or reset changes it. translateX/Y hold
     * fractions of the source size, not pixels.
     */
    private float scale;
    private float translateX;
    private float translateY;
    private float zoomBlurSize;
    private float colorSplitX;
    private float colorSplitY;
    /**
     * Two offscreen targets for the intermediate passes. create makes them 1x1, and drawFrame
     * resizes them to the source size.
     */
    private Sprite2[] textures;

    /**
     * Animation time in seconds, scaled by speed. After reset, lastUptime is -1, so the next timed
     * frame gets a zero delta.
     */
    private float elapsed;
    private long lastUptime;
    private ShakeKeyframeList keyframes;
    /**
     * Starts true, so the first drawFrame rebuilds the keyframes even though the constructor has
     * already built them once.
     */
    private boolean dirty = true;

    /**
     * The loop wraps once elapsed exceeds duration * speed. Because elapsed also grows by speed
     * per second, the wall-clock loop stays near duration seconds while the fixed-time keyframes
     * play speed times faster.
     */
    private float duration = 1.f;
    private float speed = 1.f;
    private float initBlurSize = 0.1f;
    private float maxScale = 1.25f;

    public VfxShakeRGBEffectFilter() {
        super();

        this.filterName = "ShakeRGBFilter";

        this.scaleTranslateFilter = new ShakeFilter();
        this.passthroughFilter = new VgxFilter();
        this.zoomBlurFilter = new ZoomBlurFilter();
        this.colorSplitFilter = new CyanMagentaSplitFilter();

        this.textures = new Sprite2[2];
        for (int i = 0; i < this.textures.length; i++) {
            this.textures[i] = new Sprite2();
        }

        this.keyframes = new ShakeKeyframeList();

        // Builds with the default parameters. This also calls reset, so the animated fields start
        // at rest: scale 1 and everything else 0.
        buildKeyframes();
    }

    @Override
    public void create(EffectPipeline ctx) {
        this.context = ctx;

        this.passthroughFilter.create(ctx);
        this.scaleTranslateFilter.create(this.context);
        this.zoomBlurFilter.create(this.context);
        this.colorSplitFilter.create(this.context);

        for (int i = 0; i < this.textures.length; i++) {
            // Placeholder size. The first drawFrame sees the size mismatch and reallocates both
            // targets at the source size.
            this.textures[i].initFramebuffer(this.context, 1, 1);
        }
    }

    @Override
    public void drawFrame(@Nullable final Sprite2 dstTexture, @NonNull final Map<Integer, Sprite2> srcTextures, @NonNull final Rect actualRegion) {
        long uptime = SystemClock.uptimeMillis();
        // A negative lastUptime marks the first frame after reset. Using the current time gives
        // delta 0 instead of the whole uptime, and Math.abs keeps the delta non-negative.
        if(this.lastUptime < 0L) {
            this.lastUptime = uptime;
        }
        long delta = Math.abs(uptime - this.lastUptime);

        drawFrame(delta, dstTexture, srcTextures, actualRegion);

        // Stored after the draw. This also overrides the -1 that reset sets when the loop wraps
        // inside the delta overload, so the next delta is measured from now.
        this.lastUptime = uptime;
    }

    public void drawFrame(final long delta, @Nullable final Sprite2 dstTexture, @NonNull final Map<Integer, Sprite2> srcTextures, @NonNull final Rect actualRegion) {
        // build keyframe
        if (this.dirty) {
            buildKeyframes();

            this.dirty = false;
        }

        // The check runs before the increment, so elapsed can overshoot the limit by one delta and
        // the wrap happens on the following frame. Example with speed 2: the keyframes finish at
        // 0.86 after about 0.43 s, and the loop restarts once elapsed passes 2.0, about 1 s in.
        if (this.elapsed <= this.duration * this.speed) {
            this.elapsed += (delta * this.speed / 1000.f);
        } else {
            reset();
        }

        // The map must hold the source under key 0. Its size sets the intermediate target sizes
        // and the pixel-to-fraction conversion for Translate.
        final Sprite2 srcTexture = srcTextures.get(0);
        final int width = srcTexture.getTextureWidth();
        final int height = srcTexture.getTextureHeight();

        for (int i = 0; i < this.textures.length; i++) {
            // Any intermediate target whose size no longer matches the source, for example after a
            // resolution change, is freed and reallocated.
            if (this.textures[i].getTextureWidth() != srcTexture.getTextureWidth() ||
                    this.textures[i].getTextureHeight() != srcTexture.getTextureHeight()) {
                this.textures[i].release();
                this.textures[i].initFramebuffer(this.context, width, height);
            }
        }

        // animate
        List<ShakeKeyframe> activeKeyframes = this.keyframes.getActiveKeyframes(this.elapsed);
        // Keyframes arrive in list order, so when two of the same name are both returned the later
        // one wins. At exactly 0.18 the first two ZoomBlurSize ramps both qualify; the second sets
        // 0.3, which equals the first one's end value.
        for (ShakeKeyframe kf : activeKeyframes) {
            String name = kf.getName();
            float[] values = kf.interpolate(this.elapsed);

            if ("Scale".equals(name)) {
                this.scale = values[0];
            } else if ("Translate".equals(name)) {
                this.translateX = values[0];
                this.translateY = values[1];

                // Translate keyframes are in pixels, and dividing by the size turns them into
                // texture fractions. For example, 50 px on a 720-wide source becomes about 0.069.
                this.translateX /= srcTexture.getTextureWidth();
                this.translateY /= srcTexture.getTextureHeight();
            } else if ("ZoomBlurSize".equals(name)) {
                this.zoomBlurSize = values[0];
            } else if ("ColorSplit".equals(name)) {
                this.colorSplitX = values[0];
                this.colorSplitY = values[1];
            }
        }

        final ShakeFilter shakeFilter = this.scaleTranslateFilter;
        shakeFilter.setScale(this.scale);
        shakeFilter.setShift(this.translateX, this.translateY);
        // Pass 1 writes the scaled and shifted source over the full bounds of textures[0].
        shakeFilter.drawFrame(this.textures[0], srcTexture, this.textures[0].getBounds());

        VgxFilter currentFilter = null;
        // A blur size of zero, as before the first ramp or after the fade-out, routes through the
        // plain passthrough filter instead of the blur.
        if (this.zoomBlurSize != 0) {
            final ZoomBlurFilter zoomBlurFilter = this.zoomBlurFilter;
            zoomBlurFilter.setBlurSize(this.zoomBlurSize);

            currentFilter = zoomBlurFilter;
        } else {
            currentFilter = this.passthroughFilter;
        }
        currentFilter.drawFrame(this.textures[1], this.textures[0], this.textures[1].getBounds());

        if (this.colorSplitX != 0 || this.colorSplitY != 0) {
            final CyanMagentaSplitFilter colorSplitFilter = this.colorSplitFilter;
            colorSplitFilter.setOffset(this.colorSplitX, this.colorSplitY);
            // The second offset mirrors the first, so the peak ColorSplit value (0, 8) gives
            // offsets (0, 8) and (0, -8).
            colorSplitFilter.setSecondOffset(-this.colorSplitX, -this.colorSplitY);

            currentFilter = colorSplitFilter;
        } else {
            currentFilter = this.passthroughFilter;
        }
        // Only this last pass writes to dstTexture and uses actualRegion; the intermediate passes
        // cover their whole targets.
        currentFilter.drawFrame(dstTexture, this.textures[1], actualRegion);
    }

    /**
     * Timeline in elapsed seconds with the defaults: zoom in 0.10–0.18, blur ramp 0.15–0.24, split
     * in 0.15–0.27, shake 0.24–0.66, split out 0.63–0.66, blur out 0.66–0.76, zoom out 0.76–0.86,
     * then rest until duration * speed. This method clears the list and then appends to it.
     */
    private void buildKeyframes() {
        float startTime = 0.f;
        float endTime = 0.f;

        final float wavDur = 0.03f;

        // Clearing first keeps repeated rebuilds from stacking duplicate keyframes.
        this.keyframes.keyframes.clear();

        this.keyframes.addKeyframe(new ShakeKeyframe("Scale",
                0.1f, 0.18f, new float[]{ 1.f }, new float[]{ this.maxScale }));

        float zoomTriggerTime = 0.15f;
        float zoomSize = this.initBlurSize;
        // Three back-to-back 0.03 s ramps each add 0.2. With initBlurSize 0.1 they run 0.1 to 0.3,
        // 0.3 to 0.5 and 0.5 to 0.7, leaving zoomTriggerTime at 0.24 and zoomSize at initBlurSize
        // + 0.6 for the fade-out later.
        for (int i = 0; i < 3; i++, zoomTriggerTime += wavDur, zoomSize += 0.2f ) {
            this.keyframes.addKeyframe(new ShakeKeyframe("ZoomBlurSize",
                    zoomTriggerTime, zoomTriggerTime + wavDur,
                    new float[]{ zoomSize }, new float[]{ zoomSize + 0.2f }));
        }

        startTime = zoomTriggerTime;
        this.keyframes.addKeyframe(new ShakeKeyframe("ColorSplit",
                    0.15f, startTime + wavDur,
                    new float[]{ 0.f, 0.f }, new float[]{ 0.f, 8.f }));

        // The shake starts where the blur ramps end. Four 0.045 s steps run from 0.24 to 0.42,
        // then eight 0.03 s steps run to 0.66.
        endTime = startTime + 0.044999998f;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ 0.f, 0.f }, new float[]{ 50.f, 0.f }));

        startTime = endTime;
        endTime = startTime + 0.044999998f;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ 50.f, 0.f }, new float[]{ 0.f, 50.f }));

        startTime = endTime;
        endTime = startTime + 0.044999998f;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ 0.f, 50.f }, new float[]{ -50.f, 0.f }));

        startTime = endTime;
        endTime = startTime + 0.044999998f;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ -50.f, 0.f }, new float[]{ 0.f, -50.f }));

        startTime = endTime;
        endTime = startTime + wavDur;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ 0.f, 0.f }, new float[]{ -10.f, 10.f }));

        startTime = endTime;
        endTime = startTime + wavDur;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ -10.f, 10.f }, new float[]{ -30.000002f, 0.f }));

        startTime = endTime;
        endTime = startTime + wavDur;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ -30.000002f, 0.f }, new float[]{ 0.f, -50.f }));

        startTime = endTime;
        endTime = startTime + wavDur;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ 0.f, -50.f }, new float[]{ 50.f, 0.f }));

        startTime = endTime;
        endTime = startTime + wavDur;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ 50.f, 0.f }, new float[]{ 0.f, 50.f }));

        startTime = endTime;
        endTime = startTime + wavDur;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ 0.f, 50.f }, new float[]{ -30.000002f, 0.f }));

        startTime = endTime;
        endTime = startTime + wavDur;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ -30.000002f, 0.f }, new float[]{ 0.f, -15.000001f }));

        startTime = endTime;
        endTime = startTime + wavDur;
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime, new float[]{ 0.f, -15.000001f }, new float[]{ 10.f, 0.f }));

        startTime = endTime;
        // This keyframe has zero length at 0.66. interpolate returns its to-value directly, and
        // getActiveKeyframes delivers it once after that time, snapping the shift to (0, 0).
        this.keyframes.addKeyframe(new ShakeKeyframe("Translate",
                startTime, endTime + 0.0f, new float[]{ 10.f, 0.f }, new float[]{ 0.f, 0.f }));

        this.keyframes.addKeyframe(new ShakeKeyframe("ColorSplit",
                startTime - wavDur, endTime,
                new float[]{ 0.f, 8.f }, new float[]{ 0.f, 0.f }));

        // Fades from the last ramp's peak, zoomSize, down to 0, after which the blur pass is
        // bypassed.
        this.keyframes.addKeyframe(new ShakeKeyframe("ZoomBlurSize",
                startTime, startTime + 0.1f, new float[]{ zoomSize }, new float[]{ 0.f }));

        startTime += 0.1f;
        this.keyframes.addKeyframe(new ShakeKeyframe("Scale",
                startTime, startTime + 0.1f, new float[]{ this.maxScale }, new float[]{ 1.f }));

        // reset
        reset();
    }

    @Override
    public void release() {
        // The sub-filters and targets are released but kept, so create must run again before the
        // next draw.
        this.context = null;

        this.passthroughFilter.release();
        this.scaleTranslateFilter.release();
        this.zoomBlurFilter.release();
        this.colorSplitFilter.release();

        for (int i = 0; i < this.textures.length; i++) {
            this.textures[i].release();
        }
    }

    /**
     * Rewinds to time zero, restores the rest values and clears every keyframe's activated flag,
     * so each keyframe can be delivered again in the next loop.
     */
    public void reset() {
        this.lastUptime = -1L;
        this.elapsed = 0.f;

        this.scale = 1.f;
        this.translateX = 0.f;
        this.translateY = 0.f;
        this.zoomBlurSize = 0.f;
        this.colorSplitX = 0.f;
        this.colorSplitY = 0.f;

        this.keyframes.resetKeyframes();
    }

    public void setInitBlurSize(float initBlurSize) {
        this.initBlurSize = initBlurSize;
        updateInvalidParam();
    }
    public void setMaxScale(float maxScale) {
        // Values below 1 are stored as 1.
        this.maxScale = maxScale < 1.f ? 1.f : maxScale;
        updateInvalidParam();
    }
    /**
     * Speed does not enter the keyframe times, but marking dirty still restarts the animation
     * through buildKeyframes and reset.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        updateInvalidParam();
    }

    public void updateInvalidParam() {
        this.dirty = true;
    }

    /**
     * One named property ramping linearly between two times. activated records that the list has
     * already delivered the keyframe's end value.
     */
    public class ShakeKeyframe {
        private String name;
        private float startTime, endTime;
        private float[] fromValues, toValues;
        private boolean activated;


        public ShakeKeyframe(String name, float startTime, float endTime, float[] fromValues, float[] toValues) {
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

            // Clamping to endTime holds the to-values once the ramp is over, which late delivery
            // relies on. Example: 0 to 50 over 0.24–0.285, at t 0.2625, gives weights 0.5 and 0.5
            // and a result of 25. A zero-length ramp skips the division and returns toValues.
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

    public class ShakeKeyframeList {
        private List keyframes;

        public ShakeKeyframeList() {
            this.keyframes = new ArrayList<ShakeKeyframe>();
        }

        public void addKeyframe(ShakeKeyframe keyframe) {
            this.keyframes.add(keyframe);
        }

        public List getActiveKeyframes(float currentTime) {
            Iterator iter = this.keyframes.iterator();
            List activeKeyframes = new LinkedList<ShakeKeyframe>();

            while (iter.hasNext()) {
                ShakeKeyframe kf = (ShakeKeyframe)iter.next();

                // A keyframe is returned while elapsed lies within its range. It is also returned
                // once after being skipped entirely (end before t and not yet activated), so a
                // large delta still lands the property on its end value. Reaching or passing the
                // end sets activated, which blocks repeats until resetKeyframes.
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

        public void resetKeyframes() {
            Iterator iter = this.keyframes.iterator();

            while (iter.hasNext()) {
                ShakeKeyframe kf = (ShakeKeyframe)iter.next();
                kf.deactivate();
            }
        }
    }
}
