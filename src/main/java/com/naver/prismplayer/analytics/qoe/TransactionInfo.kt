package com.naver.prismplayer.analytics.qoe

import lc.a_2
import lc.c_2

/**
 * Only transactionId is required; the other four fields may be null.
 */
data class TransactionInfo(
        @c_2("tid")
        @a_2
        var transactionId: String,
        @c_2("tidgt")
        @a_2
        var tidGenerationTime: Long?,
        @c_2("sid")
        @a_2
        var serviceId: Int?,
        @c_2("osid")
        @a_2
        var ownerServiceId: Int?,
        @c_2("st")
        @a_2
        var serviceType: String?
) {
    fun print(simple: Boolean = false) {
        printObject("TransactionInfo", simple) {
            print("transactionId: $transactionId")
            // Null fields are skipped rather than printed as "null", so output lists only the
            // values that are set.
            tidGenerationTime?.also { tidGenerationTime -> print("tidGenerationTime: $tidGenerationTime") }
            serviceId?.also { serviceId -> print("serviceId: $serviceId") }
            ownerServiceId?.also { ownerServiceId -> print("ownerServiceId: $ownerServiceId") }
            serviceType?.also { serviceType -> print("serviceType: $serviceType") }
        }
    }
}
