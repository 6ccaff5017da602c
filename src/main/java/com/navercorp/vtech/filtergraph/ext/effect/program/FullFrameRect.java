package com.navercorp.vtech.filtergraph.ext.effect.program;

import com.navercorp.vtech.vodsdk.previewer.QuadMesh;
import com.navercorp.vtech.vodsdk.previewer.RawTextureProgram;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

/**
 * generic helper class for drawing with a RawTextureProgram on a Full Frame Rect
 */
public class FullFrameRect {
    private final QuadMesh rectangleProgram = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);

    private Matrix mvpMatrix = Matrix.identity();
    private RawTextureProgram renderer;

    /**
     * creates a {@link RawTextureProgram} for the given texture type
     *
     * @param textureType type of {@link Texture}
     */
    public FullFrameRect(Texture.Type textureType) {
        renderer = new RawTextureProgram(textureType);
    }

    /**
     * A second call does nothing; drawFrame after release fails with NullPointerException because
     * renderer is null.
     */
    public void release() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    public void drawFrame(Texture texture, Matrix texMatrix) {
        // A new sampler is created from the texture on every call.
        drawFrame(Texture.Sampler.create(texture), texMatrix);
    }

    public void drawFrame(Texture.Sampler sampler, Matrix texMatrix) {
        // Draws the whole quad from offset 0 with the fixed identity MVP matrix; only the texture
        // matrix and sampler vary per call.
        renderer.draw(mvpMatrix,
                rectangleProgram.getVertexBuffer(), 0,
                rectangleProgram.getVertexCount(), rectangleProgram.getComponentCount(), rectangleProgram.getVertexStride(),
                texMatrix, rectangleProgram.getTextureBuffer(), sampler, rectangleProgram.getTextureStride());
    }
}
