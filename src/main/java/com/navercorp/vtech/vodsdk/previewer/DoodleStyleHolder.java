/*
 * Holds one mutable stroke style, defaulting to a solid stroke, width 8 and color value -1.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.filter.doodle.DoodleFilter;

public class DoodleStyleHolder {
    StrokeStyle style = new StrokeStyle();

    public class StrokeStyle{
        DoodleFilter.Style strokeType = DoodleFilter.Style.SOLID_STROKE;
        float strokeWidth = 8f;
        int strokeColor = -1;
    }
}
