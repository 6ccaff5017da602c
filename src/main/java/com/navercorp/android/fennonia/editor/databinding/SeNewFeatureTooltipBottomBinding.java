/*
 * Binds the bottom new-feature tooltip, a layout whose children are merged straight into a
 * caller's parent instead of sitting under a root view of their own. inflate adds those children
 * to the parent, then bind finds the two guidelines, the horizontal space and the text view by id
 * beneath it. The parent becomes getRoot. If a view is not found, bind throws with the resource
 * name of the first id that failed.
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

public final class SeNewFeatureTooltipBottomBinding implements ViewBinding {
    /**
     * Holds the parent given to inflate or the view given to bind, not a view defined by this
     * layout.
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

    private SeNewFeatureTooltipBottomBinding(@NonNull View rootView,
                                             @NonNull Guideline guideHorizontal, @NonNull Guideline guideVertical,
                                             @NonNull Space spaceHorizontal, @NonNull SETextView tooltipText) {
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
    public static SeNewFeatureTooltipBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                           @NonNull ViewGroup parent) {
        // A parent is required because the layout's children are added into it directly.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a parent and no attach flag, the inflater attaches the children to parent, so bind
        // can find them below it.
        inflater.inflate(R.layout.se_new_feature_tooltip_bottom, parent);
        return bind(parent);
    }

    @NonNull
    public static SeNewFeatureTooltipBottomBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out of the labeled block leaves
        // the id of the first view not found. For example, if guide_vertical is absent, id holds
        // R.id.guide_vertical and the horizontal guideline already found is discarded.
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

            return new SeNewFeatureTooltipBottomBinding(rootView, guideHorizontal, guideVertical,
                    spaceHorizontal, tooltipText);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception
        // message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
