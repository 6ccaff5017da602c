/*
 * Draws one 2D layer through a LayerRenderer, with subclasses supplying the draw call that the
 * renderer invokes. Frame callbacks pass straight through: initialize updates the renderer's
 * matrices, update refreshes it when dirty, and render asks it to draw. Transform changes arrive
 * through a LayerFilterControl that holds the filter weakly and reaches the private setters
 * through static helpers. Builder chooses a concrete subclass from the image source's runtime type
 * and gives it a renderer configured from the stored transform values.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public abstract class LayerFilter extends Filter {

    private static final String filterName = "Y";
    private final LayerRenderer renderer;
    /**
     * Selects which renderer size onResizeEvent updates: the layer size when true, the view size
     * otherwise.
     */
    private boolean useAlternateResize = false;
    private LayerFilter.LayerFilterControl control;

    public LayerFilter(LayerRenderer renderer) {
        super(filterName);
        this.renderer = renderer;
        // The renderer calls back into this filter's abstract draw with its matrix, quad and
        // opacity, so subclasses only implement the drawing itself.
        this.renderer.setDrawer(this::draw);
        this.control = new LayerFilter.LayerFilterControl(this);
    }

    public static String getFilterName(){
        return filterName;
    }

    public IFilterControl getFilterControl() {
        return this.control;
    }

    public void initialize(FrameBuffer frameBuffer) {
        this.renderer.updateMatrices(frameBuffer);
    }

    public void update(FrameBuffer frameBuffer, long presentationTimeUs, long timeOffsetUs) {
        this.renderer.updateIfDirty(frameBuffer);
    }

    /**
     * Final, so subclasses cannot override render; their drawing goes through the draw callback.
     */
    public final void render(FrameBuffer frameBuffer, long presentationTimeUs, long timeOffsetUs) {
        this.renderer.draw();
    }

    public void onResizeEvent(int width, int height) {
        if (this.useAlternateResize) {
            this.renderer.setLayerSize(width, height);
        } else {
            this.renderer.setViewSize(width, height);
        }
    }

    public abstract void draw(Matrix transformMatrix, QuadGeometry quad, float opacity);

    /**
     * Static entry points that LayerFilterControl uses to reach this filter's state.
     */
    public static void applyEnabled(LayerFilter layer, boolean enabled) {
        layer.setEnabled(enabled);
    }

    public static void applyVisible(LayerFilter layer, boolean visible) {
        layer.setVisible(visible);
    }

    public static void applyOffset(LayerFilter layer, float offsetX, float offsetY) {
        layer.setOffset(offsetX, offsetY);
    }

    public static void applyScale(LayerFilter layer, float scaleX, float scaleY) {
        layer.setScale(scaleX, scaleY);
    }

    public static void applyRotation(LayerFilter layer, float rotation) {
        layer.setRotation(rotation);
    }

    public static void applyOpacity(LayerFilter layer, float opacity) {
        layer.setOpacity(opacity);
    }

    private void setOffset(float offsetX, float offsetY) {
        this.renderer.setPosition(offsetX, offsetY);
    }

    private void setScale(float scaleX, float scaleY) {
        this.renderer.setScale(scaleX, scaleY);
    }

    private void setRotation(float rotation) {
        this.renderer.setRotation(rotation);
    }

    private void setOpacity(float opacity) {
        this.renderer.setOpacity(opacity);
    }

    public static class LayerFilterControl implements IFilterControl {

        /**
         * Held weakly so the control does not keep its filter alive; once the filter is collected,
         * every setter below does nothing.
         */
        private WeakReference<LayerFilter> owner;

        public LayerFilterControl(LayerFilter owner) {
            this.owner = new WeakReference<LayerFilter>(owner);
        }

        public void setEnabled2(boolean enabled) {
            LayerFilter layer = this.owner.get();
            if (layer != null) {
                LayerFilter.applyEnabled(layer, enabled);
            }

        }

        public void setVisible2(boolean visible) {
            LayerFilter layer = this.owner.get();
            if (layer != null) {
                LayerFilter.applyVisible(layer, visible);
            }

        }

        public void setOffset(float offsetX, float offsetY) {
            LayerFilter layer = this.owner.get();
            if (layer != null) {
                LayerFilter.applyOffset(layer, offsetX, offsetY);
            }

        }

        public void setScale(float scaleX, float scaleY) {
            LayerFilter layer = this.owner.get();
            if (layer != null) {
                LayerFilter.applyScale(layer, scaleX, scaleY);
            }

        }

        public void setRotation(float rotation) {
            LayerFilter layer = this.owner.get();
            if (layer != null) {
                LayerFilter.applyRotation(layer, rotation);
            }

        }

        public void setOpacity(float opacity) {
            LayerFilter layer = this.owner.get();
            if (layer != null) {
                LayerFilter.applyOpacity(layer, opacity);
            }

        }
    }

    public static enum BlendMode {
        NORMAL,
        MULTIPLY,
        ADDITIVE,
        SCREEN
    }

    /**
     * Transform values start at identity: offset 0, scale 1, rotation 0, opacity 1 and normal
     * blending. No setter changes shearX or shearY, so they stay 0 when they are passed to the
     * renderer as its pivot.
     */
    public static final class Builder {
        private final LayerFilter.ImageSource2 imageSource;
        private float offsetX = 0.0F;
        private float offsetY = 0.0F;
        private float scaleX = 1.0F;
        private float scaleY = 1.0F;
        private float shearX = 0.0F;
        private float shearY = 0.0F;
        private float rotation = 0.0F;
        private float opacity = 1.0F;
        private LayerFilter.BlendMode blendMode;

        public Builder(Uri source) {
            this.blendMode = LayerFilter.BlendMode.NORMAL;
            this.imageSource = new LayerFilter.ImageSource2(source);
        }

        public Builder(GifPlaybackSource source) {
            this.blendMode = LayerFilter.BlendMode.NORMAL;
            this.imageSource = new LayerFilter.ImageSource2(source);
        }

        public LayerFilter.Builder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public LayerFilter.Builder setOpacity(float opacity) {
            this.opacity = opacity;
            return this;
        }

        public LayerFilter.Builder setScaleX(float scaleX) {
            this.scaleX = scaleX;
            return this;
        }

        public LayerFilter.Builder setScaleY(float scaleY) {
            this.scaleY = scaleY;
            return this;
        }

        public LayerFilter.Builder setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public LayerFilter.Builder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Dispatches on the stored source's runtime type; any other type throws
         * IllegalArgumentException naming its class.
         */
        public LayerFilter build() throws IOException {
            Object source = this.imageSource.getValue();
            if (source instanceof Bitmap) {
                return this.buildBitmapLayer((Bitmap) source);
            } else if (source instanceof Uri) {
                return this.buildUriLayer((Uri) source);
            } else if (source instanceof GifPlaybackSource) {
                return this.buildVideoLayer((GifPlaybackSource) source);
            } else {
                throw new IllegalArgumentException(LayerFilter.getFilterName() + " : this image source type is not supported." + source.getClass());
            }
        }

        private ImageFilter buildBitmapLayer(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            return new ImageFilter(bitmap, this.createRenderer(width, height));
        }

        /**
         * Sizes the renderer from the decoded bitmap's pixel size, and recycles the bitmap once
         * ImageFilter's constructor returns, while buildBitmapLayer leaves its bitmap alone.
         */
        private ImageFilter buildUriLayer(Uri uri) throws IOException {
            Bitmap bitmap = loadBitmap(uri);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ImageFilter layer = new ImageFilter(bitmap, this.createRenderer(width, height));
            bitmap.recycle();
            return layer;
        }

        private AnimatedImageEffect buildVideoLayer(GifPlaybackSource source) {
            return new AnimatedImageEffect(source, this.createRenderer(source.getWidth(), source.getHeight()));
        }

        /**
         * try-with-resources closes the stream on every path; a stream that BitmapFactory cannot
         * decode yields null, which becomes an IllegalArgumentException carrying the Uri.
         */
        private static Bitmap loadBitmap(Uri uri) throws IOException {
            Bitmap result;
            try (InputStream inputStream = PrismFileManager.openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null) {
                    throw new IllegalArgumentException(LayerFilter.getFilterName() + " : Invalid Image File : " + uri);
                }

                result = bitmap;
            }

            return result;
        }

        private LayerRenderer createRenderer(int width, int height) {
            return (new LayerRenderer.LayerBuilder(width, height)).setPositionX(this.offsetX).setPositionY(this.offsetY).setScaleX(this.scaleX).setScaleY(this.scaleY).setPivotX(this.shearX).setPivotY(this.shearY).setRotation(this.rotation).setOpacity(this.opacity).setBlendMode(this.blendMode).build();
        }
    }

    /**
     * Holds the source as an untyped value; build tells the kinds apart with instanceof.
     */
    public static class ImageSource2 {
        private final Object value;

        public Object getValue() {
            return this.value;
        }

        private ImageSource2(Object value) {
            this.value = value;
        }
    }


}
