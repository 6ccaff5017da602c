/*
 * Wraps the app bar layout, holding typed references to its cancel and save text views, the page
 * container, and the current and total page counters. The static inflate overloads build the view
 * tree from the layout resource and hand it to bind. bind looks up every required child once and
 * throws if any is absent. After that, callers reach the views through the final fields without
 * further lookups, and getRoot returns the ConstraintLayout at the top of the tree.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutAppbarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final LinearLayout pageContainer;

    @NonNull
    public final TextView saveImageText;

    @NonNull
    public final TextView currentPageText;

    @NonNull
    public final TextView totalPageText;

    public LayoutAppbarBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView cancelText,
            @NonNull LinearLayout pageContainer,
            @NonNull TextView saveImageText,
            @NonNull TextView currentPageText,
            @NonNull TextView totalPageText
    ) {
        this.root = root;
        this.cancelText = cancelText;
        this.pageContainer = pageContainer;
        this.saveImageText = saveImageText;
        this.currentPageText = currentPageText;
        this.totalPageText = totalPageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAppbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, while a non-null parent can
        // still supply layout parameters. Attachment happens only in the explicit step below.
        View root = inflater.inflate(R.layout.layout_appbar, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAppbarBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so when a lookup returns null and control falls
        // out of the nested checks, it names the first missing view. For example, if cancel is
        // found but page_container is not, the message names page_container and the later views
        // are never searched.
        int id;
        id = R.id.cancel;
        TextView cancelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (cancelText != null) {
            id = R.id.page_container;
            LinearLayout pageContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pageContainer != null) {
                id = R.id.save_image;
                TextView saveImageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (saveImageText != null) {
                    id = R.id.tv_current_page;
                    TextView currentPageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (currentPageText != null) {
                        id = R.id.tv_total_page;
                        TextView totalPageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (totalPageText != null) {
                            return new LayoutAppbarBinding(
                                    (ConstraintLayout) rootView,
                                    cancelText,
                                    pageContainer,
                                    saveImageText,
                                    currentPageText,
                                    totalPageText);
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its readable resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
