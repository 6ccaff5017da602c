/*
 * Wraps the load-more row, whose root is an SELoadingContainerView; no child views are looked up.
 * inflate builds the view and hands it to bind, which only null-checks and casts the root.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class SeMyMomentLoadMoreItemBinding implements ViewBinding {
    @NonNull
    private final SELoadingContainerView rootView;

    private SeMyMomentLoadMoreItemBinding(@NonNull SELoadingContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SELoadingContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static SeMyMomentLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeMyMomentLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false so that parent still supplies layout params, then
        // added by hand on request. attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.se_my_moment_load_more_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeMyMomentLoadMoreItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root view is not an SELoadingContainerView.
        return new SeMyMomentLoadMoreItemBinding((SELoadingContainerView) rootView);
    }
}
