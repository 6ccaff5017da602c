package com.linecorp.planetkit.internal.andromeda.render.egl;

import androidx.annotation.NonNull;

import com.linecorp.planetkit.BaseFilter;
import com.linecorp.planetkit.NativeInstance;

/**
 * A filter that runs natively (such as the blur filter of a render view): the render engine wraps
 * the native filter object whose instance is given.
 */
public final class GLNativeFilter extends BaseFilter {
    public GLNativeFilter(@NonNull NativeInstance filter) {
        super(filter.address);
    }
}
