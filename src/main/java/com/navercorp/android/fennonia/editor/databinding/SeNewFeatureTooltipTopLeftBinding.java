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
 * Tooltip binding with five required children; spaceVertical is the one added compared with the
 * top and bottom variants. Its root is the parent the children were inflated into.
 */
public final class SeNewFeatureTooltipTopLeftBinding implements c_2 {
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

    private SeNewFeatureTooltipTopLeftBinding(@e0_2 View rootView,
                                              @e0_2 Guideline guideHorizontal,
                                              @e0_2 Guideline guideVertical,
                                              @e0_2 Space spaceHorizontal,
                                              @e0_2 Space spaceVertical,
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
    public static SeNewFeatureTooltipTopLeftBinding inflate(@e0_2 LayoutInflater inflater,
                                                            @e0_2 ViewGroup parent) {
        // The two-argument inflate needs a real parent, because the layout's views are added
        // straight into it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.se_new_feature_tooltip_top_left, parent);
        // Binds parent, not a new view, so getRoot returns the caller's container.
        return bind(parent);
    }

    @e0_2
    public static SeNewFeatureTooltipTopLeftBinding bind(@e0_2 View rootView) {
        int id;
        // Lookup order is guide_horizontal, guide_vertical, space_horizontal, space_vertical,
        // tooltip_text. id always holds the id being tried, so a break reports exactly that view.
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

            return new SeNewFeatureTooltipTopLeftBinding(rootView, guideHorizontal, guideVertical,
                    spaceHorizontal, spaceVertical, tooltipText);
        }
        // Reached only when some lookup gave null. The resource name of that id goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
