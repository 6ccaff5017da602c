/*
 * Abstract Effect2 subclass that only forwards its constructor arguments, plus a factory interface
 * creating an instance from a RenderEngine2 context.
 */
package vfx.filter;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;
import effect.Effect2;

public abstract class SourceFilter extends Effect2 {
    public interface SourceFilterFactory {
        SourceFilter create(RenderEngine2 vfxContext);
    }

    public SourceFilter(final RenderEngine2 filter, final RenderTarget2 texture, final boolean hasCachedTarget, final boolean enabled) {
        super(filter, texture, hasCachedTarget, enabled);
    }
}
