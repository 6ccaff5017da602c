package com.linecorp.planetkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Connection Event Listener
 */
public interface ConnectionEventListener {

    /**
     * Invoked when events occurred.
     *
     * @param type    event type.
     * @param msg     event message.
     * @param code    event code.
     */
    void onEvent(@Nullable final String type, @NonNull final String msg, int code);
}
