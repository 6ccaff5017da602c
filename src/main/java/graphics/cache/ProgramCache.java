/*
 * Links shader programs from a vertex and fragment shader pair and caches them under a label made
 * of both shader labels plus the released flag, so a matching free program is reused instead of
 * linked again. New programs are registered through the inherited addResource, and removeProgram
 * hands them back through removeResource.
 */
package graphics.cache;

import android.content.Context;

import app.gl.Shader2;
import app.gl.ShaderProgram;

public class ProgramCache extends ResourceCache {
    public ProgramCache(Context context) {
        super(context);
    }

    public void releaseAll() {
        getPool().clear();
    }

    public ShaderProgram obtainProgram(Shader2 vertexShader, Shader2 fragmentShader, boolean released) {
        return createProgram(vertexShader, fragmentShader, true, released);
    }

    public ShaderProgram createProgram(Shader2 vertexShader, Shader2 fragmentShader, boolean reusable, boolean released) {
        // Shaders labelled "a" and "b" with released true give "a_b_true"; the reusable flag is
        // not part of the label.
        String label = vertexShader.getLabel() + "_" + fragmentShader.getLabel() + "_" + released;
        ShaderProgram program;
        if (getPool().hasFree(label)) {
            program = (ShaderProgram)acquire(label);
        } else {
            program = new ShaderProgram();
            program.link(vertexShader, fragmentShader);
            program.setReleased(released);
            program.setReusable(reusable);
            program.setLabel(label);
            addResource(program);
        }

        return program;
    }

    public void removeProgram(ShaderProgram program) {
        removeResource(program);
    }
}
