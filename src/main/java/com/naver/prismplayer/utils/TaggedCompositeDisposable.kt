/*
 * Keeps one CompositeDisposable per tag, created on the first add under that tag. add and dispose
 * synchronize on this object, and once disposed, each later add disposes its argument at once and
 * returns false.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Disposables grouped by the tag they were added with; disposing this disposes every group.
 */
class TaggedCompositeDisposable : Disposable {
    private val groups = mutableMapOf<Any, CompositeDisposable>()
    private var disposed = false

    @Synchronized
    fun add(tag: Any, disposable: Disposable): Boolean {
        if (disposed) {
            disposable.dispose()
            return false
        }
        return groups.getOrPut(tag) { CompositeDisposable() }.add(disposable)
    }

    @Synchronized
    override fun dispose() {
        disposed = true
        groups.values.forEach { it.dispose() }
        groups.clear()
    }

    override fun isDisposed(): Boolean = disposed
}
