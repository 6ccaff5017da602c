package projection

import android.content.Context
import android.view.View
import com.navercorp.android.vfx.lib.GLTextureView

/**
 * The texture view a projection renderer draws into when SurfaceView is off (RenderView falls back to a
 * GLSurfaceView when this gives null).
 */
fun createGLTextureView(context: Context): View? = GLTextureView(context)
