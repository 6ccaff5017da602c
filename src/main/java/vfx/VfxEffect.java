/*
 * Abstract base for this package's effects; it adds nothing to Effect2 and forwards all four
 * constructor arguments unchanged.
 */
package vfx;

import app.vfx.render.RenderTarget2;

import com.navercorp.android.vfx.lib.RenderEngine2;

import effect.Effect2;

public abstract class VfxEffect extends Effect2 {

    public VfxEffect(RenderEngine2 renderEngine, RenderTarget2 texture, boolean hasCachedTarget, boolean resetTexture) {
        super(renderEngine, texture, hasCachedTarget, resetTexture);
    }
}
