/*
 * Checks, ignoring case, whether a model name exactly matches one of seven fixed model codes.
 */
package app.editor.util

class DeviceModels {
    companion object {
        private val models =
            listOf("SHV-E250S", "SHV-E250K", "SHV-E250L", "SHW-M440S", "SHV-E210S", "SHV-E210K", "SHV-E210L")

        @JvmStatic
        fun isListedModel(modelName: String): Boolean {
            return models.any { modelName.equals(it, true) }
        }
    }
}
