/*
 * Forwards every GalvazoEvents callback to ndsLogger, which is read at each event, so the writer
 * may be assigned before or after init.
 */
package com.navercorp.cineditor.picker.common.configure

import app.galvazo.GalvazoEvents

object PickerConfiguration {

    var ndsLogger: ConfigWriter? = null

    fun init() {
        addNDSLogger()
    }

    fun addNDSLogger() {
        GalvazoEvents.instance.setCallback { screen, category, action ->
            ndsLogger?.write(screen, category, action)
        }
    }
}
