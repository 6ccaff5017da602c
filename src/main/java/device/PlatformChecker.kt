package device

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Whether the host runs as a platform (system) app: RenderView builds the 360 projection renderer only
 * there.
 */
object PlatformChecker {

    fun isPlatformApp(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
}
