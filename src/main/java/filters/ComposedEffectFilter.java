/*
 * Blends an auto colour balanced copy of input 0 over the inputs at an adjustable ratio. Each
 * frame the balance pass renders into a scratch target, baseFilter draws the inputs to the target,
 * and the alpha blend then lays the scratch over that result using its blend ratio. Attach, pause
 * and release go to the base class first, then to all three children.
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

public class ComposedEffectFilter extends BaseFilter {

	/**
	 * Draws the inputs into the target before the balanced copy is blended over them.
	 */
	public BaseFilter2 baseFilter;

	public AutoColorBalanceFilterGPU toggleFilter;
	public AlphaBlendEffect strengthFilter;

	public float getStrength() {
		return strengthFilter.blendRatio;
	}

	public boolean isEnabled() {
		// The enabled state is the balance filter's native flag, and this class keeps no copy of
		// it.
		return toggleFilter.isNative();
	}

	public ComposedEffectFilter() {
		// The default blend ratio is 0.7.
		this(0.7f);
	}

	public ComposedEffectFilter(float strength) {
		toggleFilter = new AutoColorBalanceFilterGPU();
		strengthFilter = new AlphaBlendEffect();
		setStrength(strength);
		baseFilter = new BaseFilter2();
	}

	public void setStrength(float value) {
		strengthFilter.blendRatio = value;
	}

	public void setEnabled(boolean enable) {
		toggleFilter.setNative(enable);
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.attachContext(context);
		// Children get the inherited vfxContext rather than the argument, after the base class has
		// handled the attach.
		toggleFilter.attachContext(vfxContext);
		strengthFilter.attachContext(vfxContext);
		baseFilter.attachContext(vfxContext);
	}

	@Override
	public void drawFrame2(@Nullable RenderTarget2 targetBuffer,
						   @NonNull Map<Integer, RenderTarget2> inputBuffers,
						   @NonNull VertexBuffer vertexBuffers,
						   @NonNull Rect viewBounds) {
		super.drawFrame2(targetBuffer, inputBuffers, vertexBuffers, viewBounds);
		RenderTarget2 source = inputBuffers.get(0);
		// A new scratch target sized like input 0 is made each frame and released at the end, so
		// input 0 must be present.
		RenderTarget2 buffer = new RenderTarget2();
		buffer.initBlank(vfxContext, source.getWidth(), source.getHeight());
		// Clearing to transparent means pixels the balance pass does not write add nothing when
		// blended.
		buffer.clear(0.f, 0.f, 0.f, 0.f);
		toggleFilter.drawSingleSimple(buffer, source, buffer.getBounds());
		// This pass must run before the blend below, or it would overwrite the blended result.
		baseFilter.drawFrame2(targetBuffer, inputBuffers, vertexBuffers, viewBounds);
		strengthFilter.drawSingle(targetBuffer, buffer, vertexBuffers, viewBounds);
		buffer.release();
	}

	@Override
	public void pause() {
		super.pause();
		toggleFilter.pause();
		strengthFilter.pause();
		baseFilter.pause();
	}

	@Override
	public void release() {
		super.release();
		toggleFilter.release();
		strengthFilter.release();
		baseFilter.release();
	}
}
