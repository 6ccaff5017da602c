package app.webview;

import Nullability.NonNull2;

/**
 * Gets a non-null URL and returns whether to intercept it.
 */
public interface UrlInterceptor {
    boolean shouldIntercept(@NonNull2 String url);
}
