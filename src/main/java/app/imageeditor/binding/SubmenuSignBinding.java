/*
 * View binding for the sign submenu layout. It holds its root FrameLayout and two required
 * children, looked up by ID when it binds. Inflating and binding both go through bind, which fails
 * with an exception naming the first required view it can't find.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SubmenuSignBinding implements ViewBinding {
    public final @NonNull FrameLayout root;

    /**
     * layout_submenu
     */
    public final @NonNull LinearLayout submenuLayout;

    /**
     * submenu_sign
     */
    public final @NonNull FrameLayout submenuSign;

    /**
     * All three views are taken as given, without checks; the null checks happen in bind.
     */
    public SubmenuSignBinding(@NonNull FrameLayout root, @NonNull LinearLayout submenuLayout, @NonNull FrameLayout submenuSign) {
        this.root = root;
        this.submenuLayout = submenuLayout;
        this.submenuSign = submenuSign;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SubmenuSignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubmenuSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand afterwards, so the returned root is
        // the layout's own view. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.submenu_sign_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root view must be a FrameLayout. Children are looked up in order, and id keeps the one
     * being searched, so the exception names the first one missing.
     */
    @NonNull
    public static SubmenuSignBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.layout_submenu;
            LinearLayout submenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (submenuLayout == null) {
                break missingId;
            }

            id = R.id.submenu_sign;
            FrameLayout submenuSign = ViewBindings.findChildViewById(rootView, id);
            if (submenuSign == null) {
                break missingId;
            }

            return new SubmenuSignBinding((FrameLayout) rootView, submenuLayout, submenuSign);
        }
        // Only reached through break missingId. It turns the failed id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
