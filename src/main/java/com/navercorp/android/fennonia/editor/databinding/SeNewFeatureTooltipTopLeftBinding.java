/*
 * Binds the top-left new-feature tooltip layout, which merges its children into the caller's
 * parent. inflate adds the children to the parent, then bind finds two guidelines, two spaces and
 * the tooltip text by id below it. Five lookups run in order, and the first that returns null
 * stops the rest. bind then throws a NullPointerException carrying that view's resource name. On
 * success the parent is returned as getRoot along with the five child views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.constraintlayout.widget.Guideline;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeNewFeatureTooltipTopLeftBinding implements ViewBinding {
    /**
     * The container supplied by the caller; this layout contributes only children to it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline guideHorizontal;

    @NonNull
    public final Guideline guideVertical;

    @NonNull
    public final Space spaceHorizontal;

    /**
     * Present in this layout's binding alongside spaceHorizontal, unlike the plain top and bottom
     * tooltips, which have only the horizontal space.
     */
    @NonNull
    public final Space spaceVertical;

    @NonNull
    public final SETextView tooltipText;

    private SeNewFeatureTooltipTopLeftBinding(@NonNull View rootView,
                                              @NonNull Guideline guideHorizontal,
                                              @NonNull Guideline guideVertical,
                                              @NonNull Space spaceHorizontal,
                                              @NonNull Space spaceVertical,
                                              @NonNull SETextView tooltipText) {
        this.rootView = rootView;
        this.guideHorizontal = guideHorizontal;
        this.guideVertical = guideVertical;
        this.spaceHorizontal = spaceHorizontal;
        this.spaceVertical = spaceVertical;
        this.tooltipText = tooltipText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SeNewFeatureTooltipTopLeftBinding inflate(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent) {
        // A parent is required because the merged children are inflated straight into it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the children exist under it before bind
        // searches.
        inflater.inflate(R.layout.se_new_feature_tooltip_top_left, parent);
        return bind(parent);
    }

    @NonNull
    public static SeNewFeatureTooltipTopLeftBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so after a break it names the first view not found.
        // If space_vertical is missing, for instance, the two guidelines and the horizontal space
        // found earlier are dropped, and the error names space_vertical.
        missingId: {
            id = R.id.guide_horizontal;
            Guideline guideHorizontal = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideHorizontal == null) {
                break missingId;
            }

            id = R.id.guide_vertical;
            Guideline guideVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideVertical == null) {
                break missingId;
            }

            id = R.id.space_horizontal;
            Space spaceHorizontal = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceHorizontal == null) {
                break missingId;
            }

            id = R.id.space_vertical;
            Space spaceVertical = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceVertical == null) {
                break missingId;
            }

            id = R.id.tooltip_text;
            SETextView tooltipText = (SETextView) ViewBindings.findChildViewById(rootView, id);
            if (tooltipText == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The argument order must match the
            // private constructor's parameter order.
            return new SeNewFeatureTooltipTopLeftBinding(rootView, guideHorizontal, guideVertical,
                    spaceHorizontal, spaceVertical, tooltipText);
        }
        // Converts the failing id to its resource name so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
