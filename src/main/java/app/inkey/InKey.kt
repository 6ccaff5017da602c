package app.inkey

import json.JsonName

/**
 * The JSON key "inKey" maps to value.
 */
data class InKey(
    @field:JsonName("inKey")
    val value: String
)
