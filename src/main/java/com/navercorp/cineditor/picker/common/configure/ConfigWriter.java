/*
 * Declares one write operation that takes a server address, an API key and a server key, each
 * non-null.
 */
package com.navercorp.cineditor.picker.common.configure;

import androidx.annotation.NonNull;

public interface ConfigWriter {
    void write(@NonNull String serverAddress,
               @NonNull String apiKey,
               @NonNull String serverKey);
}
