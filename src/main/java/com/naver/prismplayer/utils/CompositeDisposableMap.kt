package com.naver.prismplayer.utils

import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 맵을 사용하여 구독 수집 및 tag 기반의 구독 취소를 쉽게 관리합니다.
 *
 *  @see [CompositeDisposable](http://reactivex.io/RxJava/javadoc/io/reactivex/disposables/CompositeDisposable.html)
 */
@Suppress("MemberVisibilityCanBePrivate")
class CompositeDisposableMap : Disposable, DisposableContainer {
    private val delegate = CompositeDisposable()

    private val taggedDisposables = HashMap<Any, Disposable>()

    /**
     * Map entries pointing at d are dropped only when disposeInternal returns true; null is
     * rejected first.
     */
    override fun remove(d: Disposable?): Boolean {
        return if (d != null && disposeInternal(d)) {
            removeFromMap(d)
            true
        } else false
    }

    override fun delete(d: Disposable?): Boolean {
        return if (d != null && removeInternal(d)) {
            removeFromMap(d)
            true
        } else false
    }

    /**
     * Only the delegate receives d; no tag entry is made, so disposeByTag and removeByTag never
     * find it.
     */
    override fun add(d: Disposable?): Boolean {
        if (d != null) {
            return addInternal(d)
        }
        return false
    }

    override fun dispose() {
        // The map is cleared before the delegate is disposed, so no tag entry outlives disposal.
        taggedDisposables.clear()
        delegate.dispose()
    }

    /**
     * [tag]과 연관된 [disposable][Disposable]을 이 CompositeDisposableMap에 추가합니다.
     * [tag]에 이미 등록된 disposable이 있으면 먼저 dispose 합니다.
     *
     * 만약 이 CompositeDisposableMap이 이미 [disposed][isDisposed]이면 false를 반환합니다.
     *
     * @param tag 임의의 객체일 수 있으며 [Any.equals] 메서드가 올바르게 구현된 경우만
     * @param d 추가 예정.
     * @return true([disposable][Disposable] added successfully), false(already disposed)
     */
    fun put(tag: Any, d: Disposable): Boolean {
        // An existing disposable under the same tag goes through disposeByTag first, so a tag
        // holds one live entry.
        if (taggedDisposables[tag] != null) {
            disposeByTag(tag)
        }
        // The tag is recorded before addInternal runs and stays recorded whatever addInternal
        // returns.
        taggedDisposables[tag] = d
        return addInternal(d)
    }

    override fun isDisposed(): Boolean {
        return delegate.isDisposed
    }

    /**
     * [tag]과 연관된 단일 [disposable][Disposable]을 이 CompositeDisposableMap에서 제거하고 dispose 합니다.
     * [tag] 자체는 맵에 남습니다.
     *
     * @param tag 임의의 객체일 수 있으며 [Any.equals] 메서드가 올바르게 구현된 경우만
     * @return true([tag] removed and disposed successfully), false([tag] not found)
     */
    fun disposeByTag(tag: Any): Boolean {
        val d = taggedDisposables[tag]
        return if (d != null) disposeInternal(d) else false
    }

    /**
     * [a] 또는 [b]로 제거된 disposable을 tag되어 있는 disposable 목록([taggedDisposables])에서 삭제합니다.
     */
    private fun removeFromMap(d: Disposable) {
        // filter builds a separate map, so removing from taggedDisposables here never changes the
        // map being iterated; every tag mapped to d is removed.
        taggedDisposables.filter { it.value == d }.forEach { (tag, _) ->
            taggedDisposables.remove(tag)
        }
    }

    fun addAll(vararg disposables: Disposable?): Boolean {
        var added = false
        // Every element is tried, with no early exit; true if at least one was accepted, and null
        // elements count as not accepted.
        disposables.forEach {
            if (add(it)) added = true
        }
        return added
    }

    protected fun addInternal(d: Disposable): Boolean {
        return delegate.add(d)
    }

    fun clear() {
        taggedDisposables.clear()
        delegate.clear()
    }

    fun removeByTag(tag: Any): Boolean {
        // The tag entry stays in the map, as with disposeByTag.
        return with(taggedDisposables[tag]) {
            this != null && removeInternal(this)
        }
    }

    protected fun removeInternal(d: Disposable): Boolean {
        return delegate.delete(d)
    }

    protected fun disposeInternal(d: Disposable): Boolean {
        return delegate.remove(d)
    }

    /**
     * Counts the delegate's entries, including untagged ones added through c or addAll.
     */
    fun size() = delegate.size()
}
