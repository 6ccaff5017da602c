/*
 * Holds the place picker's state: the picked results seeded from the launch param, the query and
 * loading flows, and the chosen provider. Construction fails fast, because missing places-map
 * rules or a rejected provider throw before the screen uses the model. Results are a mutable copy
 * compared against the untouched initial list to detect edits. The count and provider checks
 * decide whether more results may be added.
 */
package com.navercorp.android.fennonia.editor.placesmap

import androidx.lifecycle.ViewModel
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorPlacesMapRules
import com.navercorp.android.fennonia.editor.enterprise.SEEditorEnterpriseCustomSpecs
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity.PlaceSearchProvider
import com.navercorp.android.fennonia.editor.placesmap.config.SEPlacePickerPickerThumbnail
import com.navercorp.android.fennonia.editor.placesmap.contract.SEPlacePickerResultContract
import com.navercorp.android.fennonia.editor.placesmap.model.SEPlacesMapComponentInitializationException
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class PlacesMapSearchViewModel(val param: SEPlacePickerResultContract.Param) : ViewModel() {

  /**
   * The custom specs are looked up by the editor key from the launch param.
   */
  private val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(param.editorKey)
  val placesMapSpec: SEEditorPlacesMapRules = customSpecs.placeMapRules ?: throw SEComponentConfigurationException("placesMap")
  /**
   * The mapping returns each provider unchanged and serves only to validate them, throwing on the
   * first rejected one.
   */
  val providers = param.searchProviders.map {
    when (it) {
      PlaceSearchProvider.NAVER -> {
        // This provider is rejected only when the registered specs are enterprise specs.
        if (customSpecs is SEEditorEnterpriseCustomSpecs) {
          throw SEPlacesMapComponentInitializationException("PlaceSearchProvider.NAVER is currently not supported publicly. Please use PlaceSearchProvider.GOOGLE.")
        }
      }

      PlaceSearchProvider.GOOGLE -> {}
    }
    it
  }
  /**
   * This is null when there are no initial items.
   */
  var currentProvider = param.initialItems.firstOrNull()?.placeSearchProvider
  private var originalResults = param.initialItems
  /**
   * Copying keeps edits from reaching originalResults, which hasResultsChanged compares against.
   */
  var results = param.initialItems.toMutableList()
  val searchQuery = MutableStateFlow("")
  var selectedProvider: PlaceSearchProvider? = null
  private val loadingState = MutableStateFlow(false)
  val loading: StateFlow<Boolean> = loadingState
  var thumbnail: SEPlacePickerPickerThumbnail? = param.thumbnail

  fun matchesFirstResultProvider(provider: PlaceSearchProvider): Boolean {
    // An empty list matches any provider; otherwise only the first result's provider is checked.
    return results.isEmpty() || results.first().placeSearchProvider == provider
  }

  fun canAddMoreResults(): Boolean {
    // For example, with an attachable count of 3, a third result makes this false.
    return results.size < param.attachableCount
  }

  fun isOriginalEmpty(): Boolean {
    return originalResults.isEmpty()
  }

  fun hasResultsChanged(): Boolean {
    // Lists are compared element by element in order, so a reorder counts as a change, while
    // adding back a removed item in its old place does not.
    return results != originalResults
  }

  fun isFirstResultProvider(selectIt: PlaceSearchProvider): Boolean {
    // This gives the same answer as matchesFirstResultProvider, including true for an empty list.
    return results.firstOrNull()?.let { it.placeSearchProvider == selectIt } ?: true
  }

  fun setLoadingState(loading: Boolean) {
    // StateFlow drops a value equal to the current one, so collectors of loading see only real
    // changes.
    loadingState.value = loading
  }
}
