/*
 * Feeds the mosaic vertex and fragment shaders: each beforeDraw uploads the first target's width
 * and height as a vec2 and the tile size as a float.
 */
package filters;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;

import java.util.Map;

public class MosaicFilter extends BaseFilter2 {

    public int resolutionHandle;
    public int tileSizeHandle;
    public float tileSize;

    public MosaicFilter() {
        // Handles stay -1 until findUniformLocations; a negative handle skips its upload.
        this.resolutionHandle = -1;
        this.tileSizeHandle = -1;
        this.tileSize = 1.0f;
        this.tag = "MosaicFilter";
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        this.resolutionHandle = this.getProgram().getUniformLocation("uValue0");
        this.tileSizeHandle = this.getProgram().getUniformLocation("uValue1");
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.beforeDraw(input, targets, bounds);
        // Key 0 of targets must exist whenever the resolution uniform is present, since its size
        // is read.
        RenderTarget2 texture = targets.get(0);
        int handle = this.resolutionHandle;
        if(handle >= 0) {
            GLES20.glUniform2f(handle, (float) texture.getWidth(), (float) texture.getHeight());
        }

        handle = this.tileSizeHandle;
        if(handle >= 0) {
            GLES20.glUniform1f(handle, this.tileSize);
        }
    }

    public float getTileSize() {
        return this.tileSize;
    }

    public void setTileSize(float value) {
        this.tileSize = value;
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        // Unlike the other filters here, it also uses its own vertex shader.
        super.initWithSources(context, "glsl/mosaic_vs.glsl", "glsl/mosaic_fs.glsl");
    }

}
