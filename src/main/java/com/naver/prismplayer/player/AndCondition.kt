/*
 * Fires a pending focus request only after all wrapped conditions have reported, and cancels by
 * forwarding to each condition.
 */
package com.naver.prismplayer.player

internal class AndCondition(private val conditions: List<PlayerFocus.Condition2>): PendingFocusRequest() {
    // Number of conditions that have been satisfied so far
    private var completedCount = 0

    override fun cancel() {
        conditions.forEach { it.cancel() }
    }

    override fun onStarted(priority: Int) {
        conditions.forEach {
            it.observe(priority) {
                completedCount++
                if (completedCount == conditions.size) {
                    fire()
                }
            }
        }
    }

    /**
     * Joins each condition's text with " and ", giving "A and B".
     */
    override fun toString() = StringBuilder().apply {
        conditions.forEachIndexed { i, it ->
            if (i > 0)
                append(" and ")
            append(it.toString())
        }
    }.toString()
}
