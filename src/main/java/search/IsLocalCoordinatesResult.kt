/*
 * Pairs a coordinate string with a boolean saying whether it is local.
 */
package search

data class IsLocalCoordinatesResult(
    val coordinate : String,
    val isLocalCoordinate : Boolean
)
