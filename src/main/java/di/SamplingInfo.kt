package di

import org.json.JSONObject
import ui.NTrackerPrefs

/**
 * Which log types this device sends when the collector samples them. The heartbeat answer (kept by
 * NTrackerPrefs) may hold `{"sampling": {"<log type>": <percent of devices>}}`; a device whose
 * bucket (0..99) is below a type's percent sends that type, and types without a percent are always
 * sent.
 */
class SamplingInfo(private val bucket: Int) {
    private val rates: Map<String, Int> = readRates(NTrackerPrefs.getSamplingInfo())

    fun isEnabled(): Boolean = rates.isNotEmpty()

    fun isTarget(eventType: String): Boolean {
        val rate = rates[eventType] ?: return true
        return bucket < rate
    }

    private fun readRates(json: String): Map<String, Int> {
        if (json.isEmpty()) return emptyMap()
        return try {
            val sampling = JSONObject(json).optJSONObject("sampling") ?: return emptyMap()
            sampling.keys().asSequence().associateWith { sampling.getInt(it) }
        } catch (e: Exception) {
            emptyMap()
        }
    }
}
