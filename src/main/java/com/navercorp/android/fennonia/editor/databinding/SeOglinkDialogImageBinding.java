package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * Binding for se_oglink_dialog_image. The root is a RelativeLayout, and image_content is required.
 */
public final class SeOglinkDialogImageBinding implements c_2 {
    @e0_2
    private final RelativeLayout rootView;

    @e0_2
    public final ImageView imageContent;

    private SeOglinkDialogImageBinding(@e0_2 RelativeLayout rootView,
                                       @e0_2 ImageView imageContent) {
        this.rootView = rootView;
        this.imageContent = imageContent;
    }

    @Override
    @e0_2
    public RelativeLayout getRoot() {
        return rootView;
    }

    @e0_2
    public static SeOglinkDialogImageBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @e0_2
    public static SeOglinkDialogImageBinding inflate(@e0_2 LayoutInflater inflater,
                                                     @g0_2 ViewGroup parent, boolean attachToParent) {
        // The view is attached to parent only when asked. parent may be null if attachToParent is
        // false.
        View root = inflater.inflate(R.layout.se_oglink_dialog_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @e0_2
    public static SeOglinkDialogImageBinding bind(@e0_2 View rootView) {
        int id;
        // A null result for image_content breaks out, and the resource name of that id is put in
        // the exception.
        missingId: {
            id = R.id.image_content;
            ImageView imageContent = (ImageView) d_2.a(rootView, id);
            if (imageContent == null) {
                break missingId;
            }

            // The root is cast only after the child is found, so a missing child is reported
            // before any cast failure.
            return new SeOglinkDialogImageBinding((RelativeLayout) rootView, imageContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
