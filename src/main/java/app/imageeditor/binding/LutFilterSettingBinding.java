/*
 * Wraps a FrameLayout holding a filter name label and an image view. inflate builds it from the
 * layout resource and passes it to bind. bind finds the label and then the image, and throws
 * naming the first one not found.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LutFilterSettingBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView filterName;

    @NonNull
    public final ImageView imageView;

    public LutFilterSettingBinding(
            @NonNull FrameLayout root,
            @NonNull TextView filterName,
            @NonNull ImageView imageView
    ) {
        this.root = root;
        this.filterName = filterName;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LutFilterSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LutFilterSettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false means attaching happens only through the explicit addView below, and only
        // when attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.lut_filter_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LutFilterSettingBinding bind(@NonNull View rootView) {
        int id;
        // The filter_name ID is also used in the filter item layout, where it is likewise cast to
        // TextView.
        id = R.id.filter_name;
        TextView filterName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (filterName != null) {
            id = R.id.imageView;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                // The root must be a FrameLayout or the cast throws.
                return new LutFilterSettingBinding((FrameLayout) rootView, filterName, imageView);
            }
        }
        // id still holds the ID that failed. For example, if filter_name is found but imageView is
        // not, the message names imageView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
