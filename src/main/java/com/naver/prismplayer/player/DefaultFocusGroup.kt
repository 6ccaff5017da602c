/*
 * Keeps an ordered set of focus requests and hands one shared PrismPlayer to whichever request
 * sorts first, detaching all the others. addRequest, removeRequest and move change the set through
 * registerFocus, unregisterFocus and move, and each records the previous head before calling
 * updatePlayer. updatePlayer detaches every non-head focus. Then, if the group is unmuted and the
 * head changed, it creates or releases the player, attaches it to the new head, runs the caller's
 * callback, sends PLAYER_PRIORITY and reports onRange to the focus listener. Muting only skips
 * those attach and notify steps, so ordering and detaching still happen.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.logger.Logger
import java.util.TreeSet

internal class DefaultFocusGroup(
    private val name: String,
    private val defaultPriority: Int,
    vararg priorities: Int,
) : PlayerFocusManager {
    override fun getName(): String = name

    override fun getPriority(): Int = defaultPriority

    override fun getFocusCount(): Int = focuses.size

    /**
     * Reflects only the mute state set through setMuted; it stays true for a group with no
     * focuses.
     */
    override fun isActive(): Boolean = enabled

    /**
     * Created lazily by updatePlayer when a head appears, and released either when no focus
     * remains or on clear.
     */
    private var player: PrismPlayer? = null

    override fun getPlayer(): PrismPlayer? = player

    override fun setPlayer(prismPlayer: PrismPlayer?) {
        player = prismPlayer
    }

    private var focusListener: PlayerFocus.FocusObserver? = null

    override fun getFocusListener(): PlayerFocus.FocusObserver? = focusListener

    override fun setFocusListener(observer: PlayerFocus.FocusObserver?) {
        focusListener = observer
    }

    /**
     * The head is the focus with the lowest priority number; on a tie, the one with the larger
     * keepAliveMs wins.
     */
    override fun getFocus(): PlayerFocus? = focuses.firstOrNull()

    /**
     * Duplicates collapse: ("x", 1000, 1001, 1000) gives {1000, 1001}.
     */
    private val focusTypes: Set<Int> = priorities.toMutableSet().apply { add(defaultPriority) }

    override fun getFocusTypes(): Set<Int> = focusTypes

    /**
     * TreeSet treats a focus as already present when comparePriority returns 0, so a second focus
     * with the same priority and keepAliveMs is not added and contains reports true for it.
     */
    private val focuses = TreeSet<DefaultPlayerFocus> { priority0, priority1 -> comparePriority(priority0, priority1) }

    private var enabled = true

    /**
     * Among several focuses at the same priority, returns the one with the largest keepAliveMs.
     */
    override operator fun get(priority: Int): PlayerFocus? = focuses.firstOrNull { it.priority == priority }

    /**
     * Empties the set directly rather than through updatePlayer, so no listener callback or
     * PLAYER_PRIORITY action follows.
     */
    override fun clear() {
        player?.release()
        player = null
        focuses.clear()
    }

    override fun hasRequest(focus: DefaultPlayerFocus): Boolean = focuses.contains(focus)

    // A focus already in the group moves to the priority; a new one joins at it.
    override fun addRequest(focus: DefaultPlayerFocus, priority: Int) {
        if (focuses.contains(focus)) {
            move(focus, priority)
        } else {
            // The priority must be set before insertion, because TreeSet places an element by its
            // priority at add time.
            focus.priority = priority
            registerFocus(focus)
        }
    }

    override fun removeRequest(focus: DefaultPlayerFocus) {
        unregisterFocus(focus)
    }

    private fun registerFocus(playerFocus: DefaultPlayerFocus) {
        // Captured before the add so that updatePlayer can tell whether the head changed.
        val prevFocus = focus
        focuses.add(playerFocus)

        // The callback runs with false if the head is unchanged and with true after a reattach; it
        // does not run while muted.
        updatePlayer(prevFocus, prevFocus?.priority) { focusListener?.onFocusLost(playerFocus.priority) }
        if (Logger.enabled) {
            Logger.verbose(TAG, describe())
        }
    }

    private fun unregisterFocus(playerFocus: DefaultPlayerFocus): Boolean {
        // Returns false for a focus not in this group, and nothing is notified.
        if (!focuses.contains(playerFocus)) {
            return false
        }

        val prevFocus = focus
        val deactivated = playerFocus.isActive
        focuses.remove(playerFocus)
        // Needed because updatePlayer only visits the remaining focuses, so a removed focus would
        // otherwise keep the player.
        if (deactivated) {
            // playerFocus 가 이전에 활성화 되었었다면 연결 정리.
            playerFocus.attachPlayer(null)
        }

        updatePlayer(prevFocus, prevFocus?.priority) { focusListener?.onFocusChanged(playerFocus.priority) }
        if (Logger.enabled) {
            Logger.verbose(TAG, describe())
        }

        return true
    }

    override fun setMuted(muted: Boolean) {
        // Returns early when the group is already in the requested state.
        if (enabled == !muted) {
            return
        }

        enabled = !muted
        val prevFocus = focus
        updatePlayer(prevFocus, prevFocus?.priority)
    }

    private fun move(playerFocus: DefaultPlayerFocus, priority: Int) {
        // Throws IllegalArgumentException when the priority belongs to another group.
        if (DefaultPlayerFocus.findGroup(priority) != this) {
            throw IllegalArgumentException("`priority: $priority` should be in $focusTypes!")
        }

        val previousPriority = playerFocus.priority
        if (previousPriority == priority) {
            return
        }

        // Read before reordering, while the focus still holds whatever attachment it had.
        val hadFocus = playerFocus.isActive
        val prevFocus = focus
        val prevFocusPriority = prevFocus?.priority

        // The focus is removed, then changed, then re-added, because changing priority in place
        // would leave it in the wrong TreeSet position.
        focuses.remove(playerFocus)
        playerFocus.priority = priority
        focuses.add(playerFocus)

        updatePlayer(prevFocus, prevFocusPriority) {
            focusListener?.onFocusLost(priority)
            focusListener?.onFocusChanged(previousPriority)
            // Example: a lone focus moved from 1002 to 1000 stays head, so the listener gets
            // onFocusLost(1000), onFocusChanged(1002), then onRange(1000, 1002).
            if (!it && hadFocus) {
                focusListener?.onRange(priority, previousPriority)
            }
        }
    }

    private fun updatePlayer(prevFocus: PlayerFocus?, prevPriority: Int?, onFocusChanged: ((attachChanged: Boolean) -> Unit)? = null) {
        // Only the first focus in order keeps the player; every other focus is detached.
        val focusIt = focuses.toList().iterator()
        var currFocus: DefaultPlayerFocus? = null
        while (focusIt.hasNext()) {
            val next = focusIt.next()
            if (currFocus == null) {
                currFocus = next
            } else {
                next.attachPlayer(null)
            }
        }

        if (!isActive()) {
            // 그룹 전체가 비활성화 상태일 때는 아무런 동작도 하지 않습니다.
            return
        }

        // When the head is unchanged, there is no reattach, no PLAYER_PRIORITY action and no
        // onRange here.
        if (prevFocus == currFocus) {
            onFocusChanged?.invoke(false)
            return
        }

        if (currFocus != null) {
            if (player == null) {
                Logger.error(TAG, "$name: create PrismPlayer")
                player = createPlayer()
            }
            currFocus.attachPlayer(player)
        } else {
            Logger.error(TAG, "$name: release PrismPlayer")
            player?.release()
            player = null
        }

        // With no head, falls back to the group's defaultPriority.
        val priority = currFocus?.priority ?: this.priority

        onFocusChanged?.invoke(true)

        // If the player was just released, it is null and no action is sent.
        player?.sendAction("PLAYER_PRIORITY", priority)

        // With no previous head, the old priority is Int.MAX_VALUE; for example, the first focus
        // at 1001 reports onRange(1001, Int.MAX_VALUE).
        focusListener?.onRange(priority, prevPriority ?: Int.MAX_VALUE)
    }

    /**
     * Short form example: "name: a, focus=`b`", where only the active focus carries the focus=
     * marker.
     */
    private fun describe(short: Boolean = true): String = StringBuilder().apply {
        if (name.isNotBlank()) {
            append(name).append(": ")
        }

        if (short) {
            focuses.forEachIndexed { index, f ->
                if (index > 0) {
                    append(", ")
                }
                when {
                    f.isActive -> append("focus=`${f.label}`")
                    else -> append(f.label)
                }
            }
        } else {
            // The long form writes a header and then one line per focus ending in O when active
            // and X when not.
            append("ls -al")
            focuses.forEach { f ->
                append('\n')
                    .append(f.shortTag).append("focus: ").append(if (f.isActive) "O" else "X")
            }
        }
    }.toString()

    companion object {
        private const val TAG = "PlayerFocus"

        // Example: priorities 1000 and 1002 give -2, so 1000 sorts first; on equal priority,
        // keepAliveMs 500 and 2000 give 1500, so the 2000 focus sorts first.
        private fun comparePriority(f0: DefaultPlayerFocus, f1: DefaultPlayerFocus): Int =
            (f0.priority - f1.priority).let {
                when (it) {
                    0 -> ((f1.keepAliveMs - f0.keepAliveMs)).toInt()
                    else -> it
                }
            }
    }
}
