/*
 * Lets the picker module send screen, category and action events through the current
 * EventLogger.listener, and does nothing when none is set.
 */
package com.navercorp.cineditor.common.config

import analytics.EventLogger
import com.navercorp.cineditor.picker.common.configure.ConfigWriter

class NdsLoggerAdapter : ConfigWriter {
    override fun write(screen: String, category: String, action: String) {
        EventLogger.listener?.invoke(screen, category, action)
    }
}
