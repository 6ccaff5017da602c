/*
 * Stores the given ConfigWriter in PickerConfiguration.ndsLogger; @JvmStatic lets Java callers
 * invoke configure directly.
 */
package com.navercorp.cineditor.picker

import com.navercorp.cineditor.picker.common.configure.ConfigWriter
import com.navercorp.cineditor.picker.common.configure.PickerConfiguration

object PickerConfigurator {
	@JvmStatic
	fun configure(configs: ConfigWriter) {
		PickerConfiguration.ndsLogger = configs
	}
}
