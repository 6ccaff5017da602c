/*
 * Balances colour automatically on the GPU. Each frame the input is downscaled into sampleTexture,
 * a per-channel histogram is rendered into lutTexture, and the histogram is read back into CPU
 * byte buffers. computeBalanceCurves turns those histograms into clipped linear stretch curves,
 * which are uploaded as a 256x1 texture that lutFilter applies to the full-resolution input.
 * Textures are recreated only when missing or when their size changes, and the byte buffers are
 * allocated once and then reused. drawFrame2 relies on attachContext having handed the render
 * context to every child filter first.
 */
package com.navercorp.android.vfx.lib.filter;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.nio.ByteBuffer;
import java.util.Map;

import filters.BaseFilter2;
import filters.EqualizationFilter;

public class AutoColorBalanceFilterGPU extends BaseFilter2 {
    public static final int HIST_BINS = 256;  // Range(0~255)
    public static final int CHANNEL_COUNT = 3;// RGB Channel
    public static final int MAX_SAMPLE_SIZE = 512;
    public static final int LUT_SIZE = HIST_BINS;

    /**
     * Percent of sampled pixels allowed to fall below (shadow) or above (highlight) the stretch
     * range; computeBalanceCurves divides them by 100, and the setters keep them within 0..10.
     */
    public float highlightClip = 1.5f;
    public float shadowClip = 1.5f;
    /**
     * Divides the sample size in updateSampleSize, so larger values give a smaller, coarser
     * sample.
     */
    public float strength;
    public ByteBuffer redLut, greenLut, blueLut;
    public ByteBuffer outLut;
    public VfxHistogramGenerateFilter histogramFilter;
    public RenderTarget2 sampleTexture;
    public BaseFilter2 copyFilter;
    public RenderTarget2 histTexture;
    public EqualizationFilter lutFilter;
    public RenderTarget2 lutTexture;
    /**
     * Recomputed every frame from the input size before sampleTexture is checked against it.
     */
    public int sampleWidth = MAX_SAMPLE_SIZE;
    public int sampleHeight = MAX_SAMPLE_SIZE;
    public boolean nativeMode = false;

    public AutoColorBalanceFilterGPU() {
        this(1);
    }

    public AutoColorBalanceFilterGPU(float strength) {
        tag = "AutoColorBalanceFilterGPU";
        histogramFilter = new VfxHistogramGenerateFilter();
        sampleTexture = new RenderTarget2();
        copyFilter = new BaseFilter2();
        histTexture = new RenderTarget2();
        lutFilter = new EqualizationFilter();
        lutTexture = new RenderTarget2();

        this.strength = strength;
    }

    /**
     * Each source array is a read-back of the 256x3 RGBA lutTexture; only its second row (byte
     * offset HIST_BINS*4) is read, one byte per bin from that channel's component, so each bin
     * count is 0..255. Curves are written as 256 RGBA texels, channel c at byte b*4+c, and the
     * alpha bytes are left as they were.
     */
    public void computeBalanceCurves(byte[] balanceCurves,
                                     byte[] lutRed,
                                     byte[] lutGreen,
                                     byte[] lutBlue,
                                     float shadowClipProportion,
                                     float highlightClipProportion) {
        int b, a, c;
        // Interleaved running sums: bin a of channel c lives at a*3+c.
        int[] colorBins = new int[HIST_BINS * CHANNEL_COUNT];
        colorBins[0] = lutRed[HIST_BINS * 4] & 0xff;
        colorBins[1] = lutGreen[HIST_BINS * 4 + 1] & 0xff;
        colorBins[2] = lutBlue[HIST_BINS * 4 + 2] & 0xff;

        // Cumulative histogram per channel
        for (a = 1; a < HIST_BINS; a++) {
            colorBins[a * 3] = colorBins[(a - 1) * 3] + (lutRed[HIST_BINS * 4 + a * 4] & 0xff);
            colorBins[a * 3 + 1] = colorBins[(a - 1) * 3 + 1] + (lutGreen[HIST_BINS * 4 + a * 4 + 1] & 0xff);
            colorBins[a * 3 + 2] = colorBins[(a - 1) * 3 + 2] + (lutBlue[HIST_BINS * 4 + a * 4 + 2] & 0xff);
        }

        for (c = 0; c < CHANNEL_COUNT; ++c) {
            // The last running sum is the channel's total count.
            int imagePixel = colorBins[HIST_BINS * CHANNEL_COUNT - CHANNEL_COUNT + c];
            int histIndexSrc = 0, histIndexDst = HIST_BINS - 1;

            // histIndexSrc becomes the first bin whose running sum exceeds shadowClipProportion
            // percent of the total; e.g. a total of 1000 and 1.5 gives a limit of 15.
            while (histIndexSrc < HIST_BINS && colorBins[histIndexSrc * 3 + c] <= (int) (imagePixel * (shadowClipProportion / 100.0f)))
                histIndexSrc++;
            // Walks down from 255 while more than (100 - highlightClipProportion) percent lies at
            // or below the bin, never passing histIndexSrc; a total of 1000 and 1.5 gives a limit
            // of 985.
            while (histIndexDst > histIndexSrc && colorBins[histIndexDst * 3 + c] > (int) (imagePixel * (1.0f - highlightClipProportion / 100.0f)))
                histIndexDst--;

            // Moves the top of the ramp one bin above the last kept bin, unless it is already 255.
            if (histIndexDst < HIST_BINS - 1) histIndexDst++;

            for (b = 0; b < histIndexSrc; ++b) balanceCurves[b * 4 + c] = 0;
            // Linear ramp from 0 at histIndexSrc toward 255 at histIndexDst, rounded by +0.5; e.g.
            // src 10, dst 200, b 105 gives 255*95/190 + 0.5 = 128. When src equals dst this loop
            // is empty, so the division never sees zero.
            for (b = histIndexSrc; b < histIndexDst; ++b)
                balanceCurves[b * 4 + c] = (byte) ((float) ((LUT_SIZE - 1) * (b - histIndexSrc)) / (histIndexDst - histIndexSrc) + 0.5f);
            for (b = histIndexDst; b < HIST_BINS; ++b) balanceCurves[b * 4 + c] = (byte) (LUT_SIZE - 1);
        }
    }

    public boolean isNative() {
        return nativeMode;
    }

    /**
     * The scale is the smaller of longest side/512 and shortest side/256, times strength; e.g.
     * 1920x1080 at strength 1 gives min(3.75, 4.22) = 3.75 and a 512x288 sample. Each side is kept
     * at least 5.
     */
    public final void updateSampleSize(RenderTarget2 input) {
        float base = MAX_SAMPLE_SIZE;

        float weight = Math.max(input.getWidth(), input.getHeight()) / base;
        float weight2 = Math.min(input.getWidth(), input.getHeight()) / (float) HIST_BINS;
        weight = Math.min(weight, weight2);

        sampleWidth = (int)Math.max(5, input.getWidth() / (strength * weight));
        sampleHeight = (int)Math.max(5, input.getHeight() / (strength * weight));
    }

    public void setHistogramRadius(int radius) {
        histogramFilter.setSampleStep(radius);
    }

    public void setNative(boolean isNative) {
        nativeMode = isNative;
    }

    /**
     * Values outside 0..10 are clamped to the nearer end.
     */
    public void setHighlightClip(float highlightClip) {
        if (highlightClip > 10)
            this.highlightClip = 10;
        else if (highlightClip < 0)
            this.highlightClip = 0;
        else
            this.highlightClip = highlightClip;
    }

    public void setShadowClip(float shadowClip) {
        if (shadowClip > 10)
            this.shadowClip = 10;
        else if (shadowClip < 0)
            this.shadowClip = 0;
        else
            this.shadowClip = shadowClip;
    }

    @Override
    public void attachContext(RenderEngine2 vfxContext) {
        this.vfxContext = vfxContext;
        super.attachContext(vfxContext);
        histogramFilter.attachContext(this.vfxContext);
        copyFilter.attachContext(this.vfxContext);
        lutFilter.attachContext(this.vfxContext);
    }

    @Override
    public void drawFrame2(@Nullable RenderTarget2 target, @NonNull Map<Integer, RenderTarget2> inputs, @NonNull VertexBuffer vertexBuffer, @NonNull Rect viewport) {
        super.drawFrame2(target, inputs, vertexBuffer, viewport);
        RenderTarget2 input = inputs.get(0);
        // Must run before the sampleTexture check so the size comparison uses this frame's
        // dimensions.
        updateSampleSize(input);

        // Texture init
        // Lut texture
        if (!lutTexture.isReady() || lutTexture.getWidth() != LUT_SIZE || lutTexture.getHeight() != CHANNEL_COUNT) {
            lutTexture.release();
            lutTexture.initBlank(vfxContext, LUT_SIZE, CHANNEL_COUNT);
        }

        // Sample texture
        if (!sampleTexture.isReady() || sampleTexture.getWidth() != sampleWidth || sampleTexture.getHeight() != sampleHeight) {
            sampleTexture.release();
            sampleTexture.initBlank(vfxContext, sampleWidth, sampleHeight);
        }

        // histogram texture
        if (!histTexture.isReady() || histTexture.getWidth() != LUT_SIZE || histTexture.getHeight() != 1) {
            histTexture.release();
            histTexture.initBlank(vfxContext, LUT_SIZE, 1);
        }

        // Copy original texture to small size texture
        copyFilter.drawSingleSimple(sampleTexture, input, sampleTexture.getBounds());

        // Calculate histogram on lut texture
        if (redLut == null || greenLut == null || blueLut == null || outLut == null) {
            redLut = ByteBuffer.allocateDirect((HIST_BINS * CHANNEL_COUNT) * 4);
            greenLut = ByteBuffer.allocateDirect((HIST_BINS * CHANNEL_COUNT) * 4);
            blueLut = ByteBuffer.allocateDirect((HIST_BINS * CHANNEL_COUNT) * 4);
            outLut = ByteBuffer.allocateDirect(LUT_SIZE * 4);
        }

        // histogram fbo
        histogramFilter.setChannel(VfxHistogramGenerateFilter.HIST_TYPE.RED);
        // The same lutTexture is redrawn per channel, so each readPixels has to come before the
        // next channel's draw overwrites it.
        histogramFilter.drawSingleSimple(lutTexture, sampleTexture, lutTexture.getBounds());
        lutTexture.readPixels(redLut);

        histogramFilter.setChannel(VfxHistogramGenerateFilter.HIST_TYPE.GREEN);
        histogramFilter.drawSingleSimple(lutTexture, sampleTexture, lutTexture.getBounds());
        lutTexture.readPixels(greenLut);

        histogramFilter.setChannel(VfxHistogramGenerateFilter.HIST_TYPE.BLUE);
        histogramFilter.drawSingleSimple(lutTexture, sampleTexture, lutTexture.getBounds());
        lutTexture.readPixels(blueLut);

        // In native mode the curves are not computed, so the upload below sends whatever outLut
        // already holds.
        if (nativeMode) {
            // Native filter로 대체 (Vfx lite에서 제외되었습니다)
            Log.e("Vfx", "VFX-lite does not supports native filters.");
        }else{
            computeBalanceCurves(outLut.array(), redLut.array(), greenLut.array(), blueLut.array(), shadowClip, highlightClip);
        }

        // The curves are applied to the full-size input, not to the sample.
        histTexture.uploadPixels(ByteBuffer.wrap(outLut.array()));
        lutFilter.setLutTexture(histTexture);
        lutFilter.drawSingleSimple(target, input, viewport);
    }

    @Override
    public void pause() {
        super.pause();
        histogramFilter.pause();
        copyFilter.pause();
        lutFilter.pause();
    }

    @Override
    public void release() {
        super.release();

        histogramFilter.release();
        copyFilter.release();
        histTexture.release();
        lutFilter.release();
        sampleTexture.release();
        lutTexture.release();
    }


}
