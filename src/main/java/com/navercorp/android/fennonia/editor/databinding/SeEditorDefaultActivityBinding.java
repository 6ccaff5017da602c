/*
 * Looks up and holds the views of the default editor activity layout: a ConstraintLayout root and
 * four child containers, namely two frames, a linear layout and a fragment container. inflate
 * creates the layout and hands it to bind. bind resolves each child by id and throws with the id's
 * resource name if one is absent.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeEditorDefaultActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout editorMainGnbContainer;

    @NonNull
    public final FrameLayout editorTopBannerContainer;

    @NonNull
    public final LinearLayout editorTopContainer;

    /**
     * This is the same object as rootView, because bind uses the root itself, cast to
     * ConstraintLayout, for this field.
     */
    @NonNull
    public final ConstraintLayout editorLayout;

    @NonNull
    public final FragmentContainerView seFragmentContainer;

    private SeEditorDefaultActivityBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull FrameLayout editorMainGnbContainer,
                                           @NonNull FrameLayout editorTopBannerContainer,
                                           @NonNull LinearLayout editorTopContainer,
                                           @NonNull ConstraintLayout editorLayout,
                                           @NonNull FragmentContainerView seFragmentContainer) {
        this.rootView = rootView;
        this.editorMainGnbContainer = editorMainGnbContainer;
        this.editorTopBannerContainer = editorTopBannerContainer;
        this.editorTopContainer = editorTopContainer;
        this.editorLayout = editorLayout;
        this.seFragmentContainer = seFragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeEditorDefaultActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeEditorDefaultActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so a given parent only supplies layout params; the
        // root is added to the parent below only when attachToParent is true.
        View root = inflater.inflate(R.layout.se_editor_default_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeEditorDefaultActivityBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // The root serves both as the returned root and as editorLayout. A root that is not a
            // ConstraintLayout fails this cast with ClassCastException before any lookup.
            ConstraintLayout editorLayout = (ConstraintLayout) rootView;
            // id is set before each lookup, so on a break it still names the view that was not
            // found. Lookups run in field order, so only the first absent view is reported.
            id = R.id.editor_main_gnb_container;
            FrameLayout editorMainGnbContainer = ViewBindings.findChildViewById(rootView, id);
            if (editorMainGnbContainer == null) {
                break missingId;
            }
            id = R.id.editor_top_banner_container;
            FrameLayout editorTopBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (editorTopBannerContainer == null) {
                break missingId;
            }
            id = R.id.editor_top_container;
            LinearLayout editorTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (editorTopContainer == null) {
                break missingId;
            }
            id = R.id.se_fragment_container;
            FragmentContainerView seFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (seFragmentContainer == null) {
                break missingId;
            }
            return new SeEditorDefaultActivityBinding((ConstraintLayout) rootView, editorMainGnbContainer,
                    editorTopBannerContainer, editorTopContainer, editorLayout, seFragmentContainer);
        }
        // getResourceName returns a package:type/entry string; for example, an absent top
        // container gives a name ending in id/editor_top_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
