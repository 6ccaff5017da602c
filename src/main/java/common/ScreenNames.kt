package common

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Names and ids of tracked screens: a screen is named by its class, and one shown instance is told
 * from another by its identity.
 */
object ScreenNames {
    fun activityScreenName(activity: Activity): String = activity.javaClass.simpleName

    fun activityInstanceId(activity: Activity): Int = System.identityHashCode(activity)

    fun fragmentScreenName(fragment: Fragment): String = fragment.javaClass.simpleName

    fun fragmentInstanceId(fragment: Fragment): Int = System.identityHashCode(fragment)
}
