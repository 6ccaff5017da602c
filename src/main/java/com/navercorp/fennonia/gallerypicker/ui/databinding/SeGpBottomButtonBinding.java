/*
 * Inflates one bottom button layout and wraps its LinearLayout root with the icon and label
 * children, so callers set both without lookups. There is no bind method and no one-argument
 * inflate, so a binding comes only from inflating with a named parent slot.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

/**
 * View binding of se_gp_bottom_button: one bottom button, its icon and label.
 */
public final class SeGpBottomButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    private SeGpBottomButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeGpBottomButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.se_gp_bottom_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The icon and label are searched under this new root only. Several buttons inflated into
        // the same parent therefore each get their own views.
        return new SeGpBottomButtonBinding((LinearLayout) root, root.findViewById(R.id.icon), root.findViewById(R.id.label));
    }
}
