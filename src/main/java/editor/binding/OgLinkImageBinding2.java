/*
 * Builds a plain view binding, without data binding, for the se_oglink_dialog_image layout. The
 * layout has a RelativeLayout root and a required image_content child. inflate creates the view
 * and always defers to bind, and bind looks up the child by id before wrapping both views.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;

public final class OgLinkImageBinding2 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageContent;

    public OgLinkImageBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView imageContent) {
        this.rootView = rootView;
        this.imageContent = imageContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OgLinkImageBinding2 bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants for image_content; a null result means
        // the layout lacks that view.
        ImageView imageContent = (ImageView) ViewBindings.findChildViewById(rootView, EditorResources.EditorIds.image_content);
        if (imageContent == null) {
            // The resource name goes into the exception text so the failing layout id is readable.
            String missingId =
                rootView.getResources().getResourceName(EditorResources.EditorIds.image_content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the root to be a RelativeLayout; any other root type throws
        // ClassCastException.
        return new OgLinkImageBinding2((RelativeLayout) rootView, imageContent);
    }

    @NonNull
    public static OgLinkImageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OgLinkImageBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and then adds the view itself, so the root is attached
        // only once.
        View root = inflater.inflate(EditorResources.layout.se_oglink_dialog_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
