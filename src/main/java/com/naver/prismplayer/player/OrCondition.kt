package com.naver.prismplayer.player

/**
 * Watches all conditions at the given priority; a condition that reports fires the request and
 * cancels the others.
 */
internal class OrCondition(
    private val conditions: List<PlayerFocus.Condition2>
) : PendingFocusRequest() {

    private var satisfied: PlayerFocus.Condition2? = null

    override fun onStarted(priority: Int) {
        conditions.forEach { c ->
            c.observe(priority) {
                // This is recorded before cancelOthers so that the reporting condition is not
                // cancelled.
                satisfied = c
                cancelOthers()
                fire()
            }
        }
    }

    override fun cancel() {
        conditions.forEach { it.cancel() }
    }

    /**
     * 이미 하나의 조건이 만족이 되었으므로 나머지는 모두 취소한다.
     */
    private fun cancelOthers() {
        conditions.forEach { if (it != satisfied) it.cancel() }
    }

    override fun toString(): String {
        return buildString {
            conditions.forEachIndexed { index, condition ->
                if (index > 0) {
                    // For example, conditions A and B print as "A or B".
                    append(" or ")
                }
                append(condition.toString())
            }
        }
    }
}
