/*
 * Sharpening pass that runs a 3x3-neighbour vertex shader with a sharpening fragment shader,
 * driven by one strength value. beforeDraw uploads the source size, taken from key 0 of the map,
 * and the current strength on every draw.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;
import app.vfx.render.RenderTarget2;

import java.util.Map;

public class SharpeningFilter extends BaseFilter2 {
    /**
     * Defaults to 0 with the no-argument constructor; sent unchanged as uValue0.
     */
    public float strength;
    public int imageSizeLoc = -1;
    public int valueLoc = -1;

    public SharpeningFilter() {
        this(0.0f);
    }
    public SharpeningFilter(float sharpeningStrength) {
        super();
        tag = "Sharpening";
        setStrength(sharpeningStrength);
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        imageSizeLoc = getProgram().getUniformLocation("uImgSize");
        valueLoc = getProgram().getUniformLocation("uValue0");
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> others, Rect v) {
        super.beforeDraw(input,others,v);

        RenderTarget2 source = others.get(0);

        if (imageSizeLoc >= 0) {
            // Pixel size lets the shaders step to neighbouring texels; requires others to contain
            // key 0.
            GLES20.glUniform2f(imageSizeLoc, source.getWidth(), source.getHeight());
        }

        if (valueLoc >= 0) {
            GLES20.glUniform1f(valueLoc,strength);
        }
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    @Override
    public void attachContext(RenderEngine2 c) {
        super.initWithSources(c, "glsl/3x3_neighbor_vs.glsl", "glsl/sharpening_fs.glsl");
    }
}
