package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.constraintlayout.widget.Guideline;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import f.e0_2;

import h2.c_2;
import h2.d_2;

/**
 * Binding whose root is the caller's parent and not a view of its own, because inflate adds the
 * layout's children into that parent.
 */
public final class SeNewFeatureTooltipBottomBinding implements c_2 {
    @e0_2
    private final View rootView;

    @e0_2
    public final Guideline guideHorizontal;

    @e0_2
    public final Guideline guideVertical;

    @e0_2
    public final Space spaceHorizontal;

    @e0_2
    public final SETextView tooltipText;

    private SeNewFeatureTooltipBottomBinding(@e0_2 View rootView,
                                             @e0_2 Guideline guideHorizontal, @e0_2 Guideline guideVertical,
                                             @e0_2 Space spaceHorizontal, @e0_2 SETextView tooltipText) {
        this.rootView = rootView;
        this.guideHorizontal = guideHorizontal;
        this.guideVertical = guideVertical;
        this.spaceHorizontal = spaceHorizontal;
        this.tooltipText = tooltipText;
    }

    @Override
    @e0_2
    public View getRoot() {
        return rootView;
    }

    @e0_2
    public static SeNewFeatureTooltipBottomBinding inflate(@e0_2 LayoutInflater inflater,
                                                           @e0_2 ViewGroup parent) {
        // A null parent is rejected before anything is inflated. Only the two-argument inflate
        // exists here.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.se_new_feature_tooltip_bottom, parent);
        // Binds parent itself, so getRoot returns the container that was passed in.
        return bind(parent);
    }

    @e0_2
    public static SeNewFeatureTooltipBottomBinding bind(@e0_2 View rootView) {
        int id;
        // id is assigned before each lookup, so a null result breaks out with id still naming the
        // missing view. The order is guide_horizontal, guide_vertical, space_horizontal,
        // tooltip_text.
        missingId: {
            id = R.id.guide_horizontal;
            Guideline guideHorizontal = (Guideline) d_2.a(rootView, id);
            if (guideHorizontal == null) {
                break missingId;
            }

            id = R.id.guide_vertical;
            Guideline guideVertical = (Guideline) d_2.a(rootView, id);
            if (guideVertical == null) {
                break missingId;
            }

            id = R.id.space_horizontal;
            Space spaceHorizontal = (Space) d_2.a(rootView, id);
            if (spaceHorizontal == null) {
                break missingId;
            }

            id = R.id.tooltip_text;
            SETextView tooltipText = (SETextView) d_2.a(rootView, id);
            if (tooltipText == null) {
                break missingId;
            }

            return new SeNewFeatureTooltipBottomBinding(rootView, guideHorizontal, guideVertical,
                    spaceHorizontal, tooltipText);
        }
        // Only reached through a break. The exception names the first missing view, and lookups
        // after it are not tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
