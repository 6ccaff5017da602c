package com.navercorp.android.fennonia.editor.placesmap

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.fennonia.editor.placesmap.contract.SEPlacePickerResultContract
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

/**
 * The place picker screen. [SEPlacePickerResultContract] opens it with its Param; the search screen sits under
 * the static map of the chosen places, and [finishSearch] hands the places back through the contract's result
 * intent.
 */
class PlacesMapSearchActivity : AppCompatActivity() {

    enum class PlaceSearchProvider { NAVER, GOOGLE }

    private val viewModel: PlacesMapSearchViewModel by viewModels {
        viewModelFactory {
            initializer {
                PlacesMapSearchViewModel(
                    requireNotNull(
                        IntentCompat.getParcelableExtra(
                            intent,
                            SEPlacePickerResultContract.EXTRA_PARAM_PLACE_PICKER,
                            SEPlacePickerResultContract.Param::class.java
                        )
                    )
                )
            }
        }
    }

    private val searchFragment = PlacesMapSearchFragment()
    private var staticMapFragment: PlacesMapStaticMapFragment? = null

    fun getSearchFragment(): PlacesMapSearchFragment = searchFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        viewModel.selectedProvider = viewModel.currentProvider ?: viewModel.providers.firstOrNull()
        supportFragmentManager.beginTransaction().add(container.id, searchFragment).commitNow()
        // Places already attached open on their map; the search screen is one step back.
        if (viewModel.results.isNotEmpty()) {
            val fragment = PlacesMapStaticMapFragment()
            staticMapFragment = fragment
            supportFragmentManager.beginTransaction().replace(container.id, fragment).addToBackStack(null).commit()
            searchFragment.setStaticMapShown(true)
        }
    }

    fun deletePlace(item: SESearchResultItem) {
        viewModel.results.remove(item)
        if (viewModel.results.isEmpty()) {
            viewModel.currentProvider = null
        }
        staticMapFragment?.refreshPlaces()
    }

    fun finishSearch() {
        if (viewModel.hasResultsChanged()) {
            setResult(
                RESULT_OK,
                SEPlacePickerResultContract.createResultIntent(
                    viewModel.results,
                    viewModel.thumbnail,
                    viewModel.param.placeComponentAdapterPosition
                )
            )
        }
        finish()
    }
}
