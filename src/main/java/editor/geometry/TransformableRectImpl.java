/*
 * Concrete TransformableRect with two constructors; the no-argument one stores a null Rect, so
 * rect must be assigned before any bounds method runs.
 */
package editor.geometry;

import android.graphics.Rect;

public class TransformableRectImpl extends TransformableRect {
    public TransformableRectImpl() {
        this(null);
    }

    public TransformableRectImpl(Rect rect) {
        super(rect);
    }

    @Override
    public TransformableRect copy() {
        return null;
    }
}
