/*
 * A LayerView whose child is always an ImageView: the constructors install one, and setChildView
 * rejects anything else. setImage records the bitmap size, fits the container region to it at the
 * view's current position, and limits resizing to between half and three times that size;
 * recycleImage frees the bitmap currently shown.
 */
package app.imageeditor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview.LayerView;

public class ImageLayerView extends LayerView {
    /**
     * Bitmap width and height from the last setImage call; both stay zero until then.
     */
    public float imageWidth, imageHeight;

    public ImageLayerView(Context context) {
        this(context, null);
    }

    public ImageLayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers the view as its own touch listener, so touches go to the LayerView's onTouch
        // handling.
        setOnTouchListener(this);
        setChildView(new ImageView(getContext()));
    }

    @Override
    public void setChildView(View view) {
        if (view instanceof ImageView) {
            super.setChildView(view);
        } else {
            // The constructor passes an ImageView, so this is reached only when a caller swaps in
            // another kind of view.
            throw new IllegalArgumentException("Only ImageView can be added !");
        }
    }

    /**
     * 이미지 설정
     * @param bitmap Bitmap
     */
    public void setImage (Bitmap bitmap) {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        int x = (int)getX();
        int y = (int)getY();
        // Example: a 200x100 bitmap with the view at (10, 20) gives the region (10, 20, 210, 120),
        // width limits 100 to 600 and height limits 50 to 300; the int casts drop fractional
        // positions.
        setContainerAbsRegion(new Rect(x, y, x + (int)imageWidth, y + (int)imageHeight));
        setMaxWidth((int)(imageWidth * 3.0F));
        setMinWidth((int)(imageWidth / 2.0F));
        setMaxHeight((int)(imageHeight * 3.0F));
        setMinHeight((int)(imageHeight / 2.0F));
        ((ImageView)getChildView()).setImageBitmap(bitmap);
    }
    /**
     * 이미지 recycle
     */
    public void recycleImage() {
        ImageView image = ((ImageView)getChildView());
        if (image != null && image.getDrawable() != null) {
            // The cast assumes a BitmapDrawable, which setImageBitmap installs; any other drawable
            // put on the child elsewhere would throw a ClassCastException here.
            Bitmap bitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();
            // The isRecycled check lets this method run more than once without recycling the same
            // bitmap twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

}
