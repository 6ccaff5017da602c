/*
 * Wraps an inflated auto-complete list item layout, holding its ConstraintLayout root and its one
 * title text view so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, which finds the title child by id and fails fast when it is absent.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public final class PlacesMapAutoCompleteItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SETextView placesMapAutoCompleteResultItemTitle;

    public PlacesMapAutoCompleteItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull SETextView placesMapAutoCompleteResultItemTitle) {
        this.rootView = rootView;
        this.placesMapAutoCompleteResultItemTitle = placesMapAutoCompleteResultItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }



    @NonNull
    public static PlacesMapAutoCompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull
    public static PlacesMapAutoCompleteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params; attachment happens
        // by hand below, so passing attachToParent true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.se_layout_places_map_auto_complete_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static PlacesMapAutoCompleteItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a missing child break out to the single error path below; falling
        // out of the block means the lookup failed.
        missingId: {
            id = R.id.places_map_auto_complete_result_item_title;
            SETextView placesMapAutoCompleteResultItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (placesMapAutoCompleteResultItemTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view of another type throws
            // ClassCastException.
            return new PlacesMapAutoCompleteItemBinding((ConstraintLayout) rootView,
                    placesMapAutoCompleteResultItemTitle);
        }
        // Turns the numeric id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
