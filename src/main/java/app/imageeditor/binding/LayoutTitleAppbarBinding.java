package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * RelativeLayout root. As in LayoutAppbarBinding, cancel and save_image must be TextViews in this
 * layout.
 */
public final class LayoutTitleAppbarBinding implements views.RootBinding {
    @NonNull2
    public final RelativeLayout root;

    @NonNull2
    public final TextView cancelText;

    @NonNull2
    public final TextView saveImageText;

    @NonNull2
    public final TextView titleText;

    public LayoutTitleAppbarBinding(
            @NonNull2 RelativeLayout root,
            @NonNull2 TextView cancelText,
            @NonNull2 TextView saveImageText,
            @NonNull2 TextView titleText
    ) {
        this.root = root;
        this.cancelText = cancelText;
        this.saveImageText = saveImageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull2
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull2
    public static LayoutTitleAppbarBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static LayoutTitleAppbarBinding inflate(
            @NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup parent,
            boolean attachToParent) {
        // The parent gives layout params only; a true attachToParent with a null parent fails on
        // addView.
        View root = inflater.inflate(R.layout.layout_title_appbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static LayoutTitleAppbarBinding bind(@NonNull2 View rootView) {
        // Looks up cancel, save_image and title in that order and stops at the first one missing.
        int id;
        id = R.id.cancel;
        TextView cancelText = (TextView) views.ViewFinder.findChild(rootView, id);
        if (cancelText != null) {
            id = R.id.save_image;
            TextView saveImageText = (TextView) views.ViewFinder.findChild(rootView, id);
            if (saveImageText != null) {
                id = R.id.title;
                TextView titleText = (TextView) views.ViewFinder.findChild(rootView, id);
                if (titleText != null) {
                    return new LayoutTitleAppbarBinding(
                            (RelativeLayout) rootView,
                            cancelText,
                            saveImageText,
                            titleText);
                }
            }
        }
        // Only reached after a null lookup; the message names that view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
