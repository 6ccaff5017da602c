/*
 * WebView client that hides the oembed dialog's loading container once a page finishes loading.
 */
package com.navercorp.android.fennonia.editor.oglink;

import androidx.annotation.NonNull;

import android.view.View;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import editor.binding.OembedDialogBinding;

public final class WebPageFinishedClient extends WebViewClientCompat {
    public final OembedDialogBinding binding;

    public WebPageFinishedClient(OembedDialogBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageFinished(view, url);
        // Nothing in this client shows the container again, so later page loads in the same
        // WebView get no loading indicator from it.
        binding.loadingContainer.setVisibility(View.GONE);
    }
}
