package app.webview;

import Nullability.NonNull2;

/**
 * Gets a non-null URL and returns whether to accept it.
 */
public interface UrlFilter {
    boolean accepts(@NonNull2 String url);
}
