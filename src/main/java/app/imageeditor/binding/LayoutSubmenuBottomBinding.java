package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * root and container are the same LinearLayout object; container is never looked up by id.
 */
public final class LayoutSubmenuBottomBinding implements views.RootBinding {
    @NonNull2
    public final LinearLayout root;

    @NonNull2
    public final ImageView applyButton;

    @NonNull2
    public final LinearLayout container;

    @NonNull2
    public final ImageView cancelButton;

    @NonNull2
    public final TextView titleText;

    public LayoutSubmenuBottomBinding(
            @NonNull2 LinearLayout root,
            @NonNull2 ImageView applyButton,
            @NonNull2 LinearLayout container,
            @NonNull2 ImageView cancelButton,
            @NonNull2 TextView titleText
    ) {
        this.root = root;
        this.applyButton = applyButton;
        this.container = container;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull2
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull2
    public static LayoutSubmenuBottomBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static LayoutSubmenuBottomBinding inflate(
            @NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_submenu_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static LayoutSubmenuBottomBinding bind(@NonNull2 View rootView) {
        // The order is apply, cancel, title, and the first one missing is reported.
        int id;
        id = R.id.apply;
        ImageView applyButton = (ImageView) views.ViewFinder.findChild(rootView, id);
        if (applyButton != null) {
            // Taken from the root without a lookup, so it cannot be missing. The cast still throws
            // ClassCastException for a non-LinearLayout root before cancel or title are checked.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.cancel;
            ImageView cancelButton = (ImageView) views.ViewFinder.findChild(rootView, id);
            if (cancelButton != null) {
                id = R.id.tv_title;
                TextView titleText = (TextView) views.ViewFinder.findChild(rootView, id);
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
        // id is the last id tried, which is the view whose lookup gave null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
