/*
 * Shows one sign bitmap as a movable layer over the image being edited. The constructor registers
 * the view as its own touch listener, applies the subclass's configureView and installs a single
 * ImageView child. setImage then sizes the container to the bitmap and bounds resizing around that
 * size. On each ACTION_DOWN, the touch type decided by LayerView picks the follow-up: MOVE
 * reapplies configureView and NONE resets the layer.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview.LayerView;

public abstract class BaseSignView extends LayerView {
    /**
     * Size of the last bitmap passed to setImage; zero until then.
     */
    public float imageWidth, imageHeight;

    public BaseSignView(Context context) {
        this(context, null);
    }

    public BaseSignView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        configureView();
        setChildView(new ImageView(getContext()));
    }

    public void recycleBitmap() {
        // The cast holds because setChildView accepts only ImageView.
        ImageView imageView = (ImageView) getChildView();
        if (imageView == null || imageView.getDrawable() == null)
            return;
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            // The ImageView still holds the recycled bitmap, so a new image must be set before the
            // view is drawn again.
            bitmap.recycle();
        }
    }

    public void onTouchNone() {
        reset();
    }

    public abstract void configureView();

    @Override
    public void setChildView(View view) {
        if (view instanceof ImageView) {
            super.setChildView(view);
        } else {
            throw new IllegalArgumentException("Only ImageView can be added !");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = super.onTouch(v, event);
        // super.onTouch runs first, so touchType already reflects this event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchType == TouchEventType.MOVE) {
                configureView();
            } else if (touchType == TouchEventType.NONE) {
                onTouchNone();
            }
        }
        return result;
    }

    public void setImage(Bitmap image) {
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        int x = (int) getX();
        int y = (int) getY();
        setContainerAbsRegion(new Rect(x, y, x + (int) imageWidth, y + (int) imageHeight));
        // Resizing is bounded to between half and three times the bitmap: a 200x101 bitmap gives
        // widths 100 to 600 and heights 50 to 303, with the halves truncated by the int cast.
        setMaxWidth((int) (imageWidth * 3));
        setMinWidth((int) (imageWidth / 2));
        setMaxHeight((int) (imageHeight * 3));
        setMinHeight((int) (imageHeight / 2));
        ((ImageView) getChildView()).setImageBitmap(image);
    }
}
