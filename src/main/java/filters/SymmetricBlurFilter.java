/*
 * One-dimensional symmetric blur whose kernel is given as a radius, per-tap weights and offsets,
 * and a step direction. The vertex shader precomputes the centre coordinate plus up to 12 mirrored
 * ones; the fragment shader sums the centre and mirrored taps for radii up to 7, and
 * buildFragmentShader appends unrolled lines for taps beyond that before the footer mixes blurred
 * and original colour by mix. The unrolled taps are baked into the fragment source at
 * attachContext, so setKernel after attaching changes only the uniforms uploaded in beforeDraw.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;
import app.vfx.render.RenderTarget2;

import java.util.Locale;
import java.util.Map;

public class SymmetricBlurFilter extends BaseFilter2 {
    /**
     * Element 0 is the shader name and element 1 the GLSL source; the loop count is
     * min(radius,7)-1, so radius 7 fills vTC[1..12] around vTC[0].
     */
    public static final String VERTEX_SHADER[] = {
            "SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER",
            "attribute vec4 aVertexPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "uniform vec2 uImageSize;\n" +
            "uniform vec2 uSingleStep;\n" +
            "uniform float uValue0;    // Radius\n" +
            "uniform float uValue1[7]; // Offsets\n" +
            "varying vec2 vTC[15];\n" +
            "varying vec2 vS;\n" +
            "varying float vRadius;\n" +
            "    void main() {\n" +
            "        gl_Position = aVertexPosition;\n" +
            "        vRadius = uValue0;\n" +
            "        vS = uSingleStep / uImageSize;\n" +
            "        vTC[0] = aTextureCoord.xy;\n" +
            "        for(int i = 0; i < int(min(vRadius, 7.0) - 1.0); i++) {\n" +
            "        vTC[i*2 + 1] = aTextureCoord.xy + vS * uValue1[i+1];\n" +
            "        vTC[i*2 + 2] = aTextureCoord.xy - vS * uValue1[i+1];\n" +
            "    }\n" +
            "}"
    };

    /**
     * The source ends inside main; buildFragmentShader appends unrolled taps and FRAGMENT_FOOTER
     * to finish it.
     */
    public static final String FRAGMENT_SHADER[] = {
            "SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER",
            "precision highp float;\n" +
            "uniform sampler2D uSampler0;\n" +
            "uniform highp float uValue2[15]; // Weights\n" +
            "uniform vec4 uValue3;\n" +
            "varying vec2 vTC[15];\n" +
            "varying vec2 vS;\n" +
            "varying float vRadius;\n" +
            "void main (void) {\n" +
            "    vec4 c = texture2D(uSampler0, vTC[0]);\n" +
            "    vec4 s = c * uValue2[0];\n" +
            "    float validRadius = min(vRadius, 7.0);\n" +
            "    for(int i = 0; i < int(validRadius - 1.0); i++) {\n" +
            "        s += texture2D(uSampler0, vTC[i*2 + 1]) * uValue2[i + 1];\n" +
            "        s += texture2D(uSampler0, vTC[i*2 + 2]) * uValue2[i + 1];\n" +
            "    }"
    };

    /**
     * uValue3 selects per channel: 1 gives the blurred sum and 0 the original centre sample, e.g.
     * mix (1,1,1,0) blurs colour but keeps the original alpha.
     */
    public static final String FRAGMENT_FOOTER[] = {
            "SYMMETRIC_DYNAMIC_1D_FRAGMENT_SHADER_FOOTER",
            "gl_FragColor = s*uValue3 + c*(vec4(1.0)-uValue3); }"
    };

    public float radius;
    public float weights[];
    public float offsets[];
    public float singleStep[];
    public float mix[];

    public int imageSizeLoc = -1;
    public int singleStepLoc = -1;
    public int radiusLoc = -1;
    public int offsetsLoc = -1;
    public int weightsLoc = -1;
    public int mixLoc = -1;

    public SymmetricBlurFilter(float radius, float weights[], float offsets[], float singleStep[]) {
        super();
        tag = "SymDyn1D";
        // A non-positive or NaN radius, or any null array, leaves radius 0 and weights and offsets
        // null with only a zero step allocated; the mix is set in both cases.
        if (!(radius > 0f) || weights == null || offsets == null || singleStep == null) {
            this.singleStep = new float[2];
        } else {
            this.radius = radius;
            this.weights = weights;
            this.offsets = offsets;
            this.singleStep = singleStep;
        }
        // Default of all ones outputs the blurred sum alone.
        this.mix = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        imageSizeLoc = getProgram().getUniformLocation("uImageSize");
        singleStepLoc = getProgram().getUniformLocation("uSingleStep");
        radiusLoc = getProgram().getUniformLocation("uValue0");
        offsetsLoc = getProgram().getUniformLocation("uValue1");
        weightsLoc = getProgram().getUniformLocation("uValue2");
        mixLoc = getProgram().getUniformLocation("uValue3");
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> others, Rect v) {
        super.beforeDraw(input,others,v);


        // Update uniforms
        if (imageSizeLoc >= 0) {
            GLES20.glUniform2f(imageSizeLoc, others.get(0).getWidth(), others.get(0).getHeight());
        }
        if (singleStepLoc >= 0) {
            GLES20.glUniform2fv(singleStepLoc, 1, singleStep, 0);
        }
        if (radiusLoc >= 0) {
            GLES20.glUniform1f(radiusLoc, radius);
        }
        // Uploads only when the array holds at least radius entries, with the float radius
        // truncated to the count, e.g. radius 5 sends offsets[0..4].
        if (offsetsLoc >= 0 && offsets != null && offsets.length >= radius) {
            GLES20.glUniform1fv(offsetsLoc, (int)radius, offsets, 0);
        }
        if (weightsLoc >= 0 && weights != null && weights.length >= radius) {
            GLES20.glUniform1fv(weightsLoc, (int)radius, weights, 0);
        }
        if (mixLoc >= 0) {
            GLES20.glUniform4fv(mixLoc, 1, mix, 0);
        }
    }

    /**
     * Returns the live array, so writes to it change the next upload.
     */
    public float[] getMix() {
        return mix;
    }

    public String buildFragmentShader(float radius, float weights[], float offsets[]) {
        StringBuilder fs = null;
        fs = new StringBuilder(FRAGMENT_SHADER[1]);
        // Unroll leftovers
        float maxRadius = Math.min(radius, 7.0f);
        // True only when radius reaches 8 or more; e.g. radius 9 loops i=6 and 7, adding taps at
        // offsets[7] and offsets[8] on both sides of the centre.
        if (Math.floor(maxRadius) < Math.floor(radius)) {
            for (int i = (int) (maxRadius - 1),  end = (int) (radius - 1); i < end; i++) {
                // GLSL needs '.' as decimal separator whatever the device locale
                fs.append(String.format(Locale.US, "s+=texture2D(uSampler0,vTC[0]+vS*%f)*%.5f; ", offsets[i + 1], weights[i + 1]));
                fs.append(String.format(Locale.US, "s+=texture2D(uSampler0,vTC[0]-vS*%f)*%.5f; ", offsets[i + 1], weights[i + 1]));
            }
        }
        fs.append(FRAGMENT_FOOTER[1]);
        return fs.toString();
    }

    public void setMix(float mix1, float mix2, float mix3, float mix4) {
        this.mix[0] = mix1;
        this.mix[1] = mix2;
        this.mix[2] = mix3;
        this.mix[3] = mix4;
    }

    public void setSingleStep(float width, float height) {
        if (singleStep == null) {
            // Allocates the array when setKernel has stored null.
            singleStep = new float[2];
        }
        singleStep[0] = width;
        singleStep[1] = height;
    }

    /**
     * The whole kernel is kept unchanged unless radius is positive and weights and offsets are
     * non-null; singleStep is replaced along with it, including by null.
     */
    public void setKernel(float radius, float weights[], float offsets[], float singleStep[]) {
        if (radius > 0f && weights != null && offsets != null) {
            this.radius = radius;
            this.weights = weights;
            this.offsets = offsets;
            this.singleStep = singleStep;
        }
    }

    @Override
    public void attachContext(RenderEngine2 c) {
        // The fragment source is generated from the kernel current at attach time.
        String fragmentShader[] = {
                FRAGMENT_SHADER[0],
                buildFragmentShader(radius, weights, offsets)
        };
        super.initWithSourceArraysAndFlags(c, VERTEX_SHADER, fragmentShader,
                false, false, false, false);
    }
}
