/*
 * PreviewFrame subtype that carries one nullable InternalMyStatus.MyStatusListener, fixed at
 * construction.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.internal.session.conference.InternalMyStatus;

import androidx.annotation.Nullable;

public final class MyStatusEvent extends PreviewFrame {

    @Nullable
    public final InternalMyStatus.MyStatusListener status;

    public MyStatusEvent(@Nullable InternalMyStatus.MyStatusListener myStatusListener) {
        this.status = myStatusListener;
    }
}
