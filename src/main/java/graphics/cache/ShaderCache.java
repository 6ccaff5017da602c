/*
 * Compiles shaders from inline source or asset text and caches them by a label of key, type and
 * reusable flag, so a free matching shader is reused instead of compiled again. Both obtain
 * variants pass reusable true, and removeShader returns a shader through removeResource.
 */
package graphics.cache;

import android.content.Context;

import app.gl.Shader2;
import loader.AssetTextLoader;

public class ShaderCache extends ResourceCache {
    public ShaderCache(Context context) {
        super(context);
    }

    public void clearPool() {
        getPool().clear();
    }

    public Shader2 obtainShader(int type, String[] source, boolean released) {
        return createShader(type, source, true, released);
    }

    /**
     * source must hold at least two entries: index 0 only names the label and index 1 is the code
     * compiled; {"blur", code} with type 1 and reusable true gives "blur_1_true".
     */
    public Shader2 createShader(int type, String[] source, boolean reusable, boolean released) {
        String label = source[0] + "_" + type + "_" + reusable;
        Shader2 shader;
        if (getPool().hasFree(label)) {
            shader = (Shader2)acquire(label);
        } else {
            shader = new Shader2();
            shader.compile(type, source[1]);
            shader.setReleased(released);
            shader.setReusable(reusable);
            shader.setLabel(label);
            addResource(shader);
        }

        return shader;
    }

    public Shader2 obtainShaderFromAsset(int type, String assetPath, boolean released) {
        return createShaderFromAsset(type, assetPath, true, released);
    }

    public Shader2 createShaderFromAsset(int type, String assetPath, boolean reusable, boolean released) {
        String label = assetPath + "_" + type + "_" + reusable;
        Shader2 shader;
        if (getPool().hasFree(label)) {
            shader = (Shader2)acquire(label);
        } else {
            // Asset text is read only on a miss, so a pooled shader never reloads its file.
            String code = AssetTextLoader.load(getAssets(), assetPath);
            shader = new Shader2();
            shader.compile(type, code);
            shader.setReleased(released);
            shader.setReusable(reusable);
            shader.setLabel(label);
            addResource(shader);
        }

        return shader;
    }

    public void removeShader(Shader2 shader) {
        removeResource(shader);
    }
}
