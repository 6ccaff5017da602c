/*
 * Adds to SourceFilter one requirement: the layer must expose its VideoPlayer. Construction is
 * passed straight through to the superclass.
 */
package video.player;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;
import vfx.filter.SourceFilter;

public abstract class VideoLayerBase extends SourceFilter {
    public VideoLayerBase(RenderEngine2 engine, RenderTarget2 target, boolean primaryFlag, boolean secondaryFlag) {
        super(engine, target, primaryFlag, secondaryFlag);
    }
    public abstract VideoPlayer getPlayer();
}
