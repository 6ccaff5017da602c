package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;

/**
 * Binding for a layout whose root is an SELoadingContainerView and that exposes no child views.
 */
public final class SeMyMomentLoadMoreItemBinding implements c_2 {
    @e0_2
    private final SELoadingContainerView rootView;

    private SeMyMomentLoadMoreItemBinding(@e0_2 SELoadingContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @e0_2
    public SELoadingContainerView getRoot() {
        return rootView;
    }

    @e0_2
    public static SeMyMomentLoadMoreItemBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @e0_2
    public static SeMyMomentLoadMoreItemBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that parent still supplies layout params. The view
        // is added only when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.se_my_moment_load_more_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @e0_2
    public static SeMyMomentLoadMoreItemBinding bind(@e0_2 View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not an SELoadingContainerView.
        return new SeMyMomentLoadMoreItemBinding((SELoadingContainerView) rootView);
    }
}
