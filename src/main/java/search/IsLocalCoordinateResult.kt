/*
 * Carries one boolean telling whether a coordinate counts as local.
 */
package search

data class IsLocalCoordinateResult (
    val isLocalCoordinate : Boolean
        )
