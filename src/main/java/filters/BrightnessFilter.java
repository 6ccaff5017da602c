package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

/**
 * Filter which adjusts image brightness.
 *
 */
public class BrightnessFilter extends BaseFilter2 {

    private float brightness;
    /**
     * -1 means the shader has no uValue0, and beforeDraw then skips the upload.
     */
    private int valueLocation = -1;

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        valueLocation = getProgram().getUniformLocation("uValue0");
    }

    @Override
    public void beforeDraw(RenderTarget2 image, Map<Integer, RenderTarget2> outputImages, Rect renderArea) {
        super.beforeDraw(image, outputImages, renderArea);

        if(valueLocation >= 0) {
            // Uploaded on every draw, so a setBrightness call takes effect on the next frame.
            GLES20.glUniform1f(valueLocation, brightness);
        }
    }

    /**
     * Defaults to brightness 0.
     */
    public BrightnessFilter() {this(0.0f);};
    public BrightnessFilter(float brightness) {
        super();
        this.tag = "Brightness";
        this.setBrightness(brightness);
    }

    /**
     * Get the brightness level of the image.
     * <p>
     * @return Brightness level.
     */
    public float getBrightness() {
        return brightness;
    }

    /**
     * Set the brightness level to apply to the source image.
     * <p>
     * @param brightness Brightness level.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    /**
     * @hide
     */
    @Override
    public void attachContext(RenderEngine2 ctx) {
        // Builds the program from the default vertex shader and the brightness fragment shader.
        super.initWithSources(ctx, "glsl/default_vs.glsl", "glsl/brightness_fs.glsl");
    }
}
