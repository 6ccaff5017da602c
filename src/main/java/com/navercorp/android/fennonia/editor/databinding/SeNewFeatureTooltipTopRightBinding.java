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
 * Same five required children as the top-left variant, read from se_new_feature_tooltip_top_right.
 * The root is the parent passed to inflate.
 */
public final class SeNewFeatureTooltipTopRightBinding implements c_2 {
    @e0_2
    private final View rootView;

    @e0_2
    public final Guideline guideHorizontal;

    @e0_2
    public final Guideline guideVertical;

    @e0_2
    public final Space spaceHorizontal;

    @e0_2
    public final Space spaceVertical;

    @e0_2
    public final SETextView tooltipText;

    private SeNewFeatureTooltipTopRightBinding(@e0_2 View rootView,
                                               @e0_2 Guideline guideHorizontal,
                                               @e0_2 Guideline guideVertical,
                                               @e0_2 Space spaceHorizontal, @e0_2 Space spaceVertical,
                                               @e0_2 SETextView tooltipText) {
        this.rootView = rootView;
        this.guideHorizontal = guideHorizontal;
        this.guideVertical = guideVertical;
        this.spaceHorizontal = spaceHorizontal;
        this.spaceVertical = spaceVertical;
        this.tooltipText = tooltipText;
    }

    @Override
    @e0_2
    public View getRoot() {
        return rootView;
    }

    @e0_2
    public static SeNewFeatureTooltipTopRightBinding inflate(@e0_2 LayoutInflater inflater,
                                                             @e0_2 ViewGroup parent) {
        // Fails fast on a null parent, because inflation and binding both target it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.se_new_feature_tooltip_top_right, parent);
        // The returned binding wraps parent, so views inflated into it stay owned by the caller's
        // container.
        return bind(parent);
    }

    @e0_2
    public static SeNewFeatureTooltipTopRightBinding bind(@e0_2 View rootView) {
        int id;
        // id is updated before every lookup, so a null stops the block and the message names that
        // view. Views later in the list are not looked up.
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

            id = R.id.space_vertical;
            Space spaceVertical = (Space) d_2.a(rootView, id);
            if (spaceVertical == null) {
                break missingId;
            }

            id = R.id.tooltip_text;
            SETextView tooltipText = (SETextView) d_2.a(rootView, id);
            if (tooltipText == null) {
                break missingId;
            }

            return new SeNewFeatureTooltipTopRightBinding(rootView, guideHorizontal, guideVertical,
                    spaceHorizontal, spaceVertical, tooltipText);
        }
        // Only reached by a break, never by falling through, because the block ends in a return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
