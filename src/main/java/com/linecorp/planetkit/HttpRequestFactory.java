package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is responsible for creating a new HTTP request.
 */
public interface HttpRequestFactory {
    /**
     * This method will be called to create a new HTTP request.
     *
     * @param method HTTP method.
     * @param path Path of the HTTP request
     * @param timeoutSeconds timeout of the request in seconds.
     * @return a new HTTP request.
     */
    @NotNull
    LogCallerInfo newRequest(@Nullable final String method, @NotNull final String path, final int timeoutSeconds);
}
