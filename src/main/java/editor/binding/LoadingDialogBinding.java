/*
 * Wraps a loading-dialog layout that has a single progress view. inflate builds the layout and
 * hands the root to bind, which finds the progress child by id and returns both references.
 * Nothing else is held.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.EditorResources;

public final class LoadingDialogBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SELoadingContainerView progress;

    public LoadingDialogBinding(@NonNull LinearLayout rootView,
            @NonNull SELoadingContainerView progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view explicitly, so bind always receives
        // the layout root rather than the parent. With attachToParent true, parent must not be
        // null.
        View root = inflater.inflate(EditorResources.layout.se_oglink_dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a single failure path. A found view returns from inside it, and
        // a missing one breaks out to the throw.
        missingId: {
            id = EditorResources.EditorIds.progress;
            SELoadingContainerView progress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. Any other root type throws
            // ClassCastException.
            return new LoadingDialogBinding((LinearLayout) rootView, progress);
        }
        // Turns the numeric id into its resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
