/*
 * Contract with two operations: create, which builds a LogCallerInfo from an optional thread name,
 * a thread UUID and a debug ID, and release.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public interface Connector {
    @NotNull LogCallerInfo create(@Nullable String threadName, @NotNull String threadUUID, int debugID);

    void release();
}
