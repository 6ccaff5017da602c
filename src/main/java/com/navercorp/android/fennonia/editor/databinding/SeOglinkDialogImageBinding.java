/*
 * Binds the image layout for the link dialog: a RelativeLayout root with one ImageView found by
 * id. inflate creates the view, optionally adds it to a parent, and hands it to bind. bind looks
 * up image_content and builds the binding. If that view is not found, bind throws a
 * NullPointerException naming the id.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeOglinkDialogImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The image view found under the root by R.id.image_content.
     */
    @NonNull
    public final ImageView imageContent;

    private SeOglinkDialogImageBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageView imageContent) {
        this.rootView = rootView;
        this.imageContent = imageContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeOglinkDialogImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeOglinkDialogImageBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps parent's layout params while leaving the add to the
        // attachToParent check below. A true flag with a null parent throws.
        View root = inflater.inflate(R.layout.se_oglink_dialog_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeOglinkDialogImageBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break here always means image_content was not found.
        missingId: {
            id = R.id.image_content;
            ImageView imageContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageContent == null) {
                break missingId;
            }

            // The root cast to RelativeLayout throws ClassCastException if the layout's root is
            // some other type.
            return new SeOglinkDialogImageBinding((RelativeLayout) rootView, imageContent);
        }
        // The resource name gives the exception a readable id instead of the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
