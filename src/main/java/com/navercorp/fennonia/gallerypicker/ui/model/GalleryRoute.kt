/*
 * Names the gallery's two navigation destinations by their route strings.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

/**
 * Gallery의 경로
 */
sealed class GalleryRoute(
  val route: String
) {

  /**
   * 미디어 선택화면 경로
   */
  data object GridRoute : GalleryRoute("grid") {
    override fun toString(): String {
      return "Grid"
    }
  }

  /**
   * 미디어 상세화면 경로
   */
  data object PagerRoute : GalleryRoute("pager/{index}") {

    /**
     * Fills the pager pattern's {index} placeholder, so 3 gives "pager/3"; this must stay in step
     * with the pattern above.
     */
    fun routeForIndex(lastIndex: Int): String {
      return "pager/${lastIndex}"
    }

    override fun toString(): String {
      return "Pager"
    }
  }
}
