package com.navercorp.android.vfx.lib.renderer.graph;

import android.util.Log;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;

/**
 * A {@link VfxNode} that exposes a bound sprite as its output buffer.
 */
public class InputSpriteNode extends VfxNode {

    /**
     * C'tor.
     *
     * @param name          Node name.
     * @param sprite      Input buffer. You could also bind input buffer later using
     *              {@link #bindInput(RenderTarget2)}
     */
    public InputSpriteNode(final String name,
                           final RenderTarget2 sprite) {
        super(name);
        // The sprite may be null here; it stays the output buffer until bindInput swaps in another
        // one.
        swapOutputBuffer(sprite);
    }

    /**
     * Bind input buffer.
     *
     * @param sprite Input buffer.
     * @return Old output buffer.
     */
    public RenderTarget2 bindInput(final RenderTarget2 sprite) {
        return swapOutputBuffer(sprite);
    }

    // Lifecycle callbacks.
    @Override
    public void onAttach() {
        // Do nothing.
    }

    @Override
    public void onInitialize() {
        // Do nothing.
    }

    @Override
    public void onProcess() {
        final RenderTarget2 output = getOutputBuffer();
        // This only logs, and only when DEBUG is set. Processing is never stopped, and the buffer
        // stays bound as it is.
        if((output == null || !output.isReady()) && RenderEngine2.DEBUG) {
            Log.e("Vfx", "Invalid input sprite (" + output + ").");
        }
    }

    @Override
    public void onRelease() {
        // Do nothing.
    }

    @Override
    public void onFinish() {
        // Do nothing.
    }
}
