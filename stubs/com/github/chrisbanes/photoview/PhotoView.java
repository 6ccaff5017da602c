package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (an ImageView that zooms and pans with touch gestures; served on JitPack
 * only, not on Maven Central). It is the image view the gallery preview draws into; it keeps whether
 * zooming is allowed (the preview turns it off for videos), and does no gesture zoom.
 */
public class PhotoView extends AppCompatImageView {
    private boolean zoomable = true;

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }
}
