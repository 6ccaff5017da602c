/*
 * Describes a map component that lists places, with a thumbnail, optional service data and a
 * search engine, reported as "placesMap". The engine is stored as a lowercase string and converted
 * to and from SearchEngineType by the two accessor methods.
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping
import document.subcomponent.PlaceSubComponent
import document.subcomponent.ThumbnailSubComponent

class PlacesMapComponent : Component() {
  @field:FieldMapping(name = "id", required = true)
  override val id: String = Factory.createUniqueId()
  @field:FieldMapping(name = "layout", required = true)
  override var layout: String = LayoutConstants.LAYOUT_MAP_DEFAULT
  @field:FieldMapping(name = "align", required = false)
  override var align: String? = Factory.getDefaultAlign()

  @ComponentField(name = "searchEngine", required = true)
  var searchEngine: String = SearchEngineType.NAVER.value
    /**
     * The setter is private, so code outside this class changes the engine only through
     * setSearchEngine, which stores the enum's lowercase value.
     */
    private set

  @ComponentField(name = "serviceData", required = false)
  var serviceData: Map<String, Any>? = null

  @ComponentField(name = "thumbnail", required = true)
  var thumbnail: ThumbnailSubComponent = ThumbnailSubComponent()

  @ComponentField(name = "places", required = true)
  val places = arrayListOf<PlaceSubComponent>()
  
  object LayoutConstants {
    const val LAYOUT_MAP_DEFAULT = "default"
    const val LAYOUT_MAP_TEXT = "map_text"

    const val _LAYOUT_MAP_DEFAULT_SINGLE = "_default_single"
    const val _LAYOUT_MAP_TEXT_SINGLE = "_map_text_single"
  }

  enum class SearchEngineType(val value: String) {
    NAVER("naver"), GOOGLE("google")
  }

  fun getSearchEngineType(): SearchEngineType {
    // Uppercases the stored value and looks up the constant by name, e.g. "google" becomes
    // "GOOGLE" and maps to GOOGLE. A string that matches no constant name makes valueOf throw
    // IllegalArgumentException.
    return SearchEngineType.valueOf(this.searchEngine.uppercase())
  }
  
  fun setSearchEngine(searchEngine : SearchEngineType) {
    this.searchEngine = searchEngine.value
  }
  
  override fun getCtype(): String {
    return CTYPE
  }

  companion object {
    const val CTYPE = "placesMap"
  }
}
