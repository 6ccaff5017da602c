/*
 * One direction of a separable Gaussian blur. render samples the current target's texture through
 * a generated shader into the parent's shared target, then copies the result back, so two passes
 * in sequence blur both axes. ShaderSource builds the shader pair from the radius: normalized
 * weights, neighbouring taps merged into single bilinear samples, up to seven offset pairs in the
 * vertex shader and the rest in the fragment shader. A radius queued through PassFilterControl
 * becomes a new shader in update. The texel step follows the shared target's size on initialize
 * and resize.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.filtergraph.ext.effect.LazyEvaluation;
import com.navercorp.vtech.filtergraph.ext.effect.program.FullFrameRect;
import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.previewer.BlurFilter.BlurDirection;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Effect.Uniform;
import com.navercorp.vtech.vodsdk.renderengine.Effect.VertexAttribute;
import com.navercorp.vtech.vodsdk.renderengine.Effect.VertexAttribute.BufferType;
import com.navercorp.vtech.vodsdk.renderengine.Effect.VertexAttribute.Size;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

final class BlurPassFilter extends Filter {
    /**
     * Evaluates to "f0", giving filter names such as f0$HORIZONTAL.
     */
    private static final String NAME_PREFIX = "f" + 0;
    private final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
    /**
     * This and the handles below belong to the current effect and are looked up again each time
     * rebuildEffect replaces it.
     */
    private VertexAttribute positionAttribute;
    private VertexAttribute textureCoordAttribute;
    private Uniform mvpMatrixUniform;
    private Uniform texMatrixUniform;
    private Uniform texelWidthOffsetUniform;
    private Uniform texelHeightOffsetUniform;
    private Uniform textureUniform;
    private Effect effect;
    /**
     * Shared target from the parent; evaluate throws until the parent has set it, so initialize
     * and onResizeEvent depend on the parent's call order.
     */
    private final LazyEvaluation targetProvider;
    private FullFrameRect frameRect;
    private BlurDirection direction;
    /**
     * Latest radius from setRadius waiting for update; null when none.
     */
    private AtomicReference pendingRadius;
    /**
     * Texture-space size of one texel along this pass's axis, 0 on the other axis.
     */
    private float widthOffset;
    private float heightOffset;
    private volatile int radius;
    private Matrix identityMatrix;
    private final PassFilterControl control;

    public BlurPassFilter(LazyEvaluation target, BlurDirection direction, int initialRadius) {
        super(NAME_PREFIX + "$" + direction.name());
        this.pendingRadius = new AtomicReference();
        this.identityMatrix = Matrix.identity();
        this.targetProvider = target;
        this.direction = direction;
        this.radius = initialRadius;
        this.control = new PassFilterControl(this);
    }

    public static void setPendingRadiusOf(BlurPassFilter obj, RadiusValue pendingRadius) {
        obj.setPendingRadius(pendingRadius);
    }

    public static void setEnabledOf(BlurPassFilter obj, boolean enabled) {
        obj.setEnabled(enabled);
    }

    @Override
    public IFilterControl getFilterControl() {
        return this.control;
    }

    @Override
    public void initialize(FrameBuffer fb) {
        // Offsets use the shared target's size, which is the scaled size, not the frame's.
        RenderTarget target = (RenderTarget) this.targetProvider.evaluate();
        this.updateOffsets(target.getWidth(), target.getHeight());
        this.frameRect = new FullFrameRect(Texture.Type.TEXTURE_2D);
        this.updateKernel(this.radius);
    }

    @Override
    public void onResizeEvent(int width, int height) {
        // The passed size is ignored; the parent resizes the shared target to the scaled size
        // before calling its children.
        RenderTarget renderTarget = (RenderTarget) this.targetProvider.evaluate();
        this.updateOffsets(renderTarget.getWidth(), renderTarget.getHeight());
    }

    @Override
    public void release() {
        this.effect.release();
        this.frameRect.release();
    }

    @Override
    public void render(FrameBuffer fb, long presentationTimeUs, long emulatedPresentationTimeUs) {
        GLUtils.checkGlError("draw start");
        RenderTarget original = fb.getRenderTarget();
        // Reads from whatever target the frame buffer holds now, the parent's intermediate when
        // scaling, and draws into the shared target.
        RenderTarget renderTarget = (RenderTarget) this.targetProvider.evaluate();
        fb.setRenderTarget(renderTarget, false);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Texture.Sampler sampler = Texture.Sampler.create(original.getTexture());
        this.effect.bind();
        // Identity for both matrices: the quad fills the target and texture coordinates pass
        // through unchanged.
        this.effect.setValue(this.mvpMatrixUniform, this.identityMatrix);
        this.effect.setValue(this.texMatrixUniform, this.identityMatrix);
        this.effect.setValue(this.textureUniform, sampler);
        this.effect.setValue(this.texelWidthOffsetUniform, this.widthOffset);
        this.effect.setValue(this.texelHeightOffsetUniform, this.heightOffset);
        Effect currentEffect = this.effect;
        VertexAttribute position = this.positionAttribute;
        Size size = Size.valueOf(this.quad.getSizeName());
        BufferType bufferType = BufferType.FLOAT;
        currentEffect.setBuffer(position, size, bufferType, false, this.quad.getStride(), this.quad.getVertexBuffer());
        this.effect.setBuffer(this.textureCoordAttribute, Size.XY, bufferType, false, this.quad.getTexStride(), this.quad.getTexBuffer());
        // Draws the full-rectangle quad as a triangle strip so the shader runs over the whole
        // shared target.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.quad.getVertexCount());
        GLUtils.checkGlError("glDrawArrays");
        this.effect.unbind();
        // Restores the caller's target and copies the blurred result over it, so the next pass
        // reads this pass's output.
        fb.setRenderTarget(original, false);
        this.frameRect.drawFrame(renderTarget.getTexture(), this.identityMatrix);
    }

    @Override
    public void update(FrameBuffer fb, long presentationTimeUs, long emulatedPresentationTimeUs) {
        // Takes and clears the queued radius atomically; the shader is rebuilt only when the value
        // differs from the current one.
        RadiusValue radius = (RadiusValue) this.pendingRadius.getAndSet((Object) null);
        if (radius != null && this.radius != RadiusValue.getRadius(radius)) {
            this.radius = RadiusValue.getRadius(radius);
            this.updateKernel(RadiusValue.getRadius(radius));
        }

    }

    public static void setVisibleOf(BlurPassFilter obj, boolean visible) {
        obj.setVisible(visible);
    }

    /**
     * Turns the blur radius, used as sigma, into a sample radius. For radius 2: sqrt(-8 *
     * ln(sqrt(8π) / 256)) ≈ 5.61, floored to 5, made even as 6. Radius 1 gives 4 and radius 10
     * gives 22.
     */
    private void updateKernel(int blurRadiusInPixels) {
        int kernelRadius = 0;
        // A radius below 1 leaves kernelRadius 0, for which both shader builders return empty
        // source.
        if (blurRadiusInPixels >= 1) {
            double radius = (double) blurRadiusInPixels;
            double radiusSquared = Math.pow(radius, 2.0D);
            // Distance at which the Gaussian weight drops to 1/256
            double distanceSquared = radiusSquared * -2.0D
                    * Math.log(Math.sqrt(radiusSquared * 6.283185307179586D) * 0.00390625D);
            int calculatedSampleRadius = (int) Math.floor(Math.sqrt(distanceSquared));
            // Adds 1 only when odd, so 5 becomes 6 and 4 stays 4.
            kernelRadius = calculatedSampleRadius + calculatedSampleRadius % 2;
        }

        this.rebuildEffect(kernelRadius, (double) blurRadiusInPixels);
    }

    /**
     * Releases the previous effect before creating the new one; the uniform and attribute names
     * looked up here must match those ShaderSource writes.
     */
    private void rebuildEffect(int kernelRadius, double blurRadius) {
        if (this.effect != null) {
            this.effect.release();
        }

        this.effect = Effect.createFromSource(ShaderSource.vertexSource(kernelRadius, blurRadius), ShaderSource.fragmentSource(kernelRadius, blurRadius));
        this.mvpMatrixUniform = this.effect.getUniform("uMVPMatrix");
        this.texMatrixUniform = this.effect.getUniform("uTexMatrix");
        this.texelWidthOffsetUniform = this.effect.getUniform("texelWidthOffset");
        this.texelHeightOffsetUniform = this.effect.getUniform("texelHeightOffset");
        this.textureUniform = this.effect.getUniform("sTexture");
        this.positionAttribute = this.effect.getVertexAttribute("aPosition");
        this.textureCoordAttribute = this.effect.getVertexAttribute("aTextureCoord");
    }

    private void updateOffsets(int width, int height) {
        if (this.direction == BlurDirection.HORIZONTAL) {
            // One texel along x, e.g. width 540 gives about 0.00185.
            this.widthOffset = (float) 1 / (float) width / 1.0F;
            this.heightOffset = 0.0F;
        } else {
            this.widthOffset = 0.0F;
            this.heightOffset = (float) 1 / (float) height / 1.0F;
        }

    }

    private void setPendingRadius(RadiusValue radius) {
        this.pendingRadius.set(radius);
    }

    /**
     * Boxed radius for the pending slot; its constructor is private, so only code inside
     * BlurPassFilter creates one.
     */
    public static final class RadiusValue {
        private int radius;

        private RadiusValue(int radius) {
            this.radius = radius;
        }

        public static int getRadius(RadiusValue obj) {
            return obj.radius;
        }
    }

    public static final class PassFilterControl implements IFilterControl {
        /**
         * Weak, so calls become no-ops once the pass filter is collected.
         */
        private final WeakReference owner;

        @Override
        public void setEnabled2(boolean enabled) {
            BlurPassFilter filter = (BlurPassFilter) this.owner.get();
            if (filter != null) {
                BlurPassFilter.setEnabledOf(filter, enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            BlurPassFilter filter = (BlurPassFilter) this.owner.get();
            if (filter != null) {
                BlurPassFilter.setVisibleOf(filter, visible);
            }
        }

        private PassFilterControl(BlurPassFilter filter) {
            this.owner = new WeakReference(filter);
        }

        /**
         * Queues the value without range checks, relying on BlurFilterControl.setBlurRadius to
         * validate; only the last value set before the next update is applied.
         */
        public void setRadius(int radius) {
            BlurPassFilter filter = (BlurPassFilter) this.owner.get();
            if (filter != null) {
                BlurPassFilter.RadiusValue value = new BlurPassFilter.RadiusValue(radius);
                BlurPassFilter.setPendingRadiusOf(filter, value);
            }

        }
    }

    /**
     * Both builders compute the same normalized weights, pair count and cap of seven; they must
     * stay in step, because the fragment shader reads the varyings the vertex shader writes.
     */
    public abstract static class ShaderSource {

        public static String vertexSource(int kernelRadius, double blurRadius) {
            return buildVertexSource(kernelRadius, blurRadius);
        }

        public static String fragmentSource(int kernelRadius, double blurRadius) {
            return buildFragmentSource(kernelRadius, blurRadius);
        }

        private static String buildFragmentSource(int kernelRadius, double blurRadius) {
            if (kernelRadius < 1) {
                return "";
            } else {
                // Size kernelRadius + 2 so pairing can read one slot past the last weight when
                // kernelRadius is odd; that slot stays 0.
                double[] standardGaussianWeights = new double[kernelRadius + 2];
                double sumOfWeights = 0.0D;

                int finalWeightSize;
                for(finalWeightSize = 0; finalWeightSize < kernelRadius + 1; ++finalWeightSize) {
                    // Gaussian density with blurRadius as sigma at a distance of finalWeightSize
                    // texels.
                    double calculatedWeight = 1.0D / Math.sqrt(2.0D * 3.141592653589793D * Math.pow(blurRadius, 2.0D)) * Math.exp(-Math.pow((double)finalWeightSize, 2.0D) / (2.0D * Math.pow(blurRadius, 2.0D)));
                    standardGaussianWeights[finalWeightSize] = calculatedWeight;
                    // The centre tap counts once and every other weight twice, one per side, so
                    // after normalizing all taps of the symmetric kernel add up to 1.
                    if (finalWeightSize == 0) {
                        sumOfWeights += calculatedWeight;
                    } else {
                        sumOfWeights += 2.0D * calculatedWeight;
                    }
                }

                for(finalWeightSize = 0; finalWeightSize < kernelRadius + 1; ++finalWeightSize) {
                    standardGaussianWeights[finalWeightSize] /= sumOfWeights;
                }

                // Each pair of neighbouring taps becomes one sample per side; kernelRadius 6 gives
                // 3 pairs, and 22 gives 11, of which 7 use varyings.
                int numberOfOptimizedOffsets = kernelRadius / 2 + kernelRadius % 2;
                finalWeightSize = Math.min(numberOfOptimizedOffsets, 7);
                StringBuilder shaderStringBuilder = new StringBuilder();
                shaderStringBuilder.append("uniform sampler2D sTexture;\n");
                shaderStringBuilder.append("uniform highp float texelWidthOffset;\n");
                shaderStringBuilder.append("uniform highp float texelHeightOffset;\n");

                int index;
                // Centre plus one per side for each pair, e.g. 7 varyings for 3 pairs.
                for(index = 0; index < finalWeightSize * 2 + 1; ++index) {
                    shaderStringBuilder.append(String.format(Locale.US, "varying highp vec2 blurCoordinates%d;\n", index));
                }

                shaderStringBuilder.append("void main(){\n");
                shaderStringBuilder.append("\tlowp vec4 sum = vec4(0.0);\n");
                // Locale.US keeps a dot as the decimal separator, as GLSL needs, and %f writes six
                // decimals.
                shaderStringBuilder.append(String.format(Locale.US, "\tsum += texture2D(sTexture, blurCoordinates0) * %f;\n", standardGaussianWeights[0]));

                for(index = 0; index < finalWeightSize; ++index) {
                    // Pair index covers tap distances 2*index+1 and 2*index+2; the combined weight
                    // applies on both sides, at coordinates the vertex shader placed at the
                    // weighted offset.
                    double firstWeight = standardGaussianWeights[index * 2 + 1];
                    double secondWeight = standardGaussianWeights[index * 2 + 2];
                    double optimizedWeight = firstWeight + secondWeight;
                    shaderStringBuilder.append(String.format(Locale.US, "\tsum += texture2D(sTexture, blurCoordinates%d) * %f;\n\tsum += texture2D(sTexture, blurCoordinates%d) * %f;\n", index * 2 + 1, optimizedWeight, index * 2 + 2, optimizedWeight));
                }

                // Offsets beyond the varyings are sampled directly in the fragment shader
                if (numberOfOptimizedOffsets > finalWeightSize) {
                    shaderStringBuilder.append("\thighp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n");

                    for(index = finalWeightSize; index < numberOfOptimizedOffsets; ++index) {
                        double firstWeight = standardGaussianWeights[index * 2 + 1];
                        double secondWeight = standardGaussianWeights[index * 2 + 2];
                        double optimizedWeight = firstWeight + secondWeight;
                        // Weighted mean of the two tap distances, where one bilinear fetch returns
                        // the pair's blend; equal weights at distances 1 and 2 give 1.5.
                        double optimizedOffset = (firstWeight * (double)(index * 2 + 1) + secondWeight * (double)(index * 2 + 2)) / optimizedWeight;
                        shaderStringBuilder.append(String.format(Locale.US, "\tsum += texture2D(sTexture, blurCoordinates0 + singleStepOffset * %f) * %f;\n\tsum += texture2D(sTexture, blurCoordinates0 - singleStepOffset * %f) * %f;\n", optimizedOffset, optimizedWeight, optimizedOffset, optimizedWeight));
                    }
                }

                shaderStringBuilder.append("\tgl_FragColor = sum;\n");
                shaderStringBuilder.append("}\n");
                return shaderStringBuilder.toString();
            }
        }

        private static String buildVertexSource(int kernelRadius, double blurRadius) {
            // Same guard as the fragment builder: no kernel, no source.
            if (kernelRadius < 1) {
                return "";
            } else {
                double[] standardGaussianWeights = new double[kernelRadius + 2];
                double sumOfWeights = 0.0D;

                int finalWeightSize;
                for(finalWeightSize = 0; finalWeightSize < kernelRadius + 1; ++finalWeightSize) {
                    double calculatedWeight = 1.0D / Math.sqrt(2.0D * 3.141592653589793D * Math.pow(blurRadius, 2.0D)) * Math.exp(-Math.pow((double)finalWeightSize, 2.0D) / (2.0D * Math.pow(blurRadius, 2.0D)));
                    standardGaussianWeights[finalWeightSize] = calculatedWeight;
                    if (finalWeightSize == 0) {
                        sumOfWeights += calculatedWeight;
                    } else {
                        sumOfWeights += 2.0D * calculatedWeight;
                    }
                }

                for(finalWeightSize = 0; finalWeightSize < kernelRadius + 1; ++finalWeightSize) {
                    standardGaussianWeights[finalWeightSize] /= sumOfWeights;
                }

                // Same pair count and cap as in buildFragmentSource.
                finalWeightSize = kernelRadius / 2 + kernelRadius % 2;
                finalWeightSize = Math.min(finalWeightSize, 7);
                double[] optimizedOffsets = new double[finalWeightSize];

                int index;
                double firstWeight;
                double secondWeight;
                for(index = 0; index < finalWeightSize; ++index) {
                    firstWeight = standardGaussianWeights[index * 2 + 1];
                    secondWeight = standardGaussianWeights[index * 2 + 2];
                    optimizedOffsets[index] = (firstWeight * (double)(index * 2 + 1) + secondWeight * (double)(index * 2 + 2)) / (firstWeight + secondWeight);
                }

                StringBuilder shaderStringBuilder = new StringBuilder();
                shaderStringBuilder.append("uniform mat4 uMVPMatrix;\n");
                shaderStringBuilder.append("uniform mat4 uTexMatrix;\n");
                shaderStringBuilder.append("attribute vec4 aPosition;\n");
                shaderStringBuilder.append("attribute vec4 aTextureCoord;\n");
                shaderStringBuilder.append("uniform float texelWidthOffset;\n");
                shaderStringBuilder.append("uniform float texelHeightOffset;\n");

                for(index = 0; index < finalWeightSize * 2 + 1; ++index) {
                    shaderStringBuilder.append(String.format(Locale.US, "varying vec2 blurCoordinates%d;\n", index));
                }

                // The centre coordinate takes aTextureCoord directly while paired ones go through
                // uTexMatrix; with the identity matrix that render sets, they agree.
                shaderStringBuilder.append("void main(){\n\tgl_Position = uMVPMatrix * aPosition;\n\tvec2 singleStepOffset = vec2(texelWidthOffset,texelHeightOffset);\n\tblurCoordinates0 = aTextureCoord.xy;\n");

                for(index = 0; index < finalWeightSize; ++index) {
                    // Each pair places one coordinate ahead of and one behind the centre at the
                    // same offset in texels, scaled by the one-texel step.
                    shaderStringBuilder.append(String.format(Locale.US, "\tblurCoordinates%d = (uTexMatrix * aTextureCoord).xy + singleStepOffset * %f;\n\tblurCoordinates%d = (uTexMatrix * aTextureCoord).xy - singleStepOffset * %f;\n", index * 2 + 1, optimizedOffsets[index], index * 2 + 2, optimizedOffsets[index]));
                }

                shaderStringBuilder.append("}\n");
                return shaderStringBuilder.toString();
            }
        }
    }
}
