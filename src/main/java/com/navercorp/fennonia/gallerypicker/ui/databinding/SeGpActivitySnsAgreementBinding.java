/*
 * Gives typed access to the SNS agreement layout. inflate builds the view tree without attaching
 * it, adds it to the parent only on request, then hands the root to bind. bind casts the root to
 * FrameLayout and looks up the web view once, so callers use webView directly and getRoot as the
 * content view.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

/**
 * View binding of se_gp_activity_sns_agreement: the web view of the SNS account link page.
 */
public final class SeGpActivitySnsAgreementBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView webView;

    private SeGpActivitySnsAgreementBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeGpActivitySnsAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeGpActivitySnsAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets its layout params from it. Attaching is left
        // to the next step, so inflate and bind share one path.
        View root = inflater.inflate(R.layout.se_gp_activity_sns_agreement, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; the one-argument inflate always
            // passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeGpActivitySnsAgreementBinding bind(@NonNull View rootView) {
        // The layout root must be a FrameLayout, or this cast throws ClassCastException. The web
        // view is found once here and never looked up again.
        return new SeGpActivitySnsAgreementBinding((FrameLayout) rootView, rootView.findViewById(R.id.web_view));
    }
}
