/*
 * Holds identifiers supplied by a service for one piece of content, plus ten free-form strings,
 * for use in QoE analytics. Gson maps each field to a short key such as "scid" or "c10". Each
 * field carries @Expose, so a Gson set to require it still includes them. print emits a debug
 * listing of only the non-null fields.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All thirteen properties are nullable and default to null, so callers set just the ones they need
 * by name, and copy or equals covers every field.
 */
data class CustomInfo(
        @field:Expose
        @field:SerializedName("scid")
        var serviceContentId: String? = null,
        @field:Expose
        @field:SerializedName("scc")
        var serviceCategoryCode: List<String>? = null,
        @field:Expose
        @field:SerializedName("stid")
        var serviceTrackingId: String? = null,
        @field:Expose
        @field:SerializedName("c1")
        var customField1: String? = null,
        @field:Expose
        @field:SerializedName("c2")
        var customField2: String? = null,
        @field:Expose
        @field:SerializedName("c3")
        var customField3: String? = null,
        @field:Expose
        @field:SerializedName("c4")
        var customField4: String? = null,
        @field:Expose
        @field:SerializedName("c5")
        var customField5: String? = null,
        @field:Expose
        @field:SerializedName("c6")
        var customField6: String? = null,
        @field:Expose
        @field:SerializedName("c7")
        var customField7: String? = null,
        @field:Expose
        @field:SerializedName("c8")
        var customField8: String? = null,
        @field:Expose
        @field:SerializedName("c9")
        var customField9: String? = null,
        @field:Expose
        @field:SerializedName("c10")
        var customField10: String? = null
) {

    /**
     * The simple flag goes unchanged to printObject; this method only chooses which lines to emit.
     */
    fun print(simple: Boolean = false) {
        printObject("CustomInfo", simple) {
            // Each ?.also guard skips a null field entirely: with only serviceContentId = "a" set,
            // the one line "serviceContentId: a" is the sole output.
            serviceContentId?.also { print("serviceContentId: $serviceContentId") }
            // The list appears through its toString, so ["x", "y"] shows as [x, y].
            serviceCategoryCode?.also { print("serviceCategoryCode: $serviceCategoryCode") }
            serviceTrackingId?.also { print("serviceTrackingId: $serviceTrackingId") }
            customField1?.also { print("customField1: $customField1") }
            customField2?.also { print("customField2: $customField2") }
            customField3?.also { print("customField3: $customField3") }
            customField4?.also { print("customField4: $customField4") }
            customField5?.also { print("customField5: $customField5") }
            customField6?.also { print("customField6: $customField6") }
            customField7?.also { print("customField7: $customField7") }
            customField8?.also { print("customField8: $customField8") }
            customField9?.also { print("customField9: $customField9") }
            // Lines come out in declaration order, ending with customField10.
            customField10?.also { print("customField10: $customField10") }
        }
    }
}
