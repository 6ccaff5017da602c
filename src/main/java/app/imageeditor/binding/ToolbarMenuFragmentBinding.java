/*
 * Wraps the main tool menu: a ConstraintLayout holding five LinearLayout entries, menu_correction,
 * menu_crop, menu_filter, menu_mosaic and menu_sign. inflate builds the layout and passes it to
 * bind, which finds the five entries in that order and throws naming the first one missing. The
 * root appears in two fields, root and rootLayout, both pointing at the same ConstraintLayout.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ToolbarMenuFragmentBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout menuCorrection;

    @NonNull
    public final LinearLayout menuCrop;

    @NonNull
    public final LinearLayout menuFilter;

    @NonNull
    public final LinearLayout menuMosaic;

    @NonNull
    public final LinearLayout menuSign;

    /**
     * Same object as root, taken from rootView in bind rather than from a child lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public ToolbarMenuFragmentBinding(
            @NonNull ConstraintLayout root,
            @NonNull LinearLayout menuCorrection,
            @NonNull LinearLayout menuCrop,
            @NonNull LinearLayout menuFilter,
            @NonNull LinearLayout menuMosaic,
            @NonNull LinearLayout menuSign,
            @NonNull ConstraintLayout rootLayout
    ) {
        this.root = root;
        this.menuCorrection = menuCorrection;
        this.menuCrop = menuCrop;
        this.menuFilter = menuFilter;
        this.menuMosaic = menuMosaic;
        this.menuSign = menuSign;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarMenuFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, while parent still supplies
        // layout parameters. The addView below attaches it only when attachToParent is true, and
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_menu_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarMenuFragmentBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so it names the view whose lookup failed. With
        // menu_correction, menu_crop and menu_filter found but menu_mosaic missing, the exception
        // names menu_mosaic and menu_sign is not searched.
        int id;
        id = R.id.menu_correction;
        LinearLayout menuCorrection = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (menuCorrection != null) {
            id = R.id.menu_crop;
            LinearLayout menuCrop = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (menuCrop != null) {
                id = R.id.menu_filter;
                LinearLayout menuFilter = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (menuFilter != null) {
                    id = R.id.menu_mosaic;
                    LinearLayout menuMosaic = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (menuMosaic != null) {
                        id = R.id.menu_sign;
                        LinearLayout menuSign = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (menuSign != null) {
                            // Built only after all five entries are found. It casts rootView, so a
                            // root that is not a ConstraintLayout throws here instead of in the
                            // constructor call that follows.
                            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                            return new ToolbarMenuFragmentBinding(
                                    (ConstraintLayout) rootView,
                                    menuCorrection,
                                    menuCrop,
                                    menuFilter,
                                    menuMosaic,
                                    menuSign,
                                    rootLayout);
                        }
                    }
                }
            }
        }
        // The integer ID becomes a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
