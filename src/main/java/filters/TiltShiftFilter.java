/*
 * Shader pass that draws tilt-shift shading over the source, set by a centre point, a focus band,
 * an angle in degrees, a base colour and a tint. Setters write into the stored arrays and
 * beforeDraw uploads all of them on each draw, converting the focus band from fractions of the
 * source height to pixels and the angle to its tangent and cosine. Getters return the live arrays,
 * so callers writing into them change the next draw.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;
import app.vfx.render.RenderTarget2;

import java.util.Map;

public class TiltShiftFilter extends BaseFilter2 {
    /**
     * Arrays are allocated once in the constructor and changed in place by the setters.
     */
    public float[] center;
    public float[] focusRange;
    public float[] baseColor;
    public float[] tint;
    public float angle;

    public int cosLoc = -1;
    public int tanLoc = -1;
    public int resolutionLoc = -1;
    public int centerLoc = -1;
    public int tintLoc = -1;
    public int baseColorLoc = -1;
    public int focusRangeLoc = -1;

    public TiltShiftFilter() {
        super();
        tag = "TiltShift";
        baseColor = new float[]{0f, 0f, 0f, 1f};
        center = new float[]{0f, 0f};
        // Focus range is a fraction of the source height, so the defaults 0.1..0.3 become 72..216
        // pixels for a 720-pixel-high source.
        focusRange = new float[]{0.1f, 0.3f};
        tint = new float[]{1f, 1f, 1f, 1f};
    }
    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        // Handles keep -1 until findUniformLocations runs, and negative handles skip their upload.
        resolutionLoc = getProgram().getUniformLocation("uValue0");
        baseColorLoc = getProgram().getUniformLocation("uValue1");
        focusRangeLoc = getProgram().getUniformLocation("uValue2");
        centerLoc =getProgram().getUniformLocation("uValue3");
        tanLoc = getProgram().getUniformLocation("uValue4");
        cosLoc = getProgram().getUniformLocation("uValue5");
        tintLoc = getProgram().getUniformLocation("uValue6");
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> others, Rect v) {
        super.beforeDraw(input,others,v);

        // Source dimensions come from key 0 of the map, not from input.
        RenderTarget2 source = others.get(0);

        // Update uniforms
        if (resolutionLoc >= 0) {
            GLES20.glUniform2f(resolutionLoc, source.getWidth(), source.getHeight());
        }
        if (baseColorLoc >= 0) {
            GLES20.glUniform4fv(baseColorLoc, 1, baseColor, 0);
        }
        if (focusRangeLoc >= 0) {
            float resolutionHeight = source.getHeight();
            float[] modifiedFocusRange = new float[] {resolutionHeight * focusRange[0], resolutionHeight * focusRange[1]};
            GLES20.glUniform2fv(focusRangeLoc, 1, modifiedFocusRange, 0);
        }
        if (centerLoc >= 0) {
            GLES20.glUniform2fv(centerLoc, 1, center, 0);
        }
        if (tanLoc >= 0) {
            // Angle is in degrees: 30 becomes π/6 radians, giving tan≈0.577 and cos≈0.866; at 90
            // degrees the tangent is very large rather than infinite because π/2 is not exact in
            // double.
            GLES20.glUniform1f(tanLoc, (float)Math.tan(Math.PI * angle/180.0));
        }
        if (cosLoc >= 0) {
            GLES20.glUniform1f(cosLoc, (float)Math.cos(Math.PI * angle/180.0));
        }
        if (tintLoc >= 0) {
            GLES20.glUniform4fv(tintLoc, 1, tint, 0);
        }
    }

    /**
     * Returns the live array, not a copy.
     */
    public float[] getCenter() {
        return center;
    }

    public float[] getBaseColor() {
        return baseColor;
    }

    public float[] getFocusRange() {
        return focusRange;
    }

    public float getAngle() {
        return angle;
    }

    public void setCenter(float x, float y) {
        center[0] = x;
        center[1] = y;
    }
    public void setTint(float r, float g, float b, float a) {
        tint[0] = r;
        tint[1] = g;
        tint[2] = b;
        tint[3] = a;
    }
    public void setBaseColor(float r, float g, float b, float a) {
        baseColor[0] = r;
        baseColor[1] = g;
        baseColor[2] = b;
        baseColor[3] = a;
    }

    public void setFocusRange(float start, float end) {
        focusRange[0] = start;
        focusRange[1] = end;
    }
    public void setAngle(float a) {
        angle = a;
    }

    @Override
    public void attachContext(RenderEngine2 c) {
        super.initWithSources(c, "glsl/default_vs.glsl", "glsl/tiltshift_fs.glsl");
    }
}
