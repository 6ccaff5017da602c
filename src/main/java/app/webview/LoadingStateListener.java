/*
 * Defines a callback that receives a non-null URL, a non-null WebLoadingState and an integer
 * progress whenever the loading state changes.
 */
package app.webview;

import androidx.annotation.NonNull;

import com.navercorp.nid.webkit.WebLoadingState;

/**
 * WebKit loading state callbacks.
 */
public interface LoadingStateListener {
    void onLoadingStateChanged(@NonNull String url, @NonNull WebLoadingState state, int progress);
}
