/*
 * Binds the nid_simple_menu_non_token_popup_window layout and holds its account and otn texts,
 * logout and option rows and one divider, together with the ConstraintLayout root, as final
 * fields. Unlike the login popup binding, it has no delete row and only a single divider. inflate
 * builds the tree and passes it to bind, which checks each child in a fixed order and throws for
 * the first one missing.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View 바인딩
 */
public final class NidMenuNonTokenPopupBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView accountText;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayoutCompat logoutButton;

    @NonNull
    public final LinearLayoutCompat optionButton;

    @NonNull
    public final AppCompatTextView otnText;

    /**
     * Takes the views without checking them; bind calls this only after every lookup has
     * succeeded.
     */
    public NidMenuNonTokenPopupBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatTextView accountText,
                                       @NonNull View divider,
                                       @NonNull LinearLayoutCompat logoutButton,
                                       @NonNull LinearLayoutCompat optionButton,
                                       @NonNull AppCompatTextView otnText) {
        this.rootView = rootView;
        this.accountText = accountText;
        this.divider = divider;
        this.logoutButton = logoutButton;
        this.optionButton = optionButton;
        this.otnText = otnText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NidMenuNonTokenPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NidMenuNonTokenPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attaching under this method's control; parent still supplies layout
        // params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.nid_simple_menu_non_token_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NidMenuNonTokenPopupBinding bind(@NonNull View rootView) {
        // Each step overwrites id before searching, so the exception names the first absent view;
        // e.g. a layout that has account but no divider reports R.id.divider.
        int id;
        id = R.id.account;
        AppCompatTextView accountText = ViewBindings.findChildViewById(rootView, id);
        if (accountText != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.logout;
                LinearLayoutCompat logoutButton = ViewBindings.findChildViewById(rootView, id);
                if (logoutButton != null) {
                    id = R.id.option;
                    LinearLayoutCompat optionButton = ViewBindings.findChildViewById(rootView, id);
                    if (optionButton != null) {
                        id = R.id.otn;
                        AppCompatTextView otnText = ViewBindings.findChildViewById(rootView, id);
                        if (otnText != null) {
                            return new NidMenuNonTokenPopupBinding((ConstraintLayout) rootView, accountText, divider, logoutButton, optionButton, otnText);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName resolves the id to a readable name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
