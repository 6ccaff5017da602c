/*
 * Keeps a remaining count per key in private shared preferences. acquireTask seeds the count the
 * first time a key is seen and reports whether any count remains. releaseTask decrements the count
 * and stops at zero.
 */
package util.event

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class TaskCountStore(
    context: Context,
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("FiniteActionSupport.pref", Context.MODE_PRIVATE)

    // 현재 Task를 처음으로 실행하는 경우 default count를 지정함
    // return 값으로 Task를 실행할 수 있는지 여부를 반환함
    fun acquireTask(
        taskKey: String,
        defaultCount: Int,
    ): Boolean {
        require(defaultCount > 0) { "Default count must be larger than 0." }

        // -1 marks a key never stored. Acquiring never decrements, so a fresh key with default 3
        // keeps passing until three releases bring it to 0.
        val currentCount = prefs.getInt(taskKey, -1)
        return when {
            currentCount == -1 -> {
                prefs.edit {
                    putInt(taskKey, defaultCount)
                }
                true
            }

            currentCount <= 0 -> false
            else -> true
        }
    }

    fun releaseTask(taskKey: String) {
        val currentCount = prefs.getInt(taskKey, -1)
        // A missing key or a spent count is left unchanged.
        if (currentCount <= 0) return

        prefs.edit {
            putInt(taskKey, currentCount - 1)
        }
    }
}
