/*
 * Adds to VfxFilterModel a single float setting with a stack of saved copies: backupSettings
 * pushes the current value, restoreSettings pops it back and discardLastBackup drops the newest
 * copy. An override percent, when one is set, replaces the subclass's computed percent in
 * resolveValue.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

/**
 * Filter model holding a single float value with an undo history of it.
 */
abstract class HistoryFilterModel : VfxFilterModel() {
    private var value = 0.0f
    val history = ValueStack<Float>()
    /**
     * -1 means no override, and any other number, 0 included, is returned by resolveValue as it
     * is.
     */
    private var overrideValue = -1
    private var defaultValue = 0

    companion object {
        const val VERSION = 1
    }

    fun setOverrideValue(overrideValue: Int) {
        this.overrideValue = overrideValue
    }

    override fun backupSettings() {
        super.backupSettings()
        history.push(value)
    }

    override fun clearHistory() {
        history.clear()
    }

    override fun discardLastBackup() {
        history.removeLast()
    }

    override fun restoreSettings() {
        // The parent's settings are restored only when at most one backup remains, while the float
        // is popped on every call.
        if (history.size() <= 1) {
            super.restoreSettings()
        }
        history.popEntry().let {
            // An empty stack yields false, which leaves the value untouched.
            if (it.first) {
                value = it.second!!
            }
        }
    }

    fun setValue(value: Float) {
        this.value = value
    }

    fun getValue(): Float {
        return value
    }

    fun clearOverride() {
        overrideValue = -1
    }

    abstract fun getPercent(): Int

    abstract fun setPercent(percent: Int)

    open fun getDefaultValue(): Int {
        return defaultValue
    }

    fun resolveValue(): Int {
        return if (overrideValue == -1) getPercent() else overrideValue
    }

    class ValueStack<T> {
        private val items: MutableList<T>
        private val emptyResult = Pair(false, null)

        fun push(o: T) {
            items.add(o)
        }

        fun clear() {
            items.clear()
        }

        fun removeLast() {
            if (items.isEmpty()) {
                return
            }
            items.removeAt(items.lastIndex)
        }

        fun size(): Int {
            return items.size
        }

        /**
         * Returns (true, top) and removes that entry, or returns a shared (false, null) pair when
         * the stack is empty, so callers need not check the size first.
         */
        fun popEntry(): Pair<Boolean, T?> {
            if (items.isEmpty()) {
                return emptyResult
            }

            val result = Pair(true, items.last())
            items.removeAt(items.lastIndex)
            return result
        }

        init {
            items = ArrayList()
        }
    }
}
