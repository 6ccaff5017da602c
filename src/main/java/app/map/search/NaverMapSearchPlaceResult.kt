/*
 * Nested read-only data classes model a place-search response as result, then place, then a page
 * of matches in `list`. Nearly every field is nullable, so callers must null-check each level
 * before reaching the entries.
 */
package app.map.search

data class NaverMapSearchPlaceResult(
	val result: MessageResult?
) {
	data class MessageResult(
		val place: SearchResult?
	) {
		/**
		 * `list` is declared non-null, unlike the other fields here, while `totalCount` is held as
		 * text rather than a number.
		 */
		data class SearchResult(
			val page: Int?,
			val totalCount: String?,
			val boundary: List<String>?,
			val feedback: List<String>?,
			val options: Options?,
			val hasPollingPlace: Boolean?,
			val list: List<SearchPlace>
		) {

			data class Options(
				val sort: String?,
				val toggleLocation: String?,
				val rank: String?
			)

			/**
			 * `index` is the only non-null field of an entry, and `x` and `y` are the only numeric
			 * ones.
			 */
			data class SearchPlace(
				val index: String,
				val rank: String?,
				val name: String?,
				val tel: String?,
				val virtualTel: String?,
				val address: String?,
				val roadAddress: String?,
				val abbrAddress: String?,
				val shortAddress: List<String>?,
				val display: String?,
				val thumUrl: String?,
				val x: Double?,
				val y: Double?,
				val itemLevel: String?,
				val description: String?,
				val hasNaverBooking: Boolean?,
				val naverBookingUrl: String?,
				val hasNPay: Boolean?,
				val id: String?,
				val callLink: Boolean?,
				val type: String?
			)
		}
	}
}
