/*
 * Wraps a titled app bar: a RelativeLayout holding cancel and save text views and a title text
 * view. The inflate overloads build it from the layout resource and call bind. bind finds the
 * three children in order (cancel, save_image, title) and returns a binding only when all are
 * present.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutTitleAppbarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView saveImageText;

    @NonNull
    public final TextView titleText;

    public LayoutTitleAppbarBinding(
            @NonNull RelativeLayout root,
            @NonNull TextView cancelText,
            @NonNull TextView saveImageText,
            @NonNull TextView titleText
    ) {
        this.root = root;
        this.cancelText = cancelText;
        this.saveImageText = saveImageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutTitleAppbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleAppbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from adding the view to parent, while parent still
        // provides layout parameters. Attachment is done by the explicit addView below.
        View root = inflater.inflate(R.layout.layout_title_appbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleAppbarBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; when a lookup returns null, the nested ifs are
        // skipped and this value identifies the missing view. For example, with cancel and
        // save_image present but title absent, the message names title.
        int id;
        id = R.id.cancel;
        TextView cancelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (cancelText != null) {
            id = R.id.save_image;
            TextView saveImageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveImageText != null) {
                id = R.id.title;
                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    // The cast requires the root to be a RelativeLayout; any other root type
                    // throws ClassCastException here.
                    return new LayoutTitleAppbarBinding(
                            (RelativeLayout) rootView,
                            cancelText,
                            saveImageText,
                            titleText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
