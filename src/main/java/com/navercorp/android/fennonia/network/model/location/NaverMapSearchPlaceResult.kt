/*
 * Holds a place search result as nested immutable data classes, where the wrapper holds a message
 * result, which holds the search result with paging fields, options and the place list. Nearly
 * every field is nullable, so readers must null-check each level.
 */
package com.navercorp.android.fennonia.network.model.location

import java.util.ArrayList

data class NaverMapSearchPlaceResult(val result: MessageResult?) {
    data class MessageResult(val place: SearchResult?) {
        /**
         * list is the only non-nullable collection here, so code that reaches a SearchResult can
         * iterate it without a null check, though it may be empty.
         */
        data class SearchResult(val page: Int?,
                                val totalCount: String?,
                                val boundary: ArrayList<String>?,
                                val feedback: ArrayList<String>?,
                                val options: Options?,
                                val hasPollingPlace: Boolean?,
                                val list: ArrayList<SearchPlace>) {
            data class Options(val sort: String?,
                               val toggleLocation: String?,
                               val rank: String?)

            /**
             * Only index is declared non-null on a place, and x and y are nullable Doubles, so a
             * place may lack coordinates.
             */
            data class SearchPlace(val index: String, val rank: String?, val name: String?, val tel: String?,
                                   val virtualTel: String?, val address: String?, val roadAddress: String?,
                                   val abbrAddress: String?, val shortAddress: ArrayList<String>?,
                                   val display: String?, val thumUrl: String?, val x: Double?,
                                   val y: Double?, val itemLevel: String?, val description: String?,
                                   val hasNaverBooking: Boolean?, val naverBookingUrl: String?,
                                   val hasNPay: Boolean?, val id: String?, val callLink: Boolean?,
                                   val type: String?)
        }
    }
}
