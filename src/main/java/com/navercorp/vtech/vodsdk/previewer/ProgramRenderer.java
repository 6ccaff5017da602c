/*
 * Draws a texture over a full-rectangle quad through a replaceable Texture2dProgram. The renderer
 * owns its program: setProgram releases the previous one before storing the new one, and release
 * can either free the program or just drop it.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.gles.Texture2dProgram;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

public class ProgramRenderer {
    private final QuadMesh quad;
    private Texture2dProgram program;

    public ProgramRenderer(Texture2dProgram program) {
        this.quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
        this.program = program;
    }

    /**
     * With false the program is dropped without being released; either way the field becomes null,
     * so draw then fails until setProgram supplies a new one.
     */
    public void release(boolean releaseEffect) {
        if(this.program != null){
            if (releaseEffect) {
                this.program.release();
            }
        }
        this.program = null;
    }

    public Texture2dProgram getProgram(){
        return this.program;
    }

    public void setProgram(Texture2dProgram newProgram){
        if (this.program != null) {
            this.program.release();
        }
        this.program = newProgram;
    }

    /**
     * Passes identity as the first matrix and the caller's MVP later, along with the quad's vertex
     * and texture-coordinate arrays, counts and strides.
     */
    public void draw(Texture texture, Matrix mvpMatrix) {
        this.program.draw(Matrix.identity(), this.quad.getVertexArray(), 0, this.quad.getVertexCount(), this.quad.getCoordsPerVertex(), this.quad.getVertexStride(), mvpMatrix, this.quad.getTexCoordArray(), texture, this.quad.getTexCoordStride());
    }
}
