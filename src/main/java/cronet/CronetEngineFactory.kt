package cronet

import android.content.Context
import org.chromium.net.CronetEngine

/**
 * Builds the process's Cronet engine; null when no Cronet implementation is available on the
 * device (the callers then fall back to the default HTTP stack).
 */
object CronetEngineFactory {
    fun create(context: Context): CronetEngine? = runCatching {
        CronetEngine.Builder(context.applicationContext).build()
    }.getOrNull()
}
