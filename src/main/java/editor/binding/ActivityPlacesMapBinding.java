/*
 * Holds the views of a places-map screen layout: a ConstraintLayout root, a ComposeView and a
 * FrameLayout that hosts a fragment. The inflate overloads inflate the layout resource, optionally
 * add it to a parent, and hand the root to bind. bind looks up each child by ID and builds the
 * holder, or throws naming the first ID it could not find.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityPlacesMapBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ComposeView gnb;


    @NonNull
    public final FrameLayout placesMapFragmentContainer;

    public ActivityPlacesMapBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ComposeView gnb,
                                    @NonNull FrameLayout placesMapFragmentContainer) {

        this.rootView = rootView;

        this.gnb = gnb;
        this.placesMapFragmentContainer = placesMapFragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlacesMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlacesMapBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout's own root rather
        // than the parent, so bind always receives the layout root; attaching is then done by hand
        // with addView.
        View root = inflater.inflate(R.layout.se_activity_places_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlacesMapBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still holding the ID that
        // was not found; the return inside is reached only when both children exist.
        missingId: {

            id = R.id.gnb;
            ComposeView gnb = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (gnb == null) {
                break missingId;
            }


            id = R.id.places_map_fragment_container;
            FrameLayout placesMapFragmentContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (placesMapFragmentContainer == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new ActivityPlacesMapBinding((ConstraintLayout) rootView,
                    gnb,
                    placesMapFragmentContainer);
        }
        // getResourceName turns the numeric ID into its resource name so the exception message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
