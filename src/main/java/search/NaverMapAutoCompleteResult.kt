/*
 * Holds query strings and items nested three list levels deep, both non-nullable.
 */
package search

data class NaverMapAutoCompleteResult(
    val query: ArrayList<String>,
    val items: ArrayList<ArrayList<ArrayList<String>>>
)
