/*
 * A BaseFilter subclass built with a null argument to its parent; draw packs the frame size, time,
 * device rotation (through RenderRotation.fromNormalized) and mirroring into a RenderTextureInfo.
 */
package com.linecorp.planetkit.internal.andromeda.render.egl;

import androidx.annotation.Keep;

import com.linecorp.planetkit.BaseFilter;
import com.linecorp.andromeda.render.common.RenderRotation;
import com.linecorp.andromeda.render.common.RenderTextureInfo;

public final class GLJavaFilter extends BaseFilter {
    protected GLJavaFilter() {
        super(null);
    }

    @Override
    public final void onInitGLResource() {
        throw null;
    }

    @Override
    public final void onReleaseGLResource() {
        throw null;
    }

    @Keep
    private Object draw(int frameWidth, int frameHeight, int frameTime, int deviceRotation, boolean isMirrored) {

        new RenderTextureInfo(frameWidth, frameHeight, frameTime, RenderRotation.fromNormalized(deviceRotation), isMirrored);
        throw null;
    }
}
