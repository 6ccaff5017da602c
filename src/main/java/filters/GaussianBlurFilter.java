/*
 * Implements a separable Gaussian blur that runs on a downscaled copy of the frame. updateSigma
 * turns a requested radius into a clamped radius, a downscale factor, a kernel size and
 * linear-sampled offset and weight arrays; it runs from the constructor and again from
 * setMaxRadius. On each drawFrame2 call, the first target is copied into one of two scratch
 * textures and blurred horizontally into the other. It is then blurred vertically back into the
 * first scratch texture and finally drawn into input. The scratch textures are allocated and
 * released within each call, and the kernel arrays and scaleFactor are the state carried from
 * updateSigma into drawing.
 */
package filters;

import android.graphics.Rect;

import androidx.core.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import java.util.Map;

public class GaussianBlurFilter extends BaseFilter {

    /**
     * Largest radius the kernel itself uses; bigger requests are met by shrinking the pass
     * textures by scaleFactor instead of widening the kernel.
     */
    public float maxRadius;
    public boolean adaptiveScale;
    /**
     * Floor of the requested radius, capped at maxRadius; it is the sigma for the kernel weights.
     */
    public float clampedRadius;

    /**
     * Recomputed on every drawFrame2 from the first target's size, or forced to 1 when
     * adaptiveScale is off.
     */
    public float screenScale;
    /**
     * floor(radius)/maxRadius when the radius exceeds maxRadius, otherwise 1; it divides the pass
     * texture size.
     */
    public float scaleFactor;
    public float kernelSize;
    /**
     * Number of linear taps per side; it is also the length of both kernel arrays and is passed to
     * setKernel.
     */
    public float oddKernelSize;
    public float[] kernelWeights;
    public float[] kernelOffsets;

    /**
     * Ping-pong pair: index 0 holds the downscaled source and the final result, and index 1 holds
     * the horizontal result.
     */
    public RenderTarget2[] passTextures;
    public BaseFilter2 horizontalPass;
    /**
     * Runs both blur directions; setKernel switches its direction between the two draws.
     */
    public SymmetricBlurFilter verticalPass;

    public static final float[] HORIZONTAL_DIRECTION = {1f, 0f};
    public static final float[] VERTICAL_DIRECTION = {0f, 1f};

    public GaussianBlurFilter() {
        this(1f);
    }

    public GaussianBlurFilter(float radius) {
        this.tag = "Gaussian";
        // Must be set before updateSigma below, which clamps against it.
        this.maxRadius = 6f;
        this.passTextures = new RenderTarget2[]{new RenderTarget2(), new RenderTarget2()};
        this.horizontalPass = new BaseFilter2();
        this.verticalPass = new SymmetricBlurFilter(0.0f, null, null, null);
        this.adaptiveScale = true;
        this.screenScale = 1.0f;
        this.updateSigma(radius);
    }

    public float[] getKernelWeights() {
        return kernelWeights;
    }

    // Reference resolution (long side, short side) for the adaptive scale
    public static final int REFERENCE_LONG_SIDE = 1920;
    public static final int REFERENCE_SHORT_SIDE = 1080;

    /**
     * For example, value 12.7 and max 6 floor to 12, giving 12/6 = 2; value 5.9 floors to 5, which
     * is not above 6, so the result is 1.
     */
    public final float computeScale(float value, float max) {
        float floor = (float)Math.floor(value);
        return floor > max ? floor / max : 1f;
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    public boolean isAdaptiveScale() {
        return adaptiveScale;
    }

    // Merges pairs of neighbouring taps into single linearly interpolated samples
    public final Pair<float[], float[]> computeLinearKernel(float size, float radius) {
        // Takes 2*size-1 one-sided weights, so each tap after the centre can merge two
        // neighbouring weights; indices used reach 2*size-2, the last element.
        float[] weights = gaussianWeights(size * 2.0f - 1.0f, radius);
        int count = (int)size;
        int i;

        float[] offsets = new float[count];
        float[] offsetWeights = new float[count];
        // For size below 1 the arrays stay empty and no taps are produced.
        if (count > 0 && count > 0) {
            offsets[0] = 0.0f;
            offsetWeights[0] = weights[0];

            for(i = 0; i < count - 1; ++i) {
                float x = weights[(i * 2) + 1];
                float y = weights[(i * 2) + 2];
                offsetWeights[i + 1] = x + y;
                // The offset is the weight-averaged position of the pair; for i=0 it is (w1*1 +
                // w2*2)/(w1+w2), so one bilinear fetch reproduces both weights, and the merged
                // weight is w1+w2.
                offsets[i + 1] = (x * (2.0f * (float)i + 1.0f) + y * (2.0f * (float)i + 2.0f)) / (x + y);
            }
        }

        return new Pair<>(offsets, offsetWeights);
    }

    /**
     * An odd integer part adds 0 and an even one adds 1 before halving; 15 gives floor(15/2)+1 =
     * 8, and 8 gives floor(9/2)+1 = 5.
     */
    public final float toOddKernelSize(float value) {
        int count = (int)value;
        float negative_value = (count % 2 > 0) ? 0 : 1;
        return (float)Math.floor((value + negative_value) / 2.0f) + 1.0f;
    }

    // Distance at which the Gaussian weight drops below 1/512, rounded up to an odd value
    public final float radiusFromSigma(float radius) {
        float weight = 0.001953125f;
        float sigma = radius;
        // Solves the normal density formula for the distance where it equals the weight; for sigma
        // 1 this gives floor(3.26) = 3, and for sigma 6 it gives floor(15.94) = 15.
        float bounded = (float) Math.floor(Math.sqrt(
            Math.pow(sigma, 2.0) * -2.0 * Math.log(weight * Math.sqrt(Math.pow(sigma, 2.0) * 6.283185307179586))
        ));
        // Even results get 1 added so the size is always odd, for example 4 becomes 5.
        float negative_bounded = ((int)bounded % 2 > 0) ? 0 : 1;
        return bounded + negative_bounded;
    }

    public float getKernelSize() {
        return kernelSize;
    }

    public final float clampRadius(float value, float max) {
        float floor = (float)Math.floor(value);
        return floor > max ? max : floor;
    }

    /**
     * Returns the centre weight and one side of a symmetric kernel for distances 0..size-1. The
     * sum counts each non-centre weight twice, so after dividing, the full two-sided kernel sums
     * to 1.
     */
    public final float[] gaussianWeights(float size, float sigma) {
        float weightSum = 0.0f;
        float[] weights = new float[(int)size];

        int i;
        for(i = 0; (float)i < size; ++i) {
            weights[i] = (float)(1.0 / Math.sqrt(Math.pow(sigma, 2.0) * 6.283185307179586) * Math.exp(-Math.pow((float)i, 2.0) / (2.0 * Math.pow(sigma, 2.0))));
            weightSum += weights[i] * ((i == 0) ? 1f : 2f);
        }

        for(i = 0; (float)i < size; ++i) {
            weights[i] /= weightSum;
        }

        return weights;
    }

    public void setCropRegion(float top_x, float top_y, float bottom_x, float bottom_y) {
        // The crop rectangle lives only in verticalPass, so it applies to both blur passes.
        this.verticalPass.setMix(top_x, top_y, bottom_x, bottom_y);
    }

    public void setMaxRadius(float value) {
        this.maxRadius = value;
        // Rebuilds the original request from clampedRadius*scaleFactor; for example, radius 12
        // with max 6 stored 6*2, and a new max of 8 then gives clamped 8 and scale 1.5.
        this.updateSigma(this.clampedRadius * this.scaleFactor);
    }

    public void setAdaptiveScale(boolean enabled) {
        // Read only in drawFrame2, so the change applies from the next frame.
        this.adaptiveScale = enabled;
    }

    public void updateSigma(float sigma) {
        float radius;
        Pair<float[], float[]> linear;
        // Radii below 1, including zero and negatives, are raised to 1, so the kernel always has
        // at least one tap.
        if (sigma < 1.0F) {
            radius = 1.0F;
        } else {
            radius = sigma;
        }

        this.clampedRadius = this.clampRadius(radius, this.maxRadius);
        // Uses the unclamped radius, so the part of the blur above maxRadius is covered by
        // downscaling.
        this.scaleFactor = this.computeScale(radius, this.maxRadius);
        // The kernel is always derived from the clamped radius, keeping the tap count bounded by
        // maxRadius.
        this.kernelSize = this.radiusFromSigma(this.clampedRadius);
        this.oddKernelSize = this.toOddKernelSize(this.kernelSize);
        linear = this.computeLinearKernel(this.oddKernelSize, this.clampedRadius);
        this.kernelOffsets = linear.first;
        this.kernelWeights = linear.second;
    }

    @Override
    public void drawFrame2(
        @Nullable RenderTarget2 input,
        @NonNull Map<Integer, RenderTarget2> targets,
        @NonNull VertexBuffer mesh,
        @NonNull Rect bounds
    ) {
        super.drawFrame2(input, targets, mesh, bounds);
        // Source size comes from key 0 of targets, which must be present.
        RenderTarget2 texture = targets.get(0);
        if (this.adaptiveScale) {
            int width = texture.getWidth();
            int height = texture.getHeight();
            // Taking the smaller ratio keeps portrait and landscape frames comparable: 1280x720
            // gives min(0.667, 0.667) = 0.667, 3840x2160 gives 2, and 1080x1920 gives 1.
            float scale = Math.min(
                    (float) Math.max(width, height) / (float)REFERENCE_LONG_SIDE,
                    (float) Math.min(width, height) / (float)REFERENCE_SHORT_SIDE
            );
            this.screenScale = scale;
        } else {
            this.screenScale = 1.0F;
        }

        // For example, 1920x1080 with scaleFactor 2 and screenScale 1 gives 960x540. A screenScale
        // below 1 enlarges the pass textures instead, so 1280x720 at 0.667 gives 1920x1080. Sizes
        // never drop below 5 pixels.
        int passTextureWidth =
                (int)Math.max(5.0F, (float)texture.getWidth() / (this.scaleFactor * this.screenScale));
        int passTextureHeight =
                (int)Math.max(5.0F, (float)texture.getHeight() / (this.scaleFactor * this.screenScale));
        this.passTextures[0].initBlank(this.vfxContext, passTextureWidth, passTextureHeight);
        this.passTextures[1].initBlank(this.vfxContext, passTextureWidth, passTextureHeight);

        horizontalPass.attachContext(this.vfxContext);
        // Copies the source into pass texture 0 at the reduced size.
        horizontalPass.drawFrameSimple(this.passTextures[0], targets, this.passTextures[0].getBounds());

        // Horizontal blur reads pass 0 and writes pass 1.
        verticalPass.setKernel(oddKernelSize, kernelWeights, kernelOffsets, HORIZONTAL_DIRECTION);
        verticalPass.attachContext(this.vfxContext);
        verticalPass.drawSingleSimple(this.passTextures[1], this.passTextures[0], this.passTextures[1].getBounds());
        // The filter is paused and released after each direction and re-attached before the next,
        // so each pass starts from a freshly attached state.
        verticalPass.pause();
        verticalPass.release();

        // Vertical blur reads pass 1 and writes the finished blur back into pass 0.
        verticalPass.setKernel(oddKernelSize, kernelWeights, kernelOffsets, VERTICAL_DIRECTION);
        verticalPass.attachContext(this.vfxContext);
        verticalPass.drawSingleSimple(this.passTextures[0], this.passTextures[1], this.passTextures[1].getBounds());
        verticalPass.pause();
        verticalPass.release();

        // Draws the blurred pass 0 over input's full bounds, scaling it back up from the reduced
        // size.
        horizontalPass.drawSingleSimple(input, this.passTextures[0], input.getBounds());
        horizontalPass.pause();
        horizontalPass.release();

        // Both scratch textures are released, so the next frame allocates them again at the size
        // needed then.
        this.passTextures[0].release();
        this.passTextures[1].release();
    }

}
