/*
 * Base for a filter stage that holds the sprite it works on, leaving init, draw, update, pause and
 * release to subclasses. setInput either shares the caller's sprite or copies it through a
 * VgxFilter into a framebuffer the node owns. When the input is replaced, the old frame is
 * released only if it was such an owned copy.
 */
package app.render.filter;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;

import com.navercorp.android.vgx.lib.filter.VgxFilter;

public abstract class FilterNode {

    public EffectPipeline glContext;
    public boolean filtered;
    public boolean enabled;
    public Sprite2 frame;

    /**
     * Fields start unfiltered with no frame, so the first setInput releases nothing; enabled is
     * assigned only after setInput returns.
     */
    public FilterNode(EffectPipeline glContext, Sprite2 input, boolean enable, boolean filtered) {
        this.glContext = glContext;
        this.filtered = false;
        this.enabled = false;
        this.frame = null;

        setInput(input, filtered);
        this.enabled = enable;
    }

    public abstract void init();

    public abstract void draw();

    public abstract void update();

    public abstract void pause();

    public abstract void release();

    public void setInput(Sprite2 input, boolean filtered) {

        // Drop the copy made for the previous filtered input, or the caller's sprite that an unfiltered input shared.
        if (this.filtered) {
            frame.release();
        }
        frame = null;

        this.filtered = filtered;
        if (filtered) {

            // frame was cleared just above, so every filtered call builds a fresh sprite sized to
            // the input.
            if (frame == null) {
                frame = new Sprite2();
                frame.initFramebuffer(glContext, input.getTextureWidth(), input.getTextureHeight());
            }

            if (!frame.isValid() || frame.getTextureWidth() != input.getTextureWidth() || frame.getTextureHeight() != input.getTextureHeight()) {
                frame.release();
                frame.initFramebuffer(glContext, input.getTextureWidth(), input.getTextureHeight());
            }

            VgxFilter filter = new VgxFilter();
            filter.create(glContext);
            filter.drawFrame(frame, input, frame.getBounds());
            filter.release();
        }
        else {
            frame = input;
        }
    }

    public Sprite2 getFrame() {
        return frame;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
