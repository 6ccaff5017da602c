/*
 * Holds a transaction id and optional service details under short Gson keys, and logs them through
 * printObject.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TransactionInfo(
        @SerializedName("tid")
        @Expose
        var transactionId: String,
        @SerializedName("tidgt")
        @Expose
        var tidGenerationTime: Long?,
        @SerializedName("sid")
        @Expose
        var serviceId: Int?,
        @SerializedName("osid")
        @Expose
        var ownerServiceId: Int?,
        @SerializedName("st")
        @Expose
        var serviceType: String?
) {
    fun print(simple: Boolean = false) {
        printObject("TransactionInfo", simple) {
            print("transactionId: $transactionId")
            // The transaction id always prints; each nullable field is logged only when it is
            // non-null, so an instance whose other fields are all null logs a single line.
            tidGenerationTime?.also { tidGenerationTime -> print("tidGenerationTime: $tidGenerationTime") }
            serviceId?.also { serviceId -> print("serviceId: $serviceId") }
            ownerServiceId?.also { ownerServiceId -> print("ownerServiceId: $ownerServiceId") }
            serviceType?.also { serviceType -> print("serviceType: $serviceType") }
        }
    }
}
