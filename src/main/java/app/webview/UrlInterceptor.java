/*
 * Defines a check that decides whether a given non-null URL should be intercepted.
 */
package app.webview;

import androidx.annotation.NonNull;

public interface UrlInterceptor {
    boolean shouldIntercept(@NonNull String url);
}
