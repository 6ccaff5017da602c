package com.navercorp.android.fennonia.editor.view.compose;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState;

/**
 * Receives the loading state of an uploadable placeholder.
 */
public interface PlaceholderLoadingListener {
    /**
     * Typed to the Loading state, so callers cannot pass any other placeholder state.
     */
    void onLoading(
        @NonNull
        SEUploadablePlaceholderState.Loading state
    );
} // End of PlaceholderLoadingListener
