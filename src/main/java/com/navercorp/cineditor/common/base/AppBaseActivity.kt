/*
 * Base activity that, in onCreate, loads the native library, calls Cineditor.startKoin,
 * initializes PrismFileManager when needed, and sends otherwise unhandled RxJava errors to
 * printStackTrace. It also keeps a per-activity cache of views looked up by id, so repeated
 * lookups skip findViewById.
 */
package com.navercorp.cineditor.common.base

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import app.status.BaseActivity
import com.navercorp.cineditor.Cineditor
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.vodsdk.util.NativeLibraryLoader
import io.reactivex.plugins.RxJavaPlugins

abstract class AppBaseActivity : BaseActivity() {

    companion object {
        const val CONFIGURATION_KEY = "configuration"
    }


    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Cached views stay until this runs, so after the layout is replaced, lookups keep returning
     * the old views unless the cache is cleared first.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null results are stored, so an id that is missing from the layout is searched again
     * on every call.
     */
    open fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Initialize application components
     */
    fun initApplicationComponents() {
        Cineditor.startKoin(applicationContext)
    }

    fun initPrismFileManager() {
        // The guard lets every activity call this in onCreate while initialization runs once.
        if (!PrismFileManager.isInitialized) {
            PrismFileManager.initialize(applicationContext)
        }
    }

    /**
     * Initializes Android activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NativeLibraryLoader.loadLibrary(applicationContext)
        initApplicationComponents()
        initPrismFileManager()

        // Replaces the global RxJava error handler, so such errors are printed instead of
        // crashing.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace)
    }

}
