/*
 * Inflates the bottom buttons container and exposes its items row and shadow view, both found
 * under the FrameLayout root. Only the three-argument inflate exists. The parent, when given,
 * supplies layout params, and the root is attached only when attachToParent is true.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

/**
 * View binding of se_gp_bottom_buttons_container: the bottom buttons' row and the shadow above it.
 */
public final class SeGpBottomButtonsContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout items;

    @NonNull
    public final View shadow;

    private SeGpBottomButtonsContainerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout items, @NonNull View shadow) {
        this.rootView = rootView;
        this.items = items;
        this.shadow = shadow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeGpBottomButtonsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.se_gp_bottom_buttons_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout whose root is not a FrameLayout fails at this cast. The items and shadow
        // children are found once here and not refreshed later.
        return new SeGpBottomButtonsContainerBinding((FrameLayout) root, root.findViewById(R.id.items), root.findViewById(R.id.shadow));
    }
}
