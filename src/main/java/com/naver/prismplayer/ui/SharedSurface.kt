/*
 * A Surface over a SurfaceTexture whose lifetime is managed by manual reference counting. Each
 * instance starts with a count of 1. incrementRefCount and decrementRefCount adjust it under a
 * per-instance lock, and the count reaching 0 releases the surface. A direct release() frees it at
 * once, whatever the count. A process-wide list of weak references lets callers find the live
 * SharedSurface for a given SurfaceTexture. Entries leave the list on release, and cleared
 * references are pruned when new instances are added.
 */
package com.naver.prismplayer.ui

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.view.Surface
import com.naver.prismplayer.logger.Logger
import java.lang.ref.WeakReference

@SuppressLint("Recycle")
class SharedSurface(
        val surfaceTexture: SurfaceTexture,
        private val ownSurfaceTexture: Boolean = false,
        private val name: String = "") : Surface(surfaceTexture) {
    companion object {
        private const val TAG = "SharedSurface"
        /**
         * Guarded by referenceLock. Weak references keep this registry from holding surfaces in
         * memory on its own.
         */
        private val referenceList = ArrayList<WeakReference<SharedSurface>>()
        private val referenceLock = Object()
        var instanceCount = 0
            private set

        fun findBySurfaceTexture(texture: SurfaceTexture): SharedSurface? {
            synchronized(referenceLock) {
                // Returns the first live surface whose texture equals the one given, or null when
                // none matches.
                return referenceList.firstOrNull { it.get()?.surfaceTexture == texture }?.get()
            }
        }

        private val referenceCount: Int
            get() = referenceList.size

        private fun addToReferenceList(sharedSurface: SharedSurface) {
            synchronized(referenceLock) {
                referenceList.add(WeakReference(sharedSurface))
                // Pruning on add drops entries whose surfaces were collected without being
                // released.
                referenceList.removeAll { it.get() == null }
            }
        }

        private fun removeFromReferenceList(sharedSurface: SharedSurface) {
            synchronized(referenceLock) {
                // Removes this surface together with any entries whose referents have already been
                // collected.
                referenceList.removeAll { it.get()?.let { it == sharedSurface } ?: true }
            }
        }
    }

    /**
     * The id is zero-padded to four digits, so the 7th instance gets "0007".
     */
    private val formattedId = String.format("%04d", ++instanceCount)
    private var refCount = 1
    private var released = false
    private val lock = Object()

    init {
        Logger.debug(TAG, "${describe()} init() refCount=$refCount")
        addToReferenceList(this)
    }

    override fun release() {
        synchronized(lock) {
            releaseInternal(false)
        }
    }

    override fun toString(): String = "SharedSurface(${describe()})"

    fun decrementRefCount(reason: String? = null) {
        synchronized(lock) {
            if (released) {
                Logger.error(TAG, "${describe()} decrementRefCount() Surface has already been released, reason=`$reason`")
                return
            }
            --refCount
            Logger.debug(TAG, "${describe()} decrementRefCount() refCount=$refCount, reason=`$reason`")

            if (refCount == 0) {
                releaseInternal(true)
            }
        }
    }

    /**
     * Returns this so a caller can take a reference in one expression. It returns null once
     * released, and the caller must then not use the surface.
     */
    fun incrementRefCount(reason: String? = null): SharedSurface? {
        synchronized(lock) {
            if (released) {
                Logger.error(TAG, "${describe()} incrementRefCount() Surface has already been released, reason=`$reason`")
                return null
            }
            ++refCount
            Logger.debug(TAG, "${describe()} incrementRefCount() refCount=$refCount, reason=`$reason`")
            return this
        }
    }

    /**
     * Runs under the instance lock. The released flag makes a second call, from release() or from
     * the count reaching 0, do nothing.
     */
    private fun releaseInternal(byReferenceCount: Boolean) {
        if (released) {
            return
        }

        released = true
        removeFromReferenceList(this)

        val referenceCount = referenceCount
        Logger.debug(TAG, "${describe(referenceCount)} release(byReferenceCount=$byReferenceCount)")

        // The SurfaceTexture is released only when this surface owns it.
        if (ownSurfaceTexture) {
            Logger.debug(TAG, "${describe(referenceCount)} release SurfaceTexture")
            surfaceTexture.release()
        }
        super.release()
    }

    private fun describe(instCount: Int = SharedSurface.referenceCount): String {
        return ""
    }
}
