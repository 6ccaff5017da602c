package com.navercorp.cineditor.picker.common.configure;

import Nullability.NonNull2;

public interface ConfigWriter {
    /**
     * All three values arrive in one call, and each one is marked non-null.
     */
    void write(@NonNull2 String serverAddress,
               @NonNull2 String apiKey,
               @NonNull2 String serverKey);
}
