/*
 * View binding for the editor activity layout: it inflates the layout and resolves the
 * LinearLayout root, two frame containers and a fragment container into final fields. bind looks
 * up each required child by id in turn. It fails on the first one it cannot find, with an
 * exception that names that resource.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.fennonia.editor.R;

public final class EditorActivityBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout editorLayout;

    @NonNull
    public final FrameLayout editorMainGnbContainer;

    @NonNull
    public final FrameLayout editorTopBannerContainer;

    @NonNull
    public final FragmentContainerView seFragmentContainer;

    public EditorActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editorLayout,
        @NonNull FrameLayout editorMainGnbContainer,
        @NonNull FrameLayout editorTopBannerContainer,
        @NonNull FragmentContainerView seFragmentContainer) {
        this.rootView = rootView;
        this.editorLayout = editorLayout;
        this.editorMainGnbContainer = editorMainGnbContainer;
        this.editorTopBannerContainer = editorTopBannerContainer;
        this.seFragmentContainer = seFragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so bind receives a standalone
        // root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.se_editor_default_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorActivityBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, so a failed lookup can be reported
        int id;
        // Each lookup stores its id before searching and breaks out on null, so the code after the
        // block reports exactly the id that failed.
        missingId: {
            // The root itself is cast, so a root that is not a LinearLayout throws
            // ClassCastException. editorLayout and rootView are the same view.
            LinearLayout editorLayout = (LinearLayout) rootView;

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

            id = R.id.se_fragment_container;
            FragmentContainerView seFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (seFragmentContainer == null) {
                break missingId;
            }

            // Reached only when all three children were found.
            return new EditorActivityBinding((LinearLayout) rootView, editorLayout,
                editorMainGnbContainer, editorTopBannerContainer, seFragmentContainer);
        }
        // getResourceName gives the full name of the failing id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
