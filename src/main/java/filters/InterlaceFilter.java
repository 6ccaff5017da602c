/*
 * Drives the interlace_scan_line fragment shader with scan-line and noise settings.
 * findUniformLocations caches the uniform locations after the program is built, and beforeDraw
 * uploads a ShaderSeed value and the current settings on every draw. The setters only store
 * values, so changes take effect on the next draw.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;
import app.vfx.util.ShaderSeed;

import java.util.Map;

public class InterlaceFilter extends BaseFilter2 {

    /**
     * Every handle stays -1 until findUniformLocations runs; a negative handle means the shader
     * lacks that uniform and its upload is skipped.
     */
    public int seedHandle;
    public int lineCountHandle;

    public float lineCount;

    public int lineIntensityHandle;

    public float lineIntensity;

    public int noiseIntensityHandle;

    public float noiseIntensity;

    public int grayScaleHandle;

    /**
     * Kept as an int 0 or 1 because it is uploaded with glUniform1i.
     */
    public int grayScale;

    public InterlaceFilter() {
        this.seedHandle = -1;
        this.lineCountHandle = -1;
        this.lineCount = 800;
        this.lineIntensityHandle = -1;
        this.lineIntensity = 0.2f;
        this.noiseIntensityHandle = -1;
        this.noiseIntensity = 0.45f;
        this.grayScaleHandle = -1;
        this.grayScale = 0;
        tag = "InterlaceScanLine";
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        this.seedHandle = getProgram().getUniformLocation("uSeed");
        this.lineCountHandle = getProgram().getUniformLocation("uLineCount");
        this.lineIntensityHandle = getProgram().getUniformLocation("uLineIntensity");
        this.noiseIntensityHandle = getProgram().getUniformLocation("uNoiseIntensity");
        this.grayScaleHandle = getProgram().getUniformLocation("uGrayScale");
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.beforeDraw(input, targets, bounds);
        int handle = this.seedHandle;
        if(handle >= 0) {
            // A new ShaderSeed value is sent on every draw, not once at setup.
            GLES20.glUniform1f(handle, ShaderSeed.get());
        }

        handle = this.lineCountHandle;
        if(handle >= 0) {
            GLES20.glUniform1f(handle, this.lineCount);
        }

        handle = this.lineIntensityHandle;
        if(handle >= 0) {
            GLES20.glUniform1f(handle, this.lineIntensity);
        }

        handle = this.noiseIntensityHandle;
        if(handle >= 0) {
            GLES20.glUniform1f(handle, this.noiseIntensity);
        }

        handle = this.grayScaleHandle;
        if(handle >= 0) {
            GLES20.glUniform1i(handle, this.grayScale);
        }
    }

    public void setGrayScale(boolean enabled) {
        this.grayScale = enabled ? 1 : 0;
    }

    public void setLineCount(int count) {
        // Stored as a float because the uniform is uploaded with glUniform1f.
        this.lineCount = (float) count;
    }

    public void setLineIntensity(float intensity) {
        this.lineIntensity = intensity;
    }

    public void setNoiseIntensity(float intensity) {
        this.noiseIntensity = intensity;
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        // Builds the program from the two shader sources rather than calling the parent's
        // attachContext.
        super.initWithSources(context, "glsl/default_vs.glsl", "glsl/interlace_scan_line_fs.glsl");
    }

}
