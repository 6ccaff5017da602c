package app.network;

import androidx.annotation.NonNull;

/**
 * http request 에 대해 대응하는 handler
 */
public interface RequestHandler {
    /**
     * handle the http request
     */
    @NonNull
    HttpResponse2 handle(@NonNull HttpRequest2 request) throws Exception;
}
