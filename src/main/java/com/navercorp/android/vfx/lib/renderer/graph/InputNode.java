/*
 * Source node of the graph: on each process pass it looks up an effect by inputKey in the
 * context's filter map and, if that effect's texture is ready, makes that render target this
 * node's output buffer, which downstream nodes then read.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.util.Log;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;
import effect.Effect2;
import vfx.filter.FilterMap;

public class InputNode extends VfxNode {

	/**
	 * Checked by feed and onRelease, which release the current output buffer before it is replaced
	 * or dropped.
	 */
	public boolean fed;
	public String inputKey;

	public InputNode(final String name, final String inputKey) {
		super(name);
		this.fed = false;
		this.inputKey = inputKey;
	}

	/**
	 * Feeds the input buffer looked up by the input key.
	 *
	 * @param feeder    Feeder.
	 * @return            True if a ready input was found.
	 */
	public boolean
	feedFrom(FilterMap feeder) {
		Effect2 effect = feeder.getFilter(inputKey);
		if (effect != null && effect.getTexture() != null && effect.getTexture().isReady()) {
			feed(effect.getTexture());
			return true;
		}
		if (RenderEngine2.DEBUG) {
			Log.w("Vfx", "Failed to feed input: Invalid input (" + effect + ").");
		}
		return false;
	}

	public boolean feed(RenderTarget2 input) {
		// The old fed buffer is released before the new input is checked, so it ends up released
		// even when the new input is rejected.
		if (fed) {
			getOutputBuffer().release();
			fed = false;
		}
		if (input == null || input.isReady() == false) {
			if (RenderEngine2.DEBUG) {
				Log.w("Vfx", "Failed to feed input: Invalid input (" + input + ").");
			}
			return false;
		}
		// The previous buffer returned by the swap is discarded.
		swapOutputBuffer(input);
		return true;
	}

	public String getInputKey() {
		return inputKey;
	}

	@Override
	public void onAttach() {
		// not used
	}

	@Override
	public void onFinish() {
		// not used
	}

	@Override
	public void onInitialize() {
		// not used
	}

	@Override
	public void onProcess() {
		if (this.inputKey != null) {
			feedFrom(context.getFilterMap());
		}
	}

	@Override
	public void onRelease() {
		if (fed) {
			getOutputBuffer().release();
			fed = false;
		}
	}

}
