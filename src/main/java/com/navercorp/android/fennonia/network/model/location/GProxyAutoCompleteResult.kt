/*
 * Gson maps a place autocomplete response onto these classes: a status string plus a list of
 * predictions, each carrying spans and terms described by offset and length.
 */
package com.navercorp.android.fennonia.network.model.location

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class GProxyAutoCompleteResult(
    val status: String,
    @SerializedName("predictions")
    val results:  ArrayList<GoogleAutoCompleteResult>?) {

    data class GoogleAutoCompleteResult(
        val description: String?,
        val id: String?,
        val name: String?,
        @SerializedName("matched_substrings")
        val matchedSubstrings: ArrayList<MatchedSubstring>?,
        @SerializedName("place_id")
        val placeId: String?,
        val reference: String?,
        val terms: ArrayList<Term>,
        val types: ArrayList<String>
    ) {
        /**
         * A span given as offset plus length; either may be missing in the JSON.
         */
        data class MatchedSubstring(
            val length: Int?,
            val offset: Int?
        )

        data class Term(
            val length: Int?,
            val value: String?
        )
    }
}
