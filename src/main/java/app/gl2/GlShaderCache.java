/*
 * Returns compiled shaders keyed by source tag or URI, shader type and shared flag. When the store
 * has an available entry for the key, that entry is obtained. Otherwise a new shader is compiled,
 * flagged, keyed and passed to recycle before being returned.
 */
package app.gl2;

import android.net.Uri;

public class GlShaderCache extends ResourceCache {
    public GlShader loadShaderFromSources(int type, String[] sources, boolean shared, boolean cache) {
        // Source tag + type + Shared.
        final String key = sources[0] + "_" + type + "_" + shared;

        if (getStore().hasAvailable(key)) {
            return (GlShader) obtain(key);
        }

        final GlShader shader = new GlShader();
        shader.compile(type, sources[1]);
        shader.setCacheable(cache);
        shader.setSharable(shared);
        shader.setKey(key);

        recycle(shader);

        return shader;
    }

    public GlShader loadShaderFromUri(int type, Uri uri, boolean shared, boolean cache) {
        // Path + Source type + Shared.
        final String key = uri.toString() + "_" + type + "_" + shared;

        if (getStore().hasAvailable(key)) {
            return (GlShader) obtain(key);
        }

        // The URI is read and compiled only on a cache miss, so a hit never touches the file.
        final String source = UriTextReader.readText(uri);
        final GlShader shader = new GlShader();

        shader.compile(type, source);
        shader.setCacheable(cache);
        shader.setSharable(shared);
        shader.setKey(key);

        recycle(shader);

        return shader;
    }

    public void remove(GlShader resource) {
        discard(resource);
    }
}
