/*
 * Wraps the platform FileChooserParams so the upload code can work with its own type. Each
 * accessor forwards straight to the wrapped object, so a null params makes every instance method
 * throw.
 */
package com.navercorp.naverwebview.custom;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

/** Provides a wrapper class for {@link WebChromeClient.FileChooserParams}. */
public class CustomFileChooserParams {
    public WebChromeClient.FileChooserParams mParams;

    public CustomFileChooserParams(WebChromeClient.FileChooserParams params) {
        mParams = params;
    }

    public Intent createIntent() {
        return mParams.createIntent();
    }

    public String[] getAcceptTypes() {
        return mParams.getAcceptTypes();
    }

    public String getFilenameHint() {
        return mParams.getFilenameHint();
    }

    public int getMode() {
        return mParams.getMode();
    }

    public CharSequence getTitle() {
        return mParams.getTitle();
    }

    public boolean isCaptureEnabled() {
        return mParams.isCaptureEnabled();
    }

    /**
     * Static, so it needs no wrapper instance; it delegates to the platform parseResult to turn an
     * activity result into the selected URIs.
     */
    public static Uri[] parseResult(int resultCode, Intent data) {
        return WebChromeClient.FileChooserParams.parseResult(resultCode, data);
    }
}
