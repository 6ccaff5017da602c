/*
 * Binds the top new-feature tooltip layout, which is merged into the caller's parent rather than
 * having its own root. inflate places the layout's children in the parent and calls bind on that
 * parent. bind looks up the two guidelines, the horizontal space and the tooltip text by id, and
 * returns them with the parent as root. A failed lookup ends in a NullPointerException naming the
 * first id not found.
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

public final class SeNewFeatureTooltipTopBinding implements ViewBinding {
    /**
     * This is the parent or the view passed to bind, so getRoot returns a container that the
     * layout only fills.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline guideHorizontal;

    @NonNull
    public final Guideline guideVertical;

    @NonNull
    public final Space spaceHorizontal;

    @NonNull
    public final SETextView tooltipText;

    private SeNewFeatureTooltipTopBinding(@NonNull View rootView,
                                          @NonNull Guideline guideHorizontal,
                                          @NonNull Guideline guideVertical,
                                          @NonNull Space spaceHorizontal,
                                          @NonNull SETextView tooltipText) {
        this.rootView = rootView;
        this.guideHorizontal = guideHorizontal;
        this.guideVertical = guideVertical;
        this.spaceHorizontal = spaceHorizontal;
        this.tooltipText = tooltipText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SeNewFeatureTooltipTopBinding inflate(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        // The merged children need a parent to land in, so null is rejected before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.se_new_feature_tooltip_top, parent);
        // Binding against the parent works because the children were just added to it. Views with
        // the same ids already in that parent could be found instead, since lookup is by id under
        // it.
        return bind(parent);
    }

    @NonNull
    public static SeNewFeatureTooltipTopBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, and id always holds the last one tried, so a break reports
        // exactly the view that was absent.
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

            id = R.id.tooltip_text;
            SETextView tooltipText = (SETextView) ViewBindings.findChildViewById(rootView, id);
            if (tooltipText == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null.
            return new SeNewFeatureTooltipTopBinding(rootView, guideHorizontal, guideVertical,
                    spaceHorizontal, tooltipText);
        }
        // The message carries the full resource name of the id that failed, for example the name
        // for tooltip_text when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
