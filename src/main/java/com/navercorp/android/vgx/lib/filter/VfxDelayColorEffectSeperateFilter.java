/*
 * Produces a delayed colour-separation effect. Each frame is colour-graded through a LUT, and the
 * separation pass combines it with two older frames kept in downscaled history buffers. The
 * history is two rings inside delayBuffers: the first delayLength slots, walked by frameIndex, and
 * a second ring starting at maxDelayFrames, walked by cycleIndex over cycleLength slots. Each slot
 * is read back at full size just before it is overwritten with the current graded frame, which
 * yields the frame from delayLength or cycleLength frames ago. Until the first ring has been
 * filled once, the current frame stands in for both delayed inputs.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;
import java.util.Objects;

public class VfxDelayColorEffectSeperateFilter extends VgxFilter {
	
	private LookupFilter lutFilter;
	private VfxDelayedSeperateFilter separateFilter;
	private VgxFilter drawFilter;
	/**
	 * [0] is the LUT-graded current frame; [1] and [2] are full-size copies of the two delayed
	 * frames. All three are kept at input resolution.
	 */
	private Sprite2[] sourceBuffers; // current frame or intermediate frame
	/**
	 * Twice maxDelayFrames, so each ring has room for up to maxDelayFrames slots.
	 */
	private Sprite2[] delayBuffers; // delay frames container.
	private int frameIndex = 0;
	private int cycleIndex = 0;
	private float downscale;
	private int cycleLength, delayLength;
    /**
     * Set to false in create; while false, the rings are only written and never read.
     */
    private boolean historyFilled = true;
	private static int maxDelayFrames = 10;
	private static int defaultDelayTime = 10;
	private static float defaultDownscale = 2.0f;
	private VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE effectType = VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE.YELLOW_BLUE;

	public VfxDelayColorEffectSeperateFilter() {
		this(defaultDelayTime, defaultDownscale);
	}
	
	public VfxDelayColorEffectSeperateFilter(int delayTime, float downscale) {
        this.filterName = "DelayedColorEffectFilter";

    	// This replaces the YELLOW_BLUE field default, so new instances use CYAN_RED.
    	setActiveDelay(VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE.CYAN_RED);
    	setDelayTime(delayTime);
    	this.downscale = downscale;
    	
    	lutFilter = new LookupFilter();
    	lutFilter.setIntensity(1.0f);
    	separateFilter = new VfxDelayedSeperateFilter();
    	drawFilter = new VgxFilter();

    	sourceBuffers = new Sprite2[3];
    	for (int i=0; i<sourceBuffers.length; i++) {
    		sourceBuffers[i] = new Sprite2();
    	}
        delayBuffers = new Sprite2[maxDelayFrames*2];
        for (int i=0; i<delayBuffers.length; i++) {
            delayBuffers[i] = new Sprite2();
        }
	}
	
	@Override
	public void create(EffectPipeline context) {
		this.context = context;

        // initialize with an invalid size first
		lutFilter.create(this.context);
    	separateFilter.create(this.context);
    	drawFilter.create(this.context);
    	for (int i=0; i<sourceBuffers.length; i++) {
    		sourceBuffers[i].initFramebuffer(this.context, 1, 1);
    	}
        for (int i=0; i<delayBuffers.length; i++) {
            delayBuffers[i].initFramebuffer(this.context, 1, 1);
        }
        // Every create starts a fresh history, so freshly allocated 1x1 buffers are never sampled
        // as delayed frames.
        historyFilled = false;
	}
	
	@Override
	public void drawFrame(@Nullable Sprite2 output, @NonNull Map<Integer, Sprite2> source, @NonNull Rect viewport) {
        Sprite2 input = source.get(0);
        Objects.requireNonNull(input, "The source cannot be null");

        // downscale input image for smaller delay frames
        int texSizeW = (int)(input.getTextureWidth() / downscale);
        int texSizeH = (int)(input.getTextureHeight() / downscale);
        // With the default downscale of 2, a 1920x1080 input gives 960x540 history frames; the
        // guard keeps tiny inputs from producing zero-size buffers.
        texSizeW = Math.max(texSizeW, 1);
        texSizeH = Math.max(texSizeH, 1);

        // validate source frames
        // input frame must be always rendered in the highest resolution.
        for (int i=0; i<sourceBuffers.length; i++) {
            if (sourceBuffers[i].getTextureWidth() != input.getTextureWidth() ||
                    sourceBuffers[i].getTextureHeight() != input.getTextureHeight()) {
                sourceBuffers[i].release();
                sourceBuffers[i].initFramebuffer(context, input.getTextureWidth(), input.getTextureHeight());
            }
        }

        // validate delay-frames
        for (int i=0; i<delayBuffers.length; i++) {
            if (delayBuffers[i].getTextureWidth() != texSizeW ||
                    delayBuffers[i].getTextureHeight() != texSizeH) {
                delayBuffers[i].release();
                delayBuffers[i].initFramebuffer(context, texSizeW, texSizeH);
            }
        }

        // Grading runs first, and every later step works from sourceBuffers[0].
        lutFilter.drawFrame(sourceBuffers[0], input, sourceBuffers[0].getBounds());

        if(historyFilled) {
            // Each slot is read before it is overwritten, so it still holds the graded frame from
            // delayLength frames ago (cycleLength for the second ring); with delay 10 these are 10
            // and 8.
            drawFilter.drawFrame(sourceBuffers[1], delayBuffers[frameIndex], input.getBounds());
            drawFilter.drawFrame(sourceBuffers[2], delayBuffers[maxDelayFrames + cycleIndex], input.getBounds());
            separateFilter.setDelayFrame(sourceBuffers[1], sourceBuffers[2]);
            // Only now do the same slots receive the current frame, for use on later passes.
            drawFilter.drawFrame(delayBuffers[frameIndex], sourceBuffers[0], delayBuffers[frameIndex].getBounds());
            drawFilter.drawFrame(delayBuffers[maxDelayFrames+cycleIndex], sourceBuffers[0], delayBuffers[maxDelayFrames+cycleIndex].getBounds());
        } else {
            // Filling phase: the current frame is recorded into both rings and fed to both
            // samplers, so no offset shows yet. With delay 10, the 8-slot second ring fills before
            // the 10-slot first ring does.
            drawFilter.drawFrame(delayBuffers[frameIndex], sourceBuffers[0], delayBuffers[frameIndex].getBounds());
            drawFilter.drawFrame(delayBuffers[maxDelayFrames + cycleIndex], sourceBuffers[0], delayBuffers[maxDelayFrames + cycleIndex].getBounds());
            separateFilter.setDelayFrame(sourceBuffers[0]);
        }


    	// The effect type is pushed on every frame, so setActiveDelay takes effect at the next
    	// drawFrame.
    	separateFilter.setActiveDelay(effectType);
    	separateFilter.drawFrame(output, sourceBuffers[0], viewport);
        // historyFilled turns true once the first ring wraps, and it stays true until the next
        // create.
        cycleIndex = (cycleIndex + 1) % cycleLength;
        frameIndex++;
        if(frameIndex >= delayLength) {
            frameIndex = 0;
            historyFilled = true;
        }
	}

	@Override
	public void release() {
		super.release();
		lutFilter.release();
		for (int i=0; i<sourceBuffers.length; i++) {
    		sourceBuffers[i].release();
    	}
        for (int i=0; i<delayBuffers.length; i++) {
            delayBuffers[i].release();
        }
    	separateFilter.release();
    	drawFilter.release();
	}

    public void setLutBitmap(Bitmap bitmap) {
        lutFilter.setLutBitmap(bitmap, false);
    }
    public void setLutUri(Uri uri) {
        lutFilter.setLutUri(uri);
    }
    public void setDelayTime(int frames) {
    	// Clamps to maxDelayFrames (25 becomes 10) and makes the second ring two slots shorter,
    	// but never below 1: 10 gives 8, while 3 and 2 both give 1.
    	this.delayLength = frames > maxDelayFrames ? maxDelayFrames : frames;
    	this.cycleLength = Math.max(delayLength-2, 1);
    }
    public void setActiveDelay(VfxDelayedSeperateFilter.MOVIE_EFFECT_TYPE type) {
        this.effectType = type;
    }
}
