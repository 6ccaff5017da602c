/*
 * Reports the on-screen size of the drawn image rather than the size of the view. After each
 * measure pass it reads the scale from the image matrix, multiplies the drawable's intrinsic size
 * by it, and hands the rounded result to the registered listener. Nothing is reported until both a
 * drawable and a listener are set.
 */
package com.navercorp.cineditor.picker.grid;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SizeAwareImageView extends AppCompatImageView {

    public OnActualSizeListener actualSizeListener = null;

    /**
     * Nine-slot buffer that is reused on every measure, so Matrix.getValues has somewhere to write
     * without allocating each time.
     */
    public float[] matrixValues;

    public SizeAwareImageView(Context context) {
        super(context);
        initMatrixValues();
    }

    public SizeAwareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrixValues();
    }

    public SizeAwareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMatrixValues();
    }

    private void initMatrixValues() {
        matrixValues = new float[9];
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        if (drawable == null || actualSizeListener == null) {
            return;
        }

        // Only the two scale entries are used and translation is ignored. For example, a 200x100
        // drawable at scale 0.5 gives the listener 100x50.
        getImageMatrix().getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        int scaledWidth = Math.round(intrinsicWidth * scaleX);
        int scaledHeight = Math.round(intrinsicHeight * scaleY);

        actualSizeListener.onSizeChanged(this, scaledWidth, scaledHeight);
    }

    public void setActualSizeListener(OnActualSizeListener actualSizeListener) {
        this.actualSizeListener = actualSizeListener;
    }

    public interface OnActualSizeListener {
        void onSizeChanged(SizeAwareImageView view, int width, int height);
    }
}
