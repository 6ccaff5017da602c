/*
 * Caches linked shader programs through ResourceCache, keyed by the two shader keys and the
 * cacheable flag.
 */
package app.gl2;

public class ProgramCache extends ResourceCache {

    public ShaderProgram getProgram(GlShader vertexShader, GlShader fragmentShader, boolean isSharable, boolean isCacheable) {
        // Shader keys "v" and "f" with cacheable true give "v_f_true". The sharable flag is not
        // part of the key, so requests that differ only in sharing share a key.
        String key = vertexShader.getKey() + "_" + fragmentShader.getKey() + ("_" + isCacheable);
        if (getStore().hasAvailable(key)) {
            return (ShaderProgram) obtain(key);
        }
        ShaderProgram shaderProgram = new ShaderProgram();
        // link throws on any failure before the program is registered.
        shaderProgram.link(vertexShader, fragmentShader);
        shaderProgram.setCacheable(isCacheable);
        shaderProgram.setSharable(isSharable);
        shaderProgram.setKey(key);
        recycle(shaderProgram);
        return shaderProgram;
    }

    public void release(ShaderProgram shaderProgram) {
        discard(shaderProgram);
    }

}
