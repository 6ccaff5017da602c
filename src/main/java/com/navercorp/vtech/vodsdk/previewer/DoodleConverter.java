/*
 * Converts doodle drawings in both directions between the editor's stored line data and the doodle
 * filter's strokes. Each line becomes one stroke with the same points in the same order. Style
 * crosses over by enum constant name, so the two style enums need matching constant names.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.editor.models.data.DoodleLineData;
import com.navercorp.vtech.vodsdk.editor.models.data.DoodleLineVectorData;
import com.navercorp.vtech.vodsdk.filter.doodle.DoodleFilter;
import com.navercorp.vtech.vodsdk.renderengine.Vector2;

import java.util.ArrayList;
import java.util.List;

public abstract class DoodleConverter {

    public static List<DoodleFilter.Stroke> toFilterStrokes(List<DoodleLineData> vodDoodleLineDataList) {
        List<DoodleFilter.Stroke> strokes = new ArrayList<>();
        // Output keeps the input order. An empty list gives an empty result, and a null list
        // throws NullPointerException at the loop.
        for (DoodleLineData lineData : vodDoodleLineDataList) {
            List<Vector2> points = new ArrayList<>();
            for (DoodleLineVectorData lineVectorData : lineData.getLineVectors()) {
                points.add(new Vector2(lineVectorData.getX(), lineVectorData.getY()));
            }
            // valueOf throws IllegalArgumentException if the filter's Style has no constant with
            // the line's style name. Color and size are passed through unchanged as the brush.
            strokes.add(DoodleFilter.Stroke.createWithPoints(new DoodleFilter.StrokeBrush(
                            DoodleFilter.Style.valueOf(lineData.getStyle().name()), lineData.getColor(), lineData.getSize()),
                    points));
        }
        return strokes;
    }

    public static List<DoodleLineData> toLineData(List<DoodleFilter.Stroke> strokeList) {
        List<DoodleLineData> doodleList = new ArrayList<>();
        for (DoodleFilter.Stroke stroke : strokeList) {
            List<DoodleLineVectorData> vectors = new ArrayList<>();
            for (Vector2 vector : stroke.getPath().getPoints()) {
                vectors.add(new DoodleLineVectorData(vector.x, vector.y));
            }
            // Reads the brush type, color and width from the stroke's path. The type name must
            // match a DoodleStyles constant, or valueOf throws.
            doodleList.add(new DoodleLineData(DoodleLineData.DoodleStyles.valueOf(stroke.getPath().getBrush().getType().name()),
                    stroke.getPath().getBrush().getColor(), stroke.getPath().getBrush().getWidth(), vectors));
        }
        return doodleList;
    }

}
