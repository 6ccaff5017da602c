/*
 * Wraps a GLSL program that draws a source frame together with two extra frames bound to uSampler1
 * and uSampler2, plus two RGB weight vectors sent as uActiveDelay and uActiveDelay2. The delay
 * frames are stored by reference through setDelayFrame and bound in onPreDraw on every draw, and
 * the weights are chosen with setActiveDelay. create builds the program from two shader assets,
 * after which onProgramReady looks up the uniform locations that onPreDraw relies on.
 */
package com.navercorp.android.vgx.lib.filter;

import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import java.util.Map;

public class VfxDelayedSeperateFilter extends VgxFilter {
	public enum MOVIE_EFFECT_TYPE {
		YELLOW_BLUE, RED_BLUE, CYAN_RED
	}
	
    private Sprite2 delayFrame1 = null;
    private Sprite2 delayFrame2 = null;
    
    /**
     * Uniform locations stay -1 until onProgramReady, and onPreDraw skips any that are still
     * negative.
     */
    private int activeDelay2Location = -1;
    private int sampler1Location = -1;
    private int sampler2Location = -1;
    private int activeDelayLocation = -1;
    
    
    /**
     * These start at zero; the constructor's setActiveDelay call fills them.
     */
    private float[] firstDelayWeights = {0.0f, 0.0f, 0.0f};
    private float[] secondDelayWeights = {0.0f, 0.0f, 0.0f};
    
    @Override
	public void onProgramReady() {
    	super.onProgramReady();
    	activeDelayLocation = getProgram().getUniformLocation("uActiveDelay");
    	activeDelay2Location = getProgram().getUniformLocation("uActiveDelay2");
    	sampler1Location = getProgram().getUniformLocation("uSampler1");
    	sampler2Location = getProgram().getUniformLocation("uSampler2");
	}
	
	/**
	 * The shader base URI is joined by plain string concatenation, so it must end with a path
	 * separator.
	 */
	@Override
    public void create(EffectPipeline context) {
        // vertex uri
        Uri vertex = Uri.parse(EffectPipeline.getShaderUri().toString() + "default_vs.glsl");

        // fragment uri
        Uri fragment = Uri.parse(EffectPipeline.getShaderUri().toString() + "delay_color_filter_seperate_fs.glsl");

        // create program
        super.createProgramFromUris(context, vertex, fragment);
    }
	
	/**
	 * Accept only one input frame.
	 */
    public void setDelayFrame(Sprite2 frame) {
    	// Both samplers get the same frame, so the two delayed layers coincide.
    	this.delayFrame1 = frame;
    	this.delayFrame2 = frame;
    }
    /**
     * Acceptable two input frames.
     */
    public void setDelayFrame(Sprite2 frame1, Sprite2 frame2) {
    	// Frames are held by reference and read at the next draw, so the caller must keep them
    	// valid until then.
    	this.delayFrame1 = frame1;
    	this.delayFrame2 = frame2;
    }
    
    @Override
    public void onPreDraw(Sprite2 output, Map source, Rect viewport) {
        super.onPreDraw(output, source, viewport);
        
        if (activeDelayLocation >= 0) {
        	GLES20.glUniform3f(activeDelayLocation, firstDelayWeights[0], firstDelayWeights[1], firstDelayWeights[2]);
        }
        if (activeDelay2Location >= 0) {
        	GLES20.glUniform3f(activeDelay2Location, secondDelayWeights[0], secondDelayWeights[1], secondDelayWeights[2]);
        }
        // A delay frame that is unset or invalid is skipped rather than bound.
        if (sampler1Location >= 0 && this.delayFrame1 != null && this.delayFrame1.isValid()) {
            useTexture(sampler1Location, delayFrame1);
        }
        if (sampler2Location >= 0 && this.delayFrame2 != null && this.delayFrame2.isValid()) {
            useTexture(sampler2Location, delayFrame2);
        }
    }
    
    public VfxDelayedSeperateFilter() {
        super();

        this.filterName = "DelayedSeparateFilter";

        // Applies the CYAN_RED weights: {1,0,0} for the first delay and {0,1,0} for the second.
        setActiveDelay(MOVIE_EFFECT_TYPE.CYAN_RED);
    }
    
    @Override
    public void destroy() {
        super.destroy();
    }

    // only CYAN_RED changes the weights; other types keep the current ones
    public void setActiveDelay(MOVIE_EFFECT_TYPE type) {
        if (type == MOVIE_EFFECT_TYPE.CYAN_RED) {
            firstDelayWeights[0] = 1.0f;
            firstDelayWeights[1] = 0.0f;
            firstDelayWeights[2] = 0.0f;
            secondDelayWeights[0] = 0.0f;
            secondDelayWeights[1] = 1.0f;
            secondDelayWeights[2] = 0.0f;
        }
    }

}
