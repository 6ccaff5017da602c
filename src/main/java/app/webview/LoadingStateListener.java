package app.webview;

import Nullability.NonNull2;

import com.navercorp.nid.webkit.WebLoadingState;

/**
 * WebKit loading state callbacks.
 */
public interface LoadingStateListener {
    /**
     * Receives a non-null URL and state with each progress change.
     */
    void onLoadingStateChanged(@NonNull2 String url, @NonNull2 WebLoadingState state, int progress);
}
