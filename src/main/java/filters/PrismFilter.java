/*
 * Grades input 0 through a lookup table into a scratch target, then draws that through a colour
 * dodge blend into the output. attachContext always installs the default LUT and blend paths
 * before attaching the children. Any path set through setLutPath or setBlendPath before attach is
 * therefore replaced, so these setters take effect only when called after attach. The other
 * setters forward bitmaps, file paths or a render target to the same two children.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Map;

public class PrismFilter extends BaseFilter {
	public LookupFilter lutFilter;
	public ColorDodgeBlendFilter blendFilter;

	public PrismFilter() {
		tag = "Prism";
		lutFilter = new LookupFilter();
		blendFilter = new ColorDodgeBlendFilter();
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.attachContext(context);
		//Sets default effect from asset
		lutFilter.setLutAssetPath("prism/lut/LUT_PRISM.png");
		blendFilter.setStringOption("prism/blend/11_08_spectrum.png");
		// Unlike the other filters here, the children attach to the context argument itself.
		lutFilter.attachContext(context);
		blendFilter.attachContext(context);
	}

	//--lut
	public void setLutPath(String value) {
		lutFilter.setLutAssetPath(value);
	}

	/**
	 * The recycle flag is passed unchanged to the lookup filter.
	 */
	public void setLutBitmap(Bitmap bitmap, boolean recycleAutomatically) { lutFilter.setLutBitmap(bitmap, recycleAutomatically); }

	public void setLutAtlasPath(String value) {
		lutFilter.setLutFilePath(value);
	}

	//--blend
	public void setBlendPath(String value) {
		blendFilter.setStringOption(value);
	}
	public void setBlendBitmap(Bitmap bitmap, boolean recycleAutomatically){ blendFilter.setBitmap(bitmap, recycleAutomatically); }
	public void setBlendMaskPath(String value) {
		blendFilter.setFilePath(value);
	}
	/**
	 * A live render target can serve as the blend texture instead of a loaded image.
	 */
	public void setBlendBuffer(RenderTarget2 mask) {
		blendFilter.setInputTexture(mask);
	}

	@Override
	public void drawFrame2(@Nullable RenderTarget2 targetBuffer,
						   @NonNull Map<Integer, RenderTarget2> inputBuffers,
						   @NonNull VertexBuffer vertexBuffers,
						   @NonNull Rect viewBounds) {
		super.drawFrame2(targetBuffer, inputBuffers, vertexBuffers, viewBounds);
		RenderTarget2 source = inputBuffers.get(0);
		// The scratch target is sized like input 0 and released after this frame, so nothing
		// carries over between frames.
		RenderTarget2 buffer = new RenderTarget2();
		buffer.initBlank(vfxContext, source.getWidth(), source.getHeight());
		// The LUT pass covers the scratch target's own bounds, and only the final blend uses
		// viewBounds.
		lutFilter.drawSingleSimple(buffer, source, buffer.getBounds());
		blendFilter.drawSingleSimple(targetBuffer, buffer, viewBounds);
		buffer.release();
	}

	@Override
	public void pause() {
		super.pause();
		lutFilter.pause();
		blendFilter.pause();
	}

	@Override
	public void release() {
		super.release();
		lutFilter.release();
		blendFilter.release();
	}
}
