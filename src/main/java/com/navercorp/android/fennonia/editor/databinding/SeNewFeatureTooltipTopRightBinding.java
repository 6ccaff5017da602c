/*
 * Binds the top-right new-feature tooltip layout, whose children are merged into a parent that the
 * caller provides. inflate puts those children into the parent, then bind searches beneath it for
 * two guidelines, two spaces and the tooltip text. The first absent view ends the search with a
 * NullPointerException naming its resource. Otherwise the binding holds the five views and returns
 * the parent from getRoot.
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

public final class SeNewFeatureTooltipTopRightBinding implements ViewBinding {
    /**
     * Refers to the caller's container, not a view created by this layout.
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
    public final Space spaceVertical;

    @NonNull
    public final SETextView tooltipText;

    private SeNewFeatureTooltipTopRightBinding(@NonNull View rootView,
                                               @NonNull Guideline guideHorizontal,
                                               @NonNull Guideline guideVertical,
                                               @NonNull Space spaceHorizontal, @NonNull Space spaceVertical,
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
    public static SeNewFeatureTooltipTopRightBinding inflate(@NonNull LayoutInflater inflater,
                                                             @NonNull ViewGroup parent) {
        // Without a parent the merged children would have nowhere to go, so null is refused before
        // any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's views become children of parent here, which is what lets bind locate them
        // by id.
        inflater.inflate(R.layout.se_new_feature_tooltip_top_right, parent);
        return bind(parent);
    }

    @NonNull
    public static SeNewFeatureTooltipTopRightBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is guide_horizontal, guide_vertical, space_horizontal, space_vertical,
        // tooltip_text. id holds the last id tried, so it identifies the failing view after a
        // break.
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

            // Reached only when all five views were found. The constructor takes the two spaces
            // horizontal first, then vertical.
            return new SeNewFeatureTooltipTopRightBinding(rootView, guideHorizontal, guideVertical,
                    spaceHorizontal, spaceVertical, tooltipText);
        }
        // The exception names the absent view by its resource name, for example the name of
        // space_vertical if only that one is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
