/*
 * Draws a still bitmap as a textured layer. The constructor keeps a private copy, initialize
 * uploads that copy to a texture and frees it, draw renders the texture on the given quad at the
 * given opacity, and release frees the texture and the drawing program.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.graphics.Bitmap;

import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

public class ImageFilter extends LayerFilter {

    private Bitmap bitmap;
    private Texture texture;
    private TextureEffect renderer2;
    private final Matrix essential = Matrix.identity();


    public ImageFilter(Bitmap bitmap, LayerRenderer owner) {
        super(owner);
        // The copy is immutable, and the caller keeps its own bitmap to change or recycle.
        this.bitmap = bitmap.copy(bitmap.getConfig(), false);
    }

    @Override
    public void draw(Matrix mvpMatrix, QuadGeometry geometry, float opacity) {
        renderer2.draw(
                mvpMatrix,
                geometry.getVertexBuffer(), 0,
                geometry.getVertexCount(), geometry.getCoordsPerVertex(), geometry.getVertexStride(),
                essential,
                geometry.getTexCoordBuffer(), texture, geometry.getTexCoordStride(),
                opacity);
    }


    @Override
    public void initialize(FrameBuffer frameBuffer) {
        super.initialize(frameBuffer);

        texture = Texture.create(bitmap);
        // The copy is recycled and dropped once uploaded, so initialize can run only once per
        // instance.
        bitmap.recycle();
        bitmap = null;

        renderer2 = new TextureEffect(Texture.Type.TEXTURE_2D);
    }

    @Override
    public void release() {
        renderer2.release();
        texture.release();

        renderer2 = null;
        texture = null;
    }
}
