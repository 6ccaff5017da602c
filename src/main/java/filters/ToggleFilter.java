/*
 * Wraps an auto colour balance filter and hands each frame straight to it, with no scratch buffer.
 * The enabled state is the wrapped filter's native flag, and setEnabled and isEnabled only forward
 * to it. Attach, pause and release run on the base class first, then on the wrapped filter.
 */
package filters;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gl.VertexBuffer;
import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;
import com.navercorp.android.vfx.lib.filter.AutoColorBalanceFilterGPU;

import java.util.Map;

public class ToggleFilter extends BaseFilter {

	public AutoColorBalanceFilterGPU toggleFilter;

	public boolean isEnabled() {
		return toggleFilter.isNative();
	}

	public ToggleFilter() {
		toggleFilter = new AutoColorBalanceFilterGPU();
	}

	public void setEnabled(boolean enable) {
		toggleFilter.setNative(enable);
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.attachContext(context);
		// The wrapped filter uses the inherited vfxContext, after the base class has handled the
		// attach.
		toggleFilter.attachContext(vfxContext);
	}

	@Override
	public void drawFrame2(@Nullable RenderTarget2 targetBuffer,
						   @NonNull Map<Integer, RenderTarget2> inputBuffers,
						   @NonNull VertexBuffer vertexBuffers,
						   @NonNull Rect viewBounds) {
		super.drawFrame2(targetBuffer, inputBuffers, vertexBuffers, viewBounds);
		// All inputs, vertex buffers and bounds pass through unchanged.
		toggleFilter.drawFrame2(targetBuffer, inputBuffers, vertexBuffers, viewBounds);
	}

	@Override
	public void pause() {
		super.pause();
		toggleFilter.pause();
	}

	@Override
	public void release() {
		super.release();
		toggleFilter.release();
	}
}
