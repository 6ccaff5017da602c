package com.naver.prismplayer.player

import java.util.concurrent.ConcurrentHashMap

/**
 * Names for focus priorities (the hints given to [PlayerFocus.putHints]), used in focus labels.
 * A priority without a hint is shown as its number.
 */
internal object PriorityFormatter {
    private val names = ConcurrentHashMap<Int, String>()

    operator fun plusAssign(hints: Array<out Pair<Int, String>>) {
        hints.forEach { (priority, name) -> names[priority] = name }
    }

    fun format(priority: Int): String = names[priority] ?: priority.toString()
}
