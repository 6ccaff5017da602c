/*
 * Binds the nid_simple_menu_logout_popup_window layout, whose only required child is the delete
 * row, and exposes that row and the ConstraintLayout root as final fields. The inflate overloads
 * create the tree and pass it to bind, which looks up the delete row and throws if it is missing.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NidMenuLogoutPopupBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat deleteButton;

    public NidMenuLogoutPopupBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat deleteButton) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NidMenuLogoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NidMenuLogoutPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params; attaching happens below when asked, and a null
        // parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.nid_simple_menu_logout_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NidMenuLogoutPopupBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.delete;
        LinearLayoutCompat deleteButton = ViewBindings.findChildViewById(rootView, id);
        // A layout lacking the delete id fails here, naming that id in the message; a root that is
        // not a ConstraintLayout fails at the cast below.
        if (deleteButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new NidMenuLogoutPopupBinding((ConstraintLayout) rootView, deleteButton);
    }
}
