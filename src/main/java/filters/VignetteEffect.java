/*
 * Feeds vignette settings to the vignette fragment shader on each draw as generic uValue0..uValue5
 * uniforms: sprite size, colour, range, centre, tint and an on/off flag. Settings live in small
 * arrays that the setters fill in place. The getters therefore hand back the live arrays, and
 * changes made through them also reach the next draw.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

public class VignetteEffect extends BaseFilter2 {

    /**
     * Each location stays -1 until findUniformLocations runs; beforeDraw uploads only those found
     * (>= 0).
     */
    public int timeLocationUnused = -1;
    public int value1Location = -1;
    public int value2Location = -1;
    public int value3Location = -1;
    public int value4Location = -1;
    public int value5Location = -1;

    public float[] center;
    public float[] color;
    public float[] range;
    public float[] tint;
    public boolean enabled;

    public VignetteEffect() {
        tag = "Vignette";
        this.color = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
        this.center = new float[]{0.0f, 0.0f};
        // Range is a fraction of the sprite's longer side, turned into pixels in beforeDraw.
        this.range = new float[]{0.3f, 0.8f};
        this.tint = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
        this.enabled = true;
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        timeLocationUnused = getProgram().getUniformLocation("uValue0");
        value1Location = getProgram().getUniformLocation("uValue1");
        value2Location = getProgram().getUniformLocation("uValue2");
        value3Location = getProgram().getUniformLocation("uValue3");
        value4Location = getProgram().getUniformLocation("uValue4");
        value5Location = getProgram().getUniformLocation("uValue5");
    }

    @Override
    public void beforeDraw(RenderTarget2 outputTarget, Map<Integer, RenderTarget2> inputTargets, Rect bounds) {
        super.beforeDraw(outputTarget, inputTargets, bounds);

        // 일반적으로 single sprite 이고 이전 이펙트 체인이 있는 경우, 1개의 sprite 가 들어온다.
        RenderTarget2 sprite = inputTargets.get(0);

        // uValue0 receives the sprite's width and height in pixels.
        if(timeLocationUnused >= 0)
            GLES20.glUniform2f(timeLocationUnused, sprite.getWidth(), sprite.getHeight());

        if(value1Location >= 0)
            GLES20.glUniform4fv(value1Location, 1, color, 0);

        if(value2Location >= 0) {
            // Example: the default range of 0.3 and 0.8 on a 1920x1080 sprite gives a basis of
            // 1920, so 576 and 1536 are sent.
            float basis = Math.max(sprite.getWidth(), sprite.getHeight());
            GLES20.glUniform2fv(value2Location, 1, new float[] { range[0] * basis, range[1] * basis }, 0);
        }

        // Centre is sent unscaled, unlike range.
        if(value3Location >= 0)
            GLES20.glUniform2fv(value3Location, 1, center, 0);

        if(value4Location >= 0)
            GLES20.glUniform4fv(value4Location, 1, tint, 0);

        // The boolean is sent as int 1 or 0.
        if(value5Location >= 0)
            GLES20.glUniform1i(value5Location, enabled ? 1 : 0);
    }

    public float[] getCenter() {
        return center;
    }

    public float[] getColor() {
        return color;
    }

    public float[] getRange() {
        return range;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes into the existing array, so arrays returned earlier by getCenter see the change.
     */
    public void setCenter(float x, float y) {
        this.center[0] = x;
        this.center[1] = y;
    }

    public void setTint(float r, float g, float b, float a) {
        this.tint[0] = r;
        this.tint[1] = g;
        this.tint[2] = b;
        this.tint[3] = a;
    }

    public void setColor(float r, float g, float b, float a) {
        this.color[0] = r;
        this.color[1] = g;
        this.color[2] = b;
        this.color[3] = a;
    }

    /**
     * Values are fractions of the longer sprite side, as used in beforeDraw.
     */
    public void setRange(float minRange, float maxRange) {
        this.range[0] = minRange;
        this.range[1] = maxRange;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public void attachContext(RenderEngine2 vfxContext) {
        super.initWithSources(vfxContext, "glsl/default_vs.glsl", "glsl/vignette_fs.glsl");
    }
}
