/*
 * Holds the single image view of a small LinearLayout-rooted layout, found by id in bind after
 * inflate creates the layout.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeEggBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView seEggImg;

    private SeEggBinding(@NonNull LinearLayout rootView, @NonNull ImageView seEggImg) {
        this.rootView = rootView;
        this.seEggImg = seEggImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeEggBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeEggBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Inflated unattached, added to the parent only when attachToParent is true, and then
        // bound.
        View root = inflater.inflate(R.layout.se_egg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeEggBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // There is only one lookup, so an absent se_egg_img is the only way to reach the error
            // below.
            id = R.id.se_egg_img;
            ImageView seEggImg = ViewBindings.findChildViewById(rootView, id);
            if (seEggImg == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
            return new SeEggBinding((LinearLayout) rootView, seEggImg);
        }
        // Turns the numeric id into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
