/*
 * Defines a yes-or-no test applied to a non-null URL string.
 */
package app.webview;

import androidx.annotation.NonNull;

public interface UrlFilter {
    boolean accepts(@NonNull String url);
}
