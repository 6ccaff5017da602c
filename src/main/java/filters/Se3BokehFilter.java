package filters;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;
import com.navercorp.android.vfx.lib.VfxLutType;

import java.util.Map;

/**
 * Applies a LUT to input 0, then screen-blends a light-leak image chosen by the source's nearest
 * aspect ratio.
 */
public class Se3BokehFilter extends BaseFilter {
	public MultiLookupFilter lutFilter;
	public ScreenBlendFilter lightLeakFilter;

	public RenderTarget2 buffer;

	// Input image aspect ratios (width / height).
	public final float ratio16x9	= 16.f /  9.f;
	public final float ratio3x2	=  3.f /  2.f;
	public final float ratio4x3	=  4.f /  3.f;
	public final float ratio1x1	=  1.f /  1.f;
	public final float ratio9x16	=  9.f / 16.f;
	public final float ratio2x3	=  2.f /  3.f;
	public final float ratio3x4	=  3.f /  4.f;

	// Light leak image paths for different aspect ratios.
	public String path16x9;
	public String path4x3;
	public String path3x2;
	public String path1x1;
	public String path2x3;
	public String path3x4;
	public String path9x16;

	public float lastRatio;

	// True if paths have been modified by the user.
	// Used to trigger texture switch when input ratio didn't change.
	public boolean pathsChanged;
	public VfxLutType lutType;

	public Se3BokehFilter() {
		super();
		tag = "SE3 Bokeh";
		lutFilter = new MultiLookupFilter();
		lutFilter.setGrid(0, 0);
		lightLeakFilter = new ScreenBlendFilter(1.0f);
		buffer = new RenderTarget2();
		pathsChanged = false;
		lutType = VfxLutType.LUT_16_256;
	}

	/**
	 * Snaps width / height to a supported ratio and returns the exact field constant, so
	 * drawFrame2 can compare with ==. The chain works because the buckets are listed in increasing
	 * distance from 1. Ties go to the bucket farther from 1. Example: 1000x800 gives 1.25, which
	 * is nearer 4:3 (0.083) than 1:1 (0.25). A zero height with positive width gives Infinity,
	 * which snaps to 16:9. 0x0 gives NaN, which fails both tests and returns 1.
	 */
	public final float nearestRatio(float width, float height) {
		float ratio = width / height;
		if (ratio > 1.f) {
			float landscape_d1 = Math.abs(1.f    - ratio);
			float landscape_d2 = Math.abs(ratio4x3 - ratio);
			float landscape_d3 = Math.abs(ratio3x2 - ratio);
			float landscape_d4 = Math.abs(ratio16x9 - ratio);
			return landscape_d1 < landscape_d2 ? 1.f      :
				   landscape_d2 < landscape_d3 ? ratio4x3 :
				   landscape_d3 < landscape_d4 ? ratio3x2 :
				   ratio16x9;
		} else
		if (ratio < 1.f) {
			float portrait_d1 = Math.abs(1.f    - ratio);
			float portrait_d2 = Math.abs(ratio3x4 - ratio);
			float portrait_d3 = Math.abs(ratio2x3 - ratio);
			float portrait_d4 = Math.abs(ratio9x16 - ratio);
			return portrait_d1 < portrait_d2 ? 1.f     :
				   portrait_d2 < portrait_d3 ? ratio3x4 :
				   portrait_d3 < portrait_d4 ? ratio2x3 :
				   ratio9x16;
		} else {
			return 1.f;
		}
	}

	/**
	 * Sets the path for each image aspect ratio.
	 *
	 * @param path16x9  path to use for a ratio of 16:9.
	 * @param path4x3   path to use for a ratio of 4:3.
	 * @param path3x2   path to use for a ratio of 3:2.
	 * @param path1x1   path to use for a ratio of 1:1.
	 * @param path2x3   path to use for a ratio of 2:3.
	 * @param path3x4   path to use for a ratio of 3:4.
	 * @param path9x16  path to use for a ratio of 9:16.
	 */
	public void setPaths(String path16x9, String path4x3, String path3x2, String path1x1, String path2x3, String path3x4, String path9x16) {
		this.path16x9  = path16x9;
		this.path4x3   = path4x3;
		this.path3x2   = path3x2;
		this.path1x1   = path1x1;
		this.path2x3   = path2x3;
		this.path3x4   = path3x4;
		this.path9x16  = path9x16;
		pathsChanged = true;
	}

	/**
	 * Sets the strength of the light-leak effect.
	 * @param value  strength of the effect.
	 */
	public void setLightLeakStrength(float value) {
		lightLeakFilter.setValue(value);
	}

	/**
	 * Sets the path to the cubic LUT.
	 *
	 * @param assetPath	path to cubic LUT.
	 */
	public void setLut(String assetPath) {
		setLutWithType(assetPath, VfxLutType.LUT_16_256);
	}

	/**
	 * Sets the path to the cubic LUT.
	 *
	 * @param assetPath Path to cubic LUT
	 * @param lutType   What type this LUT is and how it is laid out
	 */
	public void setLutWithType(String assetPath, VfxLutType lutType) {
		// Only the two known layouts reconfigure the LUT grid. LUT_16_256 is 256 by 16 with 16
		// tiles; LUT_512_512 is 512 by 512 with 64 tiles. Any other type keeps the previous layout
		// but still records the type and path.
		this.lutType = lutType;
		if (lutType == VfxLutType.LUT_16_256) {
			lutFilter.setTileLayout(256, 16);
			lutFilter.setLutSize(256, 16);
			lutFilter.setTileCount(16);
			lutFilter.setGrid(0, 0);
		} else if (lutType == VfxLutType.LUT_512_512) {
			lutFilter.setTileLayout(512, 512);
			lutFilter.setLutSize(512, 512);
			lutFilter.setTileCount(64);
			lutFilter.setGrid(0, 0);
		}
		lutFilter.setLutAssetPath(assetPath);
	}

	/**
	 * Sets the intensity of the LUT filter.
	 * @param intensity  the LUT intensity.
	 */
	public void setLutStrength(float intensity) {
		lutFilter.setIntensity7(intensity);
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.attachContext(context);
		lutFilter.attachContext(context);
		lightLeakFilter.attachContext(context);
		// -1 matches no ratio, so the first frame after attaching always selects a light-leak
		// image. Paths set before attaching count as changed only when all seven are non-null.
		lastRatio = -1.f;
		pathsChanged = path16x9 != null && path4x3 != null  && path3x2 != null &&
				path1x1 != null && path2x3 != null  && path3x4 != null && path9x16 != null;
	}

	@Override
	public void drawFrame2(@Nullable RenderTarget2 targetBuffer,
						   @NonNull Map<Integer, RenderTarget2> inputBuffers,
						   @NonNull VertexBuffer vertexBuffers,
						   @NonNull Rect viewBounds) {
		super.drawFrame2(targetBuffer, inputBuffers, vertexBuffers, viewBounds);
		RenderTarget2 source = inputBuffers.get(0);

		// Reset intermediate buffer if sizes don't match.
		if (!buffer.isReady() || buffer.getWidth() != source.getWidth() || buffer.getHeight() != source.getHeight()) {
			// The buffer is kept across frames. It is rebuilt only when not ready or sized
			// differently, and it is freed in release.
			buffer.release();
			buffer.initBlank(vfxContext, source.getWidth(), source.getHeight());
		}

		// Rebind texture to match aspect ratio.
		float ratio = nearestRatio(source.getWidth(), source.getHeight());
		if (ratio != lastRatio || pathsChanged) {
			String requested_path;
			if (ratio == ratio16x9) {
				requested_path = path16x9;
			} else if (ratio == ratio4x3) {
				requested_path = path4x3;
			} else if (ratio == ratio3x2) {
				requested_path = path3x2;
			} else if (ratio == ratio1x1) {
				requested_path = path1x1;
			} else if (ratio == ratio2x3) {
				requested_path = path2x3;
			} else if (ratio == ratio3x4) {
				requested_path = path3x4;
			} else if (ratio == ratio9x16) {
				requested_path = path9x16;
			} else {
				Log.w("Vfx", "Invalid input ratio (" + ratio + ").");
				requested_path = "";
			}
			if (!TextUtils.isEmpty(requested_path))
				lightLeakFilter.loadImagePath(requested_path);
			else {
				Log.w("Vfx", "Invalid image path for light-leak: " + requested_path);
			}
			// Updated even when no image was requested, so a null or empty path warns once per
			// ratio change rather than on every frame.
			lastRatio = ratio;
			pathsChanged = false;
		}

		// Apply LUT on source to buffer.
		lutFilter.drawSingleSimple(buffer, source, viewBounds);
		// Apply light leak on buffer to target.
		lightLeakFilter.drawSingleSimple(targetBuffer, buffer, viewBounds);
	}

	@Override
	public void pause() {
		super.pause();
		lightLeakFilter.pause();
		lutFilter.pause();
	}

	@Override
	public void release() {
		super.release();
		buffer.release();
		lightLeakFilter.release();
		lutFilter.release();
	}
}
