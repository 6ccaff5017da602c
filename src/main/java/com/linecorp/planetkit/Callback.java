/*
 * Single-method callback that receives a DataSessionResponseParam for each event.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;

public interface Callback {
    void onEvent(@NotNull DataSessionResponseParam param);
}
