/*
 * Translates editor UI values into the matching MovEditLog calls, so callers log by passing the
 * value they already hold instead of choosing a method. Each function is a plain when with no
 * return value, and any input not listed produces no event.
 */
package analytics

import com.navercorp.cineditor.model.AspectRatio
import com.navercorp.cineditor.presentation.menu.BottomMenu

object MenuEventDispatcher {
    fun dispatchMenu(clickedMenu: BottomMenu) {
        when (clickedMenu) {
            BottomMenu.FILTER -> EventLogger.MovEditLog.logVmFilter()
            BottomMenu.SPEED -> EventLogger.MovEditLog.logVmSpeed()
            BottomMenu.MUSIC -> EventLogger.MovEditLog.logVmMusic()
            BottomMenu.VOLUME -> EventLogger.MovEditLog.logVmVolume()
            BottomMenu.CROP -> EventLogger.MovEditLog.logVmRatio()
            BottomMenu.SIGN -> EventLogger.MovEditLog.logVmCopy()
            else -> { }
        }
    }

    /**
     * Enum values not listed fall into else and are ignored.
     */
    fun dispatchRatio(aspectRatio: AspectRatio) {
        when (aspectRatio) {
            AspectRatio.RATIO_16_9 -> EventLogger.MovEditLog.logRtW16h9()
            AspectRatio.RATIO_4_3 -> EventLogger.MovEditLog.logRtW4h3()
            AspectRatio.RATIO_1_1 -> EventLogger.MovEditLog.logRtW1h1()
            AspectRatio.RATIO_3_4 -> EventLogger.MovEditLog.logRtW3h4()
            AspectRatio.RATIO_9_16 -> EventLogger.MovEditLog.logRtW9h16()
            else -> { }
        }
    }

    /**
     * Matches with Float equality, so only exact values log: 0.5f hits the 0.50f branch, while
     * null or 1.1f matches nothing and no event is sent.
     */
    fun dispatchSpeed(speed: Float?) {
        when (speed) {
            0.25f -> EventLogger.MovEditLog.logSpX025Scroll()
            0.50f -> EventLogger.MovEditLog.logSpX050Scroll()
            0.75f -> EventLogger.MovEditLog.logSpX075Scroll()
            1.00f -> EventLogger.MovEditLog.logSpX100Scroll()
            1.25f -> EventLogger.MovEditLog.logSpX125Scroll()
            1.50f -> EventLogger.MovEditLog.logSpX150Scroll()
            2.00f -> EventLogger.MovEditLog.logSpX200Scroll()
        }
    }
}
