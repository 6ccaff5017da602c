/*
 * Wraps the views of the nid_simple_menu_login_popup_window layout so callers reach its account
 * and otn texts, delete, logout and option rows and two dividers through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind, which resolves every child by id and fails at once if any is absent. bind can also be
 * called directly on a tree inflated elsewhere. Once built, the binding holds no other state and
 * its references never change.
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
public final class NidMenuLoginPopupBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView accountText;

    @NonNull
    public final LinearLayoutCompat deleteButton;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final LinearLayoutCompat logoutButton;

    @NonNull
    public final LinearLayoutCompat optionButton;

    @NonNull
    public final AppCompatTextView otnText;

    /**
     * Stores the given views as they are, with no checks; bind calls this only after every lookup
     * has succeeded.
     */
    public NidMenuLoginPopupBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppCompatTextView accountText,
                                    @NonNull LinearLayoutCompat deleteButton,
                                    @NonNull View divider1,
                                    @NonNull View divider2,
                                    @NonNull LinearLayoutCompat logoutButton,
                                    @NonNull LinearLayoutCompat optionButton,
                                    @NonNull AppCompatTextView otnText) {
        this.rootView = rootView;
        this.accountText = accountText;
        this.deleteButton = deleteButton;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.logoutButton = logoutButton;
        this.optionButton = optionButton;
        this.otnText = otnText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Satisfies ViewBinding by returning the root that bind received, already cast to
        // ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static NidMenuLoginPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NidMenuLoginPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but false lets the inflater build layout params from parent while
        // attaching is decided separately below.
        View root = inflater.inflate(R.layout.nid_simple_menu_login_popup_window, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NidMenuLoginPopupBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when a check fails the exception names exactly
        // that first missing view; e.g. if delete is absent, the message names R.id.delete and the
        // later ids are never searched.
        int id;
        id = R.id.account;
        AppCompatTextView accountText = ViewBindings.findChildViewById(rootView, id);
        if (accountText != null) {
            id = R.id.delete;
            LinearLayoutCompat deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton != null) {
                id = R.id.divider1;
                View divider1 = ViewBindings.findChildViewById(rootView, id);
                if (divider1 != null) {
                    id = R.id.divider2;
                    View divider2 = ViewBindings.findChildViewById(rootView, id);
                    if (divider2 != null) {
                        id = R.id.logout;
                        LinearLayoutCompat logoutButton = ViewBindings.findChildViewById(rootView, id);
                        if (logoutButton != null) {
                            id = R.id.option;
                            LinearLayoutCompat optionButton = ViewBindings.findChildViewById(rootView, id);
                            if (optionButton != null) {
                                id = R.id.otn;
                                AppCompatTextView otnText = ViewBindings.findChildViewById(rootView, id);
                                if (otnText != null) {
                                    // The cast throws ClassCastException if the root is not a
                                    // ConstraintLayout, even when every child was found.
                                    return new NidMenuLoginPopupBinding((ConstraintLayout) rootView, accountText, deleteButton, divider1, divider2, logoutButton, optionButton, otnText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the int id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
