/*
 * Draws a texture or sampler on a full-rectangle quad with one shader pair, an MVP matrix and an
 * opacity. The constructor picks shader defines and a texture matrix by texture type, then looks
 * up the uniform and attribute handles once. Each draw binds the effect, sets those values and
 * buffers, issues a triangle-strip draw and unbinds. release frees the effect and nulls it, after
 * which draw cannot be used.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

public class TextureRenderer {
    private final QuadMesh quad;
    private Effect effect;
    private Matrix textureMatrix;
    private Effect.Uniform mvpUniform;
    private Effect.Uniform texMatrixUniform;
    private Effect.Uniform opacityUniform;
    private Effect.Uniform textureUniform;
    private Effect.VertexAttribute positionAttribute;
    private Effect.VertexAttribute texCoordAttribute;

    public TextureRenderer(Texture.Type textureType) {
        this.quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
        switch (textureType){
            case TEXTURE_2D:
                // Both types load the same shader files; only the defines differ, "OPACITY" here
                // and "VIDEO;OPACITY" for external textures.
                this.effect = Effect.createFromFile("res/shaders/default_texture.vert", "res/shaders/default_texture.frag", "OPACITY", true);
                this.textureMatrix = Matrix.identity();
                break;
            case TEXTURE_EXT:
                this.effect = Effect.createFromFile("res/shaders/default_texture.vert", "res/shaders/default_texture.frag", "VIDEO;OPACITY", true);
                // External textures use a fixed matrix built from MatrixConstants.values instead
                // of identity.
                this.textureMatrix = new Matrix(MatrixConstants.values);
                break;
            default:
                throw new IllegalArgumentException("Invalid texture type: " + textureType);
        }

        this.mvpUniform = this.effect.getUniform("uMVPMatrix");
        this.texMatrixUniform = this.effect.getUniform("uTexMatrix");
        this.opacityUniform = this.effect.getUniform("uOpacity");
        this.textureUniform = this.effect.getUniform("sTexture");
        this.positionAttribute = this.effect.getVertexAttribute("aPosition");
        this.texCoordAttribute = this.effect.getVertexAttribute("aTextureCoord");
        // Checks every looked-up handle except uOpacity; a missing one throws here, at
        // construction, rather than at draw time.
        if(this.mvpUniform == null || this.texMatrixUniform == null || this.textureUniform == null || this.positionAttribute == null || this.texCoordAttribute == null) {
            throw new RuntimeException("Fail to create shader from " + "res/shaders/default_texture.vert" + " and " + "res/shaders/default_texture.frag");
        }
    }

    public void release() {
        if(this.effect != null) {
            this.effect.release();
        }

        this.effect = null;
    }

    public void draw(Texture texture, Matrix mvpMatrix, float alpha) {
        // Overload that creates a sampler from the texture and draws with it.
        draw(Texture.Sampler.create(texture), mvpMatrix, alpha);
    }

    public void draw(Texture.Sampler sampler, Matrix mvpMatrix, float alpha) {

        // Uniforms and buffers are set only after bind, and unbind follows the draw.
        this.effect.bind();
        this.effect.setValue(this.mvpUniform, mvpMatrix);
        this.effect.setValue(this.texMatrixUniform, this.textureMatrix);
        this.effect.setValue(this.opacityUniform, alpha);
        this.effect.setValue(this.textureUniform, sampler);
        this.effect.setBuffer(this.positionAttribute, Effect.VertexAttribute.Size.valueOf(this.quad.getCoordsPerVertex()), Effect.VertexAttribute.BufferType.FLOAT, false, this.quad.getVertexStride(), this.quad.getVertexArray());
        this.effect.setBuffer(this.texCoordAttribute, Effect.VertexAttribute.Size.XY, Effect.VertexAttribute.BufferType.FLOAT, false, this.quad.getTexCoordStride(), this.quad.getTexCoordArray());
        // Draws the quad as a triangle strip of getVertexCount vertices, then checks for a GL
        // error under the label "glDrawArrays".
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.quad.getVertexCount());
        GLUtils.checkGlError("glDrawArrays");
        this.effect.unbind();
    }
}
