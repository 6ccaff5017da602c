/*
 * Gson model that maps the JSON field inKey onto value.
 */
package app.inkey

import com.google.gson.annotations.SerializedName

data class InKey(
    @field:SerializedName("inKey")
    val value: String
)
