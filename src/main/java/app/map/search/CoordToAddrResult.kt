/*
 * Immutable value pairing a result code with a formatted address.
 */
package app.map.search

data class CoordToAddrResult(
    val code: String,
    val formattedAddress: String
) {
  /**
   * Replaces the generated data-class toString, printing a different class label.
   */
  override fun toString(): String = "NaverMapSearchCoordToAddrResult(code=$code, formattedAddress=$formattedAddress)"
}
