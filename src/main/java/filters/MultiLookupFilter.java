/*
 * Drives the multiple_lookup shader with one lookup-table atlas in sprite slot 0 and several
 * layout values. Setters store the atlas size, the tile layout, the tile count, a grid size and an
 * intensity. beforeDraw uploads each of these whose uniform exists and binds the atlas, and
 * afterDraw releases it. Nothing is sent until a draw, so setters may be called in any order
 * beforehand.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;

import java.util.Map;

public class MultiLookupFilter extends BaseFilter2 {

    /**
     * Default 16, uploaded as a float.
     */
    public int tileCount;
    public float intensity;
    public int lutSamplerHandle;

    /**
     * Grid columns and rows default to 0 and are the only values uploaded as integers, via
     * glUniform2i.
     */
    public int gridColumns;

    public int gridRows;

    /**
     * Default {256, 16}, uploaded as a float vec2.
     */
    public int[] tileLayout;
    /**
     * Default {512, 512}, uploaded as a float vec2.
     */
    public int[] lutSize;
    public int gridSizeHandle;
    public int lutSizeHandle;
    public int tileLayoutHandle;
    public int tileCountHandle;
    public int intensityHandle;

    public MultiLookupFilter() {
        // lutSamplerHandle is not set here, so it holds 0 until findUniformLocations assigns the
        // real location.
        this.gridSizeHandle = -1;
        this.lutSizeHandle = -1;
        this.tileLayoutHandle = -1;
        this.tileCountHandle = -1;
        this.intensityHandle = -1;
        this.intensity = 1.0f;
        this.tag = "Multi-Lut";
        this.gridColumns = 0;
        this.gridRows = 0;
        this.tileCount = 16;
        this.lutSize = new int[]{512, 512};
        this.tileLayout = new int[]{256, 16};
    }

    /**
     * Slot used by all three atlas setters and read back as getSprite(0).
     */
    public final int textureUnit5 = 0;

    public int getTileCount() {
        return this.tileCount;
    }

    @Override
    public void setIntensity(float intensity) {
        this.setIntensity7(intensity);
    }

    public float getIntensity() {
        return this.intensity;
    }

    public int getGridColumns() {
        return this.gridColumns;
    }

    public int getGridRows() {
        return this.gridRows;
    }

    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        this.lutSizeHandle = this.getProgram().getUniformLocation("uValue0");
        this.tileLayoutHandle = this.getProgram().getUniformLocation("uValue1");
        this.tileCountHandle = this.getProgram().getUniformLocation("uValue2");
        this.gridSizeHandle = this.getProgram().getUniformLocation("uValue3");
        this.lutSamplerHandle = this.getProgram().getUniformLocation("uSampler1");
        this.intensityHandle = this.getProgram().getUniformLocation("uValue4");
    }

    @Override
    public void afterDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.afterDraw(input, targets, bounds);
        if(this.lutSamplerHandle >= 0) {
            this.releaseInput(this.getSprite(0));
        }
    }

    @Override
    public void beforeDraw(RenderTarget2 input, Map<Integer, RenderTarget2> targets, Rect bounds) {
        super.beforeDraw(input, targets, bounds);

        int handle = this.gridSizeHandle;
        if(handle >= 0) {
            // Sent as integers, unlike the other size uniforms.
            GLES20.glUniform2i(handle, this.gridColumns, this.gridRows);
        }

        handle = this.lutSizeHandle;
        if(handle >= 0) {
            int[] lut = this.lutSize;
            GLES20.glUniform2f(handle, (float) lut[0], (float) lut[1]);
        }

        handle = this.tileLayoutHandle;
        if(handle >= 0) {
            int[] layout = this.tileLayout;
            GLES20.glUniform2f(handle, (float) layout[0], (float)layout[1]);
        }

        handle = this.tileCountHandle;
        if(handle >= 0) {
            GLES20.glUniform1f(handle, (float) this.tileCount);
        }

        handle = this.lutSamplerHandle;
        if(handle >= 0) {
            this.bindTexture(handle, this.getSprite(0));
        }

        handle = this.intensityHandle;
        if(handle >= 0) {
            GLES20.glUniform1f(handle, this.intensity);
        }
    }

    public int[] getLutSize() {
        // Returns the live array, but setLutSize replaces it with a new one, so arrays returned
        // earlier stop affecting draws.
        return lutSize;
    }

    public int[] getTileLayout() {
        return tileLayout;
    }

    public void setTileCount(int count) {
        this.tileCount = count;
    }

    public void setIntensity7(float intensity) {
        this.intensity = intensity;
    }

    public void setLutAssetPath(String path) {
        this.scheduleAssetName(this.textureUnit5, path);
    }

    @Override
    public void attachContext(RenderEngine2 context) {
        super.initWithSources(context, "glsl/default_vs.glsl", "glsl/multiple_lookup_fs.glsl");
    }

    public void setLutBitmap(Bitmap lut, boolean recycled) {
        this.scheduleBitmapFlag(this.textureUnit5, lut, recycled);
    }

    public void setLutFilePath(String path) {
        this.scheduleAssetPath(this.textureUnit5, path);
    }

    public void setGrid(int columns, int rows) {
        this.gridColumns = columns;
        this.gridRows = rows;
    }

    public void setLutSize(int width, int height) {
        // A new array is made each time rather than writing into the existing one.
        this.lutSize = new int[]{width, height};
    }

    public void setTileLayout(int columns, int rows) {
        this.tileLayout = new int[]{columns, rows};
    }

}
