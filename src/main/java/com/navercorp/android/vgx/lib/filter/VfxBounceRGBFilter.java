/*
 * Plays a short looping bounce animation over the input frame: a zoom pulse with a small jitter
 * and a colour-split offset, blended back over the source. Keyframes in a KeyframeTrack hold timed
 * from/to values named Scale, Translate or ColorSplit. Each drawFrame advances a clock in seconds,
 * asks the track which keyframes are active, and interpolates them into the scale, translate and
 * split fields. Those fields drive three passes: the input is zoomed into frames[0] through a
 * temporary texture matrix, then split or copied into frames[1], and frames[1] is blended with the
 * source into the output. Parameter setters only mark the animation dirty, so the keyframes are
 * rebuilt at the start of the next drawFrame. create must run before drawing, because it binds
 * every sub-filter to the pipeline.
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

public class VfxBounceRGBFilter extends VgxFilter {
    /**
     * A timed segment for one named property: between startTime and endTime (in clock seconds) its
     * values move linearly from fromValues to toValues, and consumed records that it has already
     * been applied once after its end.
     */
    public class Keyframe {

        private String name;
        private float startTime;
        private float endTime;
        private float[] fromValues;
        private float[] toValues;
        private boolean consumed;

        /**
         * Time is clamped only at endTime, so any time past the end returns exactly toValues.
         * Example: start 0.10, end 0.19, from {0,0}, to {0,15}, time 0.145 gives weights 0.5 and
         * 0.5 and returns {0, 7.5}.
         */
        public float[] interpolate(float time) {

            float[] result;
            float weight1;
            float weight2;
            float clamp_time;

            // The result takes fromValues' length, so toValues must be at least as long.
            result = new float[fromValues.length];
            clamp_time = Math.min(time, endTime);

            // A zero-length keyframe has no span to divide by, so it jumps straight to toValues.
            if (endTime - startTime == 0.0f) {
                weight1 = 0.0f;
                weight2 = 1.0f;
            }
            else {
                weight1 = (endTime - clamp_time) / (endTime - startTime);
                weight2 = (clamp_time - startTime) / (endTime - startTime);
            }

            for (int i=0; i<fromValues.length; i++) {
                result[i] = fromValues[i] * weight1 + toValues[i] * weight2;
            }

            return result;
        }

        public String getName() {
            return name;
        }

        public float getStartTime() {
            return startTime;
        }

        public float getEndTime() {
            return endTime;
        }

        public boolean isConsumed() {
            return consumed;
        }

        public void clearConsumed() {
            consumed = false;
        }

        public void setConsumed(boolean consumed) {
            this.consumed = consumed;
        }

        public Keyframe(String name, float startTime, float endTime, float[] fromValues, float[] toValues) {
            super();
            this.name = name;
            this.startTime = startTime;
            this.endTime = endTime;
            this.fromValues = fromValues;
            this.toValues = toValues;
            clearConsumed();
        }
    }

    /**
     * Keyframes are returned in the order they were added, so when two with the same name are
     * active, drawFrame applies the later one last and it wins.
     */
    public class KeyframeTrack {

        private List keyframes;

        public void addKeyframe(Keyframe keyframe) {
            keyframes.add(keyframe);
        }

        /**
         * 요청시간에 활성화 되는 keyframe list를 반환
         */
        public List getActiveKeyframes(float time) {
            Keyframe front;
            Iterator it = keyframes.iterator();
            List activeList = new LinkedList();

            while (it.hasNext()) {
                front = (Keyframe)it.next();
                // A keyframe is active while time lies inside its window, or once after its end if
                // it is not yet consumed; the second case lets a large frame step that jumps over
                // a short keyframe still apply its final values.
                if ( (front.getStartTime() <= time && front.getEndTime() >= time) ||
                        (front.getEndTime() < time && !front.isConsumed()) ) {
                    // The flag is set on the frame that reaches or passes the end, so an ended
                    // keyframe is returned no more until resetKeyframes clears it.
                    if (front.getEndTime() <= time) {
                        front.setConsumed(true);
                    }
                    activeList.add(front);
                }
            }

            return activeList;
        }

        /**
         * Clears every consumed flag so the same keyframes can fire again on the next loop.
         */
        public void resetKeyframes() {
            Iterator it = keyframes.iterator();
            while (it.hasNext()) {
                ((Keyframe)it.next()).clearConsumed();
            }
        }

        public KeyframeTrack() {
            keyframes = new ArrayList();
        }
    }

    /**
     * A plain copy pass, used when there is no colour split so that frames[1] is still filled.
     */
    private VgxFilter passFilter;
    private TransformFilter transformFilter; // interactive zoom in/out
    private CyanMagentaSplitFilter colorShiftFilter; // color shift
    private AlphaBlendFilter blendFilter; // blends the result over the source
    /**
     * frames[0] holds the zoomed input; frames[1] holds the split or copied result that feeds the
     * blend pass.
     */
    private Sprite2[] frames; // intermediate frame container

    // animation
    private float duration; // duration in seconds
    /**
     * Animation clock in seconds. It is advanced by wall time multiplied by speed and reset to 0
     * once it passes duration times speed.
     */
    private float elapsedTime;
    private KeyframeTrack track;
    /**
     * Set at construction and by the parameter setters; while true, drawFrame rebuilds the
     * keyframes before stepping the clock.
     */
    private boolean animationDirty;

    // interactive variables
    private float scale;
    private float translateX;
    private float translateY;
    private float colorSplitX;
    private float colorSplitY;


    // public parameters
    private float maxColorShift;
    private float maxScale;
    private float speed;

    /**
     * Uptime in milliseconds of the previous frame; the value -1 set by reset makes the next frame
     * count as zero elapsed time.
     */
    private long lastFrameTime;

    @Override
    public void create(EffectPipeline context) {
        // Every sub-filter is created against the same pipeline, and the blend ratio is fixed at
        // 0.3 here.
        this.context = context;
        passFilter.create(context);
        transformFilter.create(this.context);
        colorShiftFilter.create(this.context);
        blendFilter.create(this.context);
        blendFilter.setBlendRatio(0.3f);
    }

    @Override
    public void drawFrame(@Nullable Sprite2 output, @NonNull Map<Integer, Sprite2> source, @NonNull Rect viewport) {
        long currentTime = SystemClock.uptimeMillis();
        // First frame after reset: the delta is treated as zero rather than the whole uptime.
        if(lastFrameTime < 0) {
            lastFrameTime = currentTime;
        }
        final long elapsedTime = currentTime - lastFrameTime;
        // Math.abs keeps a negative delta from winding the clock backwards.
        drawFrame(Math.abs(elapsedTime), output, source, viewport);
        lastFrameTime = currentTime;
    }

    /**
     * The parameter elapsedTime is a delta in milliseconds that shadows the field; the field is
     * reached as this.elapsedTime.
     */
    public void drawFrame(long elapsedTime, @Nullable Sprite2 output, @NonNull Map<Integer, Sprite2> source, @NonNull Rect viewport) {
        int i;
        Sprite2 input;
        Keyframe frame;
        String name;
        float[] values;
        VgxFilter filter;

        // Rebuilds the keyframes with the current maxScale and maxColorShift before any time is
        // added.
        if (animationDirty) {
            InitAnimationEvent();
            animationDirty = false;
        }

        // With speed 2 and duration 1, a 16 ms frame adds 0.032 s and the loop restarts once the
        // clock passes 2.0. The frame that triggers reset is drawn at time 0.
        if (this.elapsedTime <= duration * speed) {
            this.elapsedTime += elapsedTime * speed / 1000.0f;
        }
        else {
            reset();
        }

        input = source.get(Integer.valueOf(0));

        // The intermediate framebuffers follow the input size and are reallocated whenever that
        // size changes or they are invalid.
        for (i=0; i<frames.length; i++) {
            if (!frames[i].isValid() ||
                    frames[i].getTextureWidth() != input.getTextureWidth() ||
                    frames[i].getTextureHeight() != input.getTextureHeight()) {
                frames[i].release();
                frames[i].initFramebuffer(context, input.getTextureWidth(), input.getTextureHeight());
            }
        }

        // Values that no active keyframe touches this frame keep their last setting.
        List keyframes = track.getActiveKeyframes(this.elapsedTime);
        Iterator it = keyframes.iterator();
        while (it.hasNext()) {
            frame = (Keyframe)it.next();
            name = frame.getName();
            values = frame.interpolate(this.elapsedTime);
            if ("Scale".equals(name)) {
                scale = values[0];
            }
            else if ("Translate".equals(name)) {
                // Translate values are in pixels and become texture coordinates here; for example,
                // -10 on a 720-wide input becomes about -0.0139.
                translateX = values[0] / input.getTextureWidth();
                translateY = values[1] / input.getTextureHeight();
            }
            else if ("ColorSplit".equals(name)) {
                colorSplitX = values[0];
                colorSplitY = values[1];
            }
        }

        Matrix4f transformMatrix = new Matrix4f();
        transformMatrix.scale(scale, scale, 1.0f);
        transformMatrix.translate(translateX, translateY, 0.0f);

        // The source sprite's texture matrix is swapped in only for the transform pass and
        // restored right after, so the blend pass sees the original matrix.
        float[] oldTexMatrix = input.getTextureMatrix();
        input.setTextureMatrix(transformMatrix.getArray());
        transformFilter.drawFrame(frames[0], input, frames[0].getBounds());
        input.setTextureMatrix(oldTexMatrix);

        // The second offset mirrors the first, pushing the two colour layers in opposite
        // directions. With no offset, the plain pass copies frames[0] into frames[1] so the blend
        // input is still current.
        if (colorSplitX != 0.0f || colorSplitY != 0.0f) {
            colorShiftFilter.setOffset(colorSplitX, colorSplitY);
            colorShiftFilter.setSecondOffset(-colorSplitX, -colorSplitY);
            filter = colorShiftFilter;
            filter.drawFrame(frames[1], frames[0], frames[1].getBounds());
        }
        else {
            filter = passFilter;
            filter.drawFrame(frames[1], frames[0], frames[1].getBounds());
        }
        // The blend pass takes the untouched source as its main input and frames[1] as the image
        // blended with it, at the ratio set in create.
        blendFilter.setBlendImageSprite(frames[1]);
        filter = blendFilter;
        filter.drawFrame(output, source, viewport);
    }

    @Override
    public void release() {
        // After release, create must be called again before further drawing, because the
        // sub-filters and both framebuffers are released.
        context = null;
        passFilter.release();
        transformFilter.release();
        colorShiftFilter.release();
        blendFilter.release();
        for (int i=0; i<frames.length; i++) {
            frames[i].release();
        }
    }

    public void reset() {
        // Restarts the animation: the clock and the frame timer go back to their start values, and
        // scale, translate and split return to identity.
        lastFrameTime = -1;
        elapsedTime = 0.0f;
        scale = 1.0f;
        translateX = 0.0f;
        translateY = 0.0f;
        colorSplitX = 0.0f;
        colorSplitY = 0.0f;
        track.resetKeyframes();
    }

    public VfxBounceRGBFilter() {
        filterName = "BounceRGBFilter";

        passFilter = new VgxFilter();
        transformFilter = new TransformFilter();
        colorShiftFilter = new CyanMagentaSplitFilter();
        blendFilter = new AlphaBlendFilter();
        // Stays true so the first drawFrame rebuilds the keyframes with the parameter values
        // assigned below.
        animationDirty = true;
        duration = 1.0f;

        frames = new Sprite2[2];
        for (int i=0; i<frames.length; i++) {
            frames[i] = new Sprite2();
        }

        track = new KeyframeTrack();
        InitAnimationEvent();

        maxScale = 2.0f;
        maxColorShift = 15.0f;
        speed = 1.0f;
    }

    /**
     * Accessor functions for public parameters
     */
    public void setMaxScaleFactor(float maxScale) {
        // The new value is used when the keyframes are rebuilt at the next drawFrame.
        this.maxScale = maxScale;
        updateInvalidParam();
    }

    public void setMaxColorShiftSpace(float maxColorShift) {
        this.maxColorShift = maxColorShift;
        updateInvalidParam();
    }

    public void setSpeed(float speed) {
        // With speed 2 the keyframes play twice as fast in wall time, but the loop still restarts
        // after about duration seconds, because its limit of duration times speed grows with the
        // speed.
        this.speed = speed;
        updateInvalidParam();
    }

    /**
     * If a parameter is changed,
     * the animation must be reinitiated.
     */
    public void updateInvalidParam() {
        animationDirty = true;
    }

    /**
     * Add each keyframe here
     * The name of keyframe must be specified.
     * for example, "Scale", "Translate", "ColorSplit" ..etc
     */
    public void InitAnimationEvent() {
        // Keyframe color split
        track.addKeyframe(new Keyframe("ColorSplit", 0.10f, 0.19f, new float [] {0.0f, 0.0f}, new float [] {0.0f, maxColorShift}));

        // Two bounce cycles of 0.36 s each start at 0.10. Each cycle has a scale-up of 0.15, a
        // translate out of 0.03, a translate back of 0.03 and a hold of 0.15, so offset ends near
        // 0.82.
        float offset = 0.10f;
        for (int i = 0; i < 2; i++) {

            // Keyframe scale ascending
            track.addKeyframe(new Keyframe("Scale", offset, offset + 0.15f, new float [] {1.0f}, new float [] {maxScale}));
            offset += 0.15f;

            // Keyframe Translate to (-10, 10)
            track.addKeyframe(new Keyframe("Translate", offset, offset + 0.03f, new float [] {0.0f, 0.0f}, new float [] {-10.0f, 10.0f}));
            offset += 0.03f;

            // Keyframe Translate from (-10, 10) back to origin
            track.addKeyframe(new Keyframe("Translate", offset, offset + 0.03f, new float [] {-10.0f, 10.0f}, new float [] {0.0f, 0.0f}));
            offset += 0.03f;

            // Keyframe scale reset
            track.addKeyframe(new Keyframe("Scale", offset, offset + 0.15f, new float [] {1.0f}, new float [] {1.0f}));
            // The hold keyframe runs from 1 to 1, so scale drops from maxScale to 1 at once
            // instead of easing down.
            offset += 0.15f;
        }

        //Add keyframe for removing color split effects
        track.addKeyframe(new Keyframe("ColorSplit", offset - 0.089999996f, offset, new float [] {0.0f, maxColorShift}, new float [] {0.0f, 0.0f}));

        // With offset near 0.82, the closing ColorSplit covers about 0.73 to 0.82. reset then
        // zeroes the clock and clears every consumed flag so the track plays from time 0.
        reset();
    }
}
