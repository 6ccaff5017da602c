package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;

/**
 * Binding for se_oglink_dialog_error. The root is a LinearLayout, and no child views are exposed.
 */
public final class SeOglinkDialogErrorBinding implements c_2 {
    @e0_2
    private final LinearLayout rootView;

    private SeOglinkDialogErrorBinding(@e0_2 LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @e0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @e0_2
    public static SeOglinkDialogErrorBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @e0_2
    public static SeOglinkDialogErrorBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup parent, boolean attachToParent) {
        // attach is false so that parent only supplies layout params. The view is added when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.se_oglink_dialog_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @e0_2
    public static SeOglinkDialogErrorBinding bind(@e0_2 View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails the cast.
        return new SeOglinkDialogErrorBinding((LinearLayout) rootView);
    }
}
