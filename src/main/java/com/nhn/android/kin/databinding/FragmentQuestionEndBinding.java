/*
 * Binds the fragment_question_end layout: a FrameLayout root containing an ImageButton back
 * button, a SwipeRefreshLayout and a CustomInputConnectionWebView. inflate builds the root and
 * passes it to bind, which resolves the three views by ID in that order and returns a binding only
 * when all are present; otherwise it throws a NullPointerException naming the missing ID.
 */
package com.nhn.android.kin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nhn.android.kin.R;
import com.nhn.android.kin.navigation.CustomInputConnectionWebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentQuestionEndBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final CustomInputConnectionWebView webView;

    private FragmentQuestionEndBinding(@NonNull FrameLayout rootView,
            @NonNull ImageButton backButton, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull CustomInputConnectionWebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionEndBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root's layout_ attributes are not applied as
        // layout params because there is no parent to generate them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuestionEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_question_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionEndBinding bind(@NonNull View rootView) {
        // Records which lookup is in progress; together with the labeled break it lets all three
        // checks share one error path below.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // Looked up from the root like the others, so the web view is found whether or not it
            // sits inside the refresh layout.
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout =
                    (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.webView;
            CustomInputConnectionWebView webView =
                    (CustomInputConnectionWebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout makes this cast throw ClassCastException.
            return new FragmentQuestionEndBinding((FrameLayout) rootView, backButton, refreshLayout,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
