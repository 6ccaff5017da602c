/*
 * Base for an effect that holds one source texture and draws it through a temporary filter on the
 * engine context. A source is either borrowed as is (setTexture) or, for images, copied into a
 * texture the effect allocates and owns (prepareSource). hasCachedTarget records that ownership,
 * so setTexture releases only an owned texture. Subclasses supply the lifecycle steps that
 * EffectManager calls on each effect.
 */
package effect;

import android.graphics.Rect;

import com.navercorp.android.vfx.lib.RenderEngine2;

import app.vfx.render.RenderTarget2;

import filters.BaseFilter2;

public abstract class Effect2 {


    public RenderEngine2 filter;
    public RenderTarget2 texture;
    public boolean hasCachedTarget;
    public boolean enabled;

    public Effect2(RenderEngine2 engineContext, RenderTarget2 t, boolean enabled, boolean isImage) {
        this.filter = engineContext;
        this.hasCachedTarget = false;
        // enabled stays false while the source is being set up. It takes the passed value only
        // once setup is done.
        this.enabled = false;
        this.texture = null;
        // An image is copied into an owned texture. Any other source is adopted directly and is
        // not owned.
        if (isImage) {
            this.prepareSource(t);
        } else {
            this.setTexture(t);
        }
        this.enabled = enabled;
    }

    public void render(RenderTarget2 t) {
        if (t == null) {
            t = new RenderTarget2();
        }
        // The target is rebuilt as a blank texture whenever it is invalid or its size differs from
        // the source. It is then filled across its full bounds.
        boolean reset = !t.isTextureValid()
            || t.getWidth() != this.getTexture().getWidth()
            || t.getHeight() != this.getTexture().getHeight();
        if (reset) {
            t.release();
            t.initBlank(this.filter, this.getTexture().getWidth(), this.getTexture().getHeight());
        }
        this.drawTo(t, t.getBounds());
    }

    public void prepareSource(RenderTarget2 t) {
        if (!t.isTextureValid())
            throw new RuntimeException("Source image texture is not created.");
        // A borrowed texture is replaced by a new one rather than drawn over, so the caller's
        // texture is never overwritten.
        if (texture == null || !hasCachedTarget)
            texture = new RenderTarget2();
        boolean reset = !this.texture.isTextureValid()
            || this.texture.getWidth() != t.getWidth()
            || this.texture.getHeight() != t.getHeight();
        // On reallocation, the new texture copies the source's target, filtering, wrap modes and
        // shader transform, so the copy samples like the original.
        if (reset) {
            this.texture.release();
            this.texture.initFromTextureParams(this.filter, t.getWidth(), t.getHeight(), t.getTexture().getTarget(), t.getTexture().getMinFilter(), t.getTexture().getMagFilter(), t.getTexture().getWrapS(), t.getTexture().getWrapT(), t.getShader().getTransform());
        }
        this.drawFrom(t);
        this.hasCachedTarget = true;
    }

    /**
     * Each draw creates a filter, attaches it to the engine and releases it afterwards, so no
     * filter outlives the call.
     */
    public void drawTo(RenderTarget2 t, Rect b) {
        BaseFilter2 f = new BaseFilter2();
        f.attachContext(this.filter);
        f.drawSingleSimple(t, this.texture, b);
        f.release();
    }

    public void drawFrom(RenderTarget2 t) {
        BaseFilter2 f = new BaseFilter2();
        f.attachContext(this.filter);
        // Passes the arguments in the opposite order to drawTo, so here the effect's own texture
        // receives the contents of t.
        f.drawSingleSimple(this.texture, t, this.texture.getBounds());
        f.release();
    }

    public abstract void init();

    public abstract void update();

    public abstract void draw();

    public abstract void resize();

    public abstract void pause2();

    public abstract void resume2();

    public abstract void release();

    public RenderTarget2 getTexture() {
        return this.texture;
    }

    /**
     * Both timestamp accessors use the current texture, so one must be set first.
     */
    public long getTimestamp() {
        return this.texture.getTime();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setTexture(RenderTarget2 newTexture) {
        // Only an owned, ready texture is released. A borrowed one is left to its owner.
        if (this.texture != null && this.texture.isReady() && this.hasCachedTarget) {
            this.texture.release();
            this.texture = null;
        }
        this.texture = newTexture;
        this.hasCachedTarget = false;
    }

    public void setTimestamp(long time) {
        this.texture.setTime(time);
    }
}
