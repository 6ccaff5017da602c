/*
 * Wraps a bottom submenu bar holding apply and cancel image buttons and a title text view. inflate
 * builds the layout and passes it to bind, which checks each required child in turn and throws
 * naming the first one missing. Both root and container refer to the root LinearLayout itself, so
 * either field reaches it.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutSubmenuBottomBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView applyButton;

    /**
     * Set to the same object as root; it is not a separate child view.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final TextView titleText;

    public LayoutSubmenuBottomBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView applyButton,
            @NonNull LinearLayout container,
            @NonNull ImageView cancelButton,
            @NonNull TextView titleText
    ) {
        this.root = root;
        this.applyButton = applyButton;
        this.container = container;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutSubmenuBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSubmenuBottomBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout parameters without adding
        // the view. The view is added below only on request, which then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_submenu_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSubmenuBottomBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.apply;
        ImageView applyButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (applyButton != null) {
            // container comes from casting rootView itself rather than from a lookup, so it cannot
            // be missing and needs no null check.
            LinearLayout container = (LinearLayout) rootView;
            // The cancel ID also appears in the app bar layouts, where it is cast to TextView.
            // Here it must resolve to an ImageView or the cast throws.
            id = R.id.cancel;
            ImageView cancelButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = R.id.tv_title;
                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    return new LayoutSubmenuBottomBinding(
                            (LinearLayout) rootView,
                            applyButton,
                            container,
                            cancelButton,
                            titleText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
