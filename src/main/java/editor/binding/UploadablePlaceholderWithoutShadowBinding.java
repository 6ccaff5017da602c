/*
 * Gives typed access to the root, icon and text views of the unshadowed uploadable placeholder
 * layout, with no data-binding variables. inflate always inflates without attaching, adds the view
 * to the parent itself if asked, and then hands it to bind. bind finds the icon and text by id and
 * throws with the missing id's resource name when either is absent; the root view serves as both
 * root and container.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.view.SETextView;

public final class UploadablePlaceholderWithoutShadowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final SETextView text;

    public UploadablePlaceholderWithoutShadowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView icon,
            @NonNull SETextView text) {
        this.root = rootView;
        this.container = container;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UploadablePlaceholderWithoutShadowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UploadablePlaceholderWithoutShadowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false yields the layout root that bind expects; with
        // attachToParent true a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(EditorResources.layout.se_uploadable_placeholder_view_without_shadow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UploadablePlaceholderWithoutShadowBinding bind(@NonNull View rootView) {
        // id holds the view that was not found when the block is left early
        int id;
        missingId: {
            // A root that is not a ConstraintLayout fails this cast before either lookup runs.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = EditorResources.EditorIds.icon;
            // A null result means no descendant of the root carries this id.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                // The icon id is still in id, so the thrown message names the icon.
                break missingId;
            }

            id = EditorResources.EditorIds.text;
            SETextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Only reached when both the icon and the text were found.
            return new UploadablePlaceholderWithoutShadowBinding((ConstraintLayout) rootView, container, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with the icon present but the text missing, the message ends with the text id's
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
