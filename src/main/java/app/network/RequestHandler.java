package app.network;

import Nullability.NonNull2;

/**
 * http request 에 대해 대응하는 handler
 */
public interface RequestHandler {
    /**
     * handle the http request
     */
    @NonNull2
    HttpResponse2 handle(@NonNull2 HttpRequest2 request) throws Exception;
}
