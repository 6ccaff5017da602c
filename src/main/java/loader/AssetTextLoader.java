/*
 * Reads a whole asset into a string: chunks of up to 4096 bytes collect in a memory buffer, and
 * the bytes are decoded as UTF-8 only at the end, so a character split across chunks still
 * decodes.
 */
package loader;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text asset (a shader's source) whole.
 */
public final class AssetTextLoader {
    private AssetTextLoader() {
    }

    public static String load(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Log.e("VFX", "AssetTextLoader.load() >> " + path, e);
            // If the asset fails to open or read, the failure is logged and the caller gets null.
            return null;
        }
    }
}
