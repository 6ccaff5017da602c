package interpolation;

import java.util.List;

/**
 * The curve through sampled points, x ascending: straight between neighbouring samples, the edge
 * sample's value before the first x and after the last.
 */
public class CurveInterpolator {
    private final float[] xs;
    private final float[] ys;

    private CurveInterpolator(float[] xs, float[] ys) {
        this.xs = xs;
        this.ys = ys;
    }

    public static CurveInterpolator create(List<Float> xValues, List<Float> yValues) {
        int n = Math.min(xValues.size(), yValues.size());
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = xValues.get(i);
            ys[i] = yValues.get(i);
        }
        return new CurveInterpolator(xs, ys);
    }

    public float interpolate(float x) {
        if (x <= xs[0]) {
            return ys[0];
        }
        for (int i = 1; i < xs.length; i++) {
            if (x <= xs[i]) {
                float t = (x - xs[i - 1]) / (xs[i] - xs[i - 1]);
                return ys[i - 1] + t * (ys[i] - ys[i - 1]);
            }
        }
        return ys[xs.length - 1];
    }
}
