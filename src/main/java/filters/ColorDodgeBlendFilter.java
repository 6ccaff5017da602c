/*
 * Blends the main input with a second texture held in sprite slot 0. The slot is bound as
 * uSampler1 in beforeDraw and released in afterDraw. The four setters each hand a different kind
 * of source for that slot (asset name, bitmap, file path or render target) to a base scheduling
 * method.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Map;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

public class ColorDodgeBlendFilter extends BaseFilter2 {
	/**
	 * An index into the base class's sprite slots, separate from key 0 of the inputs map.
	 */
	public final int inputIndex = 0;
	public int sampler1Handle = -1;

	public ColorDodgeBlendFilter() {
		tag = "ColorDodgeBlend";
	}

	@Override
	public void findUniformLocations() {
		super.findUniformLocations();
		sampler1Handle = getProgram().getUniformLocation("uSampler1");
	}

	@Override
	public void afterDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.afterDraw(output, inputs, drawRect);
		// Releases under the same handle condition as the bind in beforeDraw, so every bind is
		// paired with a release.
		if (sampler1Handle >= 0) releaseInput(getSprite(inputIndex));
	}

	@Override
	public void beforeDraw(RenderTarget2 output, Map<Integer, RenderTarget2> inputs, Rect drawRect) {
		super.beforeDraw(output, inputs, drawRect);
		// Bound before input 0, so this sprite takes texture unit 0 and the main input takes unit
		// 1.
		if (sampler1Handle >= 0) bindTexture(sampler1Handle, getSprite(inputIndex));
	}

	public void setStringOption(String option) {
		// The option string is passed through as an asset name for slot 0.
		scheduleAssetName(inputIndex, option);
	}

	public void setBitmap(Bitmap bitmap, boolean recycle) {
		// The recycle flag is forwarded unchanged along with the bitmap.
		scheduleBitmapFlag(inputIndex, bitmap, recycle);
	}

	public void setFilePath(String assetPath) {
		scheduleAssetPath(inputIndex, assetPath);
	}

	public void setInputTexture(RenderTarget2 inputTexture) {
		scheduleSprite(inputIndex, inputTexture);
	}

	@Override
	public void attachContext(RenderEngine2 context) {
		super.initWithSources(context, "glsl/default_vs.glsl", "glsl/blend_color_dodge_fs.glsl");
	}

	@Override
	public void release() {
		super.release();
	}

}
