/*
 * Holds the single URL string of a static-map result.
 */
package search

data class GProxyStaticMapResult(
    val url: String
)
