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
 * Same shape as the bottom tooltip binding, but the children come from se_new_feature_tooltip_top.
 * The root is always the parent given to inflate.
 */
public final class SeNewFeatureTooltipTopBinding implements c_2 {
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

    private SeNewFeatureTooltipTopBinding(@e0_2 View rootView,
                                          @e0_2 Guideline guideHorizontal,
                                          @e0_2 Guideline guideVertical,
                                          @e0_2 Space spaceHorizontal,
                                          @e0_2 SETextView tooltipText) {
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
    public static SeNewFeatureTooltipTopBinding inflate(@e0_2 LayoutInflater inflater,
                                                        @e0_2 ViewGroup parent) {
        // A null parent throws here, before the inflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.se_new_feature_tooltip_top, parent);
        // parent serves as both the target of the inflation and the root of the binding.
        return bind(parent);
    }

    @e0_2
    public static SeNewFeatureTooltipTopBinding bind(@e0_2 View rootView) {
        int id;
        // Each required child is checked in turn, and the first null stops the block with id set
        // to that child. If all four views resolve, the constructor call returns and the throw
        // below is skipped.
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

            return new SeNewFeatureTooltipTopBinding(rootView, guideHorizontal, guideVertical,
                    spaceHorizontal, tooltipText);
        }
        // Turns the leftover id into its resource name for the message. A NullPointerException is
        // thrown rather than returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
